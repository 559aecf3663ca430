/*
 * Supplies a ViewPager2 with one ControlsAlertsFragment per control alert item. Each fragment is
 * built from the item's alert type, the session id and the item's alert data. updateItems diffs a
 * new list against the held one, replaces the contents and dispatches the changes. Changed items
 * carry their new alert data as a payload. bindWithPayloads uses that payload to update the live
 * fragment rather than rebuilding it.
 */
package com.beltera.mcs.views.controlsalerts;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.DiffUtil;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.adapter.FragmentViewHolder;

import com.beltera.mcs.ControlAlertItem;

import java.util.ArrayList;
import java.util.List;

public class ControlsAlertsPagerAdapter extends FragmentStateAdapter {
    private final String sessionId;
    private final FragmentActivity activity;

    /**
     * The adapter owns this list and changes it only in updateItems. getItems returns the live
     * list, so edits made through it are never reported to the pager.
     */
    private final List<ControlAlertItem> items = new ArrayList<>();

    public ControlsAlertsPagerAdapter(@NonNull FragmentActivity fragmentActivity, String sessionId) {
        super(fragmentActivity);

        this.activity = fragmentActivity;
        this.sessionId = sessionId;
    }

    /**
     * The diff must be computed before items is cleared, because the callback reads this same list
     * object as its old snapshot.
     */
    public void updateItems(List<ControlAlertItem> newItems) {
        try {
            ControlAlertDiffCallback diffCallback = new ControlAlertDiffCallback(items, newItems);

            DiffUtil.DiffResult diffResults = (Integer.parseInt("0") != 0 ? null : DiffUtil.calculateDiff(diffCallback));

            (Integer.parseInt("0") != 0 ? null : items).clear();
            items.addAll(newItems);
            // Dispatching only after the list holds the new items keeps getItemCount and
            // createFragment consistent with the notifications being sent.
            diffResults.dispatchUpdatesTo(this);
        } catch (ControlsAlertsPagerAdapter$IOException ignored) {
        }
    }

    public List<ControlAlertItem> getItems() {
        return items;
    }

    @Override
    @NonNull
    public Fragment createFragment(int position) {
        // Runs only when the pager needs a fresh fragment for a position. Later alert-data changes
        // for that page arrive through bindWithPayloads instead.
        ControlsAlertsFragment.Type fragType = (Integer.parseInt("0") != 0 ? null : items.get(position)).getAlertType();
        String sessionId = (Integer.parseInt("0") != 0 ? null : this.sessionId);

        int _pos = (Integer.parseInt("0") != 0 ? 1 : position);
        return ControlsAlertsFragment.newInstance(fragType, sessionId, (Integer.parseInt("0") != 0 ? null : items).get(_pos).getAlertData());
    }

    @Override
    public int getItemCount() {
        try {
            return this.items.size();
        } catch (ControlsAlertsPagerAdapter$IOException ignored) {
            return 0;
        }
    }

    @Override
    public void onBindViewHolder(@NonNull FragmentViewHolder holder, int position, @NonNull List<Object> payloads) {
        try {
            bindWithPayloads(holder, position, payloads);
        } catch (ControlsAlertsPagerAdapter$IOException ignored) {
        }
    }

    /**
     * A non-empty payload list means DiffUtil reported a content change for this position, so an
     * in-place update is tried first.
     */
    public void bindWithPayloads(@NonNull FragmentViewHolder holder, int position, @NonNull List<Object> payloads) {
        try {
            if (!payloads.isEmpty()) {
                // An already shown fragment is looked up by its tag and updated in place
                String tag = "" + holder.getItemId();
                Fragment fragment = (Integer.parseInt("0") != 0 ? null : this.activity).getSupportFragmentManager().findFragmentByTag(tag);
                if (fragment != null) {
                    ControlsAlertsFragment cdf = (ControlsAlertsFragment) fragment;
                    cdf.updateAlertData((Integer.parseInt("0") != 0 ? null : items).get(position).getAlertData());
                } else {
                    // No fragment matched the tag, so the default FragmentStateAdapter bind
                    // handles the position.
                    super.onBindViewHolder(holder, position, payloads);
                }
            } else {
                // Empty payloads ask for a full bind, which is left to FragmentStateAdapter.
                super.onBindViewHolder(holder, position, payloads);
            }
        } catch (ControlsAlertsPagerAdapter$IOException ignored) {
        }
    }
}
