/*
 * Builds the text input for a dynamic-form state parameter and picks its keyboard type, length
 * limits and validators from the parameter's StateParameterName. createView first gives every
 * field a hint, tag, optional flag, required validator, next-field action and the model's value.
 * The switch then adds setup for each type, mostly through private configure helpers that change
 * the same field and return it. Date parameters are handled differently: they get a separate view
 * from DateFieldCreator. Zip fields also chain a focus listener that reformats the text when focus
 * leaves.
 */
package com.beltera.mcs;

import android.content.Context;
import android.text.InputFilter;
import android.text.InputType;
import android.util.Patterns;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import androidx.annotation.NonNull;

import com.beltera.mcs.dynamicworkflow.common.constant.StateParameterName;
import com.beltera.mcs.dynamicworkflow.views.models.StateParameterModel;
import com.beltera.mcs.dynamicworkflow.views.widgets.textfields.CustomTextInputEditText;
import com.beltera.mcs.utils.OnDotAppUtils;

public class StateParameterTextFieldFactory2 extends DynamicViewBase<CustomTextInputEditText, StateParameterModel> {
    /**
     * Used for every view built here, including the date view that DateFieldCreator builds.
     */
    private Context context;

    public StateParameterTextFieldFactory2(Context context) {
        StateParameterTextFieldFactory2.this.context = context;
    }

    @Override
    public CustomTextInputEditText createView(StateParameterModel model) {
        InputFilter[] filters = null;
        CustomTextInputEditText textInputEditText = null;
        // get may return null for the model's key; that case is handled right after the base
        // setup.
        StateParameterName stateParameterName= StateParameterName.get(model.getStateParamKey());
        textInputEditText = new CustomTextInputEditText(context);

        textInputEditText.setHint(model.getDisplayLabel());
        textInputEditText.setTag(model);
        textInputEditText.setOptional(model.isOptionalField());
        // Added to every field, whatever its type; any type-specific validators are added after
        // it.
        textInputEditText.addValidators(new RequiredFieldValidator(textInputEditText));
        textInputEditText.setImeOptions(EditorInfo.IME_ACTION_NEXT);
        // Set before the switch, so the type-specific setup acts on a field that already holds the
        // value; configureNumericField later replaces this text through setText.
        textInputEditText.setValue(model.getValue());

        // A key with no matching constant keeps only the base setup above and skips all
        // type-specific handling.
        if (stateParameterName == null) {
            return textInputEditText;
        }

        // There is no default branch, so a constant not listed here also keeps only the base
        // setup.
        switch (stateParameterName) {
            // These nine cases share one body: text input with each word capitalised, plus length
            // limits only if the model asks for them.
            case ADDRESS_LINE2:
            case LAST_NAME:
            case MIDDLE_NAME:
            case FIRST_NAME:
            case ADDRESS_LINE1:


            case CITY:
            case USER_NAME:
            case FORGOT_USERNAME_INPUT:
            case STATE:
                // Capitalize each word
                textInputEditText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_WORDS);

                // When shouldValidateLength is false, no length validator or filter is added, so
                // input length is not capped by this code.
                if (model.shouldValidateLength()) {
                    textInputEditText.addValidators(new TextLengthValidator(textInputEditText, model.getMinLength(), model.getMaxLength()));

                    // setFilters replaces any filters already on the field. With a max length of
                    // 20, a 21st typed character is refused, and the validator also enforces the
                    // minimum.
                    filters = new InputFilter[1];
                    filters[0] = new InputFilter.LengthFilter(model.getMaxLength());
                    textInputEditText.setFilters(filters);
                }
                break;
            case ZIP:
                configureZipField(model, textInputEditText);
                break;

            // Uses a fixed length and ignores the model's min and max lengths.
            case FULL_SSN:
                configureFullSsnField(textInputEditText);
                break;

            case FULL_NAME:
            case LOGIN_NAME:
            case CARD_LOST_REASONS:
                // Capitalize each word
                textInputEditText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_WORDS);
                break;

