/*
 * Clips an image view's drawing to a rounded rectangle the size of the view before the image is
 * drawn. The radius is given in dp through setDp and converted to pixels right away. Until setDp
 * is called with a positive value, the radius stays zero and drawing is not clipped.
 */
package com.beltera.mcs.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * Image view drawn with rounded corners; subclasses set the corner radius in dp with
 * {@link #setDp(int)} before drawing.
 */
public class BaseImageView extends AppCompatImageView {

    private final Path clipPath = new Path();
    private final RectF bounds = new RectF();
    private float radius;

    public BaseImageView(Context context) {
        super(context);
    }

    public BaseImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BaseImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Uses the current display density; for example, 8 dp at a density of 2 gives a 16 px radius.
     */
    protected void setDp(int dp) {
        radius = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // A radius of zero or less skips the clip. The path is rebuilt on every draw so it follows
        // the view's current size.
        if (radius > 0) {
            bounds.set(0, 0, getWidth(), getHeight());
            clipPath.reset();
            clipPath.addRoundRect(bounds, radius, radius, Path.Direction.CW);
            canvas.clipPath(clipPath);
        }
        super.onDraw(canvas);
    }
}
