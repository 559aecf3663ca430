/*
 * Builds the controls tab as its pager adapter builds it, for a card whose control data has every
 * flag off and all dynamic attribute values zero, and checks the preference list it shows. The
 * item is added to the adapter's list before createFragment(0) is called, and the fragment is
 * committed with commitNow so its views exist when the assertions run. Each of the four rows must
 * end with the disabled text.
 */
package com.beltera.mcs.views.controlsalerts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.beltera.mcs.R;
import com.beltera.mcs.model.CardSummary;
import com.beltera.mcs.views.controlsalerts.model.ControlAlertBitmap;
import com.beltera.mcs.views.controlsalerts.model.ControlAlertData;
import com.beltera.mcs.views.controlsalerts.model.ControlAlertDynamicAttributeValue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;

/** The controls tab (job J40), as the pager adapter creates it: a card with every control off. */
@RunWith(RobolectricTestRunner.class)
public class ControlsAlertsFragmentTest {

    @Test
    public void aCardWithNoControlOnShowsEachControlDisabled() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ControlsAlertsPagerAdapter adapter = new ControlsAlertsPagerAdapter(activity, "session");
        ControlAlertData data = new ControlAlertData(false, false, false, new ControlAlertBitmap(),
                new CardSummary(), new ControlAlertDynamicAttributeValue(0, 0, 0, 0));
        adapter.getItems().add(new com.beltera.mcs.ControlAlertItem("1", ControlsAlertsFragment.Type.CONTROLS, data));
        activity.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, adapter.createFragment(0)).commitNow();

        LinearLayout list = activity.findViewById(R.id.preference_list);
        // Exactly four rows are expected, and the loop below checks each of them.
        assertEquals(4, list.getChildCount());
        // The disabled text is read from resources, so the check holds in whatever locale the test
        // runs.
        String disabled = activity.getString(R.string.disabled);
        for (int i = 0; i < 4; i++) {
            assertTrue(((TextView) list.getChildAt(i)).getText().toString().endsWith(disabled));
        }
    }
}
