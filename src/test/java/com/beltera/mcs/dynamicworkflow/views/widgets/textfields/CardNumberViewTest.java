package com.beltera.mcs.dynamicworkflow.views.widgets.textfields;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.ContextThemeWrapper;

import com.beltera.mcs.R;
import com.beltera.mcs.RequiredFieldValidator;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The card-number fields of the workflow forms: grouping, value and validation. */
@RunWith(RobolectricTestRunner.class)
public class CardNumberViewTest {

    private final Context context = new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.Theme_AppCompat_Light);

    @Test
    public void typedNumberIsGroupedCappedAndCheckedAsDigits() {
        CardNumberView view = new CardNumberView(context);
        view.setFilterAndFormatter(16);
        view.setLengthRange(16, 16);
        for (char key : "41111111111111119".toCharArray()) {
            view.editText.append(String.valueOf(key));
        }
        assertEquals("4111 1111 1111 1111", view.editText.getText().toString());
        assertEquals("4111111111111111", view.getValue());
        assertTrue(view.isKeyboardShown());

        view.editText.getText().delete(18, 19);
        assertFalse(view.isKeyboardShown());
    }

    @Test
    public void scannedNumberIsWrittenInGrouped() {
        CardNumberView entry = new CardNumberView(context);
        entry.setFilterAndFormatter(19);
        entry.setValue("5500 0000 0000 0004");
        assertEquals("5500 0000 0000 0004", entry.editText.getText().toString());
        assertEquals("5500000000000004", entry.getValue());
    }

    @Test
    public void emptyFieldIsValidOnlyWhenOptional() {
        CustomTextInputEditText field = new CustomTextInputEditText(context);
        field.addValidators(new RequiredFieldValidator(field));
        assertFalse(field.validate());
        assertNotNull(field.getError());

        field.setOptional(true);
        assertTrue(field.validate());
        assertNull(field.getError());
    }
}
