/*
 * Shows language entries as radio buttons in a RecyclerView, labelled with each entry's value, and
 * keeps single selection through selectedPosition. bindItem checks only the row at
 * selectedPosition. When the user checks a row, onItemChecked stores its position, reports the
 * entry's key to the TextListener and rebinds every row, so the previous choice is unchecked. The
 * framework callbacks delegate to createItemView and bindItem, swallowing the project's
 * null-pointer exception type.
 */
package com.beltera.mcs;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.RadioButton;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.recyclerview.widget.RecyclerView;

import com.beltera.mcs.multilingual.LanguagePreferencesAdapter$NullPointerException;
import com.beltera.mcs.utils.OnDotAppUtils;

import java.util.List;
import java.util.Map;

public class LanguageListAdapter extends RecyclerView.Adapter {
    /**
     * Each entry's key is what the listener receives, and its value is the text shown.
     */
    List<Map.Entry<String, Object>> items;
    private TextListener listener;
    /**
     * A value outside the list range leaves no row checked.
     */
    private int selectedPosition;


    @Override
    public int getItemCount() {
        try {
            return this.items.size();
        } catch (LanguagePreferencesAdapter$NullPointerException e) {
            return 0;
        }
    }

    @Override
    public void onBindViewHolder(@androidx.annotation.NonNull RecyclerView.ViewHolder holder, int position) {
        try {
            bindItem((LanguageViewHolder) holder, position);
        } catch (LanguagePreferencesAdapter$NullPointerException e) {

        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent,    int viewType) {
        try {
            return createItemView(parent, viewType);
        } catch (LanguagePreferencesAdapter$NullPointerException e) {
            return null;
        }
    }

    public LanguageListAdapter(List<Map.Entry<String, Object>> data,    TextListener listener, int selectedPosition) {
        this.items = data;
        this.listener = listener;
        this.selectedPosition = selectedPosition;
    }

    @NonNull
    public LanguageViewHolder createItemView(@NonNull    ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        View itemView = LayoutInflater.from(context).inflate(R.layout.item_language_list, parent, false);
        return new LanguageViewHolder(itemView);
    }

    public void bindItem(@androidx.annotation.NonNull LanguageViewHolder holder, int position) {
        try {
            holder.radioButton.setText(this.items.get(position).getValue().toString());
            // The listener is cleared before setChecked so that checking a recycled holder during
            // binding does not fire onItemChecked and report a spurious selection.
            holder.radioButton.setOnCheckedChangeListener(null);
            holder.radioButton.setChecked(position == this.selectedPosition);
            // The cast requires the layout's radio_button view to be an AppCompatRadioButton.
            OnDotAppUtils.styleRadioButton((AppCompatRadioButton) holder.radioButton);
            // The lambda captures the position from bind time, while onItemChecked stores the
            // holder's current adapter position.
            holder.radioButton.setOnCheckedChangeListener((compoundButton, isChecked) -> this.onItemChecked(holder, position, compoundButton, isChecked));
        } catch (LanguagePreferencesAdapter$NullPointerException ignored) {

        }
    }

    /**
     * Unchecking is ignored. The rebind from notifyDataSetChanged is what clears the previously
     * checked button.
     */
    private void onItemChecked(LanguageViewHolder holder, int position, CompoundButton button, boolean isChecked) {
        if (isChecked) {
            this.selectedPosition = holder.getAdapterPosition();
            this.listener.onTextReceived(this.items.get(position).getKey());
            notifyDataSetChanged();
        }
    }

    /**
     * Holds the radio_button view found in the item_language_list layout.
     */
    public class LanguageViewHolder extends RecyclerView.ViewHolder {
        RadioButton radioButton;

        public LanguageViewHolder(@NonNull View itemView) {
            super(itemView);
            this.radioButton = itemView.findViewById(R.id.radio_button);
        }
    }
}
