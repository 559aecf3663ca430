/*
 * A FrameLayout that wraps a ViewPager, its first child. Child clipping is off and a software
 * layer is set, so anything the pager draws outside its bounds stays visible. Each touch in the
 * container is shifted so the gesture starts at a fixed point, half the width and a third of the
 * height, and is then forwarded to the pager. While a scroll is in progress, the container redraws
 * on every scroll callback.
 */
package com.beltera.mcs.widgets;

import android.content.Context;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import androidx.viewpager.widget.ViewPager;

import com.beltera.mcs.StringDecoder;

public class PagerContainer extends FrameLayout implements ViewPager.OnPageChangeListener {
    private ViewPager viewPager;

    /**
     * True while the pager reports any non-idle scroll state, and false again at idle. It gates
     * the redraw in onPageScrolled.
     */
    boolean scrolling = false;

    /**
     * center is set in onSizeChanged; touchOrigin holds the down position of the current gesture.
     */
    private Point
        center = new Point(),
        touchOrigin = new Point();

    public PagerContainer(Context context) {
        super(context);

        initView();
    }

    public PagerContainer(Context context, AttributeSet attrs) {
        super(context, attrs);

        initView();
    }

    public PagerContainer(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        initView();
    }

    private void initView() {
        try {
            setClipChildren(false);
            setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        } catch (Exception e) {

        }
    }

    public ViewPager getViewPager() {
        return viewPager;
    }

    @Override
    protected void onFinishInflate() {
        try {
            // The first child must be a ViewPager. A missing child or a child of another type
            // fails here, and the failure is rethrown as IllegalStateException, which aborts
            // inflation.
            viewPager = (ViewPager) getChildAt(0);
            viewPager.addOnPageChangeListener(this);
        } catch (Exception e) {
            throw new IllegalStateException(StringDecoder.decodeString("", 24));
        }
        super.onFinishInflate();
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        scrolling = state != ViewPager.SCROLL_STATE_IDLE;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // Only scroll steps inside a reported scroll redraw the container.
        if (scrolling) invalidate();
    }

    @Override
    public void onPageSelected(int position) {
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // For example, a 1080x1920 container gives a center of (540, 640).
        center.x = w / 2;
        center.y = h / 3;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            touchOrigin.x = (int) event.getX();
            touchOrigin.y = (int) event.getY();
        }

        // Each event of a gesture is shifted by the same offset taken from its down point. A down
        // at (100, 900) with center (540, 640) moves by (+440, -260) to the center, and later
        // moves keep their relative motion.
        event.offsetLocation(center.x - touchOrigin.x, center.y - touchOrigin.y);

        // The container consumes the gesture only if the pager does.
        return viewPager.dispatchTouchEvent(event);
    }
}
