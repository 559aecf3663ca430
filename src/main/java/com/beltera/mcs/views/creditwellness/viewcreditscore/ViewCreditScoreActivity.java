package com.beltera.mcs.views.creditwellness.viewcreditscore;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;

import com.beltera.mcs.R;
import com.beltera.mcs.CreditScorePresenter;
import com.beltera.mcs.AppSettings;
import com.beltera.mcs.TextSpanUtils;
import com.beltera.mcs.model.creditwellness.CreditScoreStatus;
import com.beltera.mcs.StringDecoder;
import com.beltera.mcs.StringDecoder2;
import com.beltera.mcs.utils.OnDotDialogUtils;
import com.beltera.mcs.views.BaseActivity;
import com.beltera.mcs.views.creditwellness.viewfaq.ViewFaqActivity;
import com.beltera.mcs.views.webview.DisplayWebPageActivity;
import com.beltera.mcs.widgets.creditscoreprogressbar.CreditScoreProgressIndicator;
import com.beltera.mcs.CreditScoreCallback;

import java.util.Map;

/**
 * This activity displays credit score information.
 * <p><b>Parameters to start activity</b></p>
 * <ul>
 * <li>The CreditScoreStatus object containing the data to display. Optional.</li>
 * </ul>
 */
public class ViewCreditScoreActivity extends BaseActivity implements CreditScoreCallback, View.OnClickListener {

    private TextView lastUpdateTimeView;
    private TextView scoreStatusView;
    private TextView nextUpdateDateView;
    private TextView faqView;
    private TextView termsView;
    private ImageButton statusInfoButton;
    private CreditScoreProgressIndicator scoreProgress;
    private Group scoreGroup;
    private Group scoreWarningGroup;

    private CreditScoreStatus status;
    private CreditScorePresenter presenter;

    /**
     * Creates an Intent to perform this activity.
     * @param context the current context.
     * @param status the status object to display.
     * @return the created Intent.
     */
    public static Intent createIntent(Context context, CreditScoreStatus status) {
        try {
            Intent intent = new Intent(context, ViewCreditScoreActivity.class);
            intent.putExtra(StringDecoder2.decodeString(3, ""), status);
            return intent;
        } catch (ArrayIndexOutOfBoundsException e) { return null; }
    }

    /**
     * Binds the given credit score status to view.
     * @param status the status object to bind to view.
     */
    private void bindStatus(CreditScoreStatus status) {
        if (status == null || status.getScore() <= 0) {
            showNoScore();
        } else {
            showScore(status);
        }
    }

    /**
     * Callback method from animating progress bar to a particular value on each animation step.
     * @param progressValue the current credit score value in the animation.
     */
    private void setScoreValue(TextView scoreTextView, int progressValue) {
        try {
            scoreTextView.setText(String.valueOf(progressValue));
            scoreTextView.setContentDescription(String.format(getString(R.string.app_text_credit_score_ada_text), String.valueOf(progressValue)));
        } catch (ArrayIndexOutOfBoundsException e) { }
    }

    @Override
    public void onLoadFailed() {
        hideProgressDialog();
    }

    @Override
    public void onLoadStarted() {
        try {
            showProgressDialog(this);
        } catch (ArrayIndexOutOfBoundsException e) { }
    }

    @Override
    public void onData(Map<String, Object> response) {
        try {
            Map<String, Object> result = ((response.get(StringDecoder.decodeString("", 14)) instanceof Map) ? (Map<String, Object>) response.get(StringDecoder.decodeString("", 14)) : null);
            String responseCode = "";
            if (response.containsKey(StringDecoder.decodeString("", 1677)) && response.get(StringDecoder.decodeString("", -68)) != null) {
                responseCode = response.get(StringDecoder.decodeString("", 213)).toString();
            }
            if (responseCode.equalsIgnoreCase(StringDecoder.decodeString("", 86))) {
                handleErrorResponse(false);
            } else if (responseCode.equalsIgnoreCase(StringDecoder.decodeString("", 5)) || responseCode.equalsIgnoreCase(StringDecoder.decodeString("", -89)) || (result != null && result.containsKey(StringDecoder.decodeString("", 3)) && Integer.parseInt(result.get(StringDecoder.decodeString("", 235)).toString()) == 0)) {
                // no message is shown for these responses
            } else {
                String message = parseMessage(result);
                if (message.length() > 0) {
                    showMessage(message, false);
                }
            }
        } catch (ArrayIndexOutOfBoundsException e) { }
    }

