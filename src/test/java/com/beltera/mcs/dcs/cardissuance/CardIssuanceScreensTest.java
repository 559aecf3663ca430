/*
 * Opens each screen of the card issuance journey under Robolectric and feeds it the parsed answers
 * of its requests, built from JSON by JobRuns.response. Each test then checks what the screen
 * shows or what the shared managers keep. Before each test the SDK is configured with a local end
 * point that nothing serves. Screens whose first request needs stored device settings are opened
 * through openUpToTheRequest, which expects setup to stop with NumberFormatException and then
 * checks the base URL kept. Journey screens receive their content ids as an integer list extra.
 * Singletons such as DcsManager, CardIssuanceManager, CardBase64Image and SignatureData are set
 * directly before a screen is opened or read after it acts.
 */
package com.beltera.mcs.dcs.cardissuance;

import static com.beltera.mcs.JobRuns.assertStops;
import static com.beltera.mcs.JobRuns.response;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.util.Base64;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.beltera.mcs.FieldValidator;
import com.beltera.mcs.JobRuns;
import com.beltera.mcs.MessageView;
import com.beltera.mcs.PendingApplicationChecker;
import com.beltera.mcs.PendingApplicationListener;
import com.beltera.mcs.PushProvisioningPresenter;
import com.beltera.mcs.R;
import com.beltera.mcs.StringDecoder;
import com.beltera.mcs.TermsPresenter;
import com.beltera.mcs.UserIdentificationPresenter;
import com.beltera.mcs.UserVerificationPresenter;
import com.beltera.mcs.dcs.api.ErrorType;
import com.beltera.mcs.dcs.cardissuance.data.model.CheckPendingApplicationsResponse;
import com.beltera.mcs.dcs.cardissuance.data.model.CardBase64Image;
import com.beltera.mcs.dcs.cardissuance.data.model.DynamicFormResponse;
import com.beltera.mcs.dcs.cardissuance.data.model.GetCardRefIdResponse;
import com.beltera.mcs.dcs.cardissuance.data.model.InstantCardInfoResponse;
import com.beltera.mcs.dcs.cardissuance.data.model.ProductListResponse;
import com.beltera.mcs.dcs.cardissuance.data.model.SignatureData;
import com.beltera.mcs.dcs.cardissuance.data.model.TenureChannel;
import com.beltera.mcs.dcs.cardissuance.data.model.TermsResponse;
import com.beltera.mcs.dcs.cardissuance.data.model.TermsUpdateResponse;
import com.beltera.mcs.dcs.cardissuance.data.model.UserIdentificationResponse;
import com.beltera.mcs.dcs.cardissuance.data.model.VerifyUserResponse;
import com.beltera.mcs.dcs.cardissuance.data.storage.DcsPreference;
import com.beltera.mcs.dcs.cardissuance.manager.CardIssuanceManager;
import com.beltera.mcs.dcs.cardissuance.manager.DcsManager;
import com.beltera.mcs.dcs.cardissuance.views.activity.cardselection.CardSelectionActivity;
import com.beltera.mcs.dcs.cardissuance.views.activity.completion.JourneyCompletionActivity;
import com.beltera.mcs.dcs.cardissuance.views.activity.dynamicform.DynamicFormActivity;
import com.beltera.mcs.dcs.cardissuance.views.activity.info.DcsInfoActivity;
import com.beltera.mcs.dcs.cardissuance.views.activity.instantissuance.GetPlasticCardActivity;
import com.beltera.mcs.dcs.cardissuance.views.activity.instantissuance.dualcard.InstantIssuanceDualCardActivity;
import com.beltera.mcs.dcs.cardissuance.views.activity.pushprovisioning.DcsPushProvisioningActivity;
import com.beltera.mcs.dcs.cardissuance.views.activity.signature.SignatureDialogActivity;
import com.beltera.mcs.dcs.cardissuance.views.activity.useridentification.UserIdentificationActivity;
import com.beltera.mcs.dcs.cardissuance.views.activity.userverification.VerificationTokenActivity;
import com.beltera.mcs.views.InAppPushProvisioningActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

/** The screens of the card issuance journey, each fed the answers of its requests (J74–J86). */
@RunWith(RobolectricTestRunner.class)
public class CardIssuanceScreensTest {

    /** The configurations that the host hands to the SDK before the journey starts. */
    @Before
    public void configureTheSdk() {
        // The end point on port 1 is not served, so screens see only the answers each test hands
        // them. The trailing slash is dropped when the base URL is kept.
        JobRuns.configure(RuntimeEnvironment.getApplication(), "http://localhost:1/");
    }

