package com.beltera.mcs.widgets;

import android.content.Context;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Spanned;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

import com.beltera.mcs.R;

/**
 * Edit text for an amount: in amount mode it takes a decimal number of at most the configured
 * integer digits and decimals, and refuses any edit whose result would not be such a number.
 * Subclasses switch the mode off in {@link #resetState()} to take plain text.
 */
public class AmountEditText extends AppCompatEditText {

    protected boolean amountMode = true;

    public AmountEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        resetState();
    }

    public AmountEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        resetState();
    }

    protected void resetState() {
        amountMode = true;
        configureInput();
    }

    protected void configureInput() {
        if (amountMode) {
            setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
            setFilters(new InputFilter[]{this::filterAmount});
        } else {
            setInputType(InputType.TYPE_CLASS_TEXT);
            setFilters(new InputFilter[0]);
        }
    }

    // Checks the text the field would hold after the edit. A refused edit keeps the replaced
    // characters and drops the inserted ones.
    private CharSequence filterAmount(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        StringBuilder builder = new StringBuilder(dest);
        builder.replace(dstart, dend, source.subSequence(start, end).toString());
        int digits = getResources().getInteger(R.integer.app_cards_maxAllowedSpendLimitAmountDigits_value);
        int decimals = getResources().getInteger(R.integer.app_global_maxAllowedAmountDecimals_value);
        String pattern = "[0-9]{0," + digits + "}(\\.[0-9]{0," + decimals + "})?";
        if (!builder.toString().matches(pattern)) {
            return dest.subSequence(dstart, dend);
        }
        return null;
    }
}