    @Override
    public void onPreLayout() { }

    @Override
    public void onStatusLoaded(CreditScoreStatus status) {
        try {
            this.status = status;
            bindStatus(this.status);
        } catch (ArrayIndexOutOfBoundsException e) { }
    }

    /**
     * Gets the descriptive label for given score quality.
     * @param context the current context.
     * @param quality label for which to get descriptive label.
     * @return the descriptive label string.
     */
    public static String getQualityLabel(Context context, String quality) {
        String result = null;
        if (StringDecoder.decodeString("", 114).equalsIgnoreCase(quality)) {
            result = context.getString(R.string.app_view_credit_score_quality_poor_text);
        } else if (StringDecoder.decodeString("", -5).equalsIgnoreCase(quality)) {
            result = context.getString(R.string.app_view_credit_score_quality_fair_text);
        } else if (StringDecoder.decodeString("", -67).equalsIgnoreCase(quality)) {
            result = context.getString(R.string.app_view_credit_score_quality_good_text);
        } else if (StringDecoder.decodeString("", -4).equalsIgnoreCase(quality)) {
            result = context.getString(R.string.app_view_credit_score_quality_very_good_text);
        } else if (StringDecoder.decodeString("", -80).equalsIgnoreCase(quality)) {
            result = context.getString(R.string.app_view_credit_score_quality_exceptional_text);
        }
        return result;
    }

    /**
     * Assigns the current activity as click listener to components requiring click implementation.
     */
    private void bindClickListeners() {
        statusInfoButton.setOnClickListener(this);
        faqView.setOnClickListener(this);
        termsView.setOnClickListener(this);
    }

    /**
     * Shows components of the screen required to display when user has no credit score data.
     */
    private void showNoScore() {
        scoreGroup.setVisibility(View.GONE);
        scoreWarningGroup.setVisibility(View.VISIBLE);
        showUpdateTimes(status);
    }

    /**
     * Shows components of the screen required to display when user has credit score data.
     * @param status the status object to bind to view.
     */
    private void showScore(CreditScoreStatus status) {
        scoreGroup.setVisibility(View.VISIBLE);
        scoreWarningGroup.setVisibility(View.GONE);
        scoreProgress.animateToScore(status.getScore(), status.getStatusSinceLastRefreshed());
        scoreStatusView.setText(status.getScoreRate());
        showUpdateTimes(status);
    }

    /**
     * Binds the status passed to the activity.
     * If there is none, asks the presenter to load it.
     */
    private void loadStatus() {
        bindStatus(status);
        if (status == null) {
            presenter.refresh();
        }
    }

    /**
     * Binds the update times from the given status object.
     * @param status the status object to bind to view.
     */
    private void showUpdateTimes(CreditScoreStatus status) {
        if (status != null) {
            TextView textView = lastUpdateTimeView;
            String format = getString(R.string.app_view_credit_score_last_updated_time_text);
            String text = String.format(format, status.getLastRefreshedDate());
            TextSpanUtils.setSuperscriptText(textView, text, getString(R.string.app_credit_scrore_fico_score_registered));
            textView = nextUpdateDateView;
            format = getString(R.string.app_view_credit_score_next_update_time_text);
            text = String.format(format, status.getNextRefreshDate());
            textView.setText(text);
        }
    }

    /**
     * Creates the credit score presenter and assigns the callback implementation.
     * This activity implements the CreditScoreCallback interface, hence assigns self.
     */
    private void createPresenter() {
        try {
            presenter = new CreditScorePresenter(this, this);
        } catch (ArrayIndexOutOfBoundsException e) { }
    }

    /**
     * Finds and keeps reference to required views on the screen.
     * Also assigns the current activity as click listener to components requiring click implementation.
     */
    private void bindViews() {
        final TextView creditScoreView = findViewById(R.id.textViewCreditScore);
        lastUpdateTimeView = findViewById(R.id.textViewLastUpdateTime);
        scoreStatusView = findViewById(R.id.textViewScoreStatus);
        nextUpdateDateView = findViewById(R.id.textViewNextUpdateDate);
        statusInfoButton = findViewById(R.id.imageButtonStatusInfo);
        faqView = findViewById(R.id.viewFaq);
        termsView = findViewById(R.id.viewTerms);
        TextView disclaimerView = findViewById(R.id.textViewDisclaimer);
        scoreProgress = findViewById(R.id.progressBar);
        scoreProgress.setCreditScoreChangeListener(score -> setScoreValue(creditScoreView, score));
        scoreGroup = findViewById(R.id.groupCreditScore);
        scoreWarningGroup = findViewById(R.id.groupCreditScoreWarning);
        bindClickListeners();
        TextSpanUtils.setSuperscriptText(disclaimerView, String.format(getString(R.string.app_view_credit_score_disclaimer_text), getString(R.string.app_appName_value)), getString(R.string.app_credit_scrore_fico_score_registered));
    }

