/*
 * Android TextWatcher base whose subclasses must also supply their current text as a string.
 */
package com.beltera.mcs;

import android.text.TextWatcher;

public abstract class AbstractTextWatcher implements TextWatcher {
    public abstract String getText();
}
