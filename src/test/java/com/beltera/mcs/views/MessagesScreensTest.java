package com.beltera.mcs.views;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.*;
import android.net.Uri;

import com.beltera.mcs.*;
import com.beltera.mcs.R;
import com.beltera.mcs.sdk.CardAppDeploymentConfiguration;
import com.beltera.mcs.views.deeplink.SchemeActivity;
import com.beltera.mcs.views.fraudalert.FraudAlertWorkFlowActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;

import java.util.*;

/** Messages (J67), fraud alerts (J68), local push (J72), links (J73), started as their launchers start them. */
@RunWith(RobolectricTestRunner.class)
public class MessagesScreensTest {

    private final Context app = RuntimeEnvironment.getApplication();

    @Test
    public void j67InboxOpensWithoutItsListOnTheHiddenInflaterName() {
        ActionN1Handler push = new ActionN1Handler(app, Map.of());
        push.dispatch();
        assertEquals(MessagesActivity.class.getName(), push.getIntent().getComponent().getClassName());
        MessagesActivity inbox = Robolectric.buildActivity(MessagesActivity.class, push.getIntent()).setup().get();
        assertNull(inbox.findViewById(R.id.msglistview));
        JobRuns.assertStops(NullPointerException.class, "MessagesActivity.initViews", "MessagesActivity.initViews", inbox::initViews);
    }

    @Test
    public void j68FraudAlertStartsItsWorkflowUpToTheHiddenPageNames() {
        DeploymentConfigHolder.init(app, CardAppDeploymentConfiguration.builder().appToken("a").fiToken("f").deploymentToken("d").build());
        FraudAlertLauncher push = new FraudAlertLauncher(app, Map.of("", "fraud-9"));
        push.launch();
        assertEquals(FraudAlertWorkFlowActivity.class.getName(), push.getIntent().getComponent().getClassName());
        JobRuns.assertStops(NumberFormatException.class, "DynamicWorkflowConfig$Builder.parsePages", "FraudAlertWorkFlowActivity.startFraudAlertFlow",
                () -> Robolectric.buildActivity(FraudAlertWorkFlowActivity.class, push.getIntent()).setup());
    }

    @Test
    public void j72LocalPushScreenStopsOnAHiddenString() {
        JobRuns.assertStops(NumberFormatException.class, "LocalPushMDEActivity.initViews", "BaseActivity.onCreate",
                () -> Robolectric.buildActivity(LocalPushMDEActivity.class).setup());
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
