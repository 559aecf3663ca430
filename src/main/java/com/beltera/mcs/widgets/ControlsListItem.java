/*
 * Builds a horizontal, padded settings row from an inflated layout holding an icon, a title, an
 * optional subtitle and a chevron. Every constructor leads to init. init binds the child views and
 * makes the whole row one focusable, accessible unit. It then applies any values given in XML
 * through the same public setters that code calls later. The icon is tinted on every setIcon call,
 * and the two tint methods switch between the normal and disabled colors.
 */
package com.beltera.mcs.widgets;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.PorterDuff;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.beltera.mcs.R;

public class ControlsListItem extends LinearLayout {

    private ImageView iconView;
    private TextView titleView;
    private TextView subTitleView;
    private ImageView chevronView;

    public ControlsListItem(@NonNull Context context) {
        this(context, null);
    }

    private void init(Context context, AttributeSet attrs) {

        // With attachToRoot true, the children go into this LinearLayout and the returned view is
        // this view itself.
        View rootView = LayoutInflater.from(context).inflate(R.layout.row_preference_list, this, true);
        iconView = rootView.findViewById(R.id.icon);
        chevronView = rootView.findViewById(R.id.chevron_icon);
        titleView = rootView.findViewById(R.id.title);
        subTitleView = rootView.findViewById(R.id.description);

        // Making the row, rather than its children, the focus and accessibility target lets a
        // screen reader treat it as one item.
        setFocusable(true);
        setImportantForAccessibility(LinearLayout.IMPORTANT_FOR_ACCESSIBILITY_YES);
        setGravity(Gravity.CENTER_VERTICAL);
        int paddingSize = context.getResources().getDimensionPixelSize(R.dimen.dim_16dp);
        setPadding(paddingSize, paddingSize, paddingSize, paddingSize);

        setOrientation(HORIZONTAL);

        // Populate the contents with values specified in xml using  app:xx
        TypedArray typedArray = null;
        if (attrs != null) {
            Resources.Theme theme = context.getTheme();
            typedArray = theme.obtainStyledAttributes(attrs, R.styleable.ControlsListItem, 0,0);

            // View.NO_ID is the default when the attribute is absent, so only icons actually given
            // in XML are applied.
            int iconId = typedArray.getResourceId(R.styleable.ControlsListItem_icon, iconView.NO_ID);
            if (iconId != iconView.NO_ID) {
                setIcon(iconId);
            }

            // Despite its name, subTitle here holds the title. A missing or empty title leaves the
            // layout's own text.
            String subTitle = typedArray.getString(R.styleable.ControlsListItem_title);
            if (!TextUtils.isEmpty(subTitle)) {
                setTitle(subTitle);
            }

            subTitle = typedArray.getString(R.styleable.ControlsListItem_subTitle);
            // setSubTitle ignores null or empty values, so the subtitle keeps the visibility the
            // layout gave it.
            setSubTitle(subTitle);

            iconId = typedArray.getResourceId(R.styleable.ControlsListItem_chevronIcon, iconView.NO_ID);
            if (iconId != iconView.NO_ID) {
                setChevronIcon(iconId);
            }
        }
        // Recycles the attribute array only when one was obtained, that is, when attrs was
        // present.
        if(typedArray != null)
            typedArray.recycle();
    }

    public ControlsListItem(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public ControlsListItem(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    /**
     * SRC_IN keeps the icon's shape and alpha but replaces its colors with the disabled color.
     * applyIconTint restores the normal color.
     */
    public void applyDisabledIconTint() {
        try {
            iconView.setColorFilter(getContext().getColor(R.color.color_preference_disabled_icon), PorterDuff.Mode.SRC_IN);
        } catch (ControlsListItem$NullPointerException nullPointerException) {}
    }

    public void applyIconTint() {
        iconView.setColorFilter(ContextCompat.getColor(getContext(), R.color.color_app_icon_image), PorterDuff.Mode.SRC_IN);
    }

    public void setChevronIcon(int iconId) {
        try {
            chevronView.setImageResource(iconId);
        } catch (ControlsListItem$NullPointerException nullPointerException) {}
    }

    /**
     * Reapplies the normal tint every time, so any disabled tint set earlier is lost when the icon
     * changes.
     */
    public void setIcon(int iconId) {
        iconView.setImageResource(iconId);
        iconView.setColorFilter(ContextCompat.getColor(getContext(), R.color.color_app_icon_image), PorterDuff.Mode.SRC_IN);
    }

    /**
     * Only ever makes the subtitle visible. Passing an empty value later leaves the previous text
     * shown.
     */
    public void setSubTitle(String subTitle) {
        if (TextUtils.isEmpty(subTitle)) {
            return;
        }

        subTitleView.setVisibility(View.VISIBLE);
        subTitleView.setText(subTitle);
    }

    public void setTitle(String title) {
        try {
            titleView.setText(title);
        } catch (ControlsListItem$NullPointerException nullPointerException) {}
    }

}
