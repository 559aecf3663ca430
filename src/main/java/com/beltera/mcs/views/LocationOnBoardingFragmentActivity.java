/*
 * Onboarding step that opens the screen from OnDotAppUtils.getDashboardIntent and finishes, either
 * at once when the fine-location permission is already held or after the user answers the
 * permission request.
 */
package com.beltera.mcs.views;

import android.Manifest;

/** Onboarding step that asks for the location permission, then goes on to the home screen. */
public class LocationOnBoardingFragmentActivity extends BaseActivity {

    @Override
    public void initViews() {
        if (hasLocationPermission()) {
            startActivity(com.beltera.mcs.utils.OnDotAppUtils.getDashboardIntent(this));
            finish();
        } else {
            // Request code 1; the answer arrives in onRequestPermissionsResult.
            requestAppPermissions(1, new String[]{Manifest.permission.ACCESS_FINE_LOCATION});
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Moves on whatever grantResults hold, so a refusal also reaches the dashboard; finish
        // takes this step off the back stack.
        startActivity(com.beltera.mcs.utils.OnDotAppUtils.getDashboardIntent(this));
        finish();
    }
}
