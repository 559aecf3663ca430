package com.beltera.mcs.views;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.beltera.mcs.push.actions.ActionablePushReceiver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

/** Instant access (J71): the passcode is asked for; once right, the button's action goes to the push receiver. */
@RunWith(RobolectricTestRunner.class)
public class InstantAccessActivityTest {

    @Test
    public void theRightPasscodeHandsTheActionToThePushReceiver() {
        ShadowActivity screen = shadowOf(Robolectric.setupActivity(InstantAccessActivity.class));
        Intent ask = screen.getNextStartedActivityForResult().intent;
        assertEquals(InstantAccessAuthorizationDialogActivity.class.getName(), ask.getComponent().getClassName());
        screen.receiveResult(ask, Activity.RESULT_OK, new Intent());
        Intent sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().get(0);
        assertEquals(ActionablePushReceiver.class.getName(), sent.getComponent().getClassName());
    }
}
