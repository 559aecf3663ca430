/*
 * Shows the card journey menu with start-new, resume and delete options, each shown only when the
 * stored pending-application info lists it. setupView builds the screen and either shows the
 * options at once from DcsManager or starts a pending-application check. The result of that check
 * comes back through onPendingApplicationInfo or onCheckFailed. Start-new asks for confirmation
 * and then fetches an application reference through the presenter, whose callback hands on to
 * CardIssuanceManager.onJourneyShown. Resume calls onJourneyShown straight away behind a loading
 * view. Delete goes to the base activity's confirmation, and onAction hides the loading view.
 */
package com.beltera.mcs.dcs.cardissuance.views.activity.resumemenu;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.beltera.mcs.AppReferenceIdCallback;
import com.beltera.mcs.AppReferenceIdPresenter;
import com.beltera.mcs.ActionCallback;
import com.beltera.mcs.DialogCallback;
import com.beltera.mcs.PendingApplicationListener;
import com.beltera.mcs.R;
import com.beltera.mcs.StringDecoder;
import com.beltera.mcs.StringDecoder2;
import com.beltera.mcs.dcs.cardissuance.data.model.AppReferenceIdResponse;
import com.beltera.mcs.dcs.cardissuance.data.model.CheckPendingApplicationsResponse;
import com.beltera.mcs.dcs.cardissuance.manager.CardIssuanceManager;
import com.beltera.mcs.dcs.cardissuance.manager.DcsManager;
import com.beltera.mcs.dcs.cardissuance.views.activity.base.DcsBaseActivity;
import com.beltera.mcs.utils.OnDotDialogUtils;

import java.util.List;

public class ResumeMenuActivity extends DcsBaseActivity implements AppReferenceIdCallback, View.OnClickListener, PendingApplicationListener, ActionCallback {

    /**
     * Stays null until showResumeOptions runs, as do resumeLayout and deleteLayout. onClick
     * compares views against these references.
     */
    private LinearLayout startNewLayout;
    /**
     * layout of resume option
     */
    private LinearLayout resumeLayout;
    /*
    Delete layout
     */
    private LinearLayout deleteLayout;
    /**
     * Created in setupView before any dialog can open, because the start-new dialog's callback
     * calls it.
     */
    private AppReferenceIdPresenter resumePresenter;

    /**
     * Reads the info again from DcsManager, not from a parameter. Nothing changes when that info
     * or its option list is null.
     */
    private void showResumeOptions() {

        CheckPendingApplicationsResponse.PendingApplicationInfo response = DcsManager.getInstance().getPendingApplicationInfo();

        if (response != null && response.getJourneyStartMenuOptionList() != null) {

            List<String> startMenuOptionList = response.getJourneyStartMenuOptionList();

            startNewLayout = findViewById(R.id.startNewButton);

            // Listeners are attached whether or not the layout ends up visible, and visibility
            // alone hides a layout.
            startNewLayout.setOnClickListener(this);

            if (startMenuOptionList.contains(StringDecoder.decodeString("", -100))) {
                startNewLayout.setVisibility(View.VISIBLE);
            } else {
                startNewLayout.setVisibility(View.GONE);
            }

            resumeLayout = findViewById(R.id.resumeButton);
            resumeLayout.setOnClickListener(this);

            if (startMenuOptionList.contains(StringDecoder.decodeString("", -47))) {
                resumeLayout.setVisibility(View.VISIBLE);
            } else {
                resumeLayout.setVisibility(View.GONE);
            }

            /**
             * start - delete application layout
             */
            deleteLayout = findViewById(R.id.delete_application);
            deleteLayout.setOnClickListener(this);
            if (startMenuOptionList.contains(StringDecoder.decodeString("", 5))) {
                deleteLayout.setVisibility(View.VISIBLE);
            } else {
                deleteLayout.setVisibility(View.GONE);
            }
            /**
             * end - delete application layout
             */
            if (startMenuOptionList.size() == 1 && startMenuOptionList.contains(StringDecoder.decodeString("", 70))) {

                TextView resumeButtonText = findViewById(R.id.resumeButtonText);
                resumeButtonText.setText(R.string.complete_set_up);
                resumeButtonText.setContentDescription(getString(R.string.complete_set_up));


                TextView resumeHeadingText = findViewById(R.id.resumeHeadingText);
                resumeHeadingText.setText(R.string.finish_today_heading);
                resumeHeadingText.setContentDescription(getString(R.string.finish_today_heading));

                TextView resumeDescText = findViewById(R.id.resumeDescText);
                resumeDescText.setText(R.string.finish_today_description);
                resumeDescText.setContentDescription(getString(R.string.finish_today_description));

            }
        }
    }

