/*
 * A list of possible values where the selected row either carries a fixed value or lets the user
 * type an amount. getValue finds the first selected row and returns its fixed value or the amount
 * typed into that row; otherwise it marks the row with an error and clears the valid flag.
 * isKeyboardShown reruns getValue only to refresh that flag and then reports it. Keys of rows
 * without a value are copied into the StateParameterModel held as the view's tag.
 */
package com.beltera.mcs.dynamicworkflow.views.widgets.recyclerview;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.beltera.mcs.PossibleValuesAdapter;
import com.beltera.mcs.R;
import com.beltera.mcs.SoftKeyboardAware;
import com.beltera.mcs.StringDecoder;
import com.beltera.mcs.dynamicworkflow.data.model.parameterValues.ValueItem;
import com.beltera.mcs.dynamicworkflow.views.models.StateParameterModel;
import com.beltera.mcs.utils.OnDotAppUtils;
import com.beltera.mcs.widgets.CustomEditText;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class UserInputRecyclerView extends RecyclerView implements SoftKeyboardAware {

    /**
     * Reset to true at the start of each getValue and cleared only when a typed amount is
     * rejected, so having no selected row counts as valid.
     */
    private boolean valid = true;

    public UserInputRecyclerView(Context context) {
        super(context);
    }

    public UserInputRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public UserInputRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean isInputFocused() {
        return false;
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void setValue(Object value) {

    }

    @Override
    public Object getValue() {
        RecyclerView.Adapter adapter = getAdapter();
        PossibleValuesAdapter possibleValuesAdapter = (PossibleValuesAdapter) adapter;
        valid = true;
        String value = null;
        if (possibleValuesAdapter != null) {
            List<ValueItem> items = possibleValuesAdapter.getItems();
            for (int i = 0; i < items.size(); i++) {
                if (items.get(i).isSelected()) {
                    if (!items.get(i).isUserInputAllowed()) {
                        if (items.get(i).getValue() != null)
                            value = items.get(i).getValue().replaceAll(StringDecoder.decodeString("", 193), "");
                        else saveOptionalValue(items.get(i).getKey());
                        return value;
                    }
                    if (items.get(i).getValue() == null)
                        saveOptionalValue(items.get(i).getKey());
                    // A header row shifts the adapter positions by one
                    int pos = i;
                    if (!TextUtils.isEmpty(possibleValuesAdapter.getHeaderText())) {
                        pos = i + 1;
                    }
                    // findViewByPosition returns null for a row that is not laid out, which raises
                    // a NullPointerException here; isKeyboardShown catches it and returns false.
                    CustomEditText _eTxtAmount =
                            getLayoutManager().findViewByPosition(pos).findViewById(R.id.text_input1);
                    if (!TextUtils.isEmpty(_eTxtAmount.getText()) && isValidAmount(_eTxtAmount))
                        return OnDotAppUtils.parseAmount(_eTxtAmount.getText().toString()).toString();
                    ValueItem item = items.get(i);
                    // Non-empty text that parses to 0 is kept and gets the invalid-amount error;
                    // any other rejected input is cleared and gets the mandatory-field error.
                    if (!TextUtils.isEmpty(_eTxtAmount.getText()) && OnDotAppUtils.parseAmount(_eTxtAmount.getText().toString()) == 0) {
                        item.setOptionalValue(_eTxtAmount.getText().toString());
                        item.setInputError(getContext().getString(R.string.app_text_valid_amount));
                    } else {
                        item.setOptionalValue(null);
                        item.setInputError(getContext().getString(R.string.message_mendetory_fields));
                    }
                    items.set(i, item);
                    // Pushing the items back and redrawing lets the row display its new error.
                    possibleValuesAdapter.setItems(items);
                    possibleValuesAdapter.notifyDataSetChanged();
                    valid = false;
                    break;
                }
            }
        }
        return value;
    }

    private void saveOptionalValue(String value) {
        try {
            // Only a null tag is tolerated here; any non-null tag is cast to StateParameterModel.
            Object model = getTag();
            ((StateParameterModel) model).setOptionalValue(value);
            setTag(model);
        } catch (NullPointerException ignored) {
        }
    }

    @Override
    public boolean isKeyboardShown() {
        try {
            getValue();
            if (valid)
                setFieldError(null);
            else
                setFieldError(getContext().getString(R.string.message_mendetory_fields));
            return valid;
        } catch (NullPointerException ignored) {

        }
        return false;
    }

    @Override
    public void setSoftKeyboardImeOptions(int imeOptions) {

    }

    public void setFieldError(String error) {

    }

    /**
     * Text passes only if the decoded pattern finds a match and the parsed amount is above 0.
     */
    public static boolean isValidAmount(CustomEditText editText) {
        Pattern digitsPattern = Pattern.compile(StringDecoder.decodeString("", 126));
        Matcher digits = digitsPattern.matcher(editText.getText().toString());
        if (!digits.find()) return false;
        return OnDotAppUtils.parseAmount(editText.getText().toString()) > 0;
    }

}
