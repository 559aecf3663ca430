/*
 * A read-only text field that acts as a tap target with a right chevron, keeping the value it
 * submits apart from the text it shows. setValue stores the raw value as a string, setDisplayValue
 * sets the visible text, and getValue returns the stored value rather than the text. validate
 * reads the stored value as a JSON array and passes only when it holds at least one entry. Focus
 * changes are forwarded to onClick.
 */
package com.beltera.mcs.dynamicworkflow.views.widgets.destinationselector;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.beltera.mcs.JsonUtils;
import com.beltera.mcs.R;
import com.beltera.mcs.dynamicworkflow.views.widgets.textfields.CustomTextInputEditText;

import java.util.ArrayList;

import org.apache.commons.lang3.StringUtils;
import org.json.JSONArray;

public class DestinationSelectField extends CustomTextInputEditText implements View.OnFocusChangeListener,
        View.OnClickListener {

    /**
     * Raw selection, expected to be JSON array text; it stays null until setValue receives a
     * non-null value.
     */
    String selectedValue = null;

    Context appContext;
    String displayValue;

    public DestinationSelectField(Context context) {
        super(context);
        initView(context);
    }

    private void initView(Context context) {
        appContext = context;
        setSingleLine(true);
        setOnFocusChangeListener(this);
        setOnClickListener(this);
        setOnEditorActionListener(null);
        // With focus disabled in both modes, no keyboard opens and the text cannot be typed into,
        // so taps reach the click listener instead.
        setFocusable(false);
        setFocusableInTouchMode(false);
        setCompoundDrawablesWithIntrinsicBounds(null, null, ContextCompat.getDrawable(context,
                R.drawable.ic_chevron_right_gray), null);
    }

    public DestinationSelectField(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }
    public DestinationSelectField(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }



    @Override
    public View getView() {
        return this;
    }

    @Override
    public boolean validate() {
        int selectedItems = 0;
        // Clearing the old error first means a passing check leaves no stale message behind.
        setFieldError(null);
        // Empty text, or text that is not a JSON array, leaves the count at 0; for example
        // ["a","b"] passes with a count of 2, while [] or abc fails with the mandatory-field
        // error.
        if (!StringUtils.isEmpty(selectedValue)) try {
            ArrayList<String> selectedAccounts =
                    (ArrayList<String>) JsonUtils.toList(new JSONArray(selectedValue));
            selectedItems = selectedAccounts.size();
        } catch (Exception ignored) {
        }
        if (selectedItems <= 0) {
            setFieldError(getContext().getString(R.string.message_mendetory_fields));
        } else {
            return true;
        }
        return false;
    }
    @Override
    public Object getValue() {
        return selectedValue;
    }
    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        try {
            onClick(v);
        } catch (Exception ignored) {
        }
    }

    @Override
    public void onClick(View v) {
    }

    public void setHintText(String hintText) {
        try {
            setHint(hintText);
        } catch (Exception ignored) {
        }
    }

    public void setDisplayValue(String displayValue) {
        try {
            this.displayValue = displayValue;
            setText(displayValue);
        } catch (Exception ignored) {
        }
    }

    @Override
    public void setValue(Object value) {
        // A null value is ignored, so the previous selection is kept.
        if (null != value)
            this.selectedValue = value.toString();
    }

}
