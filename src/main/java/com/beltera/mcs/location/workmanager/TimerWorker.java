package com.beltera.mcs.location.workmanager;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.beltera.mcs.LocationWorkScheduler;

/**
 * The timer of the location monitoring (scheduled by LocationWorkScheduler with a delay): when it
 * runs out, the periodic location work is stopped.
 */
public class TimerWorker extends Worker {

    public TimerWorker(@NonNull Context context, @NonNull WorkerParameters workerParams) {
        super(context, workerParams);
    }

    @NonNull
    @Override
    public Result doWork() {
        LocationWorkScheduler.getInstance().cancelLocationWork(getApplicationContext());
        return Result.success();
    }
}
