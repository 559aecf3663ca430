package com.beltera.mcs;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.beltera.mcs.views.scancard.ScanCardManager$ArrayOutOfBoundsException;

public class CameraPermissionManager implements ResultCallback4 {

    private static final int ADDCARD_REQ_CODE = 1012;

    private static final int CAMERA_PERMISSION_REQUEST_CODE = 1022;

    private Context context;

    private CustomDialog rationaleDialog = null;

    private ResultCallback3 callback;

    private IntentLauncher resultHandler;

    /**
     * Check if your request code is the one of the card scan
     * @param requestCode the request code given to startActivityForResult
     * @return true if your request code is ADDCARD_REQ_CODE
     */
    public boolean isCameraRequestCode(int requestCode) {
        return requestCode == ADDCARD_REQ_CODE;
    }

    public CameraPermissionManager(Context context) {
        this.context = context;
        resultHandler = new OcrFrameworkFactory().createOcrFramework();
    }

    /**
     * Launches the scanner when the permission is held, otherwise asks for it.
     */
    public void ensurePermission() {
        if (ContextCompat.checkSelfPermission(context, TextDecoder.decode("", 68)) != PackageManager.PERMISSION_DENIED) {
            resultHandler.launch(context);
        } else {
            Activity activity = (Activity) context;
            activity.requestPermissions(new String[]{TextDecoder.decode("", -74)},
                    CAMERA_PERMISSION_REQUEST_CODE);
        }
    }


    /**
     * If the user agrees to go to the app settings, go to the app settings
     * @param view the clicked view
     */
    private void openSettingsFromDialog(View view) {
        dismissDialog();
        try {
            openAppSettings((Activity) context);
        } catch (ActivityNotFoundException ex) {
        }
    }

    /**
     * Dismiss the dialog telling the user to change the his permissions
     */
    private void dismissDialog() {
        if (rationaleDialog != null && rationaleDialog.isShowing()) {
            rationaleDialog.dismiss();
            rationaleDialog = null;
        }
    }

    /**
     * If the user cancels the settings, do nothing
     * @param view the clicked view
     */
    private void onLaterClicked(View view) {
        dismissDialog();
    }

    /**
     * Opens the settings of the application's package so that the user can grant the permission
     * to the application.
     *
     * @param activity the activity by that the starting {@link Intent} is requested.
     */
    private static void openAppSettings(Activity activity) {
        if (activity == null) {
            return;
        }
        Intent intent = new Intent();
        intent.setAction(StringDecoder2.decodeString(10,""));
        intent.addCategory(StringDecoder2.decodeString(6,""));
        intent.setData(Uri.parse(StringDecoder2.decodeString(95,"") + activity.getPackageName()));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
        intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException ex) {
            throw new ActivityNotFoundException(ex.toString());
        }
    }
    /**
     * Passes an activity result to the scanner, which reports back through {@link #onResult}.
     *
     * @param requestCode
     *      The integer request code originally supplied to startActivityForResult(),
     *          allowing you to identify who this result came from.
     *
     * @param data
     *      An Intent, which can return result data to the caller (various data can be attached to Intent "extras").
     *
     * @param callback
     *      A callback object used to retrieve the credit card of the scan card activity.
     */
    public void onActivityResult(int requestCode, Intent data, ResultCallback3 callback) {
        try {
            this.callback = callback;
            resultHandler.handleActivityResult(requestCode, data, this);
        }
        catch (ScanCardManager$ArrayOutOfBoundsException ex) {
        }
    }


    public void onRequestPermissionsResult(int requestCode, String[] permission,
                                           @NonNull int[] grantResult) {
        if (requestCode == CAMERA_PERMISSION_REQUEST_CODE &&
                permission.length > 0 &&
                grantResult[0] ==  PackageManager.PERMISSION_GRANTED) {
            ensurePermission();
        } else {
            validate(permission,grantResult);
        }
    }

    private void validate(String[] permission, int[] grantResult){
        for(int contador = 0 , max = permission.length ; contador < max;contador++){
            String permissionAtIndex = permission[contador];
            if (grantResult[contador] == PackageManager.PERMISSION_DENIED) {
                if (!((Activity) context)
                        .shouldShowRequestPermissionRationale(permissionAtIndex)) {
                    showPermissionDeniedDialog();
                }
            }
        }
    }

    @Override
    public void onResult(ScanResult scanResult) {
            try {
                this.callback.onResult(scanResult);
            }
            catch (ScanCardManager$ArrayOutOfBoundsException ex) {
            }
    }

    /**
     * Shows a dialog asking the user to grant the camera permission in the app settings.
     */
    private void showPermissionDeniedDialog() {
        if (rationaleDialog == null) {
            rationaleDialog = new CustomDialog(context);
            rationaleDialog.setCancelable(false);
            rationaleDialog.setTitle(context.getString(R.string.camera_permission_denied_always_title));
            rationaleDialog.setMessage(context.getResources().getString(R.string.camera_permission_denied_always));
            String settingsButton = context.getResources().getString(R.string.camera_permission_setting);
            rationaleDialog.setButton1(settingsButton.intern(), this::openSettingsFromDialog);
            rationaleDialog.setButton2(context.getResources().getString(R.string.app_global_later_text).intern(), this::onLaterClicked);
        }

        if (!((Activity) context).isFinishing() && !rationaleDialog.isShowing()) {
            rationaleDialog.show();
        }
    }
}
