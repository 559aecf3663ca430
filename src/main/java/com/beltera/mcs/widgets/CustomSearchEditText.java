/*
 * A search field built on AmountEditText that turns amount mode off and reapplies the input
 * configuration in both constructors.
 */
package com.beltera.mcs.widgets;

import android.content.Context;
import android.util.AttributeSet;

public class CustomSearchEditText extends AmountEditText {

    public CustomSearchEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        resetState();
    }

    public CustomSearchEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        resetState();
    }

    /**
     * Clears amountMode before configureInput, so the input setup runs with amount mode off.
     */
    @Override
    protected void resetState() {
        try {
            amountMode = false;
            configureInput();
        } catch (CustomSearchEditText$Exception ex) {
        }
    }
}
