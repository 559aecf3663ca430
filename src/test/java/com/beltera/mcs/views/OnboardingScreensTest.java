package com.beltera.mcs.views;

import static com.beltera.mcs.JobRuns.assertStops;
import static com.beltera.mcs.JobRuns.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.beltera.mcs.R;
import com.beltera.mcs.RequestManager;
import com.beltera.mcs.StateIntentFactory;
import com.beltera.mcs.StateLinkHandler;
import com.beltera.mcs.StringDecoder2;
import com.beltera.mcs.ValueHolder;
import com.beltera.mcs.WorkflowIntentHelper;
import com.beltera.mcs.dynamicworkflow.common.constant.LinkType;
import com.beltera.mcs.dynamicworkflow.common.constant.StateParameterName;
import com.beltera.mcs.dynamicworkflow.common.constant.StateParameterType;
import com.beltera.mcs.dynamicworkflow.data.model.statemachine.State;
import com.beltera.mcs.dynamicworkflow.data.model.statemachine.StateParameter;
import com.beltera.mcs.dynamicworkflow.views.dynamicfieldflow.DynamicFieldsFlowFragment;
import com.beltera.mcs.dynamicworkflow.views.models.StateModel;
import com.beltera.mcs.model.Tip;
import com.beltera.mcs.views.aow.OnboardValuePropFragmentActivity;
import com.beltera.mcs.views.carousel.EducationalActivity;
import com.beltera.mcs.views.multichannel.PersonalInfoScreen;
import com.beltera.mcs.views.multichannel.PersonalInfoStatusScreen;
import com.beltera.mcs.views.userjourney.CompanionAppDialogActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Onboarding, registration and education (jobs J21-J30): each screen is opened with the intent its launcher
 * builds and runs to its result, or stops on a hidden string (a hidden guard, or a system service asked for
 * under a hidden name, which is null) in its own method.
 */
@RunWith(RobolectricTestRunner.class)
public class OnboardingScreensTest {

    private final Application app = RuntimeEnvironment.getApplication();

    private static Intent next(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    private static AppSettingsActivity settings() {
        return Robolectric.buildActivity(AppSettingsActivity.class).setup().get();
    }

    @Test public void j21SetupWizardAfterAReset() {
        assertStops(NumberFormatException.class, "OnboardingSetupScreeen.initViews", "OnboardingSetupScreeen.onCreate",
                () -> Robolectric.buildActivity(OnboardingSetupScreeen.class).setup());
    }

    @Test public void j22ValuePropositionState() {
        State state = new State();
        state.setPageReference("");
        assertStops(NumberFormatException.class, "OnboardValuePropFragmentActivity.initViews", "OnboardValuePropFragmentActivity.onCreate",
                open(StateIntentFactory.createStateIntent(app, state, null)));
    }

    @Test public void j23j26LocationHelpAndVideoFromTheSettings() {
        AppSettingsActivity settings = settings();
        settings.findViewById(R.id.settings_location_services).performClick();
        assertStops(NumberFormatException.class, "LocationServiceIntroductionHelp.initViews", "BaseActivity.onCreate", open(next(settings)));
        settings.findViewById(R.id.settings_user_guide_video).performClick();
        assertStops(NullPointerException.class, "UserGuideVideoPlay.initViews", "BaseActivity.onCreate", open(next(settings)));
    }

    @Test public void j24RegistrationHelpFromTheHavingTroubleLink() {
        AppSettingsActivity host = settings();
        StateModel state = new StateModel();
        state.setStateParameterList(new ArrayList<>());
        new StateLinkHandler(host, state).onLinkClick(null, LinkType.HAVING_TROUBLE, null);
        assertStops(NullPointerException.class, "TellMeMoreRegistration.initViews", "BaseActivity.onCreate", open(next(host)));
    }

    @Test public void j25Tips() {
        AppSettingsActivity host = settings();
        host.showTips(new ArrayList<>(Arrays.asList(new Tip("title", "description"))));
        assertStops(NullPointerException.class, "TellMeMore.initViews", "BaseActivity.onCreate", open(next(host)));
    }

    @Test public void j27EducationFromTheNoCardMessage() {
        ActivityController<LandingPageActivity> landing = Robolectric.buildActivity(LandingPageActivity.class);
        assertStops(NumberFormatException.class, "SdkLaunchRequest.addDeviceInfo", "LandingPageActivity.loadLaunchData", landing::setup);
        landing.get().findViewById(R.id.landing_page_no_card_text).performClick();
        assertStops(NullPointerException.class, "EducationalActivity.initViews", "BaseActivity.onCreate", open(next(landing.get())));
    }

    @Test public void j28CompanionDialogSendsTheUserToTheParentApp() {
        CompanionAppDialogActivity dialog = Robolectric.buildActivity(CompanionAppDialogActivity.class).setup().get();
        dialog.findViewById(R.id.go_to_container_app).performClick();
        Intent store = next(dialog);
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=" + app.getString(R.string.app_parentAppPackageName_value), store.getDataString());
    }

    @Test public void j29RegisterACardFromTheEmptyCarouselSlot() {
        // as EmptyAddCardHolder.openRegistration opens the page, past its hidden guard; provisioning reads its card type there
        Intent intent = new Intent(app, UserRegistrationActivity.class).putExtra(StringDecoder2.decodeString(231, ""), StringDecoder2.decodeString(3, ""));
        UserRegistrationActivity registration = Robolectric.buildActivity(UserRegistrationActivity.class, intent).setup().get();
        registration.findViewById(R.id.button_register_card).performClick();
        Intent provisioning = next(registration);
        assertEquals(InAppPushProvisioningActivity.class.getName(), provisioning.getComponent().getClassName());
        assertEquals(StringDecoder2.decodeString(3, ""), provisioning.getStringExtra(StringDecoder2.decodeString(231, "")));
    }

    @Test public void j30PersonalInfoIsSubmittedOnceFilledAndItsResultShown() {
        StateParameter name = new StateParameter(11, StateParameterName.FIRST_NAME.getName(), StateParameterType.FREE_TEXT.getType());
        name.setMaxLength(30);
        State state = new State(7, "personalInfo", "token", null, null);
        state.setStateParameterList(Arrays.asList(name));
        Intent intent = WorkflowIntentHelper.createIntentWithParams(app, state, PersonalInfoScreen.class, "s", "t", true);
        PersonalInfoScreen screen = Robolectric.buildActivity(PersonalInfoScreen.class, intent).setup().get();
        List<Object> sent = new ArrayList<>();
        RequestManager.create(app, screen, null, (api, data, caller) -> sent.addAll(Arrays.asList(api, data)), null, null);
        try {
            screen.findViewById(R.id.ok_btn).performClick();
            assertTrue(sent.isEmpty()); // the first name is required
            ((ValueHolder) ((DynamicFieldsFlowFragment) screen.getSupportFragmentManager().findFragmentById(R.id.form_container))
                    .getFormModel().getFields().get(0)).setValue("Ann");
            screen.findViewById(R.id.ok_btn).performClick();
        } finally {
            RequestManager.stop();
        }
        assertEquals("submitState", sent.get(0));
        assertTrue(sent.toString(), sent.get(1).toString().contains("Ann"));
        assertStops(NumberFormatException.class, "ObjectSerializer.serialize", "BaseCardActivity.onCreate",
                () -> Robolectric.buildActivity(PersonalInfoStatusScreen.class).setup());
    }
}
