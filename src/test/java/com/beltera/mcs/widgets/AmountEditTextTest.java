/*
 * Types into AmountEditText one character at a time and checks the limits on the integer part and
 * the decimals, that letters are dropped, and that a deletion breaking the limit is refused.
 */
package com.beltera.mcs.widgets;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.view.ContextThemeWrapper;
import android.widget.EditText;

import com.beltera.mcs.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** What the amount field lets the user type (threshold amounts of the alerts). */
@RunWith(RobolectricTestRunner.class)
public class AmountEditTextTest {

    /**
     * Wraps the application in an AppCompat theme so the widget is built with a themed context.
     */
    private final Context context = new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.Theme_AppCompat_Light);

    /**
     * Each character is appended to the Editable on its own, so the field's filtering judges every
     * key separately, as typing would.
     */
    private static void type(EditText field, String keys) {
        for (char key : keys.toCharArray()) {
            field.getText().append(key);
        }
    }

    @Test
    public void amountTakesSevenDigitsAndTwoDecimalsAtMost() {
        AmountEditText amount = new AmountEditText(context, null);
        type(amount, "12345678");
        // The eighth digit is refused: typing 12345678 leaves 1234567.
        assertEquals("1234567", amount.getText().toString());

        type(amount, ".a891");
        // From ".a891", the point, the 8 and the 9 are kept, the letter is dropped and the 1 is
        // refused as a third decimal, giving 1234567.89.
        assertEquals("1234567.89", amount.getText().toString());

        // Deleting the point would leave nine digits: the deletion is refused.
        amount.getText().delete(7, 8);
        assertEquals("1234567.89", amount.getText().toString());
    }
}