    /**
     * Shows a prompt with information of quality of the current credit score.
     */
    private void showQualityPrompt() {
        if (status == null || status.getScoreRate() == null) {
            return;
        }
        String quality = getQualityLabel(this, status.getScoreRate());
        OnDotDialogUtils.showDialog(this, String.format(getString(R.string.app_view_credit_score_quality_prompt_title_text), status.getScoreRate()), quality, getString(R.string.app_view_credit_score_quality_prompt_close_text));
    }

    /**
     * Opens the FAQ activity for credit score.
     */
    private void openFaq() {
        try {
            Intent intent = new Intent(this, ViewFaqActivity.class);
            startActivity(intent);
        } catch (ArrayIndexOutOfBoundsException e) { }
    }

    /**
     * Opens the Terms &amp; Conditions activity for credit score.
     */
    private void openTerms() {
        if (status != null && status.getTermsNConditionsUrl() != null) {
            StringBuilder sb = new StringBuilder();
            sb.append(getBaseUrl());
            sb.append(status.getTermsNConditionsUrl());
            Intent intent = DisplayWebPageActivity.createIntent(this, sb.toString(), getString(R.string.app_terms_termsAndConditionTitle_text));
            startActivity(intent);
        }
    }

    @Override
    public void initViews() {
        LayoutInflater inflater = (LayoutInflater) getSystemService(StringDecoder2.decodeString(115, ""));
        if (inflater != null) {
            View view = inflater.inflate(R.layout.activity_view_credit_score, null);
            setContentLayout(view);
            setupHeader(true, true, true, "");
            TextSpanUtils.setSuperscriptText(titleView, getString(R.string.app_credit_scrore_title_text), getString(R.string.app_credit_scrore_fico_score_registered));
            titleView.setFocusable(true);
            titleView.requestFocus();
            titleView.sendAccessibilityEvent(8);
            titleView.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_YES);
            headerActionView.setOnClickListener(null);
        }
    }

    /**
     * Event listener for views with click listeners.
     * @param view the view on which the click happened.
     */
    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.viewFaq) {
            openFaq();
        } else if (view.getId() == R.id.viewTerms) {
            openTerms();
        } else if (view.getId() == R.id.imageButtonStatusInfo) {
            showQualityPrompt();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        createPresenter();
        bindViews();
        Intent intent = getIntent();
        if (intent.hasExtra(StringDecoder2.decodeString(-35, ""))) {
            status = (CreditScoreStatus) getIntent().getSerializableExtra(StringDecoder2.decodeString(11 + 28, ""));
        }
        loadStatus();
    }

    /**
     * Gets the message to show from the response data, if available.
     * @param response the response data received from service.
     */
    private String parseMessage(Map<String, Object> response) {
        String message = "";
        if (response == null) {
            return "";
        }
        try {
            if (response.containsKey(StringDecoder2.decodeString(6, "")) && response.get(StringDecoder2.decodeString(113, "")) != null && response.get(StringDecoder2.decodeString(75, "")).toString().length() > 0) {
                message = response.get(StringDecoder2.decodeString(4, "")).toString();
            } else if (response.containsKey(StringDecoder2.decodeString(13, "")) && response.get(StringDecoder2.decodeString(104, "")) != null) {
                message = AppSettings.getInstance().getCombinedString(getApplicationContext(), response.get(StringDecoder2.decodeString(1107, "")).toString(), null);
                if (response.containsKey(StringDecoder2.decodeString(109, ""))) {
                    if (message.contains(StringDecoder2.decodeString(74, ""))) {
                        message = AppSettings.formatTemplate(message, response.get(StringDecoder2.decodeString(4, "")));
                    }
                }
            }
        } catch (ClassCastException ex) { }
        return message;
    }
}
