/*
 * Checks two field validators: a pattern rule built from Android's email pattern, and a length
 * rule whose bounds are inclusive.
 */
package com.beltera.mcs;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.util.Patterns;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The rules that the fields of a workflow form check before the state is submitted (J87). */
@RunWith(RobolectricTestRunner.class)
public class FormValidatorsTest {

    /**
     * One TextView serves both validators; the tests pass the text to isValid directly.
     */
    private final TextView field = new TextView(RuntimeEnvironment.getApplication());

    @Test
    public void patternRule() {
        BaseValidator email = new RegexTextValidator(field, Patterns.EMAIL_ADDRESS.toString());
        assertTrue(email.isValid("ann@example.com"));
        assertFalse(email.isValid("ann@"));
        // A null text counts as invalid rather than raising an error.
        assertFalse(email.isValid(null));
    }

    @Test
    public void lengthRule() {
        // Bounds 3 and 5 are inclusive: lengths 3 and 5 pass, while 2, 6 and the empty string
        // (length 0) fail.
        BaseValidator length = new TextLengthValidator(field, 3, 5);
        assertFalse(length.isValid("12"));
        assertTrue(length.isValid("123"));
        assertTrue(length.isValid("12345"));
        assertFalse(length.isValid("123456"));
        assertFalse(length.isValid(""));
    }
}
