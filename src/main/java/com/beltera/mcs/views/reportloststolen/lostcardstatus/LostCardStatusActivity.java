/*
 * Shows a workflow's closing screen from the state model carried in the starting intent. The body
 * shows the state's page title, or getStatusTitle when it is absent, plus any description. Done
 * returns RESULT_OK and closes the screen.
 */
package com.beltera.mcs.views.reportloststolen.lostcardstatus;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.beltera.mcs.R;
import com.beltera.mcs.WorkflowIntentHelper;
import com.beltera.mcs.dynamicworkflow.views.models.StateModel;
import com.beltera.mcs.views.BaseActivity;

/**
 * The end of the lost-or-stolen workflow (the completed state's title and description), or, for a card
 * already reported, its lost status.
 */
public class LostCardStatusActivity extends BaseActivity {

    protected StateModel stateModel;

    @Override
    public void initViews() {
        stateModel = WorkflowIntentHelper.getStateModelFromIntent(getIntent());
        View view = LayoutInflater.from(this).inflate(R.layout.card_workflow_status, null);
        setContentLayout(view);
        // The header always shows this title, but the body shows it only when the state model or
        // its page title is null.
        String title = getStatusTitle();
        setupHeader(true, true, false, title);
        ((TextView) view.findViewById(R.id.card_status_title)).setText(
                stateModel != null && stateModel.getPageTitle() != null ? stateModel.getPageTitle() : title);
        if (stateModel != null && stateModel.getDescription() != null) {
            ((TextView) view.findViewById(R.id.card_status_description)).setText(stateModel.getDescription());
        }
        view.findViewById(R.id.card_status_done).setOnClickListener(v -> {
            // A ResultFragment that started this screen treats RESULT_OK as a Google Pay state
            // change.
            setResult(Activity.RESULT_OK);
            finish();
        });
    }

    /**
     * CardReIssuanceStatusActivity overrides this to change the header and fallback title.
     */
    protected String getStatusTitle() {
        return getString(R.string.app_manage_card_option_report_lost_title);
    }
}
