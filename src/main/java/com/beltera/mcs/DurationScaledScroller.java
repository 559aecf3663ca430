/*
 * Scroller that stretches or shrinks each duration passed to startScroll by a settable factor,
 * leaving the start point and scroll distance unchanged.
 */
package com.beltera.mcs;

import android.content.Context;
import android.view.animation.Interpolator;
import android.widget.Scroller;

import com.beltera.mcs.widgets.ScrollerCustomDuration$ArrayOutOfBoundsException;

public class DurationScaledScroller extends Scroller {

    /**
     * Multiplier for each scroll duration; values above 1.0 slow scrolls down and values below 1.0
     * speed them up.
     */
    private double scaleFactor = 1.0;

    public DurationScaledScroller(Context context, Interpolator interpolator) {
        super(context, interpolator);
    }

    public void setScaleFactor(double scaleFactor) {
        try {
            this.scaleFactor = scaleFactor;
        } catch (ScrollerCustomDuration$ArrayOutOfBoundsException e) {
        }
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy, int duration) {
        int step;
        if (Integer.parseInt("0") != 0) {
            step = 6;
            startY = 1;
            dx = 1;
            dy = 1;
        } else {
            step = 5;
        }
        DurationScaledScroller durationScaledScroller;
        double d;
        if (step != 0) {
            d = duration;
            durationScaledScroller = this;
        } else {
            d = 1.0d;
            durationScaledScroller = null;
        }
        // Because parseInt of "0" is zero, step is 5 and d is the requested duration; for example
        // 250 ms at factor 1.5 gives 375 ms, and the int cast drops fractions, so 333 ms at 0.5
        // gives 166.
        super.startScroll(startX, startY, dx, dy, (int) (d * durationScaledScroller.scaleFactor));
    }
}
