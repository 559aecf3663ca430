/*
 * Runs the whole host start end to end under Robolectric with native graphics, printing one line
 * per step and saving screens as PNG files instead of asserting. The host's hooks are called in
 * order: onCreate, the sign-in, onUserAuthSuccess, onPostLoginTransition, then start. A tapped
 * push message is then replayed, and five other host modules are started one after another. Every
 * step ends in report, which prints either "ran through" or the exception with its first frame in
 * the app's packages. module wraps each host module so one failing step does not end the rest, and
 * shoot draws a window into a 480 by 800 bitmap.
 */
package com.q2.app.modules.ondot_cardhub;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;
import org.json.JSONObject;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWebView;

import app.bridge.JsBridge2;
import auth.LoginResult;
import com.beltera.mcs.JobRuns;
import com.beltera.mcs.sdk.CardAppNotificationData;
import com.beltera.mcs.views.LandingPageActivity;
import com.q2.app.core.controllers.authentication.AuthenticationController;
import com.q2.app.core.events.ObserverBus;
import com.q2.app.core.events.login.LoginEvent;
import com.q2.app.core.modules.MobModuleStore;
import com.q2.app.core.modules.ModuleTypes;
import com.q2.app.core.online.LoginStateController;
import com.q2.app.core.ui.MainActivity;
import com.q2.app.core.ui.biometrics_settings.BiometricsSettingsActivity;
import com.q2.app.core.utils.SecureStorage;
import com.q2.app.modules.pridalia_zelle_sdk.PridaliaZelleSDKActivity;
import com.q2.app.ws.ServiceBuilder;
import com.q2.module_interfaces.AuthInboundSsoModule;
import com.q2.pridalia_zelle.js_interfaces.ImportContactsJsInterface;
import com.q2.pridalia_zelle.webview.Q2SSOWebViewActivity;
import com.q2.pridalia_zelle.webview.Q2SSOWebViewPresenter;
import com.q2.q2_mrdc_camera.checkconfirmation.CheckConfirmationActivity;
import com.q2.q2_mrdc_camera.models.CapturedCheckImage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;

