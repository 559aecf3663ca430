/*
 * Drop-down adapter that supplies its text and item count from a plain list of strings.
 */
package com.beltera.mcs;

import android.content.Context;
import android.view.LayoutInflater;

import androidx.annotation.NonNull;

import com.beltera.mcs.adapters.ArraySpinnerAdapter$Exception;

import java.util.List;

public class StringSpinnerAdapter extends DropDownTextAdapter {

    /**
     * Held as passed in; each text and count lookup reads it directly.
     */
    private List<String> items;

    public StringSpinnerAdapter(@NonNull Context context,
                                LayoutInflater layoutInflater,
                                int spinnerType,
                                List<String> items) {
        super(context, layoutInflater, spinnerType);
        this.items = items;
    }

    @Override
    public String getItemText(int index) {
        // Stays null when the lookup throws ArraySpinnerAdapter$Exception.
        String item = null;
        try {
            item = items.get(index);
        } catch (ArraySpinnerAdapter$Exception e) {
        }
        return item;
    }

    /**
     * Gets the number of items
     *
     * @return the item count
     */
    @Override
    public int getDataCount() {
        // Stays 0 when the size lookup throws ArraySpinnerAdapter$Exception.
        int count = 0;
        try {
            count = items.size();
        } catch (ArraySpinnerAdapter$Exception e) {
        }
        return count;
    }
}
