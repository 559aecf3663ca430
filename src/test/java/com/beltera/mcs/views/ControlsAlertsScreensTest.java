package com.beltera.mcs.views;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.beltera.mcs.*;
import com.beltera.mcs.R;
import com.beltera.mcs.model.OndotCard;
import com.beltera.mcs.views.fragment.CardDetailFragment;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;

import java.util.Arrays;

/** Controls and alerts (J38, J39 from the card detail's rows; J41, J42 from the settings), started as their launchers start them, up to their hidden-string stops. */
@RunWith(RobolectricTestRunner.class)
public class ControlsAlertsScreensTest {

    /** The screen stops in its method, at where: a frame, or the null of its hidden inflater name. */
    static void stopsIn(Intent intent, Class<? extends Throwable> stop, String method, String where) {
        String screen = intent.getComponent().getClassName();
        Throwable t = assertThrows(stop, () -> Robolectric.buildActivity(Class.forName(screen).asSubclass(Activity.class), intent).setup());
        String trace = t + Arrays.toString(t.getStackTrace());
        assertTrue(trace, trace.contains(screen + "." + method + "(") && trace.contains(where));
    }

    /** The screen the card detail's control row opens for a card. */
    static Intent cardRow(int row) {
        OndotCard card = new OndotCard();
        card.setcardId("42");
        return CardDetailFragment.cardControlIntent(RuntimeEnvironment.getApplication(), row, card);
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
        stopsIn(cardRow(R.id.control_preference_layout), NullPointerException.class, "initViews", "LayoutInflater.inflate");
    }

    @Test
    public void j39AdditionalAlerts() {
        stopsIn(cardRow(R.id.additional_alerts_layout), NullPointerException.class, "initViews", "LayoutInflater.inflate");
    }

    @Test
    public void j41DoNotDisturb() { fromSettings(R.id.settings_do_not_disturb); }

    @Test
    public void j42EmailDigest() { fromSettings(R.id.settings_email_notifications); }
}
