/*
 * Checks that a silent location push handled by PushNotificationHandler enqueues exactly one
 * SilentLocationWorker job that carries the pushed number. WorkManager is started through the same
 * androidx-startup provider the manifest declares, and a current activity is set before the push
 * is handled. The enqueued work is then found by tag, and its stored input data is read from
 * WorkManager's own database.
 */
package com.beltera.mcs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import androidx.startup.InitializationProvider;
import androidx.work.WorkInfo;
import androidx.work.impl.WorkManagerImpl;

import com.beltera.mcs.location.workmanager.SilentLocationWorker;
import com.google.firebase.messaging.RemoteMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;

/** Background location (J04): a silent location push becomes location work, run by the WorkManager the manifest starts. */
@RunWith(RobolectricTestRunner.class)
public class LocationWorkSchedulerTest {

    @Test
    public void aLocationPushSchedulesTheLocationWorkForTheNumberItNames() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Creating InitializationProvider runs the app's startup initializers, so
        // WorkManagerImpl.getInstance can later return the instance they created.
        Robolectric.setupContentProvider(InitializationProvider.class, "com.beltera.mcs.androidx-startup"); // as Android starts it
        // A set-up activity is registered as the current one before the push arrives.
        MCSApplicationInstance.setCurrentActivity(Robolectric.buildActivity(Activity.class).setup().get());
        // The push carries the number as the only value in its data map.
        RemoteMessage push = new RemoteMessage.Builder("cards@push.example").setData(Map.of("", "+15550100")).build();

        // handleMessage must report the silent push as handled. No listener is passed because no
        // dialog is involved.
        assertTrue(PushNotificationHandler.getInstance().handleMessage(app, new Intent(), push, null).isHandled());

        WorkManagerImpl work = WorkManagerImpl.getInstance(app);
        // Each request is tagged with its worker's class name by WorkManager, so this finds the
        // work the push scheduled.
        List<WorkInfo> silent = work.getWorkInfosByTag(SilentLocationWorker.class.getName()).get();
        // Exactly one request shows that one push schedules the work once.
        assertEquals(1, silent.size());
        // the number goes under the name the worker reads it with (LocationWorkScheduler's)
        String id = silent.get(0).getId().toString();
        // Reads the stored WorkSpec off the test thread so that Room's main-thread check does not
        // apply, then waits on the future for the input value.
        assertEquals("+15550100", Executors.newSingleThreadExecutor().submit(() -> work.getWorkDatabase().workSpecDao()
                .getWorkSpec(id).input.getString(StringDecoder.decodeString("", 51))).get());
    }
}
