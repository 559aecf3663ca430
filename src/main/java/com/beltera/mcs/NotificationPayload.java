package com.beltera.mcs;

import android.content.Intent;

import com.google.firebase.messaging.RemoteMessage;

/**
 * Pairs a Firebase messaging message with an Android intent.
 */
public class NotificationPayload {

    private Intent intent;
    private RemoteMessage message;

    /**
     * Instantiates a new Notification payload.
     *
     * @param message the message
     * @param intent the intent
     */
    public NotificationPayload(RemoteMessage message, Intent intent) {
        this.message = message;
        this.intent = intent;
    }

    /**
     * Gets intent.
     *
     * @return the intent
     */
    public Intent getIntent() {
        return intent;
    }

    /**
     * Gets message.
     *
     * @return the message
     */
    public RemoteMessage getMessage() {
        return message;
    }
}
