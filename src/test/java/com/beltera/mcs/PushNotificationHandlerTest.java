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

    private static boolean handled(Map<String, String> data, PushNotificationDialogButtonListener listener) {
        return PushNotificationHandler.getInstance().handleMessage(RuntimeEnvironment.getApplication(), new Intent(),
                new RemoteMessage.Builder("cards@push.example").setData(data).build(), listener).isHandled();
    }

    @Test
    public void inUseAMessageIsADialogWhoseOkOpensItElseANotification() {
        assertFalse(handled(Map.of(), null));
        RuntimeEnvironment.getApplication().registerActivityLifecycleCallbacks(new CardAppActivityLifeCycleCallback());
        Robolectric.buildActivity(Activity.class).setup();
        List<String> opened = new ArrayList<>();
        assertTrue(handled(Map.of("", "", "message", "Card used"), (type, json) -> opened.add(type + json.optString("message"))));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("Card used", ((TextView) dialog.findViewById(R.id.message)).getText().toString());
        dialog.findViewById(R.id.button1).performClick();
        assertEquals(List.of("POSITIVECard used"), opened);
        MCSApplicationInstance.setActive(false);
        assertTrue(Arrays.toString(assertThrows(NumberFormatException.class, () -> handled(Map.of("", ""), null)).getStackTrace())
                .contains("PushNotificationPresenter.showNotification("));
    }
}
