/*
 * Builds a read-only text field for a workflow date parameter. It carries the label as its hint,
 * has a required-field validator and starts with the parameter's value. A tap opens a
 * DatePickerDialog, and the date picked is written back through setValue.
 */
package com.beltera.mcs;

import android.app.DatePickerDialog;
import android.content.Context;

import com.beltera.mcs.dynamicworkflow.views.models.StateParameterModel;
import com.beltera.mcs.dynamicworkflow.views.widgets.textfields.CustomTextInputEditText;

import java.util.Calendar;

/**
 * Creates a date field: it takes no typing, a tap opens a date picker and the picked date, in the
 * app's date format, becomes the field's value.
 */
public class DateFieldCreator extends DynamicViewBase<CustomTextInputEditText, StateParameterModel> {
    private Context context;

    public DateFieldCreator(Context context) {
        this.context = context;
    }

    @Override
    public CustomTextInputEditText createView(StateParameterModel model) {
        CustomTextInputEditText dateField = new CustomTextInputEditText(context);
        dateField.setHint(model.getDisplayLabel());
        dateField.setTag(model);
        dateField.setOptional(model.isOptionalField());
        // The validator is added in every case; setOptional is passed the model's optional flag
        // just above.
        dateField.addValidators(new RequiredFieldValidator(dateField));
        // Without focus the keyboard never opens, and a tap reaches the click listener instead of
        // placing a cursor.
        dateField.setFocusable(false);
        dateField.setFocusableInTouchMode(false);
        dateField.setValue(model.getValue());
        dateField.setOnClickListener(v -> showDatePicker(dateField));
        return dateField;
    }

    private void showDatePicker(CustomTextInputEditText dateField) {
        // The picker opens on today's date each time, not on the date already in the field.
        Calendar calendar = Calendar.getInstance();
        DatePickerDialog dialog = new DatePickerDialog(context, R.style.DatePickerDialogSDK,
                (view, year, month, dayOfMonth) -> {
                    // The picker's month is zero-based like Calendar's, so it is passed on
                    // unchanged. The time of day stays as it was when the picker opened.
                    calendar.set(year, month, dayOfMonth);
                    dateField.setValue(DateHelper.formatDate(calendar.getTime(), null));
                },
                calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        dialog.show();
    }
}
