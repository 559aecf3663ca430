/*
 * Receives Firebase push messages and decides how each one is shown. handleMessage hands the
 * message to DynamicLinkController and rejects messages with no data. Messages that pass
 * hasNotificationPayload go to LocationPushHandler; all others are routed by app state. In the
 * background they reach DialogNotification.process or PushNotificationPresenter.showNotification;
 * in the foreground they are shown as a dialog or alert on the current activity's UI thread. Data
 * keys are chosen by decoded strings, each branch logs through the shared AppLogger, and one
 * instance is shared through getInstance.
 */
package com.beltera.mcs;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.beltera.mcs.push.PushNotificationDialogButtonListener;
import com.beltera.mcs.push.PushNotificationManager$Exception;
import com.beltera.mcs.sdk.CardAppNotificationResult;
import com.beltera.mcs.views.dynamiclink.DynamicLinkController;

import java.util.Map;

public class PushNotificationHandler {

    private AppLogger store = new AppLogger();
    /**
     * Created lazily by getInstance; the synchronized method keeps two threads from each creating
     * one.
     */
    private static PushNotificationHandler instance;
    private StringListener settings;

    /**
     * Overwritten by every handleMessage call with the latest caller's context.
     */
    private android.content.Context context;

    public static synchronized PushNotificationHandler getInstance() {
        if (instance == null) {
            instance = new PushNotificationHandler();
        }
        return instance;
    }

    private PushNotificationHandler() {
    }

    public StringListener getSettings() {
        return settings;
    }

    /**
     * The && means isCardType runs only when the first key is present; a true result sends the
     * message to LocationPushHandler in handleMessage.
     */
    public static boolean hasNotificationPayload(com.google.firebase.messaging.RemoteMessage remoteMessage) {
        return remoteMessage.getData().containsKey(StringDecoder2.decodeString(3, "")) && !isCardType(remoteMessage);
    }

    /**
     * Handles a message data.
     *
     * @param context  the android context
     * @param intent   the intent that holds the intent extras
     * @param message  the message with data
     * @param listener the dialog button listener
     * @return the card app notification result
     */
    public CardAppNotificationResult handleMessage(android.content.Context context, android.content.Intent intent, com.google.firebase.messaging.RemoteMessage message, PushNotificationDialogButtonListener listener) {
        store.logError(StringDecoder.decodeString("", -124), StringDecoder.decodeString("", 665));
        this.context = context;

        // Done before the empty-data check, so even a message that yields a false result is handed
        // to DynamicLinkController.
        DynamicLinkController.getInstance().setRemoteMessage(message);

        // This is the only path that returns a false result; every other path through
        // handleMessage reports true, even when nothing ends up shown.
        if (message.getData() == null || message.getData().isEmpty()) {
            store.logError(StringDecoder.decodeString("", 5), StringDecoder.decodeString("", 39));
            return CardAppNotificationResult.create(false);
        }

        if (hasNotificationPayload(message)) {
            store.logError(StringDecoder.decodeString("", 561), StringDecoder.decodeString("", 403));
            LocationPushHandler locationPushHandler = new LocationPushHandler();
            locationPushHandler.dispatchPush(context, message);
            return CardAppNotificationResult.create(true);
        }

        store.logError(StringDecoder.decodeString("", -14), StringDecoder.decodeString("", 3));
        return routeMessage(context, message, intent, listener);
    }

    /**
     * Route message card app notification result.
     *
     * @param context  the android context
     * @param message  the message with data
     * @param intent   the intent that holds the intent extras
     * @param listener the dialog button listener
     * @return the card app notification result
     */
    private CardAppNotificationResult routeMessage(android.content.Context context, com.google.firebase.messaging.RemoteMessage message, android.content.Intent intent, PushNotificationDialogButtonListener listener) {
        // In the background no activity is used; the message goes to dispatchNotification with the
        // caller's context.
        if (MCSApplicationInstance.isInBackground()) {
            store.logError(StringDecoder2.decodeString(212, ""), StringDecoder2.decodeString(144, ""));
            dispatchNotification(context, message, intent);
            return CardAppNotificationResult.create(true);
        }

        store.logError(StringDecoder2.decodeString(13, ""), StringDecoder2.decodeString(-25, ""));
        // May be null; dispatchMessage then builds its notification objects with a null context,
        // and both UI-thread paths look up the current activity again before showing anything.
        android.app.Activity activity = MCSApplicationInstance.getCurrentActivity();
        return dispatchMessage(activity, message, intent, listener);
    }

