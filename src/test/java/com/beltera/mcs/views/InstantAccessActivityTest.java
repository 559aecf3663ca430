/*
 * Walks the instant-access flow. The activity is started with a DeniedTransactionAlertModel extra
 * and first asks InstantAccessAuthorizationDialogActivity for a result. An OK result makes it
 * broadcast an explicit intent to ActionablePushReceiver. The test then hands that intent to the
 * receiver directly and expects a NullPointerException whose message names
 * NotificationManager.cancel.
 */
package com.beltera.mcs.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.beltera.mcs.CardAppActivityLifeCycleCallback;
import com.beltera.mcs.JobRuns;
import com.beltera.mcs.StringDecoder;
import com.beltera.mcs.push.actions.ActionablePushReceiver;
import com.beltera.mcs.push.model.DeniedTransactionAlertModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

/**
 * Instant access (J71): the passcode is asked for; once right, the button's action goes to the push receiver,
 * which takes the push it answers (J70) and stops as it clears the notification, whose service name is hidden.
 */
@RunWith(RobolectricTestRunner.class)
public class InstantAccessActivityTest {

    @Test
    public void theRightPasscodeHandsTheActionToThePushReceiver() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The callbacks are registered before the activity is built, so they see its creation.
        app.registerActivityLifecycleCallbacks(new CardAppActivityLifeCycleCallback());
        Intent button = new Intent(app, InstantAccessActivity.class)
                .putExtra(StringDecoder.decodeString("", 6), new DeniedTransactionAlertModel());
        ShadowActivity screen = shadowOf(Robolectric.buildActivity(InstantAccessActivity.class, button).setup().get());
        Intent ask = screen.getNextStartedActivityForResult().intent;
        assertEquals(InstantAccessAuthorizationDialogActivity.class.getName(), ask.getComponent().getClassName());
        // RESULT_OK for the exact intent started for result stands for a right passcode. The
        // returned intent carries no extras.
        screen.receiveResult(ask, Activity.RESULT_OK, new Intent());
        Intent sent = shadowOf(app).getBroadcastIntents().get(0);
        assertEquals(ActionablePushReceiver.class.getName(), sent.getComponent().getClassName());
        // getReceiverInfo throws NameNotFoundException when the manifest does not declare the
        // receiver, so this line checks that declaration.
        app.getPackageManager().getReceiverInfo(sent.getComponent(), 0);

        Throwable hidden = JobRuns.assertStops(NullPointerException.class, "ActionablePushReceiver.onReceive", "ActionablePushReceiver.onReceive",
                () -> new ActionablePushReceiver().onReceive(app, sent));
        assertTrue(hidden.getMessage(), hidden.getMessage().contains("NotificationManager.cancel"));
    }
}
