/*
 * Runs the credit-wellness screens, the programs intro, user details and verification, terms,
 * credit score and its FAQ, and checks where each one ends. Most checks pass an exception type and
 * the throwing and calling methods to JobRuns.assertStops; the terms test drives create and start
 * separately to see which step fails. The credit-score test configures the host with a base URL
 * that the FAQ page is then loaded from, and uses the FAQ's web client and JavaScript bridge to
 * check HTTP authentication and the opt-out confirmation.
 */
package com.beltera.mcs.views.creditwellness;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.HttpAuthHandler;
import android.webkit.WebView;

import com.beltera.mcs.*;
import com.beltera.mcs.model.creditwellness.CreditScoreStatus;
import com.beltera.mcs.views.creditwellness.program.CreditWellnessProgramsActivity;
import com.beltera.mcs.views.creditwellness.termsandconditions.DisplayTermsActivity;
import com.beltera.mcs.views.creditwellness.userverification.*;
import com.beltera.mcs.views.creditwellness.viewcreditscore.ViewCreditScoreActivity;
import com.beltera.mcs.views.creditwellness.viewfaq.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** Credit wellness (J93-J96): runs stop on hidden strings where the frames say. */
@RunWith(RobolectricTestRunner.class)
public class CreditWellnessScreensTest {

    @Test
    public void j93ProgramsIntro() {
        Activity programs = Robolectric.buildActivity(CreditWellnessProgramsActivity.class).setup().get();
        assertNull(programs.findViewById(R.id.buttonEnroll)); // its onCreate catches the stop of its layout:
        // Inflating the layout again shows where it stops: a NumberFormatException in
        // CustomPageIndicator's initViews, called from its constructor.
        JobRuns.assertStops(NumberFormatException.class, "CustomPageIndicator.initViews", "CustomPageIndicator.<init>",
                () -> LayoutInflater.from(programs).inflate(R.layout.activity_credit_wellness_programs, null));
    }

    @Test
    public void j94UserDetailsAndVerification() {
        // JobRuns.page supplies each screen's intent; both must end in a NullPointerException in
        // bindViews, called from onCreate.
        JobRuns.assertStops(NullPointerException.class, "CreditWellnessUserDetailsActivity.bindViews", "CreditWellnessUserDetailsActivity.onCreate",
                () -> Robolectric.buildActivity(CreditWellnessUserDetailsActivity.class, JobRuns.page(CreditWellnessUserDetailsActivity.class)).setup());
        JobRuns.assertStops(NullPointerException.class, "CreditWellnessUserVerificationActivity.bindViews", "CreditWellnessUserVerificationActivity.onCreate",
                () -> Robolectric.buildActivity(CreditWellnessUserVerificationActivity.class, JobRuns.page(CreditWellnessUserVerificationActivity.class)).setup());
    }

    /** J95: the page's inflater has a hidden name (line 79), so its layout, with the container of the terms, is missing when they are placed. */
    @Test
    public void j95Terms() {
        // Only create runs here, so start can be run on its own and its exception captured.
        ActivityController<DisplayTermsActivity> terms = Robolectric.buildActivity(DisplayTermsActivity.class, JobRuns.page(DisplayTermsActivity.class)).create();
        assertNull(terms.get().findViewById(R.id.buttonAccept));
        // The exception must come from start, not create, and its message must name
        // id/fragmentContainer.
        assertTrue(assertThrows(IllegalArgumentException.class, terms::start).getMessage().contains("id/fragmentContainer"));
    }

    @Test
    public void j96CreditScoreAndItsFaq() {
        // A status with no fields set is used for both the presenter and the intent factory.
        CreditScoreStatus status = new CreditScoreStatus();
        // Constructed only, not set up, and passed as both arguments to the presenter.
        ViewCreditScoreActivity host = Robolectric.buildActivity(ViewCreditScoreActivity.class).get();
        // This base URL is the one the FAQ page is loaded from below, and its host is the one the
        // authentication check accepts.
        JobRuns.configure(host, "https://cards.example/");
        // Handling the status must end in a NumberFormatException while the workflow config
        // builder parses pages, called from launchCreditScoreActivity.
        JobRuns.assertStops(NumberFormatException.class, "DynamicWorkflowConfig$Builder.parsePages", "CreditScorePresenter.launchCreditScoreActivity",
                () -> new CreditScorePresenter(host, host).handleEnrollmentStatus(status));
        JobRuns.assertStops(NullPointerException.class, "ViewCreditScoreActivity.bindViews", "ViewCreditScoreActivity.onCreate",
                () -> Robolectric.buildActivity(ViewCreditScoreActivity.class, ViewCreditScoreActivity.createIntent(host, status)).setup());

        Activity faq = Robolectric.buildActivity(ViewFaqActivity.class).setup().get();
        WebView web = faq.findViewById(R.id.webviewstatus);
        // The FAQ URL is the configured base followed by creditscore/faq.html.
        assertEquals("https://cards.example/creditscore/faq.html", shadowOf(web).getLastLoadedUrl());
        // The page's HTTP authentication gets the app's credentials only from the app's server.
        java.util.List<String> answers = new java.util.ArrayList<>();
        // The handler records each answer in order instead of acting on it.
        HttpAuthHandler handler = new HttpAuthHandler() {
            @Override public void proceed(String user, String password) { answers.add("proceed"); }
            @Override public void cancel() { answers.add("cancel"); }
        };
        // The first request comes from another host and must be cancelled; the second comes from
        // the configured host and must proceed, giving cancel then proceed.
        shadowOf(web).getWebViewClient().onReceivedHttpAuthRequest(web, handler, "elsewhere.example", "realm");
        shadowOf(web).getWebViewClient().onReceivedHttpAuthRequest(web, handler, "cards.example", "realm");
        assertEquals(java.util.List.of("cancel", "proceed"), answers);
        ((FaqOptOutBridge) shadowOf(web).getJavascriptInterface("CreditScoreFaq")).showOptOutAlert();
        java.util.ArrayList<View> yes = new java.util.ArrayList<>();
        // The yes button is found by its localized text in the latest dialog's window.
        ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewsWithText(yes, faq.getString(R.string.app_global_yes_text), View.FIND_VIEWS_WITH_TEXT);
        yes.get(0).performClick();
        // Clicking yes must set RESULT_OK and finish the FAQ screen.
        assertEquals(Activity.RESULT_OK, shadowOf(faq).getResultCode());
        assertTrue(faq.isFinishing());
    }
}
