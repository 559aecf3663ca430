/*
 * Gives a LinearLayout a fixed background from the secondary anchor header color resource, set in
 * each of its four constructors right after the superclass has built the view.
 */
package com.beltera.mcs.views.customruntimeviews;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.beltera.mcs.R;

/**
 * Customized LinearLayout class to have a custom backgroundColor .
 */
public class OndotCustomLinearLayout extends LinearLayout {

    public OndotCustomLinearLayout(Context context) {
        super(context);
        // The color is looked up through getContext() only after super has stored the context, and
        // it replaces any background that the layout attributes gave the view.
        setBackgroundColor(ContextCompat.getColor(getContext(),R.color.color_secondary_anchor_header_background));
    }

    public OndotCustomLinearLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(ContextCompat.getColor(getContext(),R.color.color_secondary_anchor_header_background));

    }

    public OndotCustomLinearLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setBackgroundColor(ContextCompat.getColor(getContext(),R.color.color_secondary_anchor_header_background));

    }
    /**
     * The four-argument LinearLayout constructor it calls exists only from API level 21, so this
     * one does too.
     */
    public OndotCustomLinearLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        setBackgroundColor(ContextCompat.getColor(getContext(),R.color.color_secondary_anchor_header_background));

        }
}
