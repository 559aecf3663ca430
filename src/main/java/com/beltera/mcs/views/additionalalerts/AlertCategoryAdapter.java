/*
 * Backs a RecyclerView with one row per AlertType, each an AlertCategoryViewHolder inflated from
 * item_extended_alert and bound with its type and position. Every holder reports taps to the
 * single CategoryListener given to the constructor; Listener lets a screen receive those as alert
 * type events through its default methods. setAlertTypes replaces the rows and redraws all of
 * them.
 */
package com.beltera.mcs.views.additionalalerts;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.beltera.mcs.R;
import com.beltera.mcs.model.AlertCategory;
import com.beltera.mcs.model.AlertType;

import java.util.ArrayList;
import java.util.List;

public class AlertCategoryAdapter extends RecyclerView.Adapter<AlertCategoryViewHolder> {
    /**
     * Positions are the adapter positions of the row the event came from.
     */
    public interface CategoryListener {
        void onAttributeToggled(int position, int attributePosition);

        void onCategoryExpanded(int position);

        void onCategoryToggled(int position);
    }

    /** The screen's listener: rows are alert types, so a row's events are alert type events. */
    public interface Listener extends CategoryListener {
        void onAlertCategoryEnabled(boolean enabled, int categoryPosition);

        void onAlertTypeSelected(int typePosition);

        void onAlertTypeToggled(int alertTypePosition);

        void onDaysPickerSelected(int categoryPosition, int alertTypePosition);

        void onDaysPickerChanged(int categoryBitmap, int alertTypeBitmap);

        void onAmountChanged(int categoryBitmap, int alertTypeBitmap, String newText);

        @Override
        default void onAttributeToggled(int position, int attributePosition) {
            // An attribute toggle inside a row becomes a days-picker selection, with the row
            // position as categoryPosition.
            onDaysPickerSelected(position, attributePosition);
        }

        @Override
        default void onCategoryExpanded(int position) {
            // Expanding a row selects that alert type.
            onAlertTypeSelected(position);
        }

        @Override
        default void onCategoryToggled(int position) {
            onAlertTypeToggled(position);
        }
    }

    private final CategoryListener listener;
    private final List<AlertCategory> categories = new ArrayList();
    /**
     * Holds copies of the elements passed to setAlertTypes, so edits to the caller's list show
     * only after the next call.
     */
    private final List<AlertType> alertTypes = new ArrayList();

    public AlertCategoryAdapter(@NonNull CategoryListener categoryListener) {
        this.listener = categoryListener;
    }

    @Override
    public int getItemCount() {
        try {
            return this.alertTypes.size();
        } catch (AdditionalAlertsAdapter$ParseException unused) {
            return 0;
        }
    }

    @Override
    public void onBindViewHolder(@NonNull AlertCategoryViewHolder alertCategoryViewHolder, int i) {
        try {
            alertCategoryViewHolder.bind(getType(i), i);
        } catch (AdditionalAlertsAdapter$ParseException unused) {
        }
    }

    @Override
    @NonNull
    public AlertCategoryViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        try {
            Context context = viewGroup.getContext();
            // attachToRoot is false because RecyclerView attaches the row itself.
            return new AlertCategoryViewHolder(Integer.parseInt("0") != 0 ? null : LayoutInflater.from(context).inflate(R.layout.item_extended_alert, viewGroup, false), this.listener);
        } catch (AdditionalAlertsAdapter$ParseException unused) {
            return null;
        }
    }

    private AlertType getType(int i) {
        try {
            // An out-of-range index throws IndexOutOfBoundsException, which the catch does not
            // handle.
            return this.alertTypes.get(i);
        } catch (AdditionalAlertsAdapter$ParseException unused) {
            return null;
        }
    }

    /**
     * Clears, then copies, and notifyDataSetChanged rebinds every row; an empty list leaves no
     * rows, and a null list fails in addAll.
     */
    public void setAlertTypes(List<AlertType> list) {
        (Integer.parseInt("0") != 0 ? null : this.alertTypes).clear();
        this.alertTypes.addAll(list);
        notifyDataSetChanged();
    }
}
