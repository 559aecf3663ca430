/*
 * Shows a bottom-anchored, dialog-style screen that points the user to a parent app, filling its
 * texts from string resources and a presenter. onCreate sets up the window, registers an
 * ActivityResultHelper and then builds the views. Button clicks and incoming activity results are
 * passed to the presenter. Back presses are ignored, and the screen finishes itself when result
 * code 100 arrives.
 */
package com.beltera.mcs.views.userjourney;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.beltera.mcs.ActivityResultHelper;
import com.beltera.mcs.R;
import com.beltera.mcs.utils.OnDotAppUtils;

public class CompanionAppDialogActivity extends AppCompatActivity implements View.OnClickListener, ActivityResultHelper.ActivityResultReceiver {
    TextView descriptionText;
    TextView navigationStepsText;
    TextView loginText;
    Button goToAppButton;
    /**
     * Created and registered in onCreate before the views are set up, and handed out through
     * getCompanionController.
     */
    private ActivityResultHelper companionController;
    CompanionAppPresenter presenter;

    private void setupViews() {
        // The presenter must exist before the step-text and login-view calls below, which both use
        // it.
        presenter = new CompanionAppPresenter(this);
        descriptionText = findViewById(R.id.description);
        navigationStepsText = findViewById(R.id.navigation_steps);
        loginText = findViewById(R.id.login);
        goToAppButton = findViewById(R.id.go_to_container_app);
        goToAppButton.setOnClickListener(this);
        descriptionText.setText(String.format(getString(R.string.app_companion_description), getString(R.string.app_parentAppName_value), getString(R.string.app_appName_value)));
        navigationStepsText.setText(presenter.getNavigationStepsText());
        // The button label depends on whether the parent app's package is installed: the "get"
        // text when it is missing, the "go to" text when it is present.
        if (!OnDotAppUtils.isPackageInstalled(getString(R.string.app_parentAppPackageName_value), this)) {
            goToAppButton.setText(String.format(getString(R.string.app_companion_get_parent_app), getString(R.string.app_parentAppName_value)));
        } else {
            goToAppButton.setText(String.format(getString(R.string.app_companion_go_to_parent_app_text), getString(R.string.app_parentAppName_value)));
        }
        presenter.bindLoginView(loginText);

    }


    @Override
    public void onClick(View v) {
        try {
            presenter.onGoToAppClicked();
        } catch (NullPointerException e) {
            // Fail silently
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before any content is set, so this call comes ahead of
        // super.onCreate and setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);

        Window window = getWindow();
        WindowManager.LayoutParams windowParams = window.getAttributes();
        windowParams.gravity = Gravity.BOTTOM;
        window.setAttributes(windowParams);
        this.setContentView(R.layout.app_companion_dialog);
        companionController = new ActivityResultHelper();
        companionController.registerWithActivity(this);
        setupViews();

    }

    @Override
    public void onBackPressed() {
        // Do nothing, disabled back press for companion dialog

    }

    @Override
    public void onReceiveActivityResult(int requestCode, int resultCode, Intent data) {
        try {
            // Only the result code is checked, never the request code. Code 100 sets result 101 on
            // this activity and closes it, code 102 goes to the presenter, and any other code is
            // ignored.
            if (resultCode == 100) {
                setResult(101);
                finish();
            } else if (resultCode == 102) {
                presenter.onCompanionResult();

            }
        } catch (NullPointerException e) {
            // Fail silently
        }
    }

    public ActivityResultHelper getCompanionController() {
        return companionController;
    }
}
