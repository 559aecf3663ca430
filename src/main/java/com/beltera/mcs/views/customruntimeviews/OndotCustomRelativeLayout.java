/*
 * Gives a RelativeLayout the primary button background color, set after the superclass has read
 * the layout attributes so it replaces any XML background.
 */
package com.beltera.mcs.views.customruntimeviews;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import androidx.core.content.ContextCompat;

import com.beltera.mcs.R;

/**
 * Customized RelativeLayout class to have a custom backgroundColor .
 */
public class OndotCustomRelativeLayout extends RelativeLayout {

    /**
     * With no context-only constructor, this view can be created only with an attribute set, as
     * when inflated from a layout.
     */
    public OndotCustomRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(ContextCompat.getColor(getContext(),R.color.color_primary_button_background));
    }


    public OndotCustomRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setBackgroundColor(ContextCompat.getColor(getContext(),R.color.color_primary_button_background));
    }
}
