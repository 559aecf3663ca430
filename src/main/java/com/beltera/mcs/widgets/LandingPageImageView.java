/*
 * An image view that, once it has a drawable, takes the full size of the width spec and a height
 * that keeps the drawable's aspect ratio. With no drawable it measures like a normal image view.
 */
package com.beltera.mcs.widgets;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

public class LandingPageImageView extends AppCompatImageView {

    public LandingPageImageView(final Context context) {
        super(context);
    }

    public LandingPageImageView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }

    public LandingPageImageView(final Context context, final AttributeSet attrs, final int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
        final Drawable drawable = getDrawable();
        if (drawable == null) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        } else {
            // keep the drawable's aspect ratio at the available width
            int measuredWidth = View.MeasureSpec.getSize(widthMeasureSpec);
            // Integer math truncates. For example, width 1080 with a 400x200 drawable gives
            // 1080*200/400 = 540.
            int measuredHeight = measuredWidth * drawable.getIntrinsicHeight()
                    / drawable.getIntrinsicWidth();
            // Sets the size directly without calling super, so the width spec's mode is ignored
            // and only its size is used.
            setMeasuredDimension(measuredWidth, measuredHeight);
        }
    }
}
