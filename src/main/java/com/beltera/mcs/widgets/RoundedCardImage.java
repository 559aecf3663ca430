/*
 * An image view built on BaseImageView that calls setDp(13) before each draw. It can also get a
 * border made from equal padding plus a background colour that shows around the image.
 */
package com.beltera.mcs.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

import androidx.core.content.ContextCompat;

import com.beltera.mcs.R;

public class RoundedCardImage extends BaseImageView {

    public RoundedCardImage(Context context) {
        super(context);
    }

    public RoundedCardImage(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RoundedCardImage(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /** Draws a thin line around the card image. */
    public void setBorderForImage(Context context) {
        // One density-scaled pixel, never less than 1. For example, density 2.625 rounds to 3 px
        // and density 0.75 rounds to 1.
        int width = Math.max(1, Math.round(context.getResources().getDisplayMetrics().density));
        setPadding(width, width, width, width);
        // The background colour shows only in the padded strip around the image.
        setBackgroundColor(ContextCompat.getColor(context, R.color.color_separator_line_background));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        try {
            setDp(13);

            // A NullPointerException while drawing skips this draw instead of crashing.
            super.onDraw(canvas);
        } catch (NullPointerException e) {

        }
    }
}
