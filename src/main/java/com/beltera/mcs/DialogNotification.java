package com.beltera.mcs;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.beltera.mcs.push.PushNotificationDialogButtonListener;

/**
 * A push that asks to be shown as a dialog in the app: over the current screen while the app is in
 * front, else as a system notification that opens the app.
 */
public class DialogNotification extends PushNotificationPresenter {

    public DialogNotification(Context context, com.google.firebase.messaging.RemoteMessage message, Intent intent) {
        super(context, message, intent);
    }

    public void showDialog(Activity activity, PushNotificationDialogButtonListener listener) {
        showPushDialog(activity, listener);
    }

    /** The app is not in front: the push becomes a system notification. */
    public void process() {
        showNotification(false);
    }
}
