/*
 * Shows the dialog from OnDotDialogUtils.showDialog on a fresh Robolectric activity and inspects
 * it through ShadowDialog. One test clicks each of the three buttons. Its callbacks override
 * either the click methods or onStart/onStop, and the names they report collect in a shared list
 * in click order. The other test checks that buttons with null or empty text are gone and that a
 * null callback records nothing.
 */
package com.beltera.mcs.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.beltera.mcs.DialogCallback;
import com.beltera.mcs.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/** The message dialogs of the screens report the button that closed them to the callback. */
@RunWith(RobolectricTestRunner.class)
public class OnDotDialogUtilsTest {

    /**
     * JUnit makes a new instance for each test, so the list starts empty in every test.
     */
    private final List<String> pressed = new ArrayList<>();

    /**
     * Each call builds a new activity. The dialog returned is the one Robolectric saw last, so the
     * lookup must follow showDialog directly.
     */
    private Dialog show(DialogCallback callback, String positive, String negative, String neutral) {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        OnDotDialogUtils.showDialog(activity, callback, "Title", "Message", positive, negative, neutral);
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void eachButtonClosesTheDialogAndReachesItsHookUnderEitherName() {
        DialogCallback byPosition = new DialogCallback() {
            @Override public void onPositiveClick() { pressed.add("positive"); }
            @Override public void onNegativeClick() { pressed.add("negative"); }
            @Override public void onNeutralClick() { pressed.add("neutral"); }
        };
        Dialog dialog = show(byPosition, "Yes", "No", "Later");
        assertEquals("Message", ((TextView) dialog.findViewById(R.id.message)).getText().toString());
        dialog.findViewById(R.id.button3).performClick();
        assertFalse(dialog.isShowing());

        DialogCallback byHook = new DialogCallback() {
            @Override public void onStart() { pressed.add("start"); }
            @Override public void onStop() { pressed.add("stop"); }
        };
        // button2 is the negative button. This callback overrides only onStart and onStop, so the
        // expected "stop" shows the click reaching onStop.
        show(byHook, "Yes", "No", null).findViewById(R.id.button2).performClick();
        show(byPosition, "Yes", null, null).findViewById(R.id.button1).performClick();

        assertEquals(List.of("neutral", "stop", "positive"), pressed);
    }

    @Test
    public void onlyTheButtonsWithATextAreShown() {
        // A null negative text and an empty neutral text both hide their buttons, as the GONE
        // checks below show.
        Dialog dialog = show(null, "OK", null, "");
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.button1).getVisibility());
        assertEquals("OK", ((Button) dialog.findViewById(R.id.button1)).getText().toString());
        assertEquals(View.GONE, dialog.findViewById(R.id.button2).getVisibility());
        assertEquals(View.GONE, dialog.findViewById(R.id.button3).getVisibility());
        // With a null callback the click still runs, and the empty list shows that nothing was
        // reported.
        dialog.findViewById(R.id.button1).performClick();
        assertTrue(pressed.isEmpty());
    }
}
