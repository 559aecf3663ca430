/*
 * Shows a single tappable navigation row and reports taps to a registered ItemClickListener.
 * initViews inflates the row layout, routes clicks on its parent layout to this view and finds the
 * label, which setValue fills from non-empty strings. Each tap passes this view and the navigation
 * type to the listener, which must be set through setItemClickListener first or taps are dropped.
 */
package com.beltera.mcs.dynamicworkflow.views.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.beltera.mcs.R;
import com.beltera.mcs.ClickableListView;
import com.beltera.mcs.dynamicworkflow.common.constant.NavigationType;
import com.beltera.mcs.ItemClickListener;

import org.apache.commons.lang3.StringUtils;

public class NavigationRowView extends LinearLayout implements ClickableListView, View.OnClickListener {

    private TextView labelView;
    /**
     * Nothing in this class changes it, so every click reports the manage-funding-account type.
     */
    private NavigationType navigationType = NavigationType.NAVIGATION_TYPE_MANAGE_FUNDING_ACCOUNT;
    private ItemClickListener itemClickListener;

    public NavigationRowView(Context context) {
        super(context);
        initViews(context);
    }

    public NavigationRowView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public NavigationRowView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    private void initViews(Context context) {
        View inflatedView = inflate(context, R.layout.row_navigation_item, this);
        View parentLayout = findViewById(R.id.layout_parent);
        // Clicks on the inflated parent layout are routed to onClick below.
        parentLayout.setOnClickListener(this);
        labelView = inflatedView.findViewById(R.id.labe1);
    }

    @Override
    public Object getValue() {
        // Holds no value; setValue only changes the label text.
        return null;
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void onClick(View v) {
        ItemClickListener itemClickListener = this.itemClickListener;
        if (itemClickListener != null) {
            // The third argument is always null.
            itemClickListener.onItemClick(this, navigationType, null);
        }
    }

    @Override
    public void setItemClickListener(ItemClickListener listener) {
        try {
            // A null listener turns later taps into no-ops.
            this.itemClickListener = listener;
        } catch (IllegalStateException e) {
        }
    }

    @Override
    public void setValue(Object obj) {
        try {
            // Non-strings, null included, and empty strings are ignored, leaving the previous
            // label text.
            if (!(obj instanceof String)) {
                return;
            }
            String string = (String) obj;
            if (!StringUtils.isEmpty(string)) {
                this.labelView.setText(string);
            }
        } catch (IllegalStateException e) {
        }
    }
}
