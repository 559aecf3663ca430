/*
 * Creates time picker dialogs in the SDK dialog style and tints both buttons with the hyperlink
 * text color as soon as the dialog is shown.
 */
package com.beltera.mcs;

import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

public class DialogFactory {

    public static TimePickerDialog createTimePickerDialog(
            Context context,
            TimePickerDialog.OnTimeSetListener listener,
            int hour,
            int minute,
            boolean is24HourView
    ) {
        TimePickerDialog dialog = (((0 != Integer.parseInt("0")) ? null : new TimePickerDialog(context, R.style.DatePickerDialogSDK, listener, hour, minute, is24HourView)));
        TimePickerDialog shownDialog = dialog;
        // Buttons are looked up only at show time, because an AlertDialog's getButton returns null
        // until the dialog has been created.
        dialog.setOnShowListener((d) -> applyButtonColors(shownDialog, context, d));
        return dialog;
    }

    /**
     * Gives the negative and positive buttons the same hyperlink text color resource, resolved
     * through ContextCompat against the context passed in.
     */
    private static void applyButtonColors(
            TimePickerDialog dialog,
            Context context,
            DialogInterface dialogInterface
    ) {
        TextView negativeButton = dialog.getButton(DialogInterface.BUTTON_NEGATIVE);
        int c = (((0 != Integer.parseInt("0")) ? 1 : ContextCompat.getColor(context, R.color.color_hyperlinks_text)));
        if (0 == Integer.parseInt("0")) {
            negativeButton.setTextColor(c);
        }
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(ContextCompat.getColor(context, R.color.color_hyperlinks_text));
    }
}
