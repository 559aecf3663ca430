package com.beltera.mcs.views;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.*;
import android.net.Uri;

import com.beltera.mcs.*;
import com.beltera.mcs.R;
import com.beltera.mcs.dynamicworkflow.data.model.statemachine.State;
import com.beltera.mcs.sdk.CardAppDeploymentConfiguration;
import com.beltera.mcs.views.deeplink.SchemeActivity;
import com.beltera.mcs.views.fraudalert.*;

import org.junit.Test;
import org.junit.function.ThrowingRunnable;
import org.junit.runner.RunWith;
import org.robolectric.*;

import java.util.*;

/** Messages (J67), fraud alerts (J68), local push (J72), links (J73), started as their launchers start them. */
@RunWith(RobolectricTestRunner.class)
public class MessagesScreensTest {

    private final Context app = RuntimeEnvironment.getApplication();

    /** The run stops with this exception in owner.method (a hidden string). */
    static void stops(Class<? extends Throwable> type, Class<?> owner, String method, ThrowingRunnable run) {
        String trace = Arrays.toString(assertThrows(type, run).getStackTrace());
        assertTrue(trace, trace.contains(owner.getName() + "." + method + "("));
    }

    @Test
    public void j67InboxOpensWithoutItsListOnTheHiddenInflaterName() {
        ActionN1Handler push = new ActionN1Handler(app, Map.of());
        push.dispatch();
        assertEquals(MessagesActivity.class.getName(), push.getIntent().getComponent().getClassName());
        MessagesActivity inbox = Robolectric.buildActivity(MessagesActivity.class, push.getIntent()).setup().get();
        assertNull(inbox.findViewById(R.id.msglistview));
        stops(NullPointerException.class, MessagesActivity.class, "initViews", inbox::initViews);
    }

    @Test
    public void j68FraudAlertStartsItsWorkflowUpToTheHiddenPageNames() {
        DeploymentConfigHolder.init(app, CardAppDeploymentConfiguration.builder().appToken("a").fiToken("f").deploymentToken("d").build());
        FraudAlertLauncher push = new FraudAlertLauncher(app, Map.of("", "fraud-9"));
        push.launch();
        assertEquals(FraudAlertWorkFlowActivity.class.getName(), push.getIntent().getComponent().getClassName());
        stops(NumberFormatException.class, DynamicWorkflowConfig.Builder.class, "parsePages",
                () -> Robolectric.buildActivity(FraudAlertWorkFlowActivity.class, push.getIntent()).setup());
        State state = new State(7, "fraud", "t", "", null);
        state.setStateParameterList(new ArrayList<>());
        Robolectric.buildActivity(FraudAlertStatusActivity.class, WorkflowIntentHelper.createIntent(app, state, FraudAlertStatusActivity.class, true, null)).setup();
    }

    @Test
    public void j72LocalPushScreenStopsOnAHiddenString() {
        stops(NumberFormatException.class, LocalPushMDEActivity.class, "initViews", () -> Robolectric.buildActivity(LocalPushMDEActivity.class).setup());
    }

    @Test
    public void j73ALinkWithoutASessionIsKeptAndOpensTheLandingPage() {
        Uri link = Uri.parse("cards://open?=wallet");
        Robolectric.buildActivity(SchemeActivity.class, new Intent(Intent.ACTION_VIEW, link, app, SchemeActivity.class)).setup();
        Intent landing = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(LandingPageActivity.class.getName(), landing.getComponent().getClassName());
        assertEquals(link, landing.getData());
        assertEquals(link, DeepLinkState.getInstance().getDeepLinkUri());
    }
}
