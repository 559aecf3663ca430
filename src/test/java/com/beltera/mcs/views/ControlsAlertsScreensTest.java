package com.beltera.mcs.views;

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

/** Controls and alerts (J38, J39 from the card detail's rows; J41, J42 from the settings), started as their launchers start them, up to their hidden-string stops. */
@RunWith(RobolectricTestRunner.class)
public class ControlsAlertsScreensTest {

    /** The screen stops on its hidden inflater name as it builds its views, before it asks for its data. */
    private static void stopsOnItsInflater(Intent intent) {
        String screen = intent.getComponent().getShortClassName();
        JobRuns.assertStops(NullPointerException.class, screen.substring(screen.lastIndexOf('.') + 1) + ".initViews",
                "BaseActivity.onCreate", JobRuns.open(intent));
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

    @Test
    public void j38TransactionControls() throws Exception {
        stopsOnItsInflater(cardRow(R.id.control_preference_layout));
    }

    @Test
    public void j39AdditionalAlerts() throws Exception {
        stopsOnItsInflater(cardRow(R.id.additional_alerts_layout));
    }

    @Test
    public void j41DoNotDisturb() throws Exception { stopsOnItsInflater(settingsRow(R.id.settings_do_not_disturb)); }

    @Test
    public void j42EmailDigest() throws Exception { stopsOnItsInflater(settingsRow(R.id.settings_email_notifications)); }
}
