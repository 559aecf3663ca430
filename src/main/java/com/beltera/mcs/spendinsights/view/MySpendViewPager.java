/*
 * ViewPager that ignores user swipes. Both constructors set pagingLocked to true, and nothing in
 * the class changes it, so both touch handlers return false without passing the event to
 * ViewPager. Pages can then change only through code, for example setCurrentItem.
 */
package com.beltera.mcs.spendinsights.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.ViewPager;

public class MySpendViewPager extends ViewPager {
    // While set, the pager ignores all touch input.
    private Boolean pagingLocked;

    public MySpendViewPager(@NonNull final Context context) {
        super(context);
        this.pagingLocked = true;
    }

    public MySpendViewPager(final Context context, final AttributeSet attributeSet) {
        super(context, attributeSet);
        this.pagingLocked = true;
    }

    @Override
    public boolean onInterceptTouchEvent(final MotionEvent motionEvent) {
        // The && short-circuits, so while locked, super never sees the event and the pager never
        // intercepts touches meant for its children.
        return !this.pagingLocked && super.onInterceptTouchEvent(motionEvent);
    }

    @SuppressLint({ "ClickableViewAccessibility" })
    @Override
    public boolean onTouchEvent(final MotionEvent motionEvent) {
        try {
            // A MySpendViewPager$ArrayOutOfBoundsException raised here is caught and reported as
            // an unhandled event, not passed to the caller.
            return !this.pagingLocked && super.onTouchEvent(motionEvent);
        }
        catch (MySpendViewPager$ArrayOutOfBoundsException ex) {
            return false;
        }
    }
}