            // Phone keyboard only; no length limit or validator is added beyond the required one.
            case PHONE_NUMBER:
                textInputEditText.setInputType(InputType.TYPE_CLASS_PHONE);
                break;
            case EMAIL:
                configureEmailField(model, textInputEditText);
                break;
            // All four OTP variants get the same numeric OTP setup, with length checks only if the
            // model asks for them.
            case OTP:
            case FORGOT_PASSD_OTP:
            case RESET_OTP:
            case DIGIT_MFA_OTP:
                configureOtpField(model, textInputEditText);
                break;
            // SSN and routing numbers always get digits-only input with length checks, unlike ZIP,
            // OTP and email, where the checks depend on shouldValidateLength.
            case SSN:
            case ADD_BANK_ROUTING_NUMBER:
                //Allow only numeric input
                configureNumericField(model, textInputEditText);
                break;

            // Date parameters return a view built by DateFieldCreator, and the text field set up
            // above is dropped.
            case AUTO_PAY_START_DATE:
            case DATE_PICKER:
            case PLAN_START_DATE:
            case PLAN_END_DATE:
            case DATE_OF_MAKE_PAYMENT:
            case DOB:
                return new DateFieldCreator(context).createView(model);

            // Uses a text-class keyboard with the visible-password variation rather than the
            // number class, so any character can be entered.
            case AMOUNT:
                textInputEditText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                break;

            // Bank and payment fields always get a max-length filter and a length validator,
            // whatever shouldValidateLength says.
            case BANK_NAME:
            case BANK_ACCOUNT_NUMBER:
            case NAME_ON_ACCOUNT:
            case ACCOUNT_NICK_NAME:
            case BANK_ACCOUNT_CONFIRMATION:
            case PAYMENT_MEMO:

                //Limit characters
                filters = new InputFilter[]{
                        new InputFilter.LengthFilter(model.getMaxLength())};

                textInputEditText.setFilters(filters);

                // A single-line field gets no newline from Enter; the key performs the next-field
                // IME action instead.
                textInputEditText.setSingleLine(true);

                // Move to the next field on the keyboard action button.
                textInputEditText.setImeOptions(EditorInfo.IME_ACTION_NEXT);

                textInputEditText.addValidators(new TextLengthValidator(textInputEditText, model.getMinLength(), model.getMaxLength()));

