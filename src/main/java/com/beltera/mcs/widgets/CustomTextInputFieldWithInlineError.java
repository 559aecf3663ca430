/*
 * Builds a form field from an inflated layout that holds a TextInputLayout label, a CustomEditText
 * and a separate TextView for the inline error message. The constructor binds the three child
 * views, applies an optional hint attribute and installs a focus listener that hands focus from
 * the label container to the edit text. The public getters and setters pass straight through to
 * the child views.
 */
package com.beltera.mcs.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.InputFilter;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.material.textfield.TextInputLayout;
import com.beltera.mcs.R;

public class CustomTextInputFieldWithInlineError extends LinearLayout {

    TextInputLayout inputLayout;
    CustomEditText editText;
    TextView errorMessageView;
    int stateNone = 0, stateFocused = 1, stateError = 2;

    /**
     * bindViews must run first because readAttributes and setupFocusListener both use the fields
     * it assigns.
     */
    private void inflateLayout(Context context, AttributeSet attrs) {
        View v = inflate(context, R.layout.layout_input_text_filed_with_inline_error, this);
        bindViews(v);
        readAttributes(attrs);
        setupFocusListener();
    }

    private void readAttributes(AttributeSet attrs) {
        // The TypedArray is recycled once the single hint attribute has been read.
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.CustomEditTextLayout);
        String hintText = typedArray.getString(R.styleable.CustomEditTextLayout_hintText);
        // A missing or empty hintText attribute leaves whatever hint the inflated layout already
        // defines.
        if (!TextUtils.isEmpty(hintText)) {
            inputLayout.setHint(hintText);
        }
        typedArray.recycle();
    }

    private void bindViews(View v) {
        inputLayout = v.findViewById(R.id.dynamicFormLabel);
        editText = v.findViewById(R.id.dynamicFormTextEdit);
        errorMessageView = v.findViewById(R.id.dynamicErrorMessage);
    }

    private void setupFocusListener() {
        inputLayout.setOnFocusChangeListener((v, hasFocus) -> handleFocusChange(v, hasFocus));
    }

    // Passes focus from the surrounding layout on to the edit text
    private void handleFocusChange(View view, boolean hasFocus) {
        if (hasFocus) {
            // isFocusBlocked returns false here, so focus is always forwarded unless a subclass
            // overrides it to return true.
            if (!isFocusBlocked()) {
                editText.requestFocus();
            }
        }
    }

    public CustomTextInputFieldWithInlineError(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflateLayout(context, attrs);
    }

    public boolean isFocusBlocked() {
        return false;
    }

    public CharSequence getDynamicFormErrorTip() {
        return errorMessageView.getText();
    }

    public CharSequence getDynamicFormLabel() {
        return inputLayout.getHint();
    }

    public CharSequence getDynamicFormTextEditHint() {
        return editText.getHint();
    }

    public void setDynamicFormErrorTip(CharSequence errorTip) {
        errorMessageView.setText(errorTip);
    }

    public void setDynamicFormLabel(CharSequence formLabel) {
        inputLayout.setHint(formLabel);
    }

    public void setDynamicFormTextEditHint(CharSequence formTextHint) {
        editText.setHint(formTextHint);
    }

    /**
     * setFilters replaces the whole filter array, so any filters already on the edit text are
     * dropped and only this length limit remains.
     */
    public void setMaximumLength(int maxLength) {
        editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
    }
}