    @Override
    public void onAppReferenceId(AppReferenceIdResponse response) {
        try {
            CardIssuanceManager.getInstance().onJourneyShown(this, this);

        } catch (ResumeMenuActivity$ParseException e) {
        }
    }

    private void showStartNewDialog() {

        // Only onStart does any work. onStop and onReset leave the menu as it is, so no
        // application reference is fetched.
        DialogCallback alertCallback = new DialogCallback() {
            @Override
            public void onStart() {
                try {
                    resumePresenter.fetchAppReferenceId();
                } catch (ResumeMenuActivity$ParseException e) {
                }
            }

            @Override
            public void onStop() {
            }

            @Override
            public void onReset() {
            }
        };

        String dialogMessage = getString(R.string.dcs_start_new_application_question);
        String dialogHeading = getString(R.string.dcs_start_new_application_info);

        OnDotDialogUtils.showDialog(this, alertCallback, dialogMessage, dialogHeading, getString(R.string.app_global_continue_text), getString(R.string.app_global_cancel_text),null);
    }

    @Override
    public void onCheckFailed() {
        // Ends the pending check with no retry, and the option views keep whatever state they had.
        finishPendingCheck();
    }

    /**
     * Starts the pending-check state and then asks for pending applications, with this activity as
     * listener and callback. Results arrive in onPendingApplicationInfo or onCheckFailed.
     */
    @Override
    public void onDataRefresh() {
        try {
        startPendingCheck(this);
        checkPendingApplications(this, this);
        } catch (ResumeMenuActivity$ParseException e) {
        }    }

    @Override
    public void setupView() {
        resumePresenter = new AppReferenceIdPresenter(this, this);

        LayoutInflater inflater = (LayoutInflater) getSystemService(StringDecoder2.decodeString(1419, ""));

        View view = inflater.inflate(R.layout.activity_resume_menu, null);

        setContentLayout(view);

        setupHeader(true, false, getString(R.string.get_new_card_title), null, null);

        // Marks the title bar as important for accessibility so that screen readers reach it.
        findViewById(R.id.titlebar).setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_YES);

        CheckPendingApplicationsResponse.PendingApplicationInfo response = DcsManager.getInstance().getPendingApplicationInfo();
        // Uses the same condition as showResumeOptions. Options that are already stored are shown
        // without a network check, and otherwise a refresh is started.
        if (response != null && response.getJourneyStartMenuOptionList() != null) {
            showResumeOptions();
        } else {
            onDataRefresh();
        }

    }

    @Override
    public void onPendingApplicationInfo(CheckPendingApplicationsResponse.PendingApplicationInfo response) {
        try {
            finishPendingCheck();
            showResumeOptions();
        } catch (ResumeMenuActivity$ParseException e) {
        }    }

    @Override
    public void onClick(View v) {
        // Views are compared by reference against the fields that showResumeOptions sets.
        if (v == startNewLayout) {
            showStartNewDialog();
        } else if (v == resumeLayout) {
            // The loading view shown here is hidden again in onAction.
            showDcsLoadingView(this);
            CardIssuanceManager.getInstance().onJourneyShown(this, this);
        } else if (v == deleteLayout) {
            confirmDeleteApplication(this);
        }

    }

    @Override
    public void onAction() {
        dismissDcsLoadingView();
    }
}
