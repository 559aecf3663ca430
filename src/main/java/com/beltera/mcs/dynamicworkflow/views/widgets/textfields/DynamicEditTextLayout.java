package com.beltera.mcs.dynamicworkflow.views.widgets.textfields;

import com.beltera.mcs.FormField;

/**
 * A text field of a workflow form, as the screens that fill it in see it: the OTP field takes
 * the Done action and a code received for the user.
 */
public interface DynamicEditTextLayout extends FormField {

    boolean isOtpField();

    boolean isAutoFillTarget();

    void setText(CharSequence text);

    void setImeOptions(int imeOptions);

    boolean hasFocus();

    void clearFocus();
}
