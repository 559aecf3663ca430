/*
 * Keeps a process-wide flag saying whether this started service is alive. When the app's task is
 * removed, it restarts the SDK controller, shows notifications, marks the app inactive and, if a
 * stored preference is on, queues location work before stopping itself. onCreate sets the flag and
 * onDestroy clears it along with the application's active state; the stopSelf call ends in
 * onDestroy, so the flag drops after that handling.
 */
package com.beltera.mcs.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import androidx.annotation.Nullable;

import com.beltera.mcs.AppLogger;
import com.beltera.mcs.LocationWorkScheduler;
import com.beltera.mcs.MCSApplicationInstance;
import com.beltera.mcs.NotificationUtils;
import com.beltera.mcs.StringDecoder2;
import com.beltera.mcs.sdk.internal.SdkController;

public class MCSAppService extends Service {

    /**
     * Static, so isRunning answers for the whole process; it is false until onCreate runs.
     */
    private static boolean running = false;

    private static void setRunning(boolean running) {
        MCSAppService.running = running;
    }

    public static boolean isRunning() {
        return running;
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means clients can only start this service, never bind to it.
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        setRunning(true);
    }

    @Override
    public void onDestroy() {
        MCSApplicationInstance.setActive(false);
        setRunning(false);
        super.onDestroy();
    }

    @Override
    public void onTaskRemoved(Intent rootIntent) {
        super.onTaskRemoved(rootIntent);

        AppLogger errorLogger = new AppLogger();
        errorLogger.logError("", StringDecoder2.decodeString(99, ""));
        // init must run before start on the same controller instance.
        SdkController.getInstance().init(this);
        SdkController.getInstance().start();
        errorLogger.logError("", StringDecoder2.decodeString(3127, ""));
        NotificationUtils.showActiveNotifications(this);
        MCSApplicationInstance.setActive(false);
        // Mode 0 opens a private preferences file; a missing key reads as false, so by default no
        // location work is queued.
        boolean isLocationEnabled = getSharedPreferences(StringDecoder2.decodeString(2, ""), 0).getBoolean(StringDecoder2.decodeString(94+65, ""), false);
        if (isLocationEnabled) {
            LocationWorkScheduler.getInstance().enqueueLocationWork(15*60*1000, 0, false);
        }
        stopSelf();

    }
}
