/*
 * Hands push messages to PushNotificationHandler and checks the path each one takes. A message
 * with no data is not handled. While an activity is in use, a message becomes a dialog whose
 * positive button passes the button type and the message JSON to the listener. Once the app is
 * marked inactive, handling goes to the notification path. The in-use case registers
 * CardAppActivityLifeCycleCallback before an activity is built.
 */
package com.beltera.mcs;

import static org.junit.Assert.*;

import android.app.*;
import android.content.Intent;
import android.widget.TextView;

import com.beltera.mcs.push.PushNotificationDialogButtonListener;
import com.google.firebase.messaging.RemoteMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.ShadowDialog;

import java.util.*;

/** Push messages (J69), handed on as CardAppSDK.onNotificationReceived does. */
@RunWith(RobolectricTestRunner.class)
public class PushNotificationHandlerTest {

    /**
     * Builds a RemoteMessage from the data map and returns only whether the handler took it.
     */
    private static boolean handled(Map<String, String> data, PushNotificationDialogButtonListener listener) {
        return PushNotificationHandler.getInstance().handleMessage(RuntimeEnvironment.getApplication(), new Intent(),
                new RemoteMessage.Builder("cards@push.example").setData(data).build(), listener).isHandled();
    }

    @Test
    public void inUseAMessageIsADialogWhoseOkOpensItElseANotification() {
        // With no data and no listener, the handler declines the message.
        assertFalse(handled(Map.of(), null));
        // The lifecycle callback must be registered before the activity is built so that it sees
        // that activity's lifecycle events.
        RuntimeEnvironment.getApplication().registerActivityLifecycleCallbacks(new CardAppActivityLifeCycleCallback());
        Robolectric.buildActivity(Activity.class).setup();
        List<String> opened = new ArrayList<>();
        Map<String, String> push = Map.of("", "", "message", "Card used");
        // the text shown is the body, under the key PushNotificationPresenter.getNotificationBody reads
        String body = push.get(StringDecoder.decodeString("", 52 - 46));
        // The listener records the button type followed by the body field of the message JSON, so
        // its output can be compared with the body.
        assertTrue(handled(push, (type, json) -> opened.add(type + json.optString(StringDecoder.decodeString("", 52 - 46)))));
        // The message appears as the latest dialog, not as a notification.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(body, ((TextView) dialog.findViewById(R.id.message)).getText().toString());
        // Pressing the positive button calls the listener once with POSITIVE.
        dialog.findViewById(R.id.button1).performClick();
        // One entry shows that the positive button reports once and carries the body.
        assertEquals(List.of("POSITIVE" + body), opened);
        // Marking the app inactive sends the next message down the notification path.
        MCSApplicationInstance.setActive(false);
        // That path is expected to throw NumberFormatException in showNotification, reached
        // through handleMessage.
        JobRuns.assertStops(NumberFormatException.class, "PushNotificationPresenter.showNotification", "PushNotificationHandler.handleMessage",
                () -> handled(Map.of("", ""), null));
    }
}
