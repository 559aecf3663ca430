package com.beltera.mcs.views;

import android.content.Intent;
import android.provider.Settings;
import android.view.View;

import com.beltera.mcs.AppStateHelper;
import com.beltera.mcs.R;

/**
 * Location alerts: they need the device's location, so while it is off the screen offers the system's
 * location settings. Opened by dynamic links and the app's settings.
 */
public class LocationAlertActivity extends BaseActivity {

    private View settingsButton;

    @Override
    public void initViews() {
        View content = getLayoutInflater().inflate(R.layout.activity_location_alert, null);
        setContentLayout(content);
        setupHeader(true, true, false, getString(R.string.location_alert));
        settingsButton = content.findViewById(R.id.location_alert_settings_button);
        settingsButton.setOnClickListener(v -> startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS)));
    }

    @Override
    protected void onResume() {
        super.onResume();
        settingsButton.setVisibility(AppStateHelper.isLocationEnabled(this) ? View.GONE : View.VISIBLE);
    }
}
