/*
 * Builds a notification channel id from the app-name string resource plus a decoded suffix. It
 * creates a high-importance channel under that id if the manager has none, and returns the id for
 * posting notifications.
 */
package com.beltera.mcs;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.res.Resources;

import androidx.annotation.NonNull;

class NotificationChannelHelper {

    @NonNull
    String ensureNotificationChannel(Context ctx, NotificationManager mgr) {
        Resources resources = ctx.getResources();
        String id = resources.getString(R.string.app_appName_value);

        final String channelId = new StringBuilder().append(id).append(StringDecoder2.decodeString(1323, "")).toString();
        // An existing channel is reused as is, so the name and importance set here apply only on
        // first creation.
        if (mgr.getNotificationChannel(channelId) == null) {
            final NotificationChannel channel = new NotificationChannel(channelId,
                    id,
                    NotificationManager.IMPORTANCE_HIGH);
            mgr.createNotificationChannel(channel);
        }
        return channelId;
    }
}
