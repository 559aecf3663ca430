/*
 * An abstract ArrayAdapter of strings whose row count and texts come from getDataCount and
 * getItemText, not from the adapter's own item list. Both the selected view and the drop-down rows
 * inflate app_dropdown_text afresh on each call and ignore convertView.
 */
package com.beltera.mcs;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public abstract class DropDownTextAdapter extends ArrayAdapter<String> {

    private LayoutInflater inflater;

    public DropDownTextAdapter(@NonNull Context context, LayoutInflater inflater, int res) {
        super(context, res);
        this.inflater = inflater;
    }

    public abstract int getDataCount();

    public abstract String getItemText(int position);

    @Override
    public int getCount() {
        // The base list starts empty because the constructor passes no items, so without this
        // override the adapter would report no rows unless items were added.
        return getDataCount();
    }

    @Nullable
    @Override
    public View getDropDownView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
        View v = inflater.inflate(R.layout.app_dropdown_text, parent, false);
        TextView txtView = v.findViewById(R.id.text1);
        txtView.setText(getItemText(position));
        return v;
    }

    @NonNull
    @Override
    public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
        View v = inflater.inflate(R.layout.app_dropdown_text, parent, false);
        TextView txtView = v.findViewById(R.id.text1);
        txtView.setText(getItemText(position));
        return txtView;
    }
}
