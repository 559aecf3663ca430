/*
 * Checks that several support screens are reached the way their launchers reach them: a
 * click-to-call request, a contact-us link, direct intents for statements and find-us, a dynamic
 * link overlay built onto a card view, and a share-request accept button. Most tests hand the
 * started intent to opensUpToHiddenName, which first checks the intent's target class and then
 * builds the activity under Robolectric, expecting a NullPointerException from the screen's
 * initViews as called by BaseActivity.onCreate. The share-request test instead runs against a
 * CardServerStandIn configured through JobRuns, and waits for the request it records.
 */
package com.beltera.mcs.views;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.widget.RelativeLayout;

import com.beltera.mcs.DynamicLinkViewBuilder;
import com.beltera.mcs.JobRuns;
import com.beltera.mcs.R;
import com.beltera.mcs.StateLinkHandler;
import com.beltera.mcs.StringCipher;
import com.beltera.mcs.StringDecoder2;
import com.beltera.mcs.dynamicworkflow.common.constant.LinkType;
import com.beltera.mcs.model.clicktocall.ClickToCallModel;
import com.beltera.mcs.views.clicktocall.ClickToCallInfoActivity;
import com.beltera.mcs.views.clicktocall.ClickToCallManager;
import com.beltera.mcs.views.clicktocall.ClickToCallManager.FEATURE_TYPE;
import com.beltera.mcs.views.dynamiclink.DynamicLink;
import com.beltera.mcs.views.statements.StatementListActivity;
import com.beltera.mcs.views.statements.ViewStatementActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import cardservers.CardServerStandIn;

/** Support screens (J45, J47-J52), started as their launchers start them. */
@RunWith(RobolectricTestRunner.class)
public class SupportScreensTest {

    /**
     * Robolectric's application for the current test, used as the context for intents that are
     * built directly rather than started by a launcher.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /** The screen is the one asked for, and it stops on its hidden inflater name as it builds its views. */
    private static void opensUpToHiddenName(Class<? extends Activity> screen, Intent intent) {
        // The target class is checked first, so a launcher that picked the wrong screen fails
        // here, before any activity is built from its intent.
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        // setup() runs create, start and resume in turn; the exception type and the two method
        // names given say where that run must end, in the screen's initViews as called from
        // BaseActivity.onCreate.
        JobRuns.assertStops(NullPointerException.class, screen.getSimpleName() + ".initViews", "BaseActivity.onCreate",
                () -> Robolectric.buildActivity(screen, intent).setup());
    }

    @Test
    public void clickToCallOpensTheFunctionsInfo() {
        // A fully set-up ManageCardActivity is both the context and the last argument to
        // startClickToCall, so any screen the manager starts can be read back from this activity's
        // shadow.
        ManageCardActivity manage = Robolectric.buildActivity(ManageCardActivity.class).setup().get();
        ClickToCallManager calls = ClickToCallManager.getInstance();
        // The model's JSON holds a single entry, for the SET_PIN function code with its number.
        ClickToCallModel model = ClickToCallModel.create("4", "[{\"clickToCallFunctionCode\":\"SET_PIN\",\"clickToCallNumber\":\"5550100\"}]");
        calls.startClickToCall(manage, FEATURE_TYPE.ACTIVATE_CARD, false, model, manage);
        // ACTIVATE_CARD has no entry in the model, and no activity is started for it.
        assertNull(shadowOf(manage).getNextStartedActivity());
        calls.startClickToCall(manage, FEATURE_TYPE.SET_PIN, false, model, manage);
        // SET_PIN does have an entry, so the next started activity must be the click-to-call info
        // screen.
        opensUpToHiddenName(ClickToCallInfoActivity.class, shadowOf(manage).getNextStartedActivity());
    }

    @Test
    public void aContactUsLinkOpensContactUs() {
        Activity form = Robolectric.buildActivity(Activity.class).setup().get();
        // Only the link type is given; the other arguments are null, so the contact-us route is
        // chosen from the type alone.
        new StateLinkHandler(form, null).onLinkClick(null, LinkType.CONTACT_US, null);
        opensUpToHiddenName(ContactUs.class, shadowOf(form).getNextStartedActivity());
    }

    @Test
    public void statementsOpen() {
        opensUpToHiddenName(StatementListActivity.class, new Intent(app, StatementListActivity.class));
        // The statement viewer gets two extras, a file URI for May.pdf and the title May, under
        // keys produced by StringCipher.decode.
        Intent viewer = new Intent(app, ViewStatementActivity.class)
                .putExtra(StringCipher.decode("", 4), Uri.fromFile(new File("May.pdf")))
                .putExtra(StringCipher.decode("", 69), "May");
        opensUpToHiddenName(ViewStatementActivity.class, viewer);
    }

    @Test
    public void findUsBuildsItsScreen() {
        opensUpToHiddenName(FindUsActivity.class, new Intent(app, FindUsActivity.class));
    }

    /**
     * J45: the card's activation overlay is built from its link (its label read), and placing it on the card stops on
     * the hidden guard of line 211, which the builder catches, before the link's display key tags it: the card shows no overlay.
     */
    @Test
    public void activateCardOverlayStopsBeforeItIsPlaced() {
        Activity card = Robolectric.buildActivity(Activity.class).setup().get();
        RelativeLayout face = new RelativeLayout(card);
        List<String> read = new ArrayList<>();
        // Each getter records its name in read, in call order, and returns null, so the list shows
        // how far the builder went.
        DynamicLink link = new DynamicLink() {
            @Override public String getLinkLabel1() { read.add("label"); return null; }
            @Override public String getLinkDisplayKey() { read.add("key"); return null; }
        };
        DynamicLinkViewBuilder.getInstance().addRelativeLinkView(card, 0, face, link, null);
        assertEquals(List.of("label"), read);
        assertEquals(0, face.getChildCount());
    }

    /** J47: an accepted share request goes to the server. */
    @Test
    public void acceptedShareRequestGoesToTheServer() throws Exception {
        // Started before the try so that the finally block stops the server even when an assertion
        // fails.
        CardServerStandIn server = CardServerStandIn.start();
        try {
            JobRuns.configure(app, server.cardManagementEndPoint());
            // The message id m-9 goes in under a key from StringDecoder2.decodeString.
            Intent message = new Intent(app, SharedUserAction.class).putExtra(StringDecoder2.decodeString(34, ""), "m-9");
            Robolectric.buildActivity(SharedUserAction.class, message).setup().get().findViewById(R.id.shared_user_accept).performClick();
            JobRuns.waitFor(() -> !server.received().isEmpty());
            CardServerStandIn.Received answer = server.received().get(0);
            assertEquals("sharedUserAction", answer.api());
            // The body doubles as the failure message, so a failed match prints what was actually
            // sent.
            assertTrue(answer.body, answer.body.contains("\"accepted\":true"));
        } finally {
            server.stop();
        }
    }
}
