/*
 * Tells DiffUtil how two snapshots of control alert items differ, so the pager adapter can notify
 * only the pages that changed. Two items count as the same entry when their alert types match, and
 * as changed when equals fails. For a changed item, the new alert data is returned as the payload,
 * which allows an in-place rebind.
 */
package com.beltera.mcs.views.controlsalerts;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DiffUtil;

import com.beltera.mcs.ControlAlertItem;

import java.util.List;

public class ControlAlertDiffCallback extends DiffUtil.Callback {

    /**
     * Both lists are kept by reference. The caller must not change either one until calculateDiff
     * has returned.
     */
    private final List<ControlAlertItem> oldItems;
    private final List<ControlAlertItem> newItems;

    public ControlAlertDiffCallback(List<ControlAlertItem> oldItems, List<ControlAlertItem> newItems) {
        this.oldItems = oldItems;
        this.newItems = newItems;
    }

    @Override
    public int getOldListSize() {
        try {
            return this.oldItems.size();
        } catch (
                ControlAlertDiffUtilCallback$NullPointerException ignored) {
            return 0;
        }
    }

    @Override
    public int getNewListSize() {
        try {
            return this.newItems.size();
        } catch (
                ControlAlertDiffUtilCallback$NullPointerException ignored) {
            return 0;
        }
    }

    @Override
    public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
        // Alert type serves as item identity, so each type is expected to appear at most once per
        // list.
        return ((Integer.parseInt("0") != 0 ? null : this.oldItems.get(oldItemPosition)).getAlertType() == this.newItems.get(newItemPosition).getAlertType());
    }

    @Override
    public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
        try {
            return ((Integer.parseInt("0") != 0 ? null : this.oldItems.get(oldItemPosition)).equals(this.newItems.get(newItemPosition)));
        } catch (ControlAlertDiffUtilCallback$NullPointerException ignored) {
            return false;
        }
    }

    @Nullable
    @Override
    public Object getChangePayload(int oldItemPosition, int newItemPosition) {
        try {
            // DiffUtil calls this only for pairs that are the same item but have different
            // contents. The returned alert data is what bindWithPayloads pushes into the fragment
            // that is already shown.
            return this.newItems.get(newItemPosition).getAlertData();
        } catch (ControlAlertDiffUtilCallback$NullPointerException ignored) {
            return null;
        }
    }
}
