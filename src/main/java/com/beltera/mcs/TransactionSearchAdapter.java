/*
 * Feeds a list of transaction items to DropDownTextAdapter, using each item's toString as its row
 * text and the list size as the row count.
 */
package com.beltera.mcs;

import android.content.Context;
import android.view.LayoutInflater;

import androidx.annotation.NonNull;

import com.beltera.mcs.adapters.CustomAccountSpinnerAdapter$ParseException;
import com.beltera.mcs.views.TransactionSearchActivity.TransactionItem;

import java.util.List;

public class TransactionSearchAdapter extends DropDownTextAdapter {

    private List<TransactionItem> items;

    @Override
    public String getItemText(int i) {
        try {
            return items.get(i).toString();
        } catch (CustomAccountSpinnerAdapter$ParseException ex) {
            return null;
        }
    }

    @Override
    public int getDataCount() {
        try {
            return items.size();
        } catch (CustomAccountSpinnerAdapter$ParseException ex) {
            return 0;
        }
    }

    /**
     * Keeps the given list reference rather than a copy, so later changes to that list change the
     * rows and the count.
     */
    public TransactionSearchAdapter(@NonNull Context context, LayoutInflater layoutInflater, int textViewResourceId, List<TransactionItem> itms) {
        super(context, layoutInflater, textViewResourceId);
        this.items = itms;
    }
}
