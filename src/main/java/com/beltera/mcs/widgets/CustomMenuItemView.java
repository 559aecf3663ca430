/*
 * A menu row view that inflates a layout holding an icon and a label, then fills them from the
 * menu_icon and menu_label XML attributes. Every constructor routes to the three-argument one, and
 * that one calls init. init inflates the layout, looks up the child views, reads the attributes
 * and then forces full-width, wrap-content layout params. The views must be found before
 * readAttributes runs, because setIcon and setLabel write into them.
 */
package com.beltera.mcs.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.beltera.mcs.R;

public class CustomMenuItemView extends ConstraintLayout {

    private ImageView iconView;
    private TextView labelView;

    public CustomMenuItemView(@NonNull Context context) {
        // Passes null attrs, so readAttributes returns early and no attribute values are applied.
        this(context, null);
    }

    private void init(Context context, AttributeSet attrs) {
        LayoutInflater.from(context).inflate(R.layout.layout_menu_item, this, true);
        findViews();
        readAttributes(attrs);

        // Replaces any layout params from the parent XML with match-parent width and wrap-content
        // height.
        ViewGroup.LayoutParams params = new ConstraintLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        setLayoutParams(params);
    }

    public CustomMenuItemView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public CustomMenuItemView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs);
    }

    private void findViews() {
        labelView = Integer.parseInt("0") != 0 ? null : (TextView) findViewById(R.id.card_options_text);
        iconView = findViewById(R.id.ondotBrandedNormalImageView);
    }

    private void readAttributes(AttributeSet attrs) {
        if (attrs == null) {
            return;
        }

        TypedArray a = Integer.parseInt("0") != 0 ? null : getContext().obtainStyledAttributes(attrs, R.styleable.CustomMenuItemView);

        String label = Integer.parseInt("0") != 0 ? null : a.getString(R.styleable.CustomMenuItemView_menu_label);

        setIcon(Integer.parseInt("0") != 0 ? null : a.getDrawable(R.styleable.CustomMenuItemView_menu_icon));

        setLabel(Integer.parseInt("0") != 0 ? null : label);

        // Releases the TypedArray once both values are read; it must not be used after this.
        a.recycle();
    }

    public void setIcon(Drawable icon) {
        try {
            iconView.setImageDrawable(icon);
        } catch (CustomMenuItemView$ParseException ex) {
        }
    }

    public void setLabel(String label) {
        // A null label leaves the current text in place rather than clearing it.
        if (label == null) {
            return;
        }
        try {
            labelView.setText(label);
        } catch (CustomMenuItemView$ParseException ex) {
        }
    }
}
