/*
 * Builds each travel-plan screen with the launch intent its opener is said to use, then asserts
 * where Robolectric's setup stops: the exception type, the throwing method and the calling frame.
 * The detail and new-plan intents are filled extra by extra, under keys produced by the two string
 * decoder classes. The three workflow pages take the generic page intent from JobRuns. No screen
 * is expected to finish setup. Each assertStops fixes the stopping point, so a change that moves
 * it fails the test.
 */
package com.beltera.mcs.views.travelplan;

import android.content.Context;
import android.content.Intent;

import com.beltera.mcs.JobRuns;
import com.beltera.mcs.StringDecoder;
import com.beltera.mcs.StringDecoder2;
import com.beltera.mcs.model.OndotSubscriberTravelPlan;
import com.beltera.mcs.views.InternationalTravelPlan;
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

/**
 * Travel plans (J61-J65): opened as its launcher opens it, each screen stops on a hidden string. J60's list is opened only by
 * the manage-card menu's travel-plan option, which the menu never shows (ServicingScreensTest).
 */
@RunWith(RobolectricTestRunner.class)
public class TravelPlanScreensTest {

    /**
     * The application context every launch intent in this class is built from.
     */
    private final Context app = RuntimeEnvironment.getApplication();

    /** J61: TravelPlanActivity.openTravelPlan. */
    @Test public void j61TravelPlanDetail() {
        // Only the plan id is set; the rest of the plan keeps its defaults.
        OndotSubscriberTravelPlan plan = new OndotSubscriberTravelPlan();
        plan.setTravelPlanId("plan-3");
        // Each key comes from StringDecoder2.decodeString, which takes the number first and the
        // string second. The countries go in as an ArrayList because putStringArrayListExtra
        // requires one.
        Intent detail = new Intent(app, TravelPlanDetailActivity.class).putExtra(StringDecoder2.decodeString(-46, ""), 6)
                .putExtra(StringDecoder2.decodeString(855, ""), "4111").putExtra(StringDecoder2.decodeString(6, ""), 1)
                .putExtra(StringDecoder2.decodeString(98, ""), false).putExtra(StringDecoder2.decodeString(3, ""), "sub-1")
                .putStringArrayListExtra(StringDecoder2.decodeString(3249, ""), new ArrayList<>(Arrays.asList("France")))
                .putExtra(StringDecoder2.decodeString(38, ""), plan);
        JobRuns.assertStops(NumberFormatException.class, "TravelPlanDetailActivity.initViews", "BaseActivity.onCreate",
                () -> Robolectric.buildActivity(TravelPlanDetailActivity.class, detail).setup());
    }

    /** J62: TravelPlanActivity.onAddTravelPlanClicked. */
    @Test public void j62NewTravelPlan() {
        // This intent mixes both decoder classes, whose argument order differs: StringDecoder
        // takes the string first and StringDecoder2 the number first. Its boolean extra is true,
        // where the detail intent passes false.
        Intent add = new Intent(app, InternationalTravelPlan.class).putExtra(StringDecoder.decodeString("", 195), 6)
                .putExtra(StringDecoder2.decodeString(855, ""), "4111").putExtra(StringDecoder.decodeString("", 4), 1)
                .putExtra(StringDecoder.decodeString("", 87), true).putExtra(StringDecoder2.decodeString(3, ""), "sub-1")
                .putStringArrayListExtra(StringDecoder.decodeString("", 3), new ArrayList<>(Arrays.asList("France")));
        // Here the stop is one call deeper than in the detail screen: in
        // HomeCountryHelper.getHomeCountries, called from the screen's initViews.
        JobRuns.assertStops(NumberFormatException.class, "HomeCountryHelper.getHomeCountries", "InternationalTravelPlan.initViews",
                () -> Robolectric.buildActivity(InternationalTravelPlan.class, add).setup());
    }

    /** J63-J65: workflow pages. */
    @Test public void j63TravelPlanReview() {
        // The review page stops with NullPointerException in bindViews, called straight from its
        // own onCreate rather than from BaseActivity.onCreate.
        JobRuns.assertStops(NullPointerException.class, "TravelPlanReviewActivity.bindViews", "TravelPlanReviewActivity.onCreate",
                () -> Robolectric.buildActivity(TravelPlanReviewActivity.class, JobRuns.page(TravelPlanReviewActivity.class)).setup());
    }

    @Test public void j64UpdateContactInfo() {
        // The contact-info page stops in ContactUsView.initView, which the workflow activity's
        // initViews calls.
        JobRuns.assertStops(NumberFormatException.class, "ContactUsView.initView", "UpdateContactInfoWorkFlowActivity.initViews",
                () -> Robolectric.buildActivity(UpdateContactInfoWorkFlowActivity.class, JobRuns.page(UpdateContactInfoWorkFlowActivity.class)).setup());
    }

    @Test public void j65OtpValidation() {
        // Like the review page, the OTP page stops with NullPointerException in a method called
        // directly from its own onCreate.
        JobRuns.assertStops(NullPointerException.class, "OtpValidationActivity.initFormViews", "OtpValidationActivity.onCreate",
                () -> Robolectric.buildActivity(OtpValidationActivity.class, JobRuns.page(OtpValidationActivity.class)).setup());
    }
}
