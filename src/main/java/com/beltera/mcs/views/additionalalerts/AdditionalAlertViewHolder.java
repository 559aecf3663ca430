/*
 * Shows one configurable alert as a list row and writes the user's entry back into that alert's
 * dynamic attribute. The constructor wires click, touch, key, filter and text-change listeners
 * once, and bind points the holder at an alert before each display; every callback reads the
 * current alertType field, so the callbacks follow whichever alert was bound last. Depending on
 * the attribute's category code, the row shows either a tap-only picker field, whose clicks go to
 * the adapter listener, or a free-typed amount field. The amount field is checked against a
 * pattern on each edit and saved as a string and as a Double.
 */
package com.beltera.mcs.views.additionalalerts;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textfield.TextInputLayout;
import com.beltera.mcs.R;
import com.beltera.mcs.model.AlertType;
import com.beltera.mcs.model.DynamicAttribute;
import com.beltera.mcs.StringDecoder;
import com.beltera.mcs.StringDecoder2;
import com.beltera.mcs.widgets.AmountEditText;
import com.beltera.mcs.widgets.ClickableCustomEditText;

import java.text.DecimalFormat;

public class AdditionalAlertViewHolder extends RecyclerView.ViewHolder {

    private final Context context;

    private final TextView alertTypeText;
    private final TextView descriptionText;
    private final RelativeLayout thresholdLayout;
    private final TextView currencySymbol;
    private final ClickableCustomEditText attributeValueEdit;
    private final AmountEditText thresholdAmountEdit;
    private final TextInputLayout attributeInputLayout;
    private final TextInputLayout thresholdInputLayout;

    /**
     * Set by bind and read by every listener, so it must be assigned before the row can receive
     * input.
     */
    private AlertType alertType;

    private final DynamicAttributeAdapter.AttributeListener listener;

    /**
     * Passes the bound alert's list position to the adapter listener and does nothing when no
     * listener was supplied.
     */
    private void notifyAlertClicked() {
        if (listener != null) {
            listener.onAttributeClicked(alertType.getListPosition());
        }
    }

