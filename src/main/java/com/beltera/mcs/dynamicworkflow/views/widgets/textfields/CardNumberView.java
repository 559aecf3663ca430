package com.beltera.mcs.dynamicworkflow.views.widgets.textfields;

import android.content.Context;
import android.text.InputFilter;
import android.text.InputType;
import android.text.method.PasswordTransformationMethod;
import android.util.AttributeSet;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.LinearLayout;

import com.google.android.material.textfield.TextInputLayout;
import com.beltera.mcs.BaseValidator;
import com.beltera.mcs.CardNumberTextWatcher;
import com.beltera.mcs.R;
import com.beltera.mcs.SoftKeyboardAware;
import com.beltera.mcs.TextLengthValidator;

/**
 * Card-number field of a workflow form. The number is shown in groups of four digits and its value
 * is the digits alone; where the app masks card numbers, the digits are hidden as typed.
 */
public class CardNumberView extends LinearLayout implements SoftKeyboardAware {

    protected CustomTextInputEditText editText;
    private TextInputLayout inputLayout;

    public CardNumberView(Context context) {
        super(context);
        initView(context);
    }

    public CardNumberView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        setOrientation(VERTICAL);
        inputLayout = new TextInputLayout(context);
        editText = new CustomTextInputEditText(context);
        editText.setImeOptions(EditorInfo.IME_ACTION_NEXT);
        if (getResources().getBoolean(R.bool.app_registration_cardNumberMask_enabled)) {
            editText.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
            editText.setTransformationMethod(PasswordTransformationMethod.getInstance());
        } else {
            editText.setInputType(InputType.TYPE_CLASS_NUMBER);
        }
        inputLayout.addView(editText, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        addView(inputLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void setHintText(String hintText) {
        inputLayout.setHint(hintText);
    }

    /**
     * Groups the digits by four as they are typed and lets at most maxLength digits in (the
     * separators come on top).
     */
    public void setFilterAndFormatter(int maxLength) {
        int separators = maxLength > 0 ? (maxLength - 1) / 4 : 0;
        editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength + separators)});
        CardNumberTextWatcher formatter = new CardNumberTextWatcher(editText);
        editText.addTextChangedListener(formatter);
        editText.setFormatter(formatter);
    }

    public void setLengthRange(int min, int max) {
        editText.setValidators(new BaseValidator[]{new TextLengthValidator(editText, min, max)});
    }

    public void setOptional(boolean optional) {
        editText.setOptional(optional);
    }

    @Override
    public Object getValue() {
        return editText.getValue();
    }

    /** Writes the digits of the value in as if typed, so they are grouped like typed ones. */
    @Override
    public void setValue(Object value) {
        editText.setText("");
        if (value != null) {
            for (char c : String.valueOf(value).toCharArray()) {
                if (Character.isDigit(c)) {
                    editText.append(String.valueOf(c));
                }
            }
        }
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public boolean isKeyboardShown() {
        return editText.isKeyboardShown();
    }

    @Override
    public boolean isInputFocused() {
        return editText.isInputFocused();
    }

    @Override
    public void setSoftKeyboardImeOptions(int imeOptions) {
        editText.setSoftKeyboardImeOptions(imeOptions);
    }
}
