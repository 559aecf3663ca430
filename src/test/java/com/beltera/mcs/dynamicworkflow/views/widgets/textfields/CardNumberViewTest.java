package com.beltera.mcs.dynamicworkflow.views.widgets.textfields;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.ContextThemeWrapper;

import com.beltera.mcs.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The card-number fields of the workflow forms: grouping, value and length. */
@RunWith(RobolectricTestRunner.class)
public class CardNumberViewTest {

    private final Context context = new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.Theme_AppCompat_Light);

    @Test
    public void aNumberIsWrittenInGroupedCappedAndCheckedAsDigits() {
        CardNumberView view = new CardNumberView(context);
        view.setFilterAndFormatter(16);
        view.setLengthRange(16, 16);
        view.setValue("4111 1111 1111 11119"); // as typed, or handed over by the card scan
        assertEquals("4111 1111 1111 1111", view.editText.getText().toString());
        assertEquals("4111111111111111", view.getValue());
        assertTrue(view.isKeyboardShown());

        view.editText.getText().delete(18, 19);
        assertFalse(view.isKeyboardShown());

        // a digit typed just after a separator, in the middle of the number, is kept
        view.setValue("4111 1111");
        view.editText.getText().insert(5, "2");
        assertEquals("411121111", view.getValue());
    }
}