    /**
     * Consuming ACTION_DOWN and clearing focus makes the picker field act like a button: it never
     * gets a cursor or keyboard, and a tap only fires its click. Other actions return false and
     * pass through.
     */
    private boolean handleTouch(View view, MotionEvent motionEvent) {
        if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
            attributeValueEdit.performClick();
            attributeValueEdit.clearFocus();
            return true;
        }
        return false;
    }

    // Rejects edits whose resulting text does not match the allowed amount pattern
    private CharSequence filterAmount(CharSequence charSequence, int start, int end, Spanned dest, int dstart, int dend) {
        // Builds the text the field would hold after the edit by splicing the replacement into
        // dest, e.g. dest "12.5" with "0" typed at 4..4 gives "12.50".
        StringBuilder builder = new StringBuilder(dest);
        builder.replace(dstart, dend, charSequence.subSequence(start, end).toString());

        String text = builder.toString();

        // The pattern includes two integer resources: the maximum amount digit count minus one,
        // and the maximum number of decimals.
        String regex = new StringBuilder()
                .append(StringDecoder2.decodeString(12, "$%U?=(Oh%h??C)7\"Af.3"))
                .append((context.getResources().getInteger(R.integer.app_cards_maxAllowedSpendLimitAmountDigits_value)) - 1)
                .append(StringDecoder2.decodeString(6, "{.7 5#P#U?=(Oh$9"))
                .append(context.getResources().getInteger(R.integer.app_global_maxAllowedAmountDecimals_value))
                .append(StringDecoder2.decodeString(5, "x/8"))
                .toString();

        if (!matchesPattern(text, regex)) {
            // Under the InputFilter contract, "" blocks an insertion; for a deletion the original
            // span of dest is returned, so the removed characters stay.
            return charSequence.length() == 0 ? dest.subSequence(dstart, dend) : "";
        }

        // Null accepts the edit unchanged.
        return null;
    }

    /**
     * Enter hides the keyboard and consumes the key; any other key returns false so default
     * handling runs.
     */
    private boolean handleKey(View v, int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_ENTER:
                try {
                    hideKeyboard((EditText) v);
                    return true;
                } catch (DynamicAttributeViewHolder$NullPointerException ignored) {
                }
        }
        return false;
    }

    public void bind(AlertType alertType) {
        // Assigned first, because the setText calls below fire the text watcher, which must write
        // into this alert and not the previously bound one.
        this.alertType = alertType;

        alertTypeText.setText(alertType.getDisplayLabel());
        descriptionText.setText(alertType.getDynamicAttribute().getDescription());

        if (alertType.getDynamicAttribute() != null) {
            DynamicAttribute dynamicAttribute = alertType.getDynamicAttribute();
            final String dynamicAttributeValue = dynamicAttribute.getSelectedValue();

            // A case-insensitive match of the category code against either of two constants
            // selects the picker layout; anything else gets the amount layout.
            if (StringDecoder.decodeString("[!81", 25 * 23).equalsIgnoreCase(alertType.getDynamicAttribute().getCategoryCode())
                    || StringDecoder.decodeString("_ucqvzawp}", 1935).equalsIgnoreCase(alertType.getDynamicAttribute().getCategoryCode())) {

                attributeInputLayout.setVisibility(View.VISIBLE);
                thresholdLayout.setVisibility(View.GONE);
                currencySymbol.setVisibility(View.GONE);
                // The hint is built by inserting the category code into a string resource.
                attributeValueEdit.setHint(String.format(context.getString(R.string.additional_alerts_select_days), alertType.getDynamicAttribute().getCategoryCode()));

                // The stored value is shown only when it is non-null and differs from a constant
                // placeholder.
                if (dynamicAttributeValue != null && !dynamicAttributeValue.equalsIgnoreCase(StringDecoder.decodeString("`z|}", 46))) {
                    attributeValueEdit.setText(dynamicAttributeValue);
                }
            } else {
                attributeInputLayout.setVisibility(View.GONE);
                thresholdLayout.setVisibility(View.VISIBLE);
                currencySymbol.setVisibility(View.VISIBLE);

                thresholdAmountEdit.setHint(context.getString(R.string.app_hint_default_amount));
                if (!TextUtils.isEmpty(dynamicAttributeValue) && !dynamicAttributeValue.equalsIgnoreCase(StringDecoder.decodeString(".4./", 64))) {
                    // The stored value must parse as a double, or parseDouble throws
                    // NumberFormatException; it is reformatted with a DecimalFormat pattern before
                    // display.
                    thresholdAmountEdit.setText(new DecimalFormat(StringDecoder.decodeString("dxgz{", -57)).format(Double.parseDouble(dynamicAttributeValue)));
                }
            }
        }
    }

    /**
     * Views are looked up and listeners attached once here; RecyclerView then reuses this holder
     * for many alerts through bind.
     */
    public AdditionalAlertViewHolder(@NonNull View itemView, DynamicAttributeAdapter.AttributeListener listener) {
        super(itemView);

        this.context = itemView.getContext();
        this.listener = listener;

        alertTypeText = itemView.findViewById(R.id.textViewAlertType);
        descriptionText = itemView.findViewById(R.id.textViewDescription);

        thresholdLayout = itemView.findViewById(R.id.layoutInputThreshold);
        currencySymbol = itemView.findViewById(R.id.textCurrencySymbol);
        attributeInputLayout = itemView.findViewById(R.id.textInputNumberPicker);
        thresholdInputLayout = itemView.findViewById(R.id.textInputThreshold);

        attributeValueEdit = itemView.findViewById(R.id.dynamicAttributeValue);
        thresholdAmountEdit = itemView.findViewById(R.id.thresholdAmount);

        attributeValueEdit.setOnEditTextClickListener(this::notifyAlertClicked);
        attributeValueEdit.setOnTouchListener(this::handleTouch);
        // setFilters replaces any filters the field already had with the amount check alone.
        thresholdAmountEdit.setFilters(new InputFilter[]{(charSequence, start, end, spanned, dstart, dend) -> filterAmount(charSequence, start, end, spanned, dstart, dend)});
        thresholdInputLayout.setOnKeyListener(this::handleKey);

        thresholdAmountEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The raw text goes into selectedValue, while value ends as a Double or null, e.g.
                // "12.5" stores "12.5" and 12.5, and "" stores "" and null.
                String amount = editable.toString();
                alertType.getDynamicAttribute().setSelectedValue(amount);
                alertType.getDynamicAttribute().setValue(amount);

                if (TextUtils.isEmpty(amount)) {
                    alertType.getDynamicAttribute().setValue(null);
                } else {
                    alertType.getDynamicAttribute().setValue(Double.parseDouble(amount));
                }
            }
        });
    }

    /**
     * String.matches must match the whole input, not a substring, so partial matches are rejected.
     */
    private static boolean matchesPattern(String input, String expected) {
        try {
            return input.matches(expected);
        } catch (DynamicAttributeViewHolder$NullPointerException e) {
            return false;
        }
    }

    private void hideKeyboard(EditText editText) {
        // The keyboard is hidden only while this field has focus, through the window token of the
        // field.
        if (editText.isFocused()) {
            InputMethodManager imm = (InputMethodManager) context.getSystemService(StringDecoder2.decodeString(69, ",(7==\u0015&)9& 4"));
            if (imm != null) {
                imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
            }
        }
    }
}
