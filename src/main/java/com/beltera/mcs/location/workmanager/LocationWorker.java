/*
 * Blocks the worker thread while a LocationSearchTask, started on the main looper, looks for the
 * device's location. It then sends the latitude and longitude to the server through MessageSender.
 * findLocation and sendLocation are shared with SilentLocationWorker, which adds its own parameter
 * before sending.
 */
package com.beltera.mcs.location.workmanager;

import android.content.Context;
import android.location.Location;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.beltera.mcs.MessageSender;
import com.beltera.mcs.push.actions.LocationSearchTask;
import com.beltera.mcs.utils.OnDotAppUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

/**
 * The periodic work of the location monitoring (scheduled by LocationWorkScheduler): it finds the
 * device's location and sends it to the card-management server, which checks the location-based
 * controls and alerts against it. Without internet it waits for it when asked to
 * ({@link #KEY_WAIT_FOR_INTERNET}).
 */
public class LocationWorker extends Worker {

    public static final String KEY_WAIT_FOR_INTERNET = "waitForInternet";

    static final String API_UPDATE_LOCATION = "updateLocation";
    static final String KEY_LATITUDE = "latitude";
    static final String KEY_LONGITUDE = "longitude";

    private static final long LOCATION_TIMEOUT_SECONDS = 30;

    public LocationWorker(@NonNull Context context, @NonNull WorkerParameters workerParams) {
        super(context, workerParams);
    }

    @NonNull
    @Override
    public Result doWork() {
        Context context = getApplicationContext();
        // Retry lets WorkManager run this again later; without the flag the work goes ahead even
        // with no network.
        if (getInputData().getBoolean(KEY_WAIT_FOR_INTERNET, false) && !OnDotAppUtils.isNetworkAvailable(context)) {
            return Result.retry();
        }
        Location location = findLocation(context);
        // No location within the timeout still counts as success, so no retry is scheduled and
        // nothing is sent.
        if (location == null) {
            return Result.success();
        }
        sendLocation(context, location, new HashMap<>());
        return Result.success();
    }

    /** The device's location, or null when none is found in time. */
    static Location findLocation(final Context context) {
        final CountDownLatch found = new CountDownLatch(1);
        final AtomicReference<Location> result = new AtomicReference<>();
        // The listener may fire on another thread, so the location passes through an
        // AtomicReference and the latch releases the waiting worker.
        new Handler(Looper.getMainLooper()).post(() -> new LocationSearchTask(context, new LocationSearchTask.LocationSearchListener() {
            @Override
            public void onLocationFound(Location location) {
                result.set(location);
                found.countDown();
            }

            @Override
            public void onLocationUnavailable() {
                found.countDown();
            }
        }).start());
        try {
            // Waits at most 30 seconds. After a timeout the reference is still null, and a
            // location found later is not returned.
            found.await(LOCATION_TIMEOUT_SECONDS, TimeUnit.SECONDS);
        } catch (InterruptedException e) {
            // Restores the interrupt status the catch cleared; the location found so far, or null,
            // is still returned.
            Thread.currentThread().interrupt();
        }
        return result.get();
    }

    static void sendLocation(Context context, Location location, Map<String, Object> params) {
        // Adds the coordinates into the caller's map, so its own entries are sent along with them.
        params.put(KEY_LATITUDE, location.getLatitude());
        params.put(KEY_LONGITUDE, location.getLongitude());
        MessageSender.getInstance().send(API_UPDATE_LOCATION, null, context, null, params);
    }
}
