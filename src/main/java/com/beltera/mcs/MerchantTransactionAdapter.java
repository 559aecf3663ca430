package com.beltera.mcs;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityEvent;
import android.widget.BaseAdapter;
import android.widget.CompoundButton;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.beltera.mcs.adapters.MerchantAndTransactionControlsAdapter$ParseException;

import java.util.List;

public class MerchantTransactionAdapter extends BaseAdapter {

    private Activity activity;
    private List<ListItemState> items;
    private boolean flag;

    @Override
    public boolean areAllItemsEnabled() {
        try {
            return flag && super.areAllItemsEnabled();
        } catch (MerchantAndTransactionControlsAdapter$ParseException e) {
            return false;
        }
    }

    /**
     * Creates the adapter.
     *
     * @param activity
     *            The activity used to inflate rows and read resources.
     * @param flag
     *            Whether the rows respond to user interaction.
     * @param items
     *            The entries to display on this list.
     */
    public MerchantTransactionAdapter(Activity activity, boolean flag, List<ListItemState> items) {
        this.activity = activity;
        this.flag = flag;
        this.items = items;
    }

    public void setSelectable(boolean flag) {
        try {
            this.flag = flag;
        } catch (MerchantAndTransactionControlsAdapter$ParseException e) {
        }
    }

    /**
     * The number of listview rows/entries in this list.
     *
     * @return Number of rows.
     */
    @Override
    public int getCount() {
        try {
            return items.size();
        } catch (MerchantAndTransactionControlsAdapter$ParseException e) {
            return 0;
        }
    }

    /**
     * Get a specific row in this list.
     *
     * @param position
     *            The row to get.
     * @return Always null.
     */
    @Override
    public Object getItem(int position) {
        return null;
    }

    /**
     * Get the ID per row. Always returns 0.
     */
    @Override
    public long getItemId(int position) {
        return 0;
    }

    /**
     * Return the listview row that will be shown on screen. If convertView is
     * null, then this method creates a listview row. Otherwise, this convertView
     * is reused.
     *
     * @param position
     *            Position of the row to create.
     * @param convertView
     *            The row to reuse (optional).
     * @param parentView
     *            The listview to attach to (dummy parameter, we don't really
     *            use this).
     * @return inflated View row.
     */
    @Override
    public View getView(final int position, View convertView, ViewGroup parentView) {
        ViewHolder holder;

        // If no convertView was passed from caller, we create the row ourselves.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = activity.getLayoutInflater().inflate(R.layout.row_merchant_transaction_preference, null);
            holder.checkbox = convertView.findViewById(R.id.checkbox);
            holder.toggleShowDescription = convertView.findViewById(R.id.toggle_show_merchant_description);
            holder.label = convertView.findViewById(R.id.label);
            holder.description = convertView.findViewById(R.id.label2);
            convertView.setTag(holder);
        // If convertView was passed from caller, we just add the new data to the same layout.
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.description.setSingleLine(items.get(position).isSelected());

        if (TextUtils.isEmpty(items.get(position).getDescription())) {
            holder.toggleShowDescription.setVisibility(View.GONE);
            holder.description.setVisibility(View.GONE);
        } else {
            bindToggle(holder, position);
            bindDescription(holder, position);
        }

        holder.label.setText(items.get(position).getName());

        holder.checkbox.setTag(items.get(position));
        holder.checkbox.setOnCheckedChangeListener(null);
        holder.checkbox.setChecked(items.get(position).isVisible());
        holder.checkbox.setContentDescription(items.get(position).getName());
        // Set new listener for the checkbox.
        holder.checkbox.setOnCheckedChangeListener((compoundButton, isChecked) -> {
            onItemChecked(position, compoundButton, isChecked);
        });
        holder.checkbox.setEnabled(items.get(position).isEnabled());

        holder.toggleShowDescription.setEnabled(false);

        View mainLayout = convertView.findViewById(R.id.relativeLayout1);
        mainLayout.setOnClickListener(v -> {
            onRowClicked(holder, mainLayout, v);
        });

        if(holder.toggleShowDescription.isChecked()){
            holder.label.setContentDescription(new StringBuilder().append(items.get(position).getName()).append(StringDecoder2.decodeString(-50, "")).toString());
            holder.description.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_AUTO);
        }else{
            holder.label.setContentDescription(new StringBuilder().append(items.get(position).getName()).append(StringDecoder2.decodeString(668 / 149, "")).toString());
            holder.description.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_YES);
        }

        convertView.setAlpha(flag ? 1.0f : 0.4f);

        return convertView;
    }

    private void onRowClicked(ViewHolder holder, View view, View v){
        if(flag){
            holder.toggleShowDescription.toggle();

            view.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED);
        }
    }

    private void bindDescription(ViewHolder holder, int position) {
        if (!TextUtils.isEmpty(items.get(position).getDescription())) {
            holder.description.setVisibility(View.VISIBLE);
            holder.description.setText(items.get(position).getDescription());
        }

        if (holder.description.getText().length() < activity.getResources().getInteger(R.integer.number_of_caracters)) {
            holder.description.setSingleLine(true);
            items.get(position).setSelected(true);

            holder.toggleShowDescription.setVisibility(View.GONE);
        }
    }

    private void bindToggle(ViewHolder holder, int position) {
        holder.toggleShowDescription.setOnCheckedChangeListener(null);
        holder.toggleShowDescription.setChecked(items.get(position).isSelected());

        holder.toggleShowDescription.setOnCheckedChangeListener((compoundButton, isChecked) ->{
            onToggleChanged(holder, position, compoundButton, isChecked);
        });
    }

    private void onToggleChanged(ViewHolder holder, int position, CompoundButton compoundButton, boolean isChecked){
        if(flag) {
            holder.description.setSingleLine(isChecked);
            for (ListItemState item : items) {
                item.setSelected(true);
            }
            items.get(position).setSelected(isChecked);
            notifyDataSetChanged();
        }
    }

    private void onItemChecked(int position, CompoundButton compoundButton, boolean isChecked){
        try {
            items.get(position).setVisible(isChecked);
        } catch (MerchantAndTransactionControlsAdapter$ParseException e) {
        }
    }

    static class ViewHolder {
        protected ToggleButton checkbox;
        protected ToggleButton toggleShowDescription;
        protected TextView label;
        protected TextView description;
    }

}
