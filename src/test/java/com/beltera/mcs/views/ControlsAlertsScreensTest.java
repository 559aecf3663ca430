package com.beltera.mcs.views;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.beltera.mcs.*;
import com.beltera.mcs.R;
import com.beltera.mcs.views.additionalalerts.AdditionalAlertsActivity;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;

import java.util.Arrays;

/** Controls and alerts (J38, J39, J41, J42), started as their launchers start them, up to their hidden-string stops. */
@RunWith(RobolectricTestRunner.class)
public class ControlsAlertsScreensTest {

    private final android.app.Application app = RuntimeEnvironment.getApplication();

    /** The screen stops in its method, at where: a frame, or the null of its hidden inflater name. */
    static void stopsIn(Intent intent, Class<? extends Throwable> stop, String method, String where) {
        String screen = intent.getComponent().getClassName();
        Throwable t = assertThrows(stop, () -> Robolectric.buildActivity(Class.forName(screen).asSubclass(Activity.class), intent).setup());
        String trace = t + Arrays.toString(t.getStackTrace());
        assertTrue(trace, trace.contains(screen + "." + method + "(") && trace.contains(where));
    }

    static Intent settingsRow(int row) {
        AppSettingsActivity settings = Robolectric.buildActivity(AppSettingsActivity.class).setup().get();
        settings.findViewById(row).performClick();
        return shadowOf(settings).getNextStartedActivity();
    }

    /** J41, J42: the row's screen stops on its hidden inflater name as it builds its views, before it asks for the settings. */
    private void fromSettings(int row) {
        stopsIn(settingsRow(row), NullPointerException.class, "initViews", "LayoutInflater.inflate");
    }

    @Test
    public void j38TransactionControls() {
        stopsIn(new Intent(app, TransactionAlertActivity.class), NullPointerException.class, "initViews", "LayoutInflater.inflate");
    }

    @Test
    public void j39AdditionalAlerts() {
        stopsIn(AdditionalAlertsActivity.newIntent(app, "42"), NullPointerException.class, "initViews", "LayoutInflater.inflate");
    }

    @Test
    public void j41DoNotDisturb() { fromSettings(R.id.settings_do_not_disturb); }

    @Test
    public void j42EmailDigest() { fromSettings(R.id.settings_email_notifications); }
}
