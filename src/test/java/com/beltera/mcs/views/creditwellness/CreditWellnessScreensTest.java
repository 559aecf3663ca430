package com.beltera.mcs.views.creditwellness;

import static com.beltera.mcs.views.paymentpayoff.PaymentPayoffScreensTest.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;

import com.beltera.mcs.*;
import com.beltera.mcs.model.creditwellness.CreditScoreStatus;
import com.beltera.mcs.sdk.CardAppServerConfiguration;
import com.beltera.mcs.views.creditwellness.program.CreditWellnessProgramsActivity;
import com.beltera.mcs.views.creditwellness.termsandconditions.DisplayTermsActivity;
import com.beltera.mcs.views.creditwellness.userverification.*;
import com.beltera.mcs.views.creditwellness.viewcreditscore.ViewCreditScoreActivity;
import com.beltera.mcs.views.creditwellness.viewfaq.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Credit wellness (J93-J96), as PaymentPayoffScreensTest: runs stop on hidden strings where the frame says. */
@RunWith(RobolectricTestRunner.class)
public class CreditWellnessScreensTest {

    @Test
    public void j93ProgramsIntro() {
        Activity programs = Robolectric.buildActivity(CreditWellnessProgramsActivity.class).setup().get();
        assertNull(programs.findViewById(R.id.buttonEnroll)); // its onCreate catches the stop of its layout:
        stopsIn(() -> LayoutInflater.from(programs).inflate(R.layout.activity_credit_wellness_programs, null), "CustomPageIndicator.initViews(");
    }

    @Test
    public void j94UserDetailsAndVerification() {
        page(CreditWellnessUserDetailsActivity.class, "CreditWellnessUserDetailsActivity.bindViews(");
        page(CreditWellnessUserVerificationActivity.class, "CreditWellnessUserVerificationActivity.bindViews(");
    }

    @Test
    public void j95Terms() { page(DisplayTermsActivity.class, "id/fragmentContainer"); }

    @Test
    public void j96CreditScoreAndItsFaq() {
        CreditScoreStatus status = new CreditScoreStatus();
        ViewCreditScoreActivity host = Robolectric.buildActivity(ViewCreditScoreActivity.class).get();
        stopsIn(() -> new CreditScorePresenter(host, host).handleEnrollmentStatus(status), "CreditScorePresenter.launchCreditScoreActivity(");
        stopsIn(() -> Robolectric.buildActivity(ViewCreditScoreActivity.class, ViewCreditScoreActivity.createIntent(host, status)).setup(),
                "ViewCreditScoreActivity.bindViews(");

        ServerConfigManager.initialize(host, CardAppServerConfiguration.builder().endPoint("https://cards.example/").disableSSL(false).publicKeys(null).build());
        Activity faq = Robolectric.buildActivity(ViewFaqActivity.class).setup().get();
        WebView web = faq.findViewById(R.id.webviewstatus);
        assertEquals("https://cards.example/creditscore/faq.html", shadowOf(web).getLastLoadedUrl());
        ((FaqOptOutBridge) shadowOf(web).getJavascriptInterface("CreditScoreFaq")).showOptOutAlert();
        java.util.ArrayList<View> yes = new java.util.ArrayList<>();
        ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewsWithText(yes, faq.getString(R.string.app_global_yes_text), View.FIND_VIEWS_WITH_TEXT);
        yes.get(0).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(faq).getResultCode());
        assertTrue(faq.isFinishing());
    }
}
