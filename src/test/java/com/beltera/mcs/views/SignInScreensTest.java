package com.beltera.mcs.views;

import static com.beltera.mcs.JobRuns.assertStops;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.beltera.cardappbiometric.*;
import com.beltera.mcs.*;
import com.beltera.mcs.R;
import com.beltera.mcs.database.PasscodeProvider;
import com.beltera.mcs.dynamicworkflow.data.model.statemachine.*;
import com.beltera.mcs.utils.*;
import com.beltera.mcs.views.forgotusername.CardEntryActivity;
import com.beltera.mcs.views.usermigration.UserMigrationSetup;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowBiometricManager;
import org.robolectric.shadows.ShadowContentResolver;

import java.util.*;

import cardservers.CardServerStandIn;

/** Jobs J10-J20: each screen started as its launcher starts it, run to its result or its hidden-string stop. */
@RunWith(RobolectricTestRunner.class)
public class SignInScreensTest {

    private final android.app.Application app = RuntimeEnvironment.getApplication();
    private CardServerStandIn server;

    @Before
    public void setUp() throws Exception {
        server = CardServerStandIn.start();
        JobRuns.configure(app, server.cardManagementEndPoint());
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private String next() {
        return shadowOf(app).getNextStartedActivity().getComponent().getClassName();
    }

    /** As StateNavigator opens a state's page or completion screen. */
    private Intent state(Class<?> screen, boolean completed, String... parameters) {
        State state = new State(7, "step", "t", "", null);
        state.setOperationCompleted(completed);
        state.setStateParameterList(new ArrayList<>());
        for (String p : parameters) state.getStateParameterList().add(new StateParameter(1, p, p));
        return WorkflowIntentHelper.createIntent(app, state, screen, completed, null);
    }

    @Test
    public void j10SignIn() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ArrayList<View> signIn = new ArrayList<>();
        login.getWindow().getDecorView().findViewsWithText(signIn, login.getString(R.string._t_mob_login_deep_link_please_sign_in), View.FIND_VIEWS_WITH_TEXT);
        assertStops(NumberFormatException.class, "DynamicWorkflowConfig$Builder.parsePages", "McsActionController.sendSessionRequest", signIn.get(0)::performClick);
        State fingerprint = new State(3, "fp", "t", "", null);
        fingerprint.setStateParameterList(Collections.singletonList(new StateParameter(1, "", "PASSWORD")));
        assertEquals(LoginFingerprint.class.getName(), StateIntentFactory.createStateIntent(app, fingerprint, null).getComponent().getClassName());
    }

    @Test
    public void j11Biometrics() {
        ShadowBiometricManager device = Shadow.extract(app.getSystemService(android.hardware.biometrics.BiometricManager.class));
        List<Integer> results = new ArrayList<>();
        CardAppBiometricManager biometrics = new CardAppBiometricManager.CardAppBiometricBuilder(
                Robolectric.buildActivity(androidx.fragment.app.FragmentActivity.class).setup().get()).setTitle("App").setNegativeButtonText("OK").build();
        CardAppBiometricCallback callback = new CardAppBiometricCallback() {
            @Override public void onBiometricSuccess() { results.add(0); }
            @Override public void onBiometricError(int code, CharSequence message) { results.add(code); }
        };
        device.setCanAuthenticate(false);
        biometrics.authenticate(callback);
        device.setCanAuthenticate(true);
        biometrics.authenticate(callback);
        assertEquals(Collections.singletonList(CardAppBiometricError.BIOMETRIC_ERROR_NO_HARDWARE), results);
        assertFalse(biometrics.isBiometricAvailable());
    }

    @Test
    public void j12ForgotPassword() throws Exception {
        ForgotPassword screen = Robolectric.buildActivity(ForgotPassword.class).setup().get();
        ((EditText) screen.findViewById(R.id.login_name)).setText("jdoe");
        screen.findViewById(R.id.action_button).performClick();
        JobRuns.waitFor(() -> server.received().stream().anyMatch(r -> r.api().equals("reportStart") && r.body.contains("jdoe")));
    }

    @Test
    public void j13CardEntry() {
        assertStops(NullPointerException.class, "CardEntryActivity.addCardNumberView", "CardEntryActivity.onCreate",
                () -> Robolectric.buildActivity(CardEntryActivity.class, state(CardEntryActivity.class, false, "CARD_NUMBER")).setup());
    }

    @Test
    public void j14ForgotUsernameStatus() {
        assertStops(NumberFormatException.class, "ObjectSerializer.serialize", "BaseCardActivity.onCreate",
                () -> Robolectric.buildActivity(ForgotUsernameStatusActivity.class, state(ForgotUsernameStatusActivity.class, true)).setup());
    }

    @Test
    public void j15ResetStatus() {
        ActivityController<ResetPassStatusActivity> reset = Robolectric.buildActivity(ResetPassStatusActivity.class, state(ResetPassStatusActivity.class, true));
        assertStops(NumberFormatException.class, "ObjectSerializer.serialize", "ResetPassStatusActivity.onCreate", reset::setup);
        reset.get().onReceiveActivityResult(1007, Activity.RESULT_OK, null);
        assertEquals(LandingPageActivity.class.getName(), next());
    }

    @Test
    public void j16PassExpired() {
        assertStops(NullPointerException.class, "PassExpiredInfoActivity.initViews", "WorkflowBaseActivity.onCreate",
                () -> Robolectric.buildActivity(PassExpiredInfoActivity.class, state(PassExpiredInfoActivity.class, false, "NEW_PASSWORD")).setup());
    }

    @Test
    public void j17PasscodeGate() {
        OnDotAppUtils.setEnabled(app, true);
        Robolectric.buildActivity(PasscodeGuardActivity.class).setup();
        Intent gate = shadowOf(app).getNextStartedActivity();
        assertEquals(PasscodeActivity.class.getName(), gate.getComponent().getClassName());
        // the passcode set there is kept under the column that ResetPassStatusActivity.checkPasscode reads
        List<ContentValues> kept = new ArrayList<>();
        ShadowContentResolver.registerProviderInternal(PasscodeProvider.AUTHORITY, new PasscodeProvider() {
            @Override public Cursor query(Uri uri, String[] p, String s, String[] a, String o) { return null; }
            @Override public Uri insert(Uri uri, ContentValues values) { kept.add(values); return uri; }
        });
        PasscodeActivity screen = Robolectric.buildActivity(PasscodeActivity.class, gate).setup().get();
        ArrayList<View> ok = new ArrayList<>();
        screen.getWindow().getDecorView().findViewsWithText(ok, screen.getString(android.R.string.ok), View.FIND_VIEWS_WITH_TEXT);
        ((EditText) ((ViewGroup) ok.get(0).getParent()).getChildAt(0)).setText("2468");
        ok.get(0).performClick();
        assertEquals("2468", kept.get(0).getAsString(StringDecoder.decodeString("", 6)));
    }

    @Test
    public void j18Eula() {
        assertStops(NullPointerException.class, "EulaActviity.initViews", "BaseActivity.onCreate", () -> Robolectric.buildActivity(EulaActviity.class).setup());
    }

    @Test
    public void j19UserMigration() {
        assertStops(NullPointerException.class, "UserMigrationSetup.initViews", "UserMigrationSetup.onCreate",
                () -> Robolectric.buildActivity(UserMigrationSetup.class).setup());
    }

    @Test
    public void j20ForceUpgradeCheck() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        assertStops(ClassCastException.class, "McsActionController.onResponse", "McsActionController.onResponse",
                () -> new McsActionController(login, login).onResponse(new HashMap<>(Collections.singletonMap("", ""))));
    }
}
