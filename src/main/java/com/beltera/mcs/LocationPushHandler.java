package com.beltera.mcs;

import android.content.Context;

/**
 * A silent push that asks where the device is: the location is looked up and sent in the background
 * for the phone number the push names.
 */
public class LocationPushHandler {

    public void dispatchPush(Context context, com.google.firebase.messaging.RemoteMessage message) {
        LocationWorkScheduler.getInstance()
                .enqueueSilentLocationWork(context, message.getData().get(StringDecoder.decodeString("", 51)));
    }
}
