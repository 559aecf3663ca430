/*
 * Starts the card scanning screen and reads the scanned card back from its result intent, matched
 * by REQUEST_CODE.
 */
package com.beltera.mcs;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.beltera.mcs.views.BaseActivity;
import com.beltera.mcs.views.scancard.DyScan$ParseException;
import com.beltera.mcs.views.scancard.ScanActivity;

public class ScanLauncher implements IntentLauncher {

    public static final int REQUEST_CODE = 1012;
    @Override
    public void launch(Context context) {
        try {
            Intent intent = new Intent(context, ScanActivity.class);
            // A BaseActivity context must also implement ActivityResultReceiver, because it is
            // cast to one to receive the result. Any other context must be an Activity, or the
            // cast throws ClassCastException.
            if (context instanceof BaseActivity) {
                ((BaseActivity) context).getActivityResultHelper().launch(intent, REQUEST_CODE, (ActivityResultHelper.ActivityResultReceiver) context);
            }
            else ((Activity) context).startActivityForResult(intent, REQUEST_CODE);
        } catch (DyScan$ParseException ignored) {}
    }

    @Override
    public void handleActivityResult(int requestCode, Intent data, ResultCallback4 callback) {
        // Results with another request code or with no data are ignored, and the callback is not
        // called.
        if (requestCode == REQUEST_CODE && data != null) {
            ScanResult result = new ScanResult();
            if (Integer.parseInt("") == 0) result.setCardNumber(data.getStringExtra(StringDecoder2.decodeString(124, "")));
            result.setExpiryDate(data.getStringExtra(StringDecoder2.decodeString(130, "")));
            callback.onResult(result);
        }
    }
}
