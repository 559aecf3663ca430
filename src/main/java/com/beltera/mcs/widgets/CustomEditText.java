/*
 * Makes an edit text that restricts text selection. It sets a custom selection callback, turns off
 * long-click and selectability, disables suggestions, and reports no selection start while a
 * method with the decoded name is on the call stack. When a secondary branding configuration
 * exists, it applies the branded colors. A field declared as a plain decimal number accepts only a
 * fixed character set plus the locale's decimal separator.
 */
package com.beltera.mcs.widgets;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.text.InputType;
import android.text.method.DigitsKeyListener;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.core.content.ContextCompat;

import com.beltera.mcs.BrandingConfigHolder;
import com.beltera.mcs.R;
import com.beltera.mcs.StringDecoder2;
import com.beltera.mcs.dynamicworkflow.views.widgets.textfields.CustomTextInputEditText;
import com.beltera.mcs.sdk.CardAppBrandingConfiguration;
import com.beltera.mcs.utils.OnDotAppUtils;

import java.text.DecimalFormatSymbols;
import java.util.Objects;

public class CustomEditText extends AppCompatEditText {

    public CustomEditText(Context context) {
        super(context);
        configure(null);
    }

    public CustomEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        configure(attrs);
    }

    public CustomEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        configure(attrs);
    }

    private void configure(AttributeSet attrs){

        CustomTextInputEditText.SelectionActionModeCallback selectionActionModeCallback = new CustomTextInputEditText.SelectionActionModeCallback();
        setCustomSelectionActionModeCallback(selectionActionModeCallback);

        setLongClickable(false);

        setTextIsSelectable(false);
        // Branding is applied only when both the holder and its secondary configuration exist.
        // Otherwise the default look stays.
        if(BrandingConfigHolder.getInstance() != null && (BrandingConfigHolder.getInstance().getSecondaryConfig() != null)){
            CardAppBrandingConfiguration config = BrandingConfigHolder.getInstance().getSecondaryConfig();

            if(attrs != null) {
                // Only XML-inflated instances can opt in to the branded underline through
                // line_color_change.
                TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.CustomEditText);
                boolean isLineColorChange = typedArray.getBoolean(R.styleable.CustomEditText_line_color_change, false);
                typedArray.recycle();
                if(isLineColorChange) {
                    // Color.parseColor throws IllegalArgumentException if the configured color
                    // string is not a valid color.
                    setSupportBackgroundTintList(ColorStateList.valueOf(Color.parseColor(Objects.requireNonNull(config).getColorEditTextBox())));
                }
            }

            OnDotAppUtils.applyEditTextColor(CustomEditText.this, ContextCompat.getColor(getContext(), R.color.color_edittext_box));
        }
        // This is an exact match. For example, adding TYPE_NUMBER_FLAG_SIGNED changes the value,
        // so the digit filter is skipped.
        if(getInputType() == (InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL)){
            // The separator comes from the default locale, such as '.' or ','. It is appended so
            // that the key listener accepts it.
            char separator = DecimalFormatSymbols.getInstance().getDecimalSeparator();
            StringBuilder digitsString = new StringBuilder(StringDecoder2.decodeString(178, "\"\"&&\"\"..\"\""));
            digitsString.append(separator);
            this.setKeyListener(DigitsKeyListener.getInstance(digitsString.toString()));
        }
    }



    @Override
    public int getSelectionStart() {
        // Report no selection when called from the method named by the decoded key
        StackTraceElement[] stackTrace = Thread.currentThread().getStackTrace();
        // Scans every frame of the current thread's stack on each call. One matching method name
        // is enough to return -1.
        for(StackTraceElement stackTraceElement : stackTrace){
            if(stackTraceElement.getMethodName().equals(StringDecoder2.decodeString(911 / 246, "`ekVf{}o"))){
                return -1;
            }
        }
        return super.getSelectionStart();
    }

    @Override
    public boolean isSuggestionsEnabled() {
        // Always false, so the keyboard offers no suggestions regardless of input type.
        return false;
    }
}
