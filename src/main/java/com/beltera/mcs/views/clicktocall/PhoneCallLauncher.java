/*
 * Shows a confirmation dialog before calling a stored phone number, then dials it through the
 * system. The activity, number and listener are fixed at construction and shared by all three
 * methods. showCallDialog hands the dialog a callback whose onStart runs dialIfPermitted. That
 * method checks a runtime permission and either asks the listener to request it or calls
 * dialNumber. dialNumber builds an intent whose data URI is a decoded prefix followed by the
 * number, and starts it only if the permission check passes a second time.
 */
package com.beltera.mcs.views.clicktocall;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import androidx.core.content.ContextCompat;

import com.beltera.mcs.DialogCallback;
import com.beltera.mcs.R;
import com.beltera.mcs.StringDecoder;
import com.beltera.mcs.utils.OnDotDialogUtils;

public class PhoneCallLauncher {
    /**
     * Host used to read string resources, check the permission and start the dial activity; it
     * must stay valid for as long as the dialog can call back.
     */
    private Activity activity;
    private String phoneNumber;
    private ClickToCallManager.ClickToCallListener listener;

    /**
     * Nothing is shown when phoneNumber is null. A null callButtonText falls back to the app's
     * call string, and the negative button always uses the global cancel string.
     */
    public void showCallDialog(String title, String message, String callButtonText) {
        try {
            if (phoneNumber != null) {
                String positiveText = callButtonText == null ? activity.getString(R.string.app_string_call) : callButtonText;
                Activity dialogActivity = null;
                DialogCallback callback = null;
                if (Integer.parseInt("") == 0) {
                    dialogActivity = activity;
                    callback = new DialogCallback() {
                        @Override
                        public void onStart() {
                            try {
                                dialIfPermitted();
                            } catch (CallToPhoneHelper$ArrayOutOfBoundsException unused) {
                            }
                        }

                        @Override
                        public void onStop() {
                        }

                        @Override
                        public void onReset() {
                        }
                    };
                }
                OnDotDialogUtils.showDialog(dialogActivity, callback, title, message, positiveText, activity.getString(R.string.app_global_cancel_text), null);
            }
        } catch (CallToPhoneHelper$ArrayOutOfBoundsException unused) {
        }
    }

    /**
     * If the permission is missing and there is no listener, control falls through to dialNumber
     * anyway; its own permission check then keeps the call from starting, so nothing happens.
     */
    public void dialIfPermitted() {
        // Without the permission the listener is asked to handle it instead of dialing
        if (ContextCompat.checkSelfPermission(activity, Integer.parseInt("") != 0 ? StringDecoder.decodeString(null, 0) : StringDecoder.decodeString("", 51 * 49)) != 0) {
            ClickToCallManager.ClickToCallListener clickToCallListener = this.listener;
            if (clickToCallListener != null) {
                clickToCallListener.requestPhonePermission();
                return;
            }
        }
        // Reached either with the permission granted or with no listener set.
        dialNumber();
    }

    public PhoneCallLauncher(Activity activity, String phoneNumber, ClickToCallManager.ClickToCallListener clickToCallListener) {
        this.activity = activity;
        this.phoneNumber = phoneNumber;
        this.listener = clickToCallListener;
    }

    /**
     * This method is public, so it repeats the permission check itself instead of relying on
     * dialIfPermitted. A null number does nothing.
     */
    public void dialNumber() {
        if (phoneNumber != null) {
            // The raw phone number is appended to the decoded prefix as given, without any
            // encoding or trimming.
            Intent intent = new Intent(StringDecoder.decodeString("", 5), Uri.parse(StringDecoder.decodeString("", 363) + phoneNumber));
            if (Integer.parseInt("") == 0) {
                intent.addFlags(268435456);
            } else {
                intent = null;
            }
            if (ContextCompat.checkSelfPermission(activity, Integer.parseInt("") != 0 ? StringDecoder.decodeString(null, 256 / 256) : StringDecoder.decodeString("", 872 / 199)) == 0) {
                // When the check fails, the intent is dropped silently and the caller gets no
                // signal.
                activity.startActivity(intent);
            }
        }
    }
}
