package com.beltera.mcs.sdk;

import java.io.Serializable;

/**
 * A push message of the SDK that the host hands back to {@link CardAppSDK#launchForNotification}:
 * the id of the notification that showed it and the message's data as JSON text.
 */
public class CardAppNotificationData implements Serializable {

    private final int notificationId;
    private final String notificationJson;

    public CardAppNotificationData(int notificationId, String notificationJson) {
        this.notificationId = notificationId;
        this.notificationJson = notificationJson;
    }

    public int getNotificationId() {
        return notificationId;
    }

    public String getNotificationJson() {
        return notificationJson;
    }
}
