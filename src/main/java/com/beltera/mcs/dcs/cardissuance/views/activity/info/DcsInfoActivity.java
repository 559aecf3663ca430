package com.beltera.mcs.dcs.cardissuance.views.activity.info;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.beltera.mcs.JourneyNavigator;
import com.beltera.mcs.R;
import com.beltera.mcs.StringDecoder2;
import com.beltera.mcs.dcs.cardissuance.views.activity.base.DcsBaseActivity;

/**
 * Tells the applicant why the card application cannot go on (declined, not verified, already
 * applied), with the policy text the server sent when there is one, and ends the journey.
 */
public class DcsInfoActivity extends DcsBaseActivity implements View.OnClickListener {

    @Override
    public void initView() {
        setContentLayout(getLayoutInflater().inflate(R.layout.dcs_activity_info, null));
        setUpToolbar(true, false, getString(R.string.dcs_info_title), null, null);

        String message = getIntent().getStringExtra(StringDecoder2.decodeString(1813, ""));
        TextView messageView = findViewById(R.id.dcs_info_message);
        messageView.setText(TextUtils.isEmpty(message) ? getString(R.string.dcs_info_default_message) : message);
        findViewById(R.id.dcs_info_done_button).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        JourneyNavigator.exitJourney(this);
    }

    @Override
    public void onBackPressed() {
        JourneyNavigator.exitJourney(this);
    }
}
