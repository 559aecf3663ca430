/*
 * A ListView that, while expanded (the default), measures itself against a very large AT_MOST
 * height so it can grow to the height its rows need, then writes that height into its layout
 * params. When collapsed it measures with the parent's spec like a normal list.
 */
package com.beltera.mcs.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

// actually, FullHeightListView :)
public class FullLengthListView extends ListView {

    /**
     * Starts true, so a newly inflated list sizes to its content until setExpanded(false) is
     * called.
     */
    boolean expanded = true;

    public FullLengthListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public FullLengthListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public boolean isExpanded() {
        return expanded;
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // if not expanded it must have a max height set in order for the scrollbar to show up
        if (isExpanded()) {
            // HACK! TAKE THAT ANDROID!
            heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(
                    0x00FFFFFF, MeasureSpec.AT_MOST);
            // Measuring against the large AT_MOST spec built above lets the list grow past the
            // parent's limit.
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            ViewGroup.LayoutParams params = getLayoutParams();
            // Storing the measured height in the layout params makes later layout passes size the
            // view to that height instead of its declared one.
            params.height = getMeasuredHeight();
        } else {
            // Collapsed, the parent's spec is kept, so the list stays bounded and scrolls inside
            // itself.
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    public void setExpanded(boolean expanded) {
        try {
            this.expanded = expanded;
        } catch (Exception e) {
        }
    }
}
