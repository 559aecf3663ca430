/*
 * A spinner adapter over map entries that shows each entry's value, through toString, and never
 * its key. The closed spinner uses the custom_language_spinner layout. The open list uses the
 * platform single-choice row, tinted and styled. Both paths reuse a recycled view when one is
 * given and inflate only when it is null. The public overrides delegate to private builders and
 * return null if the caught exception occurs.
 */
package com.beltera.mcs;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckedTextView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.core.widget.TextViewCompat;

import com.beltera.mcs.multilingual.LanguageSpinnerAdapter$ArrayOutOfBoundsException;

import java.util.List;
import java.util.Map;

public class LanguageSpinnerAdapter extends ArrayAdapter<Map.Entry<String, Object>> {
    public LanguageSpinnerAdapter(@NonNull Context context, int resource, @NonNull List<Map.Entry<String, Object>> objects) {
        super(context, resource, objects);
    }

    @NonNull
    @Override
    public View getView(int position, @Nullable View row, @NonNull ViewGroup container) {

        View spinview = null;
        try {
            spinview = buildView(position, row, container);
        } catch (LanguageSpinnerAdapter$ArrayOutOfBoundsException e) {

        }
        return spinview;
    }

    @Override
    public View getDropDownView(int position, @Nullable View convertView,
                                @NonNull ViewGroup parent) {

        View view = null;
        try {
            view = buildDropDownView(position, convertView, parent);
        } catch (LanguageSpinnerAdapter$ArrayOutOfBoundsException e) {

        }
        return view;
    }

    private View buildView(int position, View row, ViewGroup container) {
        if (row == null) {
            LayoutInflater vi = LayoutInflater.from(getContext());
            // Passing the container with attachToRoot false keeps the container's layout
            // parameters but leaves attaching to the spinner.
            row = vi.inflate(R.layout.custom_language_spinner, container, false);
        }
        TextView languageTextView = row.findViewById(R.id.language_text_View);
        Map.Entry<String, Object> item = getItem(position);//getting data from item position
        // A null item leaves the text view unchanged, so a recycled row keeps whatever text it
        // showed before.
        if (item != null) {
            languageTextView.setText(item.getValue().toString());
        }
        return row;
    }

    private View buildDropDownView(int position, View convertView,
                                   ViewGroup parent) {

        if (convertView == null) {

            convertView = LayoutInflater.from(getContext()).inflate(android.R.layout.select_dialog_singlechoice, parent, false);
        }

        // The background and text appearance are reapplied on every call, because a recycled row
        // may come from any position.
        convertView.setBackgroundColor(getContext().getColor(R.color.spinner_color));
        CheckedTextView textView = convertView.findViewById(android.R.id.text1);

        textView.setText(getItem(position).getValue().toString());
        TextViewCompat.setTextAppearance(textView, R.style.text_list_title);
        // The single-choice row supplies a check-mark drawable, which is tinted here with the app
        // icon colour.
        Drawable checkmark = textView.getCheckMarkDrawable();
        checkmark.setTint(ContextCompat.getColor(textView.getContext(), R.color.color_app_icon_image));
        return convertView;

    }
}
