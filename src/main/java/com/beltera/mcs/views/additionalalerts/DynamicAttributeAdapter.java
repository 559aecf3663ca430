/*
 * Feeds the nested list inside an alert type row: each item is an AlertType bound to an
 * AdditionalAlertViewHolder inflated from item_alert_type_dynamic_attribute, and every holder gets
 * the same AttributeListener. setItems replaces the items without notifying the RecyclerView.
 */
package com.beltera.mcs.views.additionalalerts;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.beltera.mcs.R;
import com.beltera.mcs.model.AlertType;

import java.util.ArrayList;
import java.util.List;

public class DynamicAttributeAdapter extends RecyclerView.Adapter<AdditionalAlertViewHolder> {
    private final AttributeListener listener;

    public interface AttributeListener {
        void onAttributeToggled(int attributePosition);

        /**
         * Clicks fall back to the toggle handler, so an implementer only has to provide
         * onAttributeToggled.
         */
        default void onAttributeClicked(int attributePosition) {
            onAttributeToggled(attributePosition);
        }
    }

    /**
     * Rows come from this list alone; getItemCount is its size.
     */
    List<AlertType> alertTypes = new ArrayList();
    List<String> labels = new ArrayList();

    public DynamicAttributeAdapter(AttributeListener attributeListener) {
        this.listener = attributeListener;
    }

    @Override
    public int getItemCount() {
        try {
            return this.alertTypes.size();
        } catch (DynamicAttributeAdapter$ParseException unused) {
            return 0;
        }
    }

    @Override
    public void onBindViewHolder(@NonNull AdditionalAlertViewHolder additionalAlertViewHolder, int i) {
        try {
            additionalAlertViewHolder.bind(getItem(i));
        } catch (DynamicAttributeAdapter$ParseException unused) {
        }
    }

    @Override
    @NonNull
    public AdditionalAlertViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        try {
            Context context = viewGroup.getContext();
            // All holders share the listener given to the constructor.
            return new AdditionalAlertViewHolder(Integer.parseInt("0") != 0 ? null : LayoutInflater.from(context).inflate(R.layout.item_alert_type_dynamic_attribute, viewGroup, false), this.listener);
        } catch (DynamicAttributeAdapter$ParseException unused) {
            return null;
        }
    }

    private AlertType getItem(int i) {
        try {
            // An out-of-range index throws IndexOutOfBoundsException, which the catch does not
            // handle.
            return this.alertTypes.get(i);
        } catch (DynamicAttributeAdapter$ParseException unused) {
            return null;
        }
    }

    /**
     * Clears both lists and copies the elements in; since no change notice is sent,
     * AlertCategoryViewHolder calls this right after setAdapter. A null list fails in addAll.
     */
    public void setItems(List<AlertType> list) {
        List<AlertType> list2;
        List<String> list3;
        if (Integer.parseInt("0") != 0) {
            list2 = null;
            list3 = null;
        } else {
            this.alertTypes.clear();
            list3 = this.labels;
            list2 = this.alertTypes;
        }
        list3.clear();
        list2.addAll(list);
    }
}