    /**
     * Opens a screen whose first request, built on the base URL of the configured server, stops on the
     * device id kept under hidden names (CardAppConfigPrefs).
     */
    private static <T extends Activity> T openUpToTheRequest(Class<T> screen, Intent intent) {
        // Builds the controller without running its lifecycle, so setup can run inside
        // assertStops.
        ActivityController<T> controller = Robolectric.buildActivity(screen, intent);
        // setup is expected to throw NumberFormatException from CardAppConfigPrefs.getPreferences
        // through CardIssuanceApi.buildAuthParams. The created screen is still returned for the
        // test to drive.
        assertStops(NumberFormatException.class, "CardAppConfigPrefs.getPreferences", "CardIssuanceApi.buildAuthParams", controller::setup);
        // The base URL is kept without the configured trailing slash.
        assertEquals("http://localhost:1", DcsPreference.getBaseUrl(controller.get()));
        return controller.get();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Builds an intent for a journey screen with its content ids in an ArrayList extra, under the
     * key journey screens read.
     */
    private static Intent journeyIntent(Class<?> screen, Integer... contentIds) {
        Intent intent = new Intent();
        intent.setClassName("com.beltera.mcs", screen.getName());
        intent.putExtra(StringDecoder.decode(4, ""), new ArrayList<>(Arrays.asList(contentIds)));
        return intent;
    }

    @Test
    public void j74_startingTheJourneyAsksForThePhoneAndThePendingApplicationIsKept() {
        DcsInfoActivity host = Robolectric.buildActivity(DcsInfoActivity.class).setup().get();
        DcsManager.getInstance().setBaseDataLoaded(true); // unloaded, its request stops on a hidden setting (InstallationIdStore line 51)
        // startJourney from the info screen asks for the phone number permission, which the shadow
        // records as the last permission request.
        CardIssuanceManager.getInstance().startJourney(host, host, false);
        assertTrue(Arrays.asList(shadowOf(host).getLastRequestedPermission().requestedPermissions)
                .contains(Manifest.permission.READ_PHONE_NUMBERS));

        final List<Object> told = new ArrayList<>();
        // The listener records the pending application info, or a failed marker, in call order.
        new PendingApplicationChecker(host, new PendingApplicationListener() {
            @Override
            public void onPendingApplicationInfo(CheckPendingApplicationsResponse.PendingApplicationInfo info) {
                told.add(info);
            }

            @Override
            public void onCheckFailed() {
                told.add("failed");
            }
        }).onSuccess(response("{'responseStatus':{'responseCode':0},'responseDataList':[{'journeyStartMenuOptionList':['RESUME']}]}",
                CheckPendingApplicationsResponse.class));
        // onSuccess keeps the first data element's info in DcsManager, so its menu options read
        // back as RESUME.
        assertEquals(Arrays.asList("RESUME"), DcsManager.getInstance().getPendingApplicationInfo().getJourneyStartMenuOptionList());
        // The listener receives exactly the object DcsManager keeps, once, and onCheckFailed is
        // never called.
        assertEquals(Arrays.asList((Object) DcsManager.getInstance().getPendingApplicationInfo()), told);
    }

    @Test
    public void j75_theApplicantsFoundAreListedForChoice() {
        UserIdentificationActivity screen = Robolectric.buildActivity(UserIdentificationActivity.class).setup().get();
        // The two full names in the answer give two rows in the user list.
        new UserIdentificationPresenter(screen, screen).onUserIdentified(response(
                "{'responseStatus':{'responseCode':0},'responseDataList':[{'userFullNames':['Ann Lee','Bo Lee']}]}", UserIdentificationResponse.class));
        assertEquals(2, ((RecyclerView) screen.findViewById(R.id.user_list)).getAdapter().getItemCount());
    }

    /** The screen stopped while it was created, so its card pages (CardFrontFragment) are not laid out. */
    @Test
    public void j76_theCardProductsAreKeptWithTheFeaturesOfTheFirst() {
        // Content id 9 goes to card selection, which stops on its first request.
        final CardSelectionActivity screen = openUpToTheRequest(CardSelectionActivity.class, journeyIntent(CardSelectionActivity.class, 9));
        // Two products arrive in one answer, and only the first one has descriptions.
        screen.showProductList(response("{'responseStatus':{'responseCode':0},'responseDataList':["
                + "{'productId':'p1','name':'Gold','descriptionList':['No fee','Cash back']},{'productId':'p2','name':'Blue'}]}", ProductListResponse.class));
        // The CardBase64Image singleton holds one card per product.
        assertEquals(2, CardBase64Image.getInstance().getCard().size());
        // The description list shows the first product's two descriptions.
        assertEquals(2, ((ListView) screen.findViewById(R.id.card_choice_description_list)).getAdapter().getCount());
    }

    @Test
    public void j77_theFormAsksForEveryMandatoryFieldAndKeepsTheAddress() {
        DynamicFormActivity screen = openUpToTheRequest(DynamicFormActivity.class, journeyIntent(DynamicFormActivity.class, 3));
        // Clears any form data left in DcsManager, so a null after the first submit shows that
        // nothing was stored.
        DcsManager.getInstance().setRequestCardFormData(null);
        screen.onFormLoaded(response("{'responseStatus':{'responseCode':0},'responseDataList':[{'inputFieldList':["
                + "{'key':'address1','label':'Street','value':'1 Main St'},{'key':'zip','label':'ZIP','mandatory':true}]}]}", DynamicFormResponse.class));
        LinearLayout fields = screen.findViewById(R.id.dynamic_form_container);
        // One input view is made per entry in the answer's inputFieldList.
        assertEquals(2, fields.getChildCount());
        screen.findViewById(R.id.button_submit).performClick();
        // With the mandatory ZIP field empty, submit stores no form data.
        assertNull(DcsManager.getInstance().getRequestCardFormData());
        ((EditText) fields.getChildAt(1)).setText("94105");
        // With ZIP filled, submit stores the form and then starts its request, which stops on the
        // stored settings.
        assertStops(NumberFormatException.class, "CardAppConfigPrefs.getPreferences", "CardIssuanceApi.buildAuthParams",
                screen.findViewById(R.id.button_submit)::performClick);
        assertEquals("94105", DcsManager.getInstance().getRequestCardFormData().getZip());
        // The street value prefilled from the answer is kept alongside the typed ZIP.
        assertEquals("1 Main St", DcsManager.getInstance().getRequestCardFormData().getAddress1());
    }

    @Test
    public void j78_aShortSsnIsRefused() {
        Activity activity = Robolectric.buildActivity(DcsInfoActivity.class).setup().get();
        EditText ssn = new EditText(activity);
        ssn.setText("12");
        // Two digits are too few, so the result holds the input-field error text.
        Map<String, String> refused = FieldValidator.validateMinLength(activity, ssn);
        assertTrue(refused.containsValue(activity.getString(R.string.dcs_error_input_field)));
        ssn.setText("1234");
        // Four digits pass, and the result then holds a null error.
        assertTrue(FieldValidator.validateMinLength(activity, ssn).containsValue(null));
    }

    @Test
    public void j79_aRefusedCodeIsShownOnTheTokenScreen() {
        Intent intent = new Intent();
        intent.setClassName("com.beltera.mcs", VerificationTokenActivity.class.getName());
        // The token channel arrives in the intent as a parsed TenureChannel, and the screen shows
        // its masked channel.
        intent.putExtra(StringDecoder.decodeString("", 28), response("{'id':1,'channel':'***-0100'}", TenureChannel.class));
        VerificationTokenActivity screen = Robolectric.buildActivity(VerificationTokenActivity.class, intent).setup().get();
        assertEquals("***-0100", text(screen, R.id.token_channel_text));
        // A non-zero code with a user message makes the presenter show that message in the error
        // view.
        new UserVerificationPresenter(screen, screen).onVerifyUserResponse(response(
                "{'responseStatus':{'responseCode':4,'userMessage':'Wrong code'}}", VerifyUserResponse.class));
        assertEquals("Wrong code", text(screen, R.id.token_error));
        // The error view is made visible, not just filled in.
        assertEquals(View.VISIBLE, screen.findViewById(R.id.token_error).getVisibility());
    }

    @Test
    public void j80_theInfoPageEndsTheJourney() {
        DcsInfoActivity screen = Robolectric.buildActivity(DcsInfoActivity.class).setup().get();
        // Opened with no extras, the info screen shows its default message.
        assertEquals(screen.getString(R.string.dcs_info_default_message), text(screen, R.id.dcs_info_message));
        // Done is the only action, and it closes the journey at this page.
        screen.findViewById(R.id.dcs_info_done_button).performClick();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void j81_theTermsAreDecodedForTheirScreen() {
        Activity activity = Robolectric.buildActivity(DcsInfoActivity.class).setup().get();
        final List<String> shown = new ArrayList<>();
        // A recording view: each callback the presenter uses appends a marker in call order.
        MessageView view = new MessageView() {
            @Override public void showMessage(String message) { shown.add(message); }
            @Override public void hideMessage() { shown.add("accepted"); }
            @Override public void onActivityReady(Activity a) { }
            @Override public void onMessage(String message) { shown.add("error " + message); }
            @Override public void onError(Activity a, ErrorType type, String message, boolean retry) { }
            @Override public void onComplete() { shown.add("done"); }
        };
        TermsPresenter presenter = new TermsPresenter(activity, view);
        // The terms arrive Base64-encoded. Loading calls onComplete before showing the decoded
        // text, as the order of the expected list shows.
        presenter.onTermsResponse(response("{'responseStatus':{'responseCode':0},'responseDataList':[{'content':'"
                + Base64.encodeToString("<p>Terms</p>".getBytes(), Base64.NO_WRAP) + "'}]}", TermsResponse.class));
        // An accepted update only hides the message.
        presenter.onTermsUpdateResponse(response("{'responseStatus':{'responseCode':0}}", TermsUpdateResponse.class));
        // A refused update calls onComplete and then onMessage with the server's user message.
        presenter.onTermsUpdateResponse(response("{'responseStatus':{'responseCode':3,'userMessage':'Try later'}}", TermsUpdateResponse.class));
        // a failed update ends the progress, as a failed load does
        assertEquals(Arrays.asList("done", "<p>Terms</p>", "accepted", "done", "error Try later"), shown);
    }

    @Test
    public void j82_theSignatureIsCapturedForTheAgreement() {
        // visible() attaches the window, so the pad receives dispatched touch events.
        SignatureDialogActivity dialog = Robolectric.buildActivity(SignatureDialogActivity.class).setup().visible().get();
        View pad = dialog.findViewById(R.id.signature_pad);
        long now = SystemClock.uptimeMillis();
        // A press followed by a move draws a stroke, so the pad has a signature to capture.
        pad.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, 5, 0));
        pad.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, 40, 30, 0));
        ((EditText) dialog.findViewById(R.id.signed_name)).setText("Ann Lee");
        // Done stores the signature bytes and the signed name in the SignatureData singleton and
        // sets RESULT_OK.
        dialog.findViewById(R.id.button_done_signature).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(dialog).getResultCode());
        assertNotNull(SignatureData.getInstance().getSignatureByteArray());
        assertEquals("Ann Lee", SignatureData.getInstance().getSignedName());
    }

    @Test
    public void j84_theIssuedCardsAreShownThenThePlasticCardOffered() {
        // Card info is set on DcsManager before the screen is built, because the screen reads it
        // as it opens.
        DcsManager.getInstance().setCardInfo(response("{'userDetails':{'firstName':'Ann','lastName':'Lee'},"
                + "'cardDetails':[{'cardType':'DIGITAL','crdNo':'XXXX 4111'}]}", InstantCardInfoResponse.ResponseDataList.class));
        InstantIssuanceDualCardActivity screen = Robolectric.buildActivity(InstantIssuanceDualCardActivity.class).setup().get();
        View physicalCard = screen.findViewById(R.id.physical_card_container);
        // The physical card shows the first and last names joined by a space, even though the
        // answer lists only a digital card.
        assertEquals("Ann Lee", ((TextView) physicalCard.findViewById(R.id.card_holder_name)).getText().toString());
        screen.findViewById(R.id.continue_button).performClick();
        // Continue leads to the plastic card screen.
        assertEquals(GetPlasticCardActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void j85_googlePayGetsTheCardReferenceOfTheNewCard() {
        // Content id 77 opens push provisioning, and its layoutSamsungPay layout starts gone.
        DcsPushProvisioningActivity screen = Robolectric.buildActivity(DcsPushProvisioningActivity.class, journeyIntent(DcsPushProvisioningActivity.class, 77)).setup().get();
        assertEquals(View.GONE, screen.findViewById(R.id.layoutSamsungPay).getVisibility());
        // A received card reference id makes the presenter start InAppPushProvisioningActivity.
        new PushProvisioningPresenter(screen, screen).onCardReferenceIdReceived(response(
                "{'responseStatus':{'responseCode':0},'responseDataList':[{'cardReferenceId':'ref-9'}]}", GetCardRefIdResponse.class));
        assertEquals(InAppPushProvisioningActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    /** The closing page stops on its hidden inflater name as it opens; back, as its back-to-home button, hands the journey on. */
    @Test
    public void j86_theClosingPageStopsOnItsHiddenInflaterNameAndBackGoesOnWithTheJourney() {
        DcsInfoActivity host = Robolectric.buildActivity(DcsInfoActivity.class).setup().get();
        // Base data is marked as loaded so that startJourney does not request it first.
        DcsManager.getInstance().setBaseDataLoaded(true);
        CardIssuanceManager.getInstance().startJourney(host, host, false);
        ActivityController<JourneyCompletionActivity> page = Robolectric.buildActivity(JourneyCompletionActivity.class,
                journeyIntent(JourneyCompletionActivity.class, 6));
        // setup is expected to throw NullPointerException in setUpScreen, reached from
        // DcsBaseActivity.onCreate.
        assertStops(NullPointerException.class, "JourneyCompletionActivity.setUpScreen", "DcsBaseActivity.onCreate", page::setup);
        // Back still works on the half-created page: it restarts the flow, which throws
        // NumberFormatException in DcsFlowPresenter.begin.
        assertStops(NumberFormatException.class, "DcsFlowPresenter.begin", "JourneyCompletionActivity.restartFlow", page.get()::onBackPressed);
    }
}
