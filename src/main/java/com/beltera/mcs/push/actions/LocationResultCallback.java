/*
 * Receives fused location results for a LocationSearchTask and uses the task's package-private
 * logger, listener, context and flag to report the newest fix and then stop further updates.
 */
package com.beltera.mcs.push.actions;

import android.location.Location;

import com.google.android.gms.location.LocationResult;
import com.beltera.mcs.StringDecoder;

import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationCallback;

class LocationResultCallback extends LocationCallback {
    final LocationSearchTask locationSearchTask;

    LocationResultCallback(LocationSearchTask locationSearchTask) {
        this.locationSearchTask = locationSearchTask;
    }

    @Override
    public void onLocationResult(LocationResult locationResult) {
        super.onLocationResult(locationResult);
        // Takes the most recent fix in the batch; a result with no fix yields null and leaves
        // updates running, so the task's timed fallback decides the outcome.
        Location location = locationResult.getLastLocation();
        locationSearchTask.logger.logError(
                StringDecoder.decodeString("", 26 - (-58)),
                StringDecoder.decodeString("", 21 * 53));
        if (location == null) {
            return;
        }
        locationSearchTask.logger.logError(
                StringDecoder.decodeString("", 894 / 132),
                new StringBuilder().append(StringDecoder.decodeString("", 966 / 174)).append(
                        location.getLatitude()).append(
                        StringDecoder.decodeString("", 61 - 46)).append(
                        location.getLongitude()).toString());
        locationSearchTask.listener.onLocationFound(location);
        // Set after notifying, so the task's fallback, which checks this flag, does not report a
        // second location.
        locationSearchTask.locationReceived = true;
        // Removes the task's own callback object, the same instance that was registered, so no
        // more results arrive for it.
        LocationServices.getFusedLocationProviderClient(locationSearchTask.context)
                .removeLocationUpdates(locationSearchTask.locationCallback);
    }
}
