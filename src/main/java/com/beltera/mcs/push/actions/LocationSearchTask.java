/*
 * Finds the device location once and reports it to a LocationSearchListener as either a found fix
 * or unavailability. start checks a permission, then uses the fused provider of Google Play
 * services when available or the platform LocationManager otherwise. The fused path requests fast
 * updates handled by LocationResultCallback and schedules a delayed fallback to the last known
 * location; the shared locationReceived flag keeps that fallback from reporting again after a fix.
 * The platform path registers a listener that forwards the first fix and unregisters itself.
 */
package com.beltera.mcs.push.actions;

import android.content.Context;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;

import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.location.LocationRequest;
import com.beltera.mcs.AppLogger;
import com.beltera.mcs.AppStateHelper;
import com.beltera.mcs.StringDecoder;
import com.beltera.mcs.StringDecoder2;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.tasks.Tasks;

public class LocationSearchTask {

    public interface LocationSearchListener {

        void onLocationFound(Location location);

        void onLocationUnavailable();
    }

    private LocationManager locationManager;
    AppLogger logger = new AppLogger();
    /**
     * Set only by LocationResultCallback and never reset, so a reused instance always skips the
     * last-known fallback after its first fused fix.
     */
    boolean locationReceived = false;
    /**
     * Kept as one instance so the fused client can later remove exactly the object it registered.
     */
    final LocationCallback locationCallback = new LocationResultCallback(this);
    Context context;
    LocationSearchListener listener;
    private LocationRequest locationRequest;

    /**
     * Used by the platform path only: the first fix is forwarded and the listener removes itself,
     * so each registration yields one callback. It does not set locationReceived.
     */
    private final LocationListener singleUpdateListener =
            new LocationListener() {
                @Override
                public void onLocationChanged(Location location) {
                    listener.onLocationFound(location);
                    locationManager.removeUpdates(singleUpdateListener);
                }

                @Override
                public void onProviderDisabled(String str) {}

                @Override
                public void onProviderEnabled(String str) {}

                @Override
                public void onStatusChanged(String str, int n, Bundle bundle) {}
            };

    /**
     * Registers singleUpdateListener with the best enabled provider that meets the low-power,
     * cost-allowed criteria; minTime 0 and minDistance 0 ask for fixes as often as the provider
     * delivers. If no provider is enabled, nothing is registered and the listener is never told.
     */
    public void requestProviderUpdates(final int minTime, final float minDistance) {
        LocationManager locationManager = (LocationManager) context.getSystemService(StringDecoder.decodeString("", 33 + 125));

        this.locationManager = locationManager;

        Criteria criteria = new Criteria();

        criteria.setCostAllowed(true);
        criteria.setPowerRequirement(Criteria.POWER_LOW);

        final String bestProvider = locationManager.getBestProvider(criteria, true);

        if (bestProvider != null) {
            // Drops any earlier registration first, so repeated calls do not stack listeners.
            locationManager.removeUpdates(singleUpdateListener);
            // checkSelfPermission returns 0 when granted; updates are requested if either of the
            // two permissions is granted, and the method returns silently only when both are
            // denied.
            if (androidx.core.content.ContextCompat.checkSelfPermission(
                            context,
                            StringDecoder.decodeString("", 51)) !=
                    0) {
                if (androidx.core.content.ContextCompat.checkSelfPermission(
                                context,
                                StringDecoder.decodeString("", 558 / 90)) !=
                                0) return;
            }

            locationManager.requestLocationUpdates(
                    bestProvider, minTime, minDistance, singleUpdateListener);
        }
    }

    public LocationSearchTask(Context context, LocationSearchListener listener) {
        logger.logError(
                StringDecoder2.decodeString(92, ""),
                StringDecoder2.decodeString(3, ""));
        this.context = context;
        this.listener = listener;
        // Priority 100 is high accuracy; updates come every second and the request expires three
        // seconds after it is made, two seconds before the fallback runs.
        this.locationRequest = LocationRequest.create();
        this.locationRequest.setInterval(1000L);
        this.locationRequest.setFastestInterval(1000L);
        this.locationRequest.setExpirationDuration(3000L);
        this.locationRequest.setPriority(100);
    }

    /**
     * Runs on the scheduler thread: it stops fused updates, then, if no fix has arrived, blocks
     * with Tasks.await for the cached location, which must not be done on the main thread. A null
     * cached location or any exception reports unavailability.
     */
    private void useLastKnownLocation() {
        try {
            LocationServices.getFusedLocationProviderClient(context).removeLocationUpdates(locationCallback);
            if (!locationReceived) {
                Location location = (Location) Tasks.await(LocationServices.getFusedLocationProviderClient(context).getLastLocation());

                if (location != null) {
                    logger.logError(
                            StringDecoder.decodeString("", 47 - 51),
                            new StringBuilder().append(StringDecoder.decodeString("", 45 * 13)).append(
                                            location.getLatitude()).append(
                                            StringDecoder.decodeString("", 51 * 63)).append(
                                            location.getLongitude()).toString());
                    listener.onLocationFound(location);
                }
                else {
                    listener.onLocationUnavailable();
                }
            }
        }
        catch (Exception locationError) {
            listener.onLocationUnavailable();
        }
    }

    private void startTimedLocationUpdates() {
        // With location settings off, the listener is told at once and no timer is scheduled.
        if (!AppStateHelper.isLocationEnabled(context)) {
            listener.onLocationUnavailable();

            return;
        }

        // Results are delivered on the looper of the thread that calls start.
        LocationServices.getFusedLocationProviderClient(context)
                .requestLocationUpdates(locationRequest, locationCallback, Looper.myLooper());

        final ScheduledExecutorService scheduledExecutorService = Executors.newScheduledThreadPool(1);

        // Falls back to the last known location after five seconds.
        scheduledExecutorService.schedule(
                () -> {
                    useLastKnownLocation();
                },
                5000L,
                TimeUnit.MILLISECONDS);
        // shutdown refuses new tasks but by default still runs the already-scheduled delayed task,
        // after which the thread ends.
        scheduledExecutorService.shutdown();
    }

    public void start() {
        // Without the first checked permission, the listener, if present, is told the location is
        // unavailable; this is the only place a null listener is checked.
        if (androidx.core.content.ContextCompat.checkSelfPermission(
                context,
                StringDecoder.decodeString("", 62 + 17)) == 0) {
            // 0 is ConnectionResult.SUCCESS; any other status falls back to platform provider
            // updates.
            if (GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context) ==
                    0) startTimedLocationUpdates();
            else requestProviderUpdates(0, 0);
        }
        else {
            if (listener != null) listener.onLocationUnavailable();
        }
    }
}
