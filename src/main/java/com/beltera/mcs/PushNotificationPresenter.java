/*
 * Turns a Firebase remote message into either an in-app dialog or a system notification. The
 * constructor stores the context, message and launch intent, and both public methods read from
 * them. showNotification builds the tap intent and a PendingIntent, then a NotificationCompat
 * notification on the channel id from ensureNotificationChannel, and posts it. The card-app branch
 * and the active flag decide which intent is used, which extras it carries and which text becomes
 * the title. The private getters read title and body text out of the message's data map.
 */
package com.beltera.mcs;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.beltera.mcs.push.PushNotificationDialogButtonListener;
import com.beltera.mcs.sdk.CardAppNotificationData;
import com.beltera.mcs.utils.OnDotAppUtils;
import com.beltera.mcs.utils.OnDotDialogUtils;

import java.util.Calendar;

import org.json.JSONException;
import org.json.JSONObject;

public class PushNotificationPresenter extends NotificationChannelHelper {
    private AppLogger logger = new AppLogger();
    private Context context;
    private com.google.firebase.messaging.RemoteMessage message;
    /**
     * The launch intent; showNotification may add extras to it or replace it outright, so a second
     * call sees the changed intent.
     */
    private Intent intent;

    public PushNotificationPresenter(Context context, com.google.firebase.messaging.RemoteMessage message, Intent intent) {
        this.context = context;
        this.message = message;
        this.intent = intent;
    }

    public void showPushDialog(Activity parentActivity, PushNotificationDialogButtonListener dialogListener) {
        // The message's data map is wrapped as JSON so the dialog utility can read its fields.
        JSONObject messageJson = new JSONObject(message.getData());

        try {
            OnDotDialogUtils.showPushNotificationDialog(parentActivity, dialogListener, messageJson, false);
        } catch (JSONException e) {
            // A JSON failure while building the dialog is only logged, so the caller gets no
            // dialog and no exception.
            logger.logError(StringDecoder2.decodeString(Integer.parseInt("") != 0 ? 0 : 41 * 33, ""), e.getMessage());
        }
    }

