package com.beltera.mcs;

import android.content.Context;

import com.beltera.mcs.location.workmanager.SilentLocationWorker;

/**
 * A silent push that asks where the device is: the location is looked up and sent in the background
 * for the phone number the push names.
 */
public class LocationPushHandler {

    public void dispatchPush(Context context, com.google.firebase.messaging.RemoteMessage message) {
        LocationWorkScheduler.getInstance()
                .enqueueSilentLocationWork(context, message.getData().get(SilentLocationWorker.KEY_MSISDN));
    }
}