    /**
     * Requires a value under the looked-up key: a missing value makes the String cast yield null
     * and equalsIgnoreCase throw NullPointerException. The comparison ignores letter case.
     */
    private static boolean isCardType(com.google.firebase.messaging.RemoteMessage remoteMessage) {
        return ((String) remoteMessage.getData().get(StringDecoder2.decodeString(-24, "")))
                .equalsIgnoreCase(StringDecoder2.decodeString(1363, ""));
    }

    private CardAppNotificationResult dispatchMessage(final android.content.Context context, final com.google.firebase.messaging.RemoteMessage message, final android.content.Intent intent, PushNotificationDialogButtonListener listener) {
        // A present key selects a DialogNotification; otherwise a PushNotificationPresenter alert
        // is used.
        boolean value = message.getData().containsKey(StringDecoder.decodeString("", 6));

        if (value) {
            store.logError(StringDecoder.decodeString("", 225), StringDecoder.decodeString("", 58));
            final DialogNotification item = new DialogNotification(context, message, intent);
            showDialogOnUiThread(item, listener);
        } else {
            store.logError(StringDecoder.decodeString("", -15), StringDecoder.decodeString("", -83));
            final PushNotificationPresenter alert = new PushNotificationPresenter(context, message, intent);

            // Present the alert on the UI thread of the current activity.
            android.app.Activity currentActivity = MCSApplicationInstance.getCurrentActivity();
            // The current activity is looked up again rather than reusing the context argument;
            // when none exists the alert is dropped while the result stays true.
            if (currentActivity != null) {
                currentActivity.runOnUiThread(() -> presentAlert(alert, currentActivity, listener));
            }
        }
        return CardAppNotificationResult.create(true);
    }

    /**
     * Runs on the UI thread; an exception of the caught type thrown while showing is discarded, so
     * it does not propagate out of the posted Runnable.
     */
    private static void presentAlert(PushNotificationPresenter alert, Activity activity, PushNotificationDialogButtonListener listener) {
        try {
            alert.showPushDialog(activity, listener);

        } catch (PushNotificationManager$Exception ex) {

        }
    }

    /**
     * Shows the dialog notification on the UI thread of the current activity.
     *
     * @param message  the dialog notification to show
     * @param listener the dialog button listener
     */
    private void showDialogOnUiThread(DialogNotification message, PushNotificationDialogButtonListener listener) {
        // runOnUiThread runs the lambda at once when already on that thread and otherwise posts
        // it, so the dialog may appear after dispatchMessage has returned.
        android.app.Activity currentActivity = MCSApplicationInstance.getCurrentActivity();
        if (currentActivity != null) {
            currentActivity.runOnUiThread(() -> presentDialog(message, currentActivity, listener));
        }
    }

    private static void presentDialog(DialogNotification message, Activity activity, PushNotificationDialogButtonListener listener) {

        try {
            message.showDialog(activity, listener);
        } catch (PushNotificationManager$Exception ignored) {
        }
    }

    /**
     * Handles the message without showing a dialog.
     */
    private void dispatchNotification(final android.content.Context context, final com.google.firebase.messaging.RemoteMessage message, final android.content.Intent intent) {


        // Mirrors dispatchMessage's split for the background case: a DialogNotification is
        // processed instead of shown, and the presenter's showNotification is called with false.
        boolean value = message.getData().containsKey(StringDecoder.decodeString("", -4));

        if (value) {
            store.logError(StringDecoder.decodeString("", 176), StringDecoder.decodeString("", 75));
            final DialogNotification item = new DialogNotification(context, message, intent);
            item.process();

        } else {
            store.logError(StringDecoder.decodeString("", 2655), StringDecoder.decodeString("", 4));

            final PushNotificationPresenter notifiItem = new PushNotificationPresenter(context, message, intent);
            notifiItem.showNotification(false);
        }
    }
}