/**
 * The start, as the host does it: the host's server and the card-management server (stand-ins), the
 * module's hooks (onCreate, onUserAuthSuccess, onPostLoginTransition, start), then each screen that
 * appears, saved to target/screens/. Where the run stops on a hidden string, the stop is printed.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HostStartExample {

    /**
     * A relative path, so the files land under the test run's working directory; shoot creates the
     * folder when it first saves.
     */
    private static final File SCREENS = new File("target/screens");

    @Test
    public void start() throws Exception {
        Application application = RuntimeEnvironment.getApplication();
        HostStarter host = new HostStarter(application);
        try {
            // The sign-in with HostStarter sits between onCreate and onUserAuthSuccess, and the
            // plain FragmentActivity created after onCreate is the screen the card hub is later
            // started from.
            host.entryPoint.onCreate();
            FragmentActivity hostScreen = Robolectric.buildActivity(FragmentActivity.class).setup().get();
            host.signIn();
            host.entryPoint.onUserAuthSuccess();
            host.entryPoint.onPostLoginTransition();
            // JobRuns.idleUntil's result goes to report as a Throwable: null prints "ran through"
            // and anything else prints where the step stopped.
            report("onPostLoginTransition", JobRuns.idleUntil(() -> EntryPoint.Companion.getIS_CARD_APP_INIT()));
            // Prints each error collected in HostStarter.REPORTED as a separate report line.
            for (Throwable reported : HostStarter.REPORTED) {
                report("onPostLoginTransition (reported by the host)", reported);
            }
            shoot(hostScreen, "1-host");

            // The null and 0 are passed as given; the step is judged only by whether an activity
            // gets started.
            host.entryPoint.start(hostScreen, null, 0);
            // peekNextStartedActivity leaves the intent queued, so getNextStartedActivity on the
            // next line still takes it.
            report("start", JobRuns.idleUntil(() -> shadowOf(application).peekNextStartedActivity() != null));

            Intent started = shadowOf(application).getNextStartedActivity();
            System.out.println("[start] started: " + started);
            // The landing page is built only if it is what was started; a null intent or another
            // screen skips it.
            if (started != null && LandingPageActivity.class.getName().equals(started.getComponent().getClassName())) {
                ActivityController<LandingPageActivity> landing = Robolectric.buildActivity(LandingPageActivity.class, started);
                try {
                    // setup may throw partway through; the catch keeps the controller, so the
                    // half-built screen is still saved.
                    landing.setup();
                } catch (RuntimeException stop) {
                    report("LandingPageActivity", stop);
                }
                shoot(landing.get(), "2-landing");
            }
            openPushMessage(application, host);
            startHostModules(application, host);
        } finally {
            host.stop();
        }
    }

    /** A push message of the card app, handed to the host's intent hook as the host does when it is tapped. */
    private static void openPushMessage(Application app, HostStarter host) throws InterruptedException {
        // The push extra is a CardAppNotificationData built from a number and a JSON string that
        // holds a tid and a card reference id.
        Intent tapped = new Intent().putExtra("cardAppNotificationData",
                new CardAppNotificationData(7, "{\"tid\":\"t-1\",\"cardRefId\":\"card-1\"}"));
        // willHandleNewIntent's answer is only printed; whether a screen opened is judged by the
        // idle wait that follows.
        System.out.println("[start] push: taken by the card hub: " + host.entryPoint.willHandleNewIntent(tapped));
        report("push", JobRuns.idleUntil(() -> shadowOf(app).peekNextStartedActivity() != null));
        Intent opened = shadowOf(app).getNextStartedActivity();
        System.out.println("[start] push: started " + opened);
        if (opened != null && LandingPageActivity.class.getName().equals(opened.getComponent().getClassName())) {
            try {
                Robolectric.buildActivity(LandingPageActivity.class, opened).setup();
                report("push: LandingPageActivity", null);
            } catch (RuntimeException stop) {
                report("push: LandingPageActivity", stop);
            }
        }
    }

    /** The host's other modules, each started as the host starts it, on a page or image given here. */
    private static void startHostModules(Application app, HostStarter host) {
        // Both permissions are granted to the application once, before any of the modules below
        // starts.
        shadowOf(app).grantPermissions(Manifest.permission.READ_CONTACTS, Manifest.permission.CAMERA);
        module("J05 Q2SSOWebViewActivity", () -> {
            // The page's only button calls importContacts on the interface registered as
            // FTKAndroidInterface; the module calls that method directly on the web view's
            // registered object instead of clicking.
            String page = "<button onclick=\"FTKAndroidInterface.importContacts()\">Add a contact</button>";
            Activity sso = Robolectric.buildActivity(Q2SSOWebViewActivity.class, Q2SSOWebViewActivity.getIntent(app, page)).setup().get();
            ShadowWebView web = shadowOf((WebView) sso.findViewById(com.q2.pridalia_zelle.R.id.webview));
            // Clears the activities started on the application so far, so those from earlier steps
            // do not mix with this module's.
            shadowOf(app).clearNextStartedActivities();
            ((ImportContactsJsInterface) web.getJavascriptInterface("FTKAndroidInterface")).importContacts();
            // Idles the main looper so anything the import posted has run before a contact is
            // handed to the presenter.
            shadowOf(Looper.getMainLooper()).idle();
            // The contact goes to createContactObject directly. The printed line pairs the intent
            // the screen started for a result with the last JavaScript the web view evaluated.
            new Q2SSOWebViewPresenter((Q2SSOWebViewActivity) sso).createContactObject("Mary Ann Lee", "mary@example.com");
            System.out.println("[start] J05 " + shadowOf(sso).getNextStartedActivityForResult().intent + " -> " + web.getLastEvaluatedJavascript());
            shoot(sso, "3-sso-webview");
        });
        module("J06 PridaliaZelleSDKActivity", () -> {
            String page = "{\"URL\":\"https://payments.example/close?\",\"instID\":\"inst-1\",\"product\":\"Payments\",\"token\":\"t-1\"}";
            // The page settings go in as a string extra holding JSON nested twice under "data";
            // the inner object carries the URL, institution id, product and token.
            Intent intent = new Intent(app, PridaliaZelleSDKActivity.class).putExtra("com.q2.pridalia_zelle_sdk.data",
                    new JSONObject().put("data", new JSONObject().put("data", page)).toString());
            Activity payments = Robolectric.buildActivity(PridaliaZelleSDKActivity.class, intent).setup().get();
            shadowOf(Looper.getMainLooper()).idle();
            // The JavaScript bridge is taken from the web view's shadow and checkPermissions is
            // called on it directly. Two seconds of looper time then run any delayed work before
            // the loaded URL and evaluated script are printed.
            ShadowWebView web = shadowOf((WebView) payments.findViewById(com.pridalia.dps.mobile.sdk.R.id.webView));
            ((JsBridge2) web.getJavascriptInterface("")).checkPermissions();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
            System.out.println("[start] J06 " + web.getLastLoadedUrl() + " -> " + web.getLastEvaluatedJavascript());
            shoot(payments, "4-payments-sdk");
        });
        module("J07 BiometricsSettingsActivity", () -> {
            // The same setup as BiometricsSettingsActivityTest, with the linked module stored
            // before the screen opens; here the SdkUtils comes from HostStarter.
            AuthInboundSsoModule sso = new AuthInboundSsoModule(app);
            sso.getPerform().linkBiometrics();
            MobModuleStore.getInstance().addModule(ModuleTypes.AUTH_INBOUND_SSO, sso);
            Activity settings = Robolectric.buildActivity(BiometricsSettingsActivity.class,
                    new Intent(app, BiometricsSettingsActivity.class).putExtra("sdkUtils", host.sdkUtils)).setup().get();
            shoot(settings, "5-biometrics");
            // The switch click, the alert's neutral button and an idle of the main looper, in that
            // order, are what turn the link off; the printed flag shows whether it went.
            settings.findViewById(com.q2.app.core.R.id.biometrics_switch).performClick();
            ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            System.out.println("[start] J07 switched off, biometrics linked: " + sso.getPerform().isBiometricsLinked());
        });
        module("J08 CheckConfirmationActivity", () -> {
            // Builds a cheque image for the confirmation screen: a white 400 by 180 bitmap with
            // one line of text, saved as a JPEG at quality 90 in the cache directory.
            File front = new File(app.getCacheDir(), "front.jpg");
            Bitmap cheque = Bitmap.createBitmap(400, 180, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(cheque);
            canvas.drawColor(Color.WHITE);
            canvas.drawText("PAY TO THE ORDER OF Pat   $120.00", 20, 90, new Paint());
            try (FileOutputStream out = new FileOutputStream(front)) {
                cheque.compress(Bitmap.CompressFormat.JPEG, 90, out);
            }
            Activity confirm = Robolectric.buildActivity(CheckConfirmationActivity.class,
                    CheckConfirmationActivity.Companion.getIntent(app, new CapturedCheckImage(front, 0))).setup().get();
            ImageView preview = confirm.findViewById(com.q2.q2_mrdc_camera.R.id.rdccamera_checkconfirm_preview_image);
            // The preview loads asynchronously, so the step waits until the ImageView has a
            // drawable before the screenshot.
            report("J08 preview", JobRuns.idleUntil(() -> preview.getDrawable() != null));
            shoot(confirm, "6-cheque-confirmation");
            // The confirm button sets the activity's result; the captured image returned under the
            // result key carries the user-confirmed flag printed below.
            confirm.findViewById(com.q2.q2_mrdc_camera.R.id.rdccamera_checkconfirm_confirm_button).performClick();
            CapturedCheckImage image = shadowOf(confirm).getResultIntent().getParcelableExtra("com.q2.q2_mrdc_camera.activity_result_captured_image");
            System.out.println("[start] J08 result " + shadowOf(confirm).getResultCode() + ", confirmed " + image.isUserConfirmed());
        });
        module("J09 AuthenticationController", () -> {
            // The same flow as AuthenticationControllerTest, against HostStarter's host server and
            // with its token.
            ServiceBuilder.setBaseUrl(host.hostServer.baseUrl());
            Robolectric.buildActivity(MainActivity.class).setup();
            new AuthenticationController(new SecureStorage(app)).onAuthenticationCompleted(new LoginResult.LoginSuccess(HostStarter.Q2_TOKEN));
            report("J09 response", JobRuns.idleUntil(() -> LoginStateController.getInstance().getLoginAction() == LoginEvent.LoginAction.SUCCESS));
            LoginEvent session = ObserverBus.getInstance().getStickyEvent(LoginEvent.class);
            System.out.println("[start] J09 " + session.getLoginAction() + ", user " + session.getUserName());
        });
    }

    /**
     * Like Runnable, but its start may throw checked exceptions, such as the IOException from
     * shoot or the JSONException from building JSON objects.
     */
    private interface HostModule {
        void start() throws Exception;
    }

    /**
     * Catches Exception and LinkageError, so a module whose classes fail to load or link is
     * reported like any other stop; other Errors still end the run.
     */
    private static void module(String step, HostModule module) {
        try {
            module.start();
            report(step, null);
        } catch (Exception | LinkageError stop) {
            report(step, stop);
        }
    }

    private static void report(String step, Throwable stop) {
        if (stop == null) {
            System.out.println("[start] " + step + ": ran through");
            return;
        }
        // Defaults to the top frame, then takes the first frame whose class lies in com.beltera.
        // or com.q2., so the report names app code rather than framework or library code.
        StackTraceElement where = stop.getStackTrace()[0];
        for (StackTraceElement element : stop.getStackTrace()) {
            if (element.getClassName().startsWith("com.beltera.") || element.getClassName().startsWith("com.q2.")) {
                where = element;
                break;
            }
        }
        System.out.println("[start] " + step + ": stopped by " + stop + " at " + where);
    }

    /**
     * Measures and lays out the decor view at exactly 480 by 800 pixels before drawing, since a
     * view that was never laid out draws at zero size. It then renders into a bitmap of the same
     * size and writes it as a PNG named after the step.
     */
    private static void shoot(Activity activity, String name) throws IOException {
        View root = activity.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 800);
        Bitmap bitmap = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        SCREENS.mkdirs();
        File file = new File(SCREENS, name + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("[start] screen " + file.getAbsolutePath());
    }
}
