/*
 * Shows one alert type as an expandable row: a label, a description that collapses to one
 * ellipsized line, an enable toggle, an arrow toggle and a nested list holding the type's dynamic
 * attribute. The constructor wires every click to the CategoryListener, tagging each with the
 * position that bind last stored, and builds one DynamicAttributeAdapter that is reused for every
 * type bound. bind fills the views from the AlertType, through bindDescription for the text and
 * nested list and setTypeExpanded for the line limit.
 */
package com.beltera.mcs.views.additionalalerts;

import android.text.TextUtils;
import android.text.method.SingleLineTransformationMethod;
import android.view.View;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.beltera.mcs.R;
import com.beltera.mcs.model.AlertType;

import java.util.ArrayList;
import java.util.List;

public class AlertCategoryViewHolder extends RecyclerView.ViewHolder {
    private final ToggleButton arrowToggle;
    private final ToggleButton categoryToggle;
    private final TextView categoryTextView;
    private final TextView typesTextView;
    private final DynamicAttributeAdapter dynamicAdapter;
    private final RecyclerView dynamicAttributesList;
    /**
     * Set only by bind and read by every click handler at click time; it is 0 before the first
     * bind, and a bind with a negative position keeps the previous value.
     */
    private int position;

    public AlertCategoryViewHolder(@NonNull View view, final AlertCategoryAdapter.CategoryListener categoryListener) {
        super(view);
        this.arrowToggle = view.findViewById(R.id.toggleArrow);
        this.categoryTextView = view.findViewById(R.id.textViewAlertCategory);
        this.typesTextView = view.findViewById(R.id.textViewAlertTypes);
        this.categoryToggle = view.findViewById(R.id.alertCategoryToggleButton);
        this.dynamicAttributesList = view.findViewById(R.id.recyclerViewDynamicAttributes);
        // 1 is LinearLayoutManager.VERTICAL, not reversed.
        this.dynamicAttributesList.setLayoutManager(new LinearLayoutManager(view.getContext(), 1, false));
        final AlertCategoryViewHolder alertCategoryViewHolder = this;
        this.categoryToggle.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view2) {
                alertCategoryViewHolder.notifyCategoryToggled(categoryListener, view2);
            }
        });
        // The arrow and a tap on the row both send onCategoryExpanded, so either one asks for
        // expansion.
        this.arrowToggle.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view2) {
                alertCategoryViewHolder.notifyArrowClicked(categoryListener, view2);
            }
        });
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view2) {
                alertCategoryViewHolder.notifyRowClicked(categoryListener, view2);
            }
        });
        // Attribute events carry only the attribute position; the row position is added before
        // they reach the category listener.
        this.dynamicAdapter = new DynamicAttributeAdapter(new DynamicAttributeAdapter.AttributeListener() {
            @Override
            public final void onAttributeToggled(int attributePosition) {
                alertCategoryViewHolder.notifyAttributeToggled(categoryListener, attributePosition);
            }
        });
    }

    private void notifyArrowClicked(AlertCategoryAdapter.CategoryListener categoryListener, View view) {
        try {
            categoryListener.onCategoryExpanded(this.position);
        } catch (AlertCategoryViewHolder$ParseException unused) {
        }
    }

    private void notifyAttributeToggled(AlertCategoryAdapter.CategoryListener categoryListener, int i) {
        try {
            categoryListener.onAttributeToggled(this.position, i);
        } catch (AlertCategoryViewHolder$ParseException unused) {
        }
    }

    private void notifyCategoryToggled(AlertCategoryAdapter.CategoryListener categoryListener, View view) {
        try {
            categoryListener.onCategoryToggled(this.position);
        } catch (AlertCategoryViewHolder$ParseException unused) {
        }
    }

    private void notifyRowClicked(AlertCategoryAdapter.CategoryListener categoryListener, View view) {
        try {
            categoryListener.onCategoryExpanded(this.position);
        } catch (AlertCategoryViewHolder$ParseException unused) {
        }
    }

    /**
     * The nested list gets at most one item, the alert type itself at list position 0, and only
     * when it has a dynamic attribute and is both enabled and expanded. A null type hides both the
     * description and the list.
     */
    private void bindDescription(TextView textView, RecyclerView recyclerView, AlertType alertType) {
        int i;
        String str;
        List<AlertType> arrayList = new ArrayList<>();
        if (alertType != null) {
            String description = alertType.getDescription();
            if (alertType.getDynamicAttribute() == null || !alertType.isEnabled() || !alertType.isExpanded()) {
                i = 0;
            } else {
                (Integer.parseInt("0") != 0 ? null : alertType).setListPosition(0);
                arrayList.add(alertType);
                i = 1;
            }
            str = description;
        } else {
            i = 0;
            str = null;
        }
        // A null or empty description hides the text view with GONE, so it takes no space.
        if (!TextUtils.isEmpty(str)) {
            textView.setVisibility(View.VISIBLE);
            textView.setText(str);
        } else {
            textView.setVisibility(View.GONE);
        }
        if (i != 0) {
            (Integer.parseInt("0") == 0 ? recyclerView : null).setVisibility(View.VISIBLE);
            if (!(Integer.parseInt("0") != 0)) {
                recyclerView.setAdapter(this.dynamicAdapter);
            }
            // setItems sends no change notice of its own.
            this.dynamicAdapter.setItems(arrayList);
            return;
        }
        // Hiding leaves the adapter's previous items in place.
        recyclerView.setVisibility(View.GONE);
    }

    /**
     * With collapsed true the text is limited to one line, and with updateTransformation it is
     * also ellipsized at the end and shown single-line; with collapsed false the line cap is
     * lifted to Integer.MAX_VALUE and the ellipsis removed, and updateTransformation also removes
     * the transformation. bind passes !isExpanded, so an expanded type shows its whole
     * description.
     */
    private void setTypeExpanded(boolean collapsed, boolean updateTransformation) {
        AlertCategoryViewHolder alertCategoryViewHolder = this;
        if (collapsed) {
            this.typesTextView.setLines(1);
            if (updateTransformation) {
                TextView textView = this.typesTextView;
                if (Integer.parseInt("0") != 0) {
                    alertCategoryViewHolder = null;
                } else {
                    textView.setEllipsize(TextUtils.TruncateAt.END);
                }
                alertCategoryViewHolder.typesTextView.setTransformationMethod(SingleLineTransformationMethod.getInstance());
            }
            return;
        }
        TextView textView2 = this.typesTextView;
        if (Integer.parseInt("0") != 0) {
            alertCategoryViewHolder = null;
        } else {
            textView2.setEllipsize(null);
            alertCategoryViewHolder = this;
        }
        alertCategoryViewHolder.typesTextView.setMaxLines(Integer.MAX_VALUE);
        if (updateTransformation) {
            this.typesTextView.setTransformationMethod(null);
        }
    }

    /**
     * A negative position returns before any view changes. alertType must be non-null here, since
     * its label is read directly.
     */
    public void bind(AlertType alertType, int i) {
        ToggleButton toggleButton = null;
        if (i < 0) {
            return;
        }
        this.position = i;
        // An empty or null label leaves the current text unchanged.
        if (!TextUtils.isEmpty(alertType.getDisplayLabel())) {
            this.categoryTextView.setText(alertType.getDisplayLabel());
        }
        boolean z = false;
        int step = 13;
        TextView textView = null;
        RecyclerView recyclerView = null;
        if (Integer.parseInt("0") != 0) {
            step = 5;
        } else {
            textView = this.typesTextView;
            recyclerView = this.dynamicAttributesList;
        }
        if (step != 0) {
            bindDescription(textView, recyclerView, alertType);
        }
        if (!(Integer.parseInt("0") != 0)) {
            z = alertType.isEnabled();
            toggleButton = this.categoryToggle;
        }
        toggleButton.setChecked(z);
        // The arrow is checked while the type is collapsed, the inverse of isExpanded.
        this.arrowToggle.setChecked(!alertType.isExpanded());
        setTypeExpanded(!alertType.isExpanded(), true);
    }
}