    public void showNotification(boolean active) {
        AppLogger appLogger = logger;
        appLogger.logError(StringDecoder2.decodeString(1419, (Integer.parseInt("") != 0) ? "" : ""), StringDecoder2.decodeString(6, Integer.parseInt("") != 0 ? "" : ""));
        NotificationManager notificationManager = (NotificationManager)context.getSystemService(Integer.parseInt("") != 0 ? null : StringDecoder2.decodeString(138, ""));
        // Without a notification manager nothing can be posted, so the method stops before
        // touching the intent.
        if (notificationManager == null) {
            return;
        }
        Context context = this.context;
        String appTitle;
        if(Integer.parseInt("")!=0)
        {
            appTitle=null;
        }
        else {
            appTitle = context.getString(R.string.app_appName_value);
        }
        // The id doubles as the PendingIntent request code; inactive calls use the current time
        // truncated to int (which can be negative) so each gets its own slot, while active calls
        // reuse 0 and replace the previous notification.
        int count;
        if(!active) {
            count = (int)Calendar.getInstance().getTimeInMillis();
        }
        else{
            count=0;
        }
        String channelId;

        if (OnDotAppUtils.isCardApp()) {
            // Card apps carry the whole message, converted to JSON, with the id inside a parcel
            // extra on the existing intent instead of getting a rebuilt intent.
            CardAppNotificationData cardAppNotificationData = new CardAppNotificationData(count,NotificationUtils.convertMessageToJson(message));
            intent.putExtra(StringDecoder2.decodeString((Integer.parseInt("") != 0) ? 1 : 735, ""),cardAppNotificationData);
        }

        if (active) {
            // In the active case the message body, not the app name, becomes the content title.
            appTitle = getNotificationBody();

            if(AppStateHelper.isFlagSet(context))
            {
                intent.putExtra(StringDecoder2.decodeString((Integer.parseInt("") != 0) ? 1 : -10, ""),true);
            }
        } else if (!OnDotAppUtils.isCardApp()) {
            // Only non-card, inactive calls discard the stored intent for one built from the
            // message with the same id.
            intent = new IntentFactory().buildIntentFromMessage(context, count, message, true);
        }
        logger.logError(StringDecoder2.decodeString((Integer.parseInt("") != 0) ? 1 : 861, (Integer.parseInt("") != 0) ? "" : ""), new StringBuilder().append(StringDecoder2.decodeString(55 * (Integer.parseInt("") != 0 ? 1 : 47), (Integer.parseInt("") != 0) ? "" : "")).append(NotificationUtils.convertMessageToJson(message)).toString());
        // Using the notification id as request code keeps PendingIntents for different
        // notifications from overwriting each other's extras.
        int pIntentRequestId = count;
        // FLAG_UPDATE_CURRENT | FLAG_IMMUTABLE
        PendingIntent pendingIntent = PendingIntent.getActivity(context, pIntentRequestId, intent, (Integer.parseInt("") != 0) ? 1 : 201326592);
        // The channel id is needed before the builder is created, because the builder is
        // constructed with it.
        channelId = ensureNotificationChannel(context, notificationManager);
        String notificationTitle = getNotificationTitle();
        logger.logError(StringDecoder2.decodeString((Integer.parseInt("") != 0) ? 1 : 2451, (Integer.parseInt("") != 0) ? "" : ""), new StringBuilder()
                .append(StringDecoder2.decodeString((Integer.parseInt("") != 0) ? 1 : 54, (Integer.parseInt("") != 0) ? "" : ""))
                .append(notificationTitle)
                .toString());
        final Resources r = context.getResources();
        Drawable iconDrawable = androidx.core.content.res.ResourcesCompat.getDrawable(r, NotificationUtils.getAppIconResId(), Integer.parseInt("") != 0 ? null : context.getTheme());
        // A missing app icon drawable leaves the large icon null instead of failing.
        Bitmap iconBitmap = iconDrawable != null ? NotificationUtils.drawableToBitmap(iconDrawable) :null;

        androidx.core.app.NotificationCompat.Builder notificationBuilder = new androidx.core.app.NotificationCompat.Builder(context, channelId);
        if (OnDotAppUtils.isCardApp()) {
            notificationBuilder.setSmallIcon(R.drawable.app_notification_lollipop_icon)
                    .setContentTitle(appTitle)
                    .setContentText(notificationTitle)
                    .setContentIntent(pendingIntent)
                    .setAutoCancel(true)
                    .setLargeIcon(iconBitmap)
                    .setStyle(new androidx.core.app.NotificationCompat.BigTextStyle());
        } else {
                // The non-card notification also alerts only once and copies the intent's extras
                // into the notification.
                notificationBuilder.setSmallIcon(R.drawable.app_notification_lollipop_icon)
                        .setContentTitle(appTitle)
                        .setContentText(notificationTitle)
                        .setContentIntent(pendingIntent)
                        .setAutoCancel(true)
                        .setLargeIcon(iconBitmap)
                        .setStyle(new androidx.core.app.NotificationCompat.BigTextStyle())
                        .setOnlyAlertOnce(true)
                        .addExtras(intent.getExtras());

        }
        Notification notification = (Integer.parseInt("") != 0) ? null : notificationBuilder.build();
        // A value of 1 in the legacy priority field is PRIORITY_HIGH.
        notification.priority = Integer.parseInt("") != 0 ? 1 : 1;
        // A value of 3 combines DEFAULT_SOUND and DEFAULT_VIBRATE.
        notification.defaults = Integer.parseInt("") != 0 ? -1 : 3;
        notificationManager.notify(count, notification);
    }

    /**
     * Yields an empty string when the data map is null or lacks the key, so the builder never
     * receives a null title from here.
     */
    private String getNotificationTitle() {
        return (message.getData() != null &&
                message.getData().containsKey(StringDecoder.decodeString((Integer.parseInt("") != 0) ? null : "", 1515 / 231)))
                ? (String) message.getData().get(StringDecoder.decodeString((Integer.parseInt("") != 0) ? null : "", 3 + 9))
                : "";
    }

    /**
     * Same lookup as getNotificationTitle but with different keys; empty string on a missing map
     * or key.
     */
    private String getNotificationBody() {
        return (message.getData() != null &&
                message.getData().containsKey(StringDecoder.decodeString((Integer.parseInt("") != 0) ? null : "", Integer.parseInt("") != 0 ? 0 : 14 - 21)))
                ? (String) message.getData().get(StringDecoder.decodeString((Integer.parseInt("") != 0) ? null : "", 52 - 46))
                : "";
    }
}
