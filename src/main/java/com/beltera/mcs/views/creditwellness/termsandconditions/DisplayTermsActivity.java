/*
 * Shows terms-and-conditions HTML from the current workflow state in a web view fragment and lets
 * the user accept or decline it. onCreate sets the toolbar title from the state and attaches the
 * fragment; once the fragment reports it is ready, a header plus the state's terms HTML is loaded
 * into it. The accept and decline buttons stay hidden until the page finishes loading. Accepting
 * submits the current state through RequestManager and shows progress, which each response and
 * error callback hides again; declining exits the workflow.
 */
package com.beltera.mcs.views.creditwellness.termsandconditions;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;
import android.widget.Button;
import android.widget.LinearLayout;

import com.beltera.mcs.WorkflowBaseActivity;
import com.beltera.mcs.R;
import com.beltera.mcs.RequestManager;
import com.beltera.mcs.StringDecoder;
import com.beltera.mcs.StringDecoder2;
import com.beltera.mcs.dynamicworkflow.common.constant.StateParameterName;
import com.beltera.mcs.dynamicworkflow.common.constant.StateParameterType;
import com.beltera.mcs.dynamicworkflow.data.model.McsApiResponse;
import com.beltera.mcs.dynamicworkflow.views.models.StateModel;
import com.beltera.mcs.dynamicworkflow.views.models.StateParameterModel;
import com.beltera.mcs.utils.OnDotAppUtils;
import com.beltera.mcs.views.webview.WebViewFragment;

import java.util.List;
import java.util.Map;

public class DisplayTermsActivity extends WorkflowBaseActivity implements WebViewFragment.PageListener {

    private WebViewFragment webViewFragment;
    private LinearLayout buttonLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Logs a decoded string before the base class runs onCreate.
        this.logger.logError(StringDecoder2.decodeString(65, ""), "");
        super.onCreate(savedInstanceState);
        this.configureToolbar();
        this.addWebViewFragment();
    }

    private void configureToolbar() {
        // Falls back to an empty title when there is no current state.
        setUpToolbar(true, false, false, this.currentState == null ? "" : this.currentState.getPageTitle());
    }

    private void addWebViewFragment() {
        final WebViewFragment webViewFragment = new WebViewFragment();
        // Stored before the commit so that onFragmentReady can reach the fragment; the transaction
        // itself is only scheduled by commit, not run at once.
        this.webViewFragment = webViewFragment;
        getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.fragmentContainer, webViewFragment)
                .commit();
    }

    /**
     * Called by the fragment through PageListener when it can accept content, so loading waits for
     * the fragment instead of running in onCreate.
     */
    @Override
    public void onFragmentReady() {
        String htmlToLoad = getHtmlHeader() + this.getTermsHtml();
        this.webViewFragment.loadPage(htmlToLoad);
    }

    /**
     * Returns the value of the first parameter that is both HTML_CONTENT in type and
     * TERMS_AND_CONDITIONS in key; a match with a null value is skipped so a later match can still
     * supply the HTML, and null comes back when the state, its list or every match is missing.
     */
    private String getTermsHtml() {
        if (currentState == null) return null;

        List<StateParameterModel> stateParameterList = currentState.getStateParameterList();
        if (stateParameterList == null) return null;

        for (StateParameterModel stateParameterModel : stateParameterList) {
            StateParameterType parameterType = StateParameterType.get(stateParameterModel.getParamType());
            StateParameterName parameterName = StateParameterName.get(stateParameterModel.getStateParamKey());
            if (parameterType == StateParameterType.HTML_CONTENT && parameterName == StateParameterName.TERMS_AND_CONDITIONS) {
                if (stateParameterModel.getValue() != null) {
                    return (String) stateParameterModel.getValue();
                }
            }
        }
        return null;
    }

    private void initFormViews(){
        // The service name passed here is decoded at run time, and the result is cast to
        // LayoutInflater.
        LayoutInflater layoutInflater = (LayoutInflater) this.getSystemService(StringDecoder.decodeString("", -17));

        if(layoutInflater != null){
            View inflatedView =  layoutInflater.inflate(R.layout.activity_display_terms, null);

            setContentLayout(inflatedView);

            // buttonLayout is bound only when the inflater was found, and the hide and show
            // helpers below rely on this assignment.
            buttonLayout = findViewById(R.id.buttonLayout);

            ((Button)(findViewById(R.id.buttonAccept))).setOnClickListener(this);
            ((Button)(findViewById(R.id.buttonDecline))).setOnClickListener(this);

            // Buttons start hidden so the terms cannot be accepted or declined before the page has
            // loaded.
            hideButtonLayout();
        }

    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.buttonAccept) {
            acceptTerms();
        } else if (v.getId() == R.id.buttonDecline) {
            declineTerms();
        }
    }

    private void acceptTerms(){
        // When RequestManager is not enabled, tapping accept does nothing and no progress is
        // shown.
        if(RequestManager.isEnabled()){
            RequestManager
                    .create(this, this)
                    .submitState(currentState);
            showProgress(DisplayTermsActivity.this);

        }
    }

    private void declineTerms(){
        exitWorkflow();
    }

    private void hideButtonLayout(){
        buttonLayout.setVisibility(View.GONE);
    }

    private void showButtonLayout(){
        buttonLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void refreshState() { }

    @Override
    public void progressedToNextState(String stateName) {
        hideProgress();
    }

    @Override
    public void initViews() {
        initFormViews();
    }

    @Override
    public void onError(McsApiResponse<?> response) {
        hideProgress();
        // Hides progress and then hands off to the no-argument error handler; the code-and-message
        // overload below only hides progress.
        onError();
    }

    @Override
    public void onError(int responseCode, String message) {
        hideProgress();
    }

    @Override
    public void onResponse(Map<String, Object> map) {
        hideProgress();
        // The response map is passed on to onData after progress is hidden.
        onData(map);
    }

    @Override
    public void onPageStarted2(String url) {
        // Passes View.GONE as the first argument and 0 for the rest; on finish, the second
        // argument becomes View.GONE as well.
        updateLoadingViews(View.GONE, 0, 0, null);
    }

    @Override
    public void onPageFinished2(String url) {
        updateLoadingViews(View.GONE, View.GONE, 0, null);
        // Reveals accept and decline now that the terms are on screen, then moves focus to the
        // title.
        showButtonLayout();
        titleView.requestFocus();
    }

    @Override
    public void onLoadError(String error) {
        showErrorMessage(error, false);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Calls onPostResume directly, which schedules the delayed accessibility focus.
        onPostResume();
    }

    @Override
    protected void onPostResume() {
        super.onPostResume();
        // Move accessibility focus to the title once the screen has settled
        (new Handler(Looper.getMainLooper())).postDelayed(this::focusForAccessibility, 2000);
    }

    private void focusForAccessibility() {
        // Focuses the title and sends a focus event only while accessibility is enabled, so the
        // screen reader starts from the title.
        if (OnDotAppUtils.isAccessibilityEnabled(getApplicationContext())) {
            titleView.requestFocus();
            titleView.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED);
        }
    }

}
