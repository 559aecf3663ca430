/*
 * Schedules and cancels background location work through WorkManager: periodic location polling,
 * one-off silent location work and a one-off timer. Each scheduling call logs through AppLogger
 * once the request is built. The class is a lazily created singleton, and the WorkManager in its
 * field is bound to the application context.
 */
package com.beltera.mcs;

import android.content.Context;

import androidx.work.Data;
import androidx.work.ExistingPeriodicWorkPolicy;
import androidx.work.ExistingWorkPolicy;
import androidx.work.OneTimeWorkRequest;
import androidx.work.OutOfQuotaPolicy;
import androidx.work.PeriodicWorkRequest;
import androidx.work.WorkManager;

import com.beltera.mcs.location.workmanager.LocationWorker;
import com.beltera.mcs.location.workmanager.SilentLocationWorker;
import com.beltera.mcs.location.workmanager.TimerWorker;

import java.util.concurrent.TimeUnit;

public class LocationWorkScheduler {

    private static LocationWorkScheduler locationWorkScheduler;
    private final WorkManager workManager = WorkManager.getInstance( MCSApplicationInstance.getAppContext() );
    private final AppLogger preferences = new AppLogger(  );

    public static LocationWorkScheduler getInstance() {
        // The instance is created on the first call and the same one is returned after that.
        if( locationWorkScheduler == null ) {
            locationWorkScheduler = new LocationWorkScheduler();
        }
        return locationWorkScheduler;
    }

    private LocationWorkScheduler() { }

    /**
     * Builds a periodic LocationWorker that repeats at repeatIntervalMillis, and uses
     * flexIntervalMillis as the initial delay, not as a flex window. For example, 900000 and 60000
     * give a first run after one minute and then one run every fifteen minutes. WorkManager raises
     * periodic intervals below fifteen minutes to that minimum. waitForInternet is passed to the
     * worker as input data.
     */
    public void enqueueLocationWork( int repeatIntervalMillis, int flexIntervalMillis, boolean waitForInternet ) {

        preferences.logError( StringDecoder.decodeString("", -102), StringDecoder.decodeString("", -67) + repeatIntervalMillis + StringDecoder.decodeString("", 4) + flexIntervalMillis );

        PeriodicWorkRequest workRequest = new PeriodicWorkRequest.Builder ( LocationWorker.class, repeatIntervalMillis, TimeUnit.MILLISECONDS )
                .setInitialDelay( flexIntervalMillis, TimeUnit.MILLISECONDS )
                .setInputData( new Data.Builder()
                        .putBoolean( LocationWorker.KEY_WAIT_FOR_INTERNET, waitForInternet )
                        .build() )
                .build();

        // REPLACE cancels any periodic work already queued under this unique name. Calling this
        // method again therefore changes the schedule rather than adding a second series.
        workManager.enqueueUniquePeriodicWork( StringDecoder.decodeString( "", 65 )
                , ExistingPeriodicWorkPolicy.REPLACE, workRequest );
    }

    /**
     * One-time SilentLocationWorker that receives the msisdn as input data. It is enqueued without
     * a unique name, so each call adds another request.
     */
    public void enqueueSilentLocationWork( Context context, String msisdn ) {
        OneTimeWorkRequest initialWork = new OneTimeWorkRequest.Builder( SilentLocationWorker.class )
                        .setExpedited( OutOfQuotaPolicy.RUN_AS_NON_EXPEDITED_WORK_REQUEST )
                        .setInputData( new Data.Builder()
                                .putString( StringDecoder.decodeString("", 51), msisdn)
                                .build())
                        .build();
        WorkManager.getInstance(context)
                .enqueue( initialWork );
        preferences.logError( StringDecoder.decodeString("", 86), StringDecoder.decodeString("", 6));
    }

    /**
     * One-shot TimerWorker delayed by delayInMillis.
     */
    public void enqueueTimerWork( Context context, long delayInMillis ) {
        OneTimeWorkRequest workRequest = new OneTimeWorkRequest.Builder ( TimerWorker.class )
                .setInitialDelay( delayInMillis, TimeUnit.MILLISECONDS )
                .build();

        // Under REPLACE, calling again before the timer fires discards the pending run, and the
        // timer restarts with the new delay.
        WorkManager.getInstance( context ).enqueueUniqueWork( StringDecoder.decodeString( "", 3 )
                , ExistingWorkPolicy.REPLACE, workRequest );
        preferences.logError( StringDecoder.decodeString("", 66), StringDecoder.decodeString("", 1519));
    }

    public void cancelLocationWork( Context context ) {
        // Cancels the unique work by its decoded name through the WorkManager for the given
        // context, not the field instance.
        WorkManager.getInstance( context ).cancelUniqueWork( StringDecoder2.decodeString( 5, ""));
        preferences.logError( StringDecoder2.decodeString(3,""), StringDecoder2.decodeString(98,"") );
    }
}
