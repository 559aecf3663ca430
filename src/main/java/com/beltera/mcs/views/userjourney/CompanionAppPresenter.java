package com.beltera.mcs.views.userjourney;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.widget.TextView;

import com.beltera.mcs.R;
import com.beltera.mcs.utils.OnDotAppUtils;

/**
 * The companion-app dialog's logic: the card app runs as a companion of its parent app, so the user is sent
 * to the parent app (or to its store page when it isn't installed) or signs in here.
 */
public class CompanionAppPresenter {

    /** Request code of the parent app opened from the dialog. */
    static final int REQUEST_PARENT_APP = 100;

    private final CompanionAppDialogActivity activity;

    public CompanionAppPresenter(CompanionAppDialogActivity activity) {
        this.activity = activity;
    }

    /** The steps that lead to the card area in the parent app. */
    public CharSequence getNavigationStepsText() {
        return activity.getString(R.string.app_companion_navigation_steps, activity.getString(R.string.app_parentAppName_value));
    }

    /** The login line closes the dialog, so that the user signs in to this app. */
    public void bindLoginView(TextView loginView) {
        loginView.setText(activity.getString(R.string.app_companion_login_text, activity.getString(R.string.app_appName_value)));
        loginView.setOnClickListener(v -> {
            activity.setResult(Activity.RESULT_OK);
            activity.finish();
        });
    }

    /** Opens the parent app, or its store page when it isn't installed (it has no launch intent then); its result
     * comes back to the dialog. */
    public void onGoToAppClicked() {
        String parentPackage = activity.getString(R.string.app_parentAppPackageName_value);
        Intent intent = activity.getPackageManager().getLaunchIntentForPackage(parentPackage);
        if (intent == null) {
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + parentPackage));
        }
        activity.getCompanionController().launch(intent, REQUEST_PARENT_APP, activity);
    }

    /** The user came back from the parent app without finishing there: the button offers the parent app again. */
    public void onCompanionResult() {
        String parentName = activity.getString(R.string.app_parentAppName_value);
        boolean installed = OnDotAppUtils.isPackageInstalled(activity.getString(R.string.app_parentAppPackageName_value), activity);
        activity.goToAppButton.setText(activity.getString(installed
                ? R.string.app_companion_go_to_parent_app_text : R.string.app_companion_get_parent_app, parentName));
    }
}
