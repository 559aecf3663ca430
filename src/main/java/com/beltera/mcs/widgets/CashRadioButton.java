/*
 * A radio button that adds nothing of its own. CashButtonGroup finds its instances by type and
 * allows only one of them to be checked at a time.
 */
package com.beltera.mcs.widgets;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatRadioButton;

/**
 * One cash amount of a {@link CashButtonGroup}.
 */
public class CashRadioButton extends AppCompatRadioButton {

    public CashRadioButton(Context context) {
        super(context);
    }

    public CashRadioButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CashRadioButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
