package com.beltera.mcs.location.workmanager;

import android.content.Context;
import android.location.Location;

import androidx.annotation.NonNull;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.beltera.mcs.StringDecoder;

import java.util.HashMap;
import java.util.Map;

/**
 * The one-off work of a silent location request (scheduled by LocationWorkScheduler): it finds the
 * device's location and sends it with the phone number the request was for.
 */
public class SilentLocationWorker extends Worker {

    public static final String KEY_MSISDN = "msisdn";

    public SilentLocationWorker(@NonNull Context context, @NonNull WorkerParameters workerParams) {
        super(context, workerParams);
    }

    @NonNull
    @Override
    public Result doWork() {
        Location location = LocationWorker.findLocation(getApplicationContext());
        if (location == null) {
            return Result.failure();
        }
        Map<String, Object> params = new HashMap<>();
        params.put(KEY_MSISDN, getInputData().getString(StringDecoder.decodeString("", 51)));
        LocationWorker.sendLocation(getApplicationContext(), location, params);
        return Result.success();
    }
}