                break;
        }

        return textInputEditText;
    }

    /**
     * Configures a numeric field.
     *
     * @param model              is used for getting  the data for particular model
     * @param textInputEditText is used for dispaly data
     */
    private CustomTextInputEditText configureNumericField(StateParameterModel model, CustomTextInputEditText textInputEditText) {

        // The validator checks both bounds, while the filter below only caps typing at the
        // maximum. With a min and max of 9, for example, eight digits can be typed but then fail
        // validation.
        textInputEditText.addValidators(new TextLengthValidator(textInputEditText, model.getMinLength(), model.getMaxLength()));
        InputFilter[] filters = new InputFilter[]{
                new InputFilter.LengthFilter(model.getMaxLength())
        };
        textInputEditText.setFilters(filters);
        // Number class gives a digit keyboard with no sign or decimal flags.
        textInputEditText.setInputType(InputType.TYPE_CLASS_NUMBER);
        // Only when a value exists, replaces the text set in createView with String.valueOf of
        // that value.
        if (model.getValue() != null) {
            textInputEditText.setText(String.valueOf(model.getValue()));
        }
        textInputEditText.setImeOptions(EditorInfo.IME_ACTION_NEXT);

        return textInputEditText;
    }

    /**
     * Fixes the length at exactly 11 characters, whatever the model's length settings: the filter
     * refuses a 12th character and the validator rejects anything shorter.
     */
    @NonNull
    private CustomTextInputEditText configureFullSsnField(CustomTextInputEditText textInputEditText) {
        textInputEditText.setInputType(InputType.TYPE_CLASS_NUMBER);
        textInputEditText.addValidators(new TextLengthValidator(textInputEditText, 11, 11));

        InputFilter.LengthFilter lengthFilter = new InputFilter.LengthFilter(11);
        InputFilter[] filters = new InputFilter[]{lengthFilter};
        textInputEditText.setFilters(filters);

        // One watcher object both reacts to each edit and is given to setFormatter, so formatting
        // while typing and the field's formatter share the same instance.
        SsnTextWatcher textWatcher = new SsnTextWatcher(textInputEditText);
        textInputEditText.addTextChangedListener(textWatcher);
        textInputEditText.setFormatter(textWatcher);
        return textInputEditText;
    }

    /**
     * Length checks apply only when the model asks for them, but the OTP flag and digit input type
     * are set in every case.
     */
    private CustomTextInputEditText configureOtpField(StateParameterModel model, CustomTextInputEditText textInputEditText) {
        InputFilter[] filters = null;
        if (model.shouldValidateLength()) {
            textInputEditText.addValidators(new TextLengthValidator(textInputEditText, model.getMinLength(), model.getMaxLength()));

            filters = new InputFilter[1];
            filters[0] = new InputFilter.LengthFilter(model.getMaxLength());
            textInputEditText.setFilters(filters);
        }
        textInputEditText.setOTPView(true);
        textInputEditText.setInputType(InputType.TYPE_CLASS_NUMBER);
        return textInputEditText;
    }

    /**
     * Configures the form for email.
     *
     * @param model - The state param model.
     */
    @NonNull
    private CustomTextInputEditText configureEmailField(StateParameterModel model, CustomTextInputEditText textInputEditText) {
        // The validator takes the pattern text of Patterns.EMAIL_ADDRESS, so it checks the same
        // address form Android uses for email matching.
        textInputEditText.addValidators(new RegexTextValidator(textInputEditText, Patterns.EMAIL_ADDRESS.toString()));
        textInputEditText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
        if (model.shouldValidateLength()) {
            textInputEditText.addValidators(new TextLengthValidator(textInputEditText, model.getMinLength(), model.getMaxLength()));
            InputFilter[] filters = new InputFilter[1];
            filters[0] = new InputFilter.LengthFilter(model.getMaxLength());
            textInputEditText.setFilters(filters);
        }

        return textInputEditText;
    }

    /**
     * Length limits are added only when the model asks for them, but the zip-code validator and
     * the reformat-on-blur listener are added in every case.
     */
    @NonNull
    private CustomTextInputEditText configureZipField(StateParameterModel model, CustomTextInputEditText textInputEditText) {
        if (model.shouldValidateLength()) {
            textInputEditText.addValidators(new TextLengthValidator(textInputEditText, model.getMinLength(), model.getMaxLength()));

            InputFilter[] filters = new InputFilter[1];
            filters[0] = new InputFilter.LengthFilter(model.getMaxLength());
            textInputEditText.setFilters(filters);
        }

        textInputEditText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);

        textInputEditText.addValidators(new ZipCodeTextValidator(textInputEditText));

        // Reads the current listener before replacing it; the lambda captures it so the new
        // listener can pass each focus event on to it.
        View.OnFocusChangeListener listener = textInputEditText.getOnFocusChangeListener();
        textInputEditText.setOnFocusChangeListener((v, hasFocus) -> onFocusChanged(listener, v, hasFocus));
        return textInputEditText;
    }

    // Reformats the zip text when the field loses focus, then forwards to the previous listener.
    private static void onFocusChanged(View.OnFocusChangeListener listener, View v, boolean hasFocus) {
        // Reformats only on focus loss, so the text is not rewritten while the user is typing.
        if (!hasFocus) {
            EditText editText = (EditText) v;
            String oldText = editText.getText().toString();

            String newText = OnDotAppUtils.formatZipCode(oldText);

            // Calls setText only when formatting changed something, since setText runs the field's
            // text watchers again.
            if (!oldText.equals(newText)) {
                editText.setText(newText);
            }
        }

        // Forwards both focus gains and losses, after any reformatting, so the earlier listener
        // sees the formatted text.
        if (listener != null) {
            listener.onFocusChange(v, hasFocus);
        }
    }


}
