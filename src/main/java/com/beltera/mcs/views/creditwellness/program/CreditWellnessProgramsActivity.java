/*
 * Shows a screen with a two-slide pager, its page indicator and an enroll button. onCreate runs
 * the base setup, then creates the presenter. initViews inflates the layout, sets up the header
 * and title for accessibility, and wires the button. It then calls initialize, which runs init.
 * init finds the pager and indicator and makes a new slide list, which setupPager fills and binds.
 * Tapping enroll passes the inherited enrollmentStatus to the presenter.
 */
package com.beltera.mcs.views.creditwellness.program;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;
import android.widget.Button;

import androidx.viewpager.widget.ViewPager;

import com.beltera.mcs.WorkflowBaseActivity;
import com.beltera.mcs.CodeMessagePair;
import com.beltera.mcs.CreditScorePresenter;
import com.beltera.mcs.R;
import com.beltera.mcs.StringDecoder;
import com.beltera.mcs.TextSpanUtils;
import com.beltera.mcs.widgets.CustomPageIndicator;
import com.beltera.mcs.CreditSlideAdapter;

import java.util.ArrayList;

public class CreditWellnessProgramsActivity extends WorkflowBaseActivity {

    private ViewPager viewPager;
    private ArrayList<CodeMessagePair> slides;
    private CustomPageIndicator pageIndicator;

    /**
     * Appends to the list made in init, so init must run first; because init makes a new list each
     * time, the pager ends with exactly two slides.
     */
    private void setupPager() {
        CodeMessagePair slide1 = new CodeMessagePair(R.drawable.ic_credit_score_programs_slider_1,
                getString(R.string.app_credit_scrore_programs_slider_1_text));
        CodeMessagePair slide2 = new CodeMessagePair(R.drawable.ic_credit_score_programs_slider_2,
                getString(R.string.app_credit_scrore_programs_slider_2_text));

        ArrayList<CodeMessagePair> slidesList = slides;
        slidesList.add(slide1);
        slidesList.add(slide2);
        slides = slidesList;
        CreditSlideAdapter slideAdapter = new CreditSlideAdapter(this, slides);
        viewPager.setAdapter(slideAdapter);
        pageIndicator.setViewPager(viewPager);
        pageIndicator.updateIndicators();
    }

    private void createPresenter() {
        try {
            presenter = new CreditScorePresenter(this, this);
        } catch (Exception e) {
        }
    }

    private void initialize() {
        init();
    }

    /**
     * The cast works because createPresenter stores a CreditScorePresenter in the inherited
     * presenter field.
     */
    private void onEnrollClicked() {
        try {
            ((CreditScorePresenter)presenter).handleEnrollmentStatus(enrollmentStatus);
        } catch (Exception e) {
        }
    }

    /**
     * The pager and indicator are looked up in the content view, so this runs from initViews after
     * setContentLayout.
     */
    private void init() {
        viewPager = findViewById(R.id.viewPagerCenterIcon);
        pageIndicator = findViewById(R.id.page_indicator);
        slides = new ArrayList<>();
        setupPager();
    }

    @Override
    public void initViews() {
        // the system service name is stored encoded
        LayoutInflater inflater = (LayoutInflater) getSystemService(StringDecoder.decode("r~ynww[lhadh~n~", -98));
        // The layout, header and button are set up only when the inflater is found; initialize
        // below runs either way.
        if (inflater != null) {
            View inflatedView = inflater.inflate(R.layout.activity_credit_wellness_programs, null);
            setContentLayout(inflatedView);

            configureHeader(true, true, true, "");
            // The title string is shown with the second string set as superscript after it.
            TextSpanUtils.setSuperscriptText(titleText,getString(R.string.app_credit_scrore_title_text),
                    getString(R.string.app_credit_scrore_fico_score_registered));
            // Focusing the title and sending a focus event makes accessibility services start
            // reading on the title.
            titleText.setFocusable(true);
            titleText.requestFocus();
            titleText.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED);
            titleText.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_YES);
            headerView.setOnClickListener(null);

            Button enrollButton = findViewById(R.id.buttonEnroll);
            // The activity itself listens, and onClick acts only on this button's id.
            enrollButton.setOnClickListener(this);
        }
        initialize();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.buttonEnroll) {
            onEnrollClicked();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        try {
            super.onCreate(savedInstanceState);
            createPresenter();
        } catch (Exception e) {
        }
    }
}
