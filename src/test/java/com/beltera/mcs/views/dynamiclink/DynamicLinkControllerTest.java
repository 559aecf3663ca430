/*
 * Drives a dynamic link's post action end to end: the link is stored in the DynamicLinkController
 * singleton, handleLink shows the confirm dialog, and clicking its button sends the API call to a
 * CardServerStandIn. Showing the link after the answer throws outside the test's call, so setUp
 * installs a default uncaught-exception handler that collects what is thrown into a queue, and
 * tearDown restores the previous handler and stops the server. The test waits on that queue, then
 * checks the recorded request and the caught exception's frames.
 */
package com.beltera.mcs.views.dynamiclink;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.TextView;

import com.beltera.mcs.JobRuns;
import com.beltera.mcs.R;
import com.beltera.mcs.views.AppSettingsActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Collections;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

import cardservers.CardServerStandIn;

/** A link's post action (J101): confirmed in a dialog, then its API call goes to the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class DynamicLinkControllerTest {

    private CardServerStandIn server;
    private Thread.UncaughtExceptionHandler previousHandler;
    /**
     * Holds up to four uncaught throwables; add throws IllegalStateException once it is full.
     */
    private final BlockingQueue<Throwable> stops = new ArrayBlockingQueue<>(4);

    @Before
    public void setUp() throws Exception {
        server = CardServerStandIn.start();
        previousHandler = Thread.getDefaultUncaughtExceptionHandler();
        // The default handler is process-wide, so the previous one is saved first and put back in
        // tearDown.
        Thread.setDefaultUncaughtExceptionHandler((thread, stop) -> stops.add(stop));
    }

    @After
    public void tearDown() {
        // Restored before the server stops, so the handler is back in place even if stop throws.
        Thread.setDefaultUncaughtExceptionHandler(previousHandler);
        server.stop();
    }

    @Test
    public void confirmedPostActionCallsTheLinksApiThenShowsTheLink() throws Exception {
        server.answer("offer", Collections.singletonList(Collections.singletonMap("offer", "accepted")));
        AppSettingsActivity screen = Robolectric.buildActivity(AppSettingsActivity.class).setup().get();
        DynamicLinkShowDialog confirm = new DynamicLinkShowDialog();
        confirm.setActionTitle("Offer");
        confirm.setActionDescription("Accept the offer?");
        confirm.setActionPositiveButtonLabel("Yes");
        confirm.setActionNegativeButtonLabel("");
        DynamicLinkActionAPICall call = new DynamicLinkActionAPICall();
        call.setActionLinkURL(server.linkActionUrl("offer"));
        // The parameters are JSON bytes, yet the server below must see them as the query cardId=42
        // on a GET.
        call.setPostParams("{\"cardId\":\"42\"}".getBytes());
        DynamicLinkAction postAction = new DynamicLinkAction();
        postAction.setDynamicLinkShowDialog(confirm);
        postAction.setDynamicLinkActionAPICall(call);
        DynamicLink link = new DynamicLink();
        link.setPostAction(postAction);
        DynamicLinkController.getInstance().setLinkData(link, null);

        // handleLink must return true once the post action's dialog is shown.
        assertTrue(DynamicLinkController.getInstance().handleLink(screen, null, "", null, false));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("Accept the offer?", ((TextView) dialog.findViewById(R.id.message)).getText().toString());
        // Clicking button1 confirms the action, which sends the API call.
        dialog.findViewById(R.id.button1).performClick();

        // The post action's API call, with the link's parameters, reaches the server ...
        Throwable stop = stops.poll(20, TimeUnit.SECONDS);
        // The poll above waits at most 20 seconds and gives null if nothing reached the handler;
        // the recorded request is checked first either way.
        CardServerStandIn.Received request = server.received().get(0);
        assertEquals("GET", request.method);
        assertEquals(CardServerStandIn.LINK_ACTION_PATH + "/offer", request.path);
        assertEquals("cardId=42", request.query);
        // ... and once it is answered the link is shown, which stops on a hidden string.
        JobRuns.assertStop(stop, NumberFormatException.class, "DynamicLinkController.selectLink", "DynamicLinkController.onLinkResolved");
    }
}
