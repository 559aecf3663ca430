/*
 * Turns a list of strings into rows that each show a bullet and a line of text, with every row
 * made non-clickable for touch and accessibility. The adapter keeps its own list instead of using
 * ArrayAdapter's storage. getCount and getView both read that list, and setItems replaces it and
 * triggers a redraw.
 */
package com.beltera.mcs;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityEvent;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.view.AccessibilityDelegateCompat;
import androidx.core.view.ViewCompat;

import com.beltera.mcs.dcs.cardissuance.views.adapter.CardChoiceDescriptionAdapter$NullPointerException;

import java.util.List;

public class BulletListAdapter extends ArrayAdapter<String> {

    class ViewHolder {
        View bulletView;
        TextView textView;
    }

    private LayoutInflater inflater;
    private int rowLayout;
    private List<String> items;

    public BulletListAdapter(@NonNull Context context, int resource, List<String> items) {
        // No items go to ArrayAdapter, so its built-in list stays empty and only the overridden
        // getCount reports rows.
        super(context, resource);

        inflater = (LayoutInflater)context.getSystemService(StringDecoder.decodeString("", 323));
        rowLayout = resource;
        this.items = items;
    }

    public void setItems(List<String> items) {
        try {
            this.items = items;
            // Makes the attached list call getCount and getView again for the new list.
            this.notifyDataSetChanged();

        } catch (CardChoiceDescriptionAdapter$NullPointerException ex) {
        }
    }

    @Override
    public int getCount() {
        try {
            if (items != null) {
                return items.size();
            }
        } catch (CardChoiceDescriptionAdapter$NullPointerException ex) {
        }
        // A null list counts as zero rows, so getView is asked for no position.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        View control = convertView;
        ViewHolder holder = null;

        // A new row is inflated once and stores its two child views in a ViewHolder tag; recycled
        // rows reuse that tag instead of searching the view tree.
        if (control == null) {
            holder = new ViewHolder();

            control = inflater.inflate(rowLayout, null);

            holder.bulletView = control.findViewById(R.id.bullet_view);
            holder.textView = control.findViewById(R.id.text_card_choice_description_row);

            control.setTag(holder);
            control.setClickable(false);
        }
        else {
            holder = (ViewHolder)control.getTag();
        }

        if (items != null) {
            final String item = items.get(position);

            // A null or empty item skips the update, so the row keeps whatever text and bullet
            // state the inflated or recycled view already has.
            if (!TextUtils.isEmpty(item) && holder != null) {
                holder.textView.setText(item);
                holder.bulletView.setVisibility(View.VISIBLE);

                holder.textView.setContentDescription(item);
            }
        }

        // Clearing listeners and clickable flags on each bind stops recycled rows from reacting to
        // taps or long presses.
        control.setOnClickListener(null);
        control.setOnLongClickListener(null);
        control.setClickable(false);
        control.setLongClickable(false);

        // A fresh delegate is attached on each bind and marks the row non-clickable again whenever
        // an accessibility event is populated for it.
        ViewCompat.setAccessibilityDelegate(control, new AccessibilityDelegateCompat() {
            @Override
            public void onPopulateAccessibilityEvent(View host, AccessibilityEvent event) {
                try {

                    host.setClickable(false);

                } catch (CardChoiceDescriptionAdapter$NullPointerException ex) {
                }
            }
        });

        return control;
    }
}
