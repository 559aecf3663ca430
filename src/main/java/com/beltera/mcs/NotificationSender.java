/*
 * Gets the NotificationManager system service, makes sure a notification channel exists through
 * the inherited ensureNotificationChannel, and logs the identifier it returns through AppLogger.
 */
package com.beltera.mcs;

import android.app.NotificationManager;
import android.content.Context;

public class NotificationSender extends NotificationChannelHelper {
    public void postNotification(Context ctx) {
        NotificationManager nm =
                (NotificationManager)
                        ctx.getSystemService(
                                StringDecoder.decodeString("", 165));
        // Without a manager, no channel is ensured and nothing is logged.
        if (nm == null) return;
        // The identifier returned here is appended to the log message below.
        String _UID_ = ensureNotificationChannel(ctx, nm);
        AppLogger logger = new AppLogger();
        logger
                .logError(
                        StringDecoder.decodeString("zypt", 55),
                        (new StringBuilder()
                                .append(
                                        StringDecoder.decodeString("", 6)))
                                        .append(_UID_).toString());

    }
}
