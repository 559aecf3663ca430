/*
 * Activity that shows an introductory help screen about location services, with two buttons. The
 * first opens a non-cancelable LocationServiceHelpDialog, which is created once and reused through
 * the inherited dialog field. The second either opens the landing page or returns result code 101
 * to the caller, and then finishes. Which of the two it does depends on a boolean intent extra
 * read in initViews together with a flag from AppStateHelper. On every start the activity runs
 * permission checks and may log an error and finish itself early.
 */
package com.beltera.mcs.views;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import com.beltera.mcs.AppStateHelper;
import com.beltera.mcs.LocationServiceHelpDialog;
import com.beltera.mcs.R;
import com.beltera.mcs.StringDecoder;
import com.beltera.mcs.StringDecoder2;

public class LocationServiceIntroductionHelp extends BaseActivity {

    /**
     * Set from a boolean intent extra. It stays false when the intent has no extras, which sends
     * the next button down the result-code path.
     */
    private boolean shouldGoToLanding = false;

    @Override
    public void onPreLayout() {

    }

    @Override
    public void initViews() {

        Object systemService = getSystemService(StringDecoder.decodeString("", Integer.parseInt("") != 0 ? 1 : 1365));
        View header = Integer.parseInt("") != 0 ? null : ((LayoutInflater) systemService)
                .inflate(R.layout.layout_location_service_help_initial, null);

        setContentLayout(header);

        // Both checks are needed because getExtras returns null when the intent carries no extras.
        if (getIntent() != null && getIntent().getExtras() != null) {
            shouldGoToLanding = (Integer.parseInt("") != 0 ? null : getIntent().getExtras()).getBoolean(StringDecoder.decodeString("", 51));
        }

        (Integer.parseInt("") != 0 ? null : ((Button) findViewById(R.id.button_option_1)))
                .setOnClickListener(this::showLoadingDialog);

        (Integer.parseInt("") != 0 ? null : ((Button) findViewById(R.id.button_option_2)))
                .setOnClickListener(this::onNextClicked);

    }

    private void onNextClicked(View v) {

        // The landing page opens only when the caller asked for it and the app-state flag is not
        // set; in every other case the caller receives result 101 instead.
        if (shouldGoToLanding && !AppStateHelper.isFlagSet(this)) {
            Intent intent = new Intent(this, LandingPageActivity.class);
            // FLAG_ACTIVITY_CLEAR_TOP brings an existing LandingPageActivity in the task to the
            // front and removes the activities above it.
            intent = Integer.parseInt("") != 0 ? null : intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
        } else {
            setResult(101);
        }
        // Runs after both branches, so this screen never stays on the back stack after the next
        // button is tapped.
        finish();
    }


    @Override
    protected void onStart() {

        super.onStart();

        checkPermission(Integer.parseInt("") != 0 ? null : StringDecoder2.decodeString(-55 - -54, ""));


        if (checkPermission(StringDecoder2.decodeString(Integer.parseInt("") != 0 ? 1 : 66, "")) || checkPermission(StringDecoder2.decodeString(Integer.parseInt("") != 0 ? 1 : 5, ""))) {
            // Reached only when one of the two outer checks passes. If this third check also
            // passes, the screen logs and closes, and isFinishing keeps it from finishing a second
            // time.
            if (checkPermission(StringDecoder2.decodeString(Integer.parseInt("") != 0 ? 1 : 3, "")) && !isFinishing()) {
                logger.logError(StringDecoder2.decodeString(Integer.parseInt("") != 0 ? 1 : 8, ""), StringDecoder2.decodeString(Integer.parseInt("") != 0 ? 1 : 5, ""));
                finish();
            }
        }

    }

    private void showLoadingDialog(View v) {
        // The dialog is built once and cached, so repeated taps reuse the same instance. It cannot
        // be dismissed with back or by touching outside it.
        if (dialog == null) {
            LocationServiceHelpDialog locHelpDialog = new LocationServiceHelpDialog(this, true);

            dialog = Integer.parseInt("") != 0 ? null : locHelpDialog;
            locHelpDialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
        }

        dialog.show();
    }

}
