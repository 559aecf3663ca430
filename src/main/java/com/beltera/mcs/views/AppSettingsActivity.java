/*
 * Builds the settings screen by inflating its layout, setting the header and wiring six rows. Each
 * row opens its own screen, and the activity keeps no state of its own.
 */
package com.beltera.mcs.views;

import android.content.Intent;
import android.view.View;

import com.beltera.mcs.R;
import com.beltera.mcs.multilingual.LanguagePreferenceActivity;

/**
 * The app's settings: rows that open the screens of e-mail notifications, do-not-disturb, location
 * alerts, the app language, the location-services help and the user-guide video. Opened by dynamic links.
 */
public class AppSettingsActivity extends BaseActivity {

    @Override
    public void initViews() {
        View content = getLayoutInflater().inflate(R.layout.activity_app_settings, null);
        setContentLayout(content);
        // Header title comes from string resources, so it follows the app language.
        setupHeader(true, true, false, getString(R.string.app_settings_title));
        // Each listener starts an explicit Intent for the target class in this app. No extras are
        // passed, and the settings screen stays in the back stack.
        content.findViewById(R.id.settings_email_notifications)
                .setOnClickListener(v -> startActivity(new Intent(this, EmailNotificationSettings.class)));
        content.findViewById(R.id.settings_do_not_disturb)
                .setOnClickListener(v -> startActivity(new Intent(this, DonotDisturbActivity.class)));
        content.findViewById(R.id.settings_location_alert)
                .setOnClickListener(v -> startActivity(new Intent(this, LocationAlertActivity.class)));
        content.findViewById(R.id.settings_language)
                .setOnClickListener(v -> startActivity(new Intent(this, LanguagePreferenceActivity.class)));
        content.findViewById(R.id.settings_location_services)
                .setOnClickListener(v -> startActivity(new Intent(this, LocationServiceIntroductionHelp.class)));
        content.findViewById(R.id.settings_user_guide_video)
                .setOnClickListener(v -> startActivity(new Intent(this, UserGuideVideoPlay.class)));
    }
}
