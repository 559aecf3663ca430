package com.beltera.mcs.views.travelplan;

import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.beltera.mcs.StringDecoder;
import com.beltera.mcs.StringDecoder2;
import com.beltera.mcs.WorkflowIntentHelper;
import com.beltera.mcs.dynamicworkflow.data.model.statemachine.State;
import com.beltera.mcs.model.OndotSubscriberTravelPlan;
import com.beltera.mcs.views.InternationalTravelPlan;
import com.beltera.mcs.views.ServicingScreensTest;
import com.beltera.mcs.views.travelplan.workflow.OtpValidationActivity;
import com.beltera.mcs.views.travelplan.workflow.TravelPlanReviewActivity;
import com.beltera.mcs.views.travelplan.workflow.UpdateContactInfoWorkFlowActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;

/** Travel plans (J60-J65): opened as its launcher opens it, each screen stops on a hidden string in the given frames. */
@RunWith(RobolectricTestRunner.class)
public class TravelPlanScreensTest {

    private final Context app = RuntimeEnvironment.getApplication();

    public static void stopsIn(Intent intent, String... frames) throws ClassNotFoundException {
        try {
            Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup();
            fail("opened past its hidden strings");
        } catch (RuntimeException stop) {
            StringBuilder trace = new StringBuilder(Arrays.toString(stop.getStackTrace()));
            Throwable t = stop;
            while (t.getCause() != null) trace.append(Arrays.toString((t = t.getCause()).getStackTrace()));
            assertTrue(t.toString(), t instanceof NumberFormatException || t instanceof NullPointerException);
            for (String frame : frames) assertTrue(frame + " in " + trace, trace.indexOf("." + frame + "(") > 0);
        }
    }

    /** As StateNavigator opens a state's page. */
    private Intent page(Class<?> screen) {
        return WorkflowIntentHelper.createIntentForClassName(app, null, new State(), screen.getName());
    }

    /** J60: the manage-card menu's travel-plan option (ManageCardActivity.openTravelPlan). */
    @Test public void j60TravelPlanList() throws Exception {
        stopsIn(ServicingScreensTest.travelPlanOption(), "TravelPlanActivity.initViews");
    }

    /** J61: TravelPlanActivity.openTravelPlan. */
    @Test public void j61TravelPlanDetail() throws Exception {
        OndotSubscriberTravelPlan plan = new OndotSubscriberTravelPlan();
        plan.setTravelPlanId("plan-3");
        stopsIn(new Intent(app, TravelPlanDetailActivity.class).putExtra(StringDecoder2.decodeString(-46, ""), 6)
                .putExtra(StringDecoder2.decodeString(855, ""), "4111").putExtra(StringDecoder2.decodeString(6, ""), 1)
                .putExtra(StringDecoder2.decodeString(98, ""), false).putExtra(StringDecoder2.decodeString(3, ""), "sub-1")
                .putStringArrayListExtra(StringDecoder2.decodeString(3249, ""), new ArrayList<>(Arrays.asList("France")))
                .putExtra(StringDecoder2.decodeString(38, ""), plan), "TravelPlanDetailActivity.initViews");
    }

    /** J62: TravelPlanActivity.onAddTravelPlanClicked. */
    @Test public void j62NewTravelPlan() throws Exception {
        stopsIn(new Intent(app, InternationalTravelPlan.class).putExtra(StringDecoder.decodeString("", 195), 6)
                .putExtra(StringDecoder2.decodeString(855, ""), "4111").putExtra(StringDecoder.decodeString("", 4), 1)
                .putExtra(StringDecoder.decodeString("", 87), true).putExtra(StringDecoder2.decodeString(3, ""), "sub-1")
                .putStringArrayListExtra(StringDecoder.decodeString("", 3), new ArrayList<>(Arrays.asList("France"))),
                "InternationalTravelPlan.initViews", "HomeCountryHelper.getHomeCountries");
    }

    /** J63-J65: workflow pages. */
    @Test public void j63j64j65WorkflowPages() throws Exception {
        stopsIn(page(TravelPlanReviewActivity.class), "TravelPlanReviewActivity.bindViews");
        stopsIn(page(UpdateContactInfoWorkFlowActivity.class), "UpdateContactInfoWorkFlowActivity.initViews", "ContactUsView.initView");
        stopsIn(page(OtpValidationActivity.class), "OtpValidationActivity.initFormViews");
    }
}
