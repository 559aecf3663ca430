package com.beltera.mcs.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.beltera.mcs.R;
import com.beltera.mcs.RequestManager;
import com.beltera.mcs.StateIntentFactory;
import com.beltera.mcs.StateLinkHandler;
import com.beltera.mcs.WorkflowIntentHelper;
import com.beltera.mcs.dynamicworkflow.common.constant.LinkType;
import com.beltera.mcs.dynamicworkflow.data.model.statemachine.State;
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

/**
 * Onboarding, registration and education (jobs J21-J30): each screen is opened with the intent its launcher
 * builds and runs to its result, or stops on a hidden string (a hidden guard, or a system service asked for
 * under a hidden name, which is null) in its own method.
 */
@RunWith(RobolectricTestRunner.class)
public class OnboardingScreensTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /** The intent opens {@code screen}, whose run stops in its {@code method} (or in "Class.method"). */
    private static void stopsIn(Intent intent, Class<? extends Activity> screen, String method) {
        String frame = method.contains(".") ? method : screen.getSimpleName() + "." + method;
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        try {
            Robolectric.buildActivity(screen, intent).setup();
            fail(screen.getName() + " opened past its hidden strings");
        } catch (NumberFormatException | NullPointerException hidden) {
            String trace = Arrays.toString(hidden.getStackTrace());
            assertTrue(trace, trace.contains("." + frame + "("));
        }
    }

    private static Intent next(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    private static AppSettingsActivity settings() {
        return Robolectric.buildActivity(AppSettingsActivity.class).setup().get();
    }

    @Test public void j21SetupWizardAfterAReset() {
        stopsIn(new Intent(app, OnboardingSetupScreeen.class), OnboardingSetupScreeen.class, "initViews");
    }

    @Test public void j22ValuePropositionState() {
        State state = new State();
        state.setPageReference("");
        stopsIn(StateIntentFactory.createStateIntent(app, state, null), OnboardValuePropFragmentActivity.class, "initViews");
    }

    @Test public void j23j26LocationHelpAndVideoFromTheSettings() {
        AppSettingsActivity settings = settings();
        settings.findViewById(R.id.settings_location_services).performClick();
        stopsIn(next(settings), LocationServiceIntroductionHelp.class, "initViews");
        settings.findViewById(R.id.settings_user_guide_video).performClick();
        stopsIn(next(settings), UserGuideVideoPlay.class, "initViews");
    }

    @Test public void j24RegistrationHelpFromTheHavingTroubleLink() {
        AppSettingsActivity host = settings();
        StateModel state = new StateModel();
        state.setStateParameterList(new ArrayList<>());
        new StateLinkHandler(host, state).onLinkClick(null, LinkType.HAVING_TROUBLE, null);
        stopsIn(next(host), TellMeMoreRegistration.class, "initViews");
    }

    @Test public void j25Tips() {
        AppSettingsActivity host = settings();
        host.showTips(new ArrayList<>(Arrays.asList(new Tip("title", "description"))));
        stopsIn(next(host), TellMeMore.class, "initViews");
    }

    @Test public void j27EducationFromTheNoCardMessage() {
        ActivityController<LandingPageActivity> landing = Robolectric.buildActivity(LandingPageActivity.class);
        try {
            landing.setup();
        } catch (NumberFormatException launchRequest) {
        }
        landing.get().findViewById(R.id.landing_page_no_card_text).performClick();
        stopsIn(next(landing.get()), EducationalActivity.class, "initViews");
    }

    @Test public void j28CompanionDialogSendsTheUserToTheParentApp() {
        CompanionAppDialogActivity dialog = Robolectric.buildActivity(CompanionAppDialogActivity.class).setup().get();
        dialog.findViewById(R.id.go_to_container_app).performClick();
        Intent store = next(dialog);
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=" + app.getString(R.string.app_parentAppPackageName_value), store.getDataString());
    }

    @Test public void j29RegisterACardFromTheEmptyCarouselSlot() {
        Intent intent = new Intent(app, UserRegistrationActivity.class).putExtra("", "");
        UserRegistrationActivity registration = Robolectric.buildActivity(UserRegistrationActivity.class, intent).setup().get();
        registration.findViewById(R.id.button_register_card).performClick();
        assertEquals(InAppPushProvisioningActivity.class.getName(), next(registration).getComponent().getClassName());
    }

    @Test public void j30PersonalInfoIsSubmittedToTheWorkflowAndItsResultShown() {
        State state = new State();
        state.setStateParameterList(new ArrayList<>());
        Intent intent = WorkflowIntentHelper.createIntentWithParams(app, state, PersonalInfoScreen.class, "s", "t", true);
        PersonalInfoScreen screen = Robolectric.buildActivity(PersonalInfoScreen.class, intent).setup().get();
        String[] sent = new String[1];
        RequestManager.create(app, screen, null, (name, data, caller) -> sent[0] = name, null, null);
        try {
            screen.findViewById(R.id.ok_btn).performClick();
        } finally {
            RequestManager.stop();
        }
        assertEquals("submitState", sent[0]);
        stopsIn(new Intent(app, PersonalInfoStatusScreen.class), PersonalInfoStatusScreen.class, "BaseCardActivity.onCreate");
    }
}
