// Stand-in for the charting library that draws the spend-insights charts (not served by any registry here).
// Chart with x and y axes that shows a window of the x range and turns a tap into the value under it.
package com.syleto.graph.myspend.charts;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.syleto.graph.myspend.components.YAxis;
import com.syleto.graph.myspend.listener.ChartTouchListener;

import data.DataSet;
import highlight.Highlight;

public abstract class BarLineChartBase extends Chart {
    private final YAxis axisLeft = new YAxis();
    private final YAxis axisRight = new YAxis();
    private boolean drawGridBackground = true;
    private boolean scaleEnabled = true;
    private int maxVisibleValueCount = 100;
    private float visibleXRangeMaximum = Float.MAX_VALUE;
    private float visibleXRangeMinimum = 0f;
    protected float lowestVisibleX = 0f;

    public BarLineChartBase(Context context) {
        super(context);
        init();
    }

    public BarLineChartBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        touchListener = new ChartTouchListener(this) {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                if (isHighlightPerTapEnabled()) {
                    performHighlight(getHighlightByTouchPoint(e.getX(), e.getY()), e);
                }
                return true;
            }

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return gestureDetector.onTouchEvent(event) || event.getAction() == MotionEvent.ACTION_DOWN;
            }
        };
    }

    public YAxis getAxisLeft() {
        return axisLeft;
    }

    public YAxis getAxisRight() {
        return axisRight;
    }

    public void setDrawGridBackground(boolean enabled) {
        this.drawGridBackground = enabled;
    }

    public void setScaleEnabled(boolean enabled) {
        this.scaleEnabled = enabled;
    }

    public void setMaxVisibleValueCount(int count) {
        this.maxVisibleValueCount = count;
    }

    public void setVisibleXRangeMaximum(float range) {
        this.visibleXRangeMaximum = range;
    }

    public void setVisibleXRangeMinimum(float range) {
        this.visibleXRangeMinimum = range;
    }

    /** Number of x positions shown at once. */
    public float getVisibleXRange() {
        int count = data == null || data.getDataSet() == null ? 0 : data.getDataSet().getEntryCount();
        return Math.max(visibleXRangeMinimum, Math.min(visibleXRangeMaximum, Math.max(count, 1)));
    }

    /** Scrolls so that x is the first position shown (as far as the data reaches). */
    public void moveViewToX(float x) {
        int count = data == null || data.getDataSet() == null ? 0 : data.getDataSet().getEntryCount();
        lowestVisibleX = Math.max(0f, Math.min(x, count - getVisibleXRange()));
        invalidate();
    }

    public float getLowestVisibleX() {
        return lowestVisibleX;
    }

    @Override
    public Highlight getHighlightByTouchPoint(float x, float y) {
        DataSet set = data == null ? null : data.getDataSet();
        if (set == null || getWidth() == 0 || !set.isHighlightEnabled()) {
            return null;
        }
        int index = (int) Math.floor(lowestVisibleX + x / (getWidth() / getVisibleXRange()));
        if (index < 0 || index >= set.getEntryCount()) {
            return null;
        }
        return new Highlight(index, set.getEntryForIndex(index).getY(), 0);
    }
}
