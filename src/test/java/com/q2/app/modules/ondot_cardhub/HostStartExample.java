package com.q2.app.modules.ondot_cardhub;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import org.robolectric.RuntimeEnvironment;

import com.beltera.mcs.views.LandingPageActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * The start, as the host does it: the host's server and the card-management server (stand-ins), the
 * module's hooks (onCreate, onUserAuthSuccess, onPostLoginTransition, start), then each screen that
 * appears, saved to target/screens/. Where the run stops on a hidden string, the stop is printed.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HostStartExample {

    private static final File SCREENS = new File("target/screens");

    @Test
    public void start() throws Exception {
        Application application = RuntimeEnvironment.getApplication();
        HostStarter host = new HostStarter(application);
        try {
            host.entryPoint.onCreate();
            FragmentActivity hostScreen = Robolectric.buildActivity(FragmentActivity.class).setup().get();
            host.signIn();
            host.entryPoint.onUserAuthSuccess();
            host.entryPoint.onPostLoginTransition();
            report("onPostLoginTransition", HostStarter.runUntil(() -> EntryPoint.Companion.getIS_CARD_APP_INIT()));
            for (Throwable reported : HostStarter.REPORTED) {
                report("onPostLoginTransition (reported by the host)", reported);
            }
            shoot(hostScreen, "1-host");

            host.entryPoint.start(hostScreen, null, 0);
            report("start", HostStarter.runUntil(() -> shadowOf(application).peekNextStartedActivity() != null));

            Intent started = shadowOf(application).getNextStartedActivity();
            System.out.println("[start] started: " + started);
            if (started != null && LandingPageActivity.class.getName().equals(started.getComponent().getClassName())) {
                ActivityController<LandingPageActivity> landing = Robolectric.buildActivity(LandingPageActivity.class, started);
                try {
                    landing.setup();
                } catch (RuntimeException stop) {
                    report("LandingPageActivity", stop);
                }
                shoot(landing.get(), "2-landing");
            }
        } finally {
            host.stop();
        }
    }

    private static void report(String step, Throwable stop) {
        if (stop == null) {
            System.out.println("[start] " + step + ": ran through");
            return;
        }
        StackTraceElement where = stop.getStackTrace()[0];
        for (StackTraceElement element : stop.getStackTrace()) {
            if (element.getClassName().startsWith("com.beltera.") || element.getClassName().startsWith("com.q2.")) {
                where = element;
                break;
            }
        }
        System.out.println("[start] " + step + ": stopped by " + stop + " at " + where);
    }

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
