// Stand-in for the charting library that draws the spend-insights charts (not served by any registry here).
// Base chart view: keeps the data it is given, the highlighted value and the selection listener, and
// reports taps turned into highlights to that listener.
package com.syleto.graph.myspend.charts;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.syleto.graph.myspend.components.Description;
import com.syleto.graph.myspend.components.Legend;
import com.syleto.graph.myspend.components.XAxis;
import com.syleto.graph.myspend.listener.ChartTouchListener;
import com.syleto.graph.myspend.listener.OnChartGestureListener;
import com.syleto.graph.myspend.listener.OnChartValueSelectedListener;

import animation.Easing;
import chartdata.ChartData;
import chartutils.ChartPoint;
import data.Entry;
import highlight.Highlight;

public abstract class Chart extends View {
    protected ChartData data;
    protected OnChartValueSelectedListener selectionListener;
    protected OnChartGestureListener gestureListener;
    protected ChartTouchListener touchListener;
    protected Highlight[] indicesToHighlight;
    protected float phase = 1f;
    private final Description description = new Description();
    private final Legend legend = new Legend();
    private final XAxis xAxis = new XAxis();
    private boolean highlightPerTap = true;
    private boolean highlightPerDrag = true;
    private boolean touchEnabled = true;
    private boolean dragDecelerationEnabled = true;
    private float dragDecelerationFrictionCoef = 0.9f;

    public Chart(Context context) {
        super(context);
    }

    public Chart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ChartData getData() {
        return data;
    }

    public void setData(ChartData data) {
        this.data = data;
        indicesToHighlight = null;
        invalidate();
    }

    public void clear() {
        data = null;
        indicesToHighlight = null;
        invalidate();
    }

    public void clearValues() {
        if (data != null) {
            data.getDataSets().clear();
        }
        indicesToHighlight = null;
        invalidate();
    }

    public void notifyDataSetChanged() {
        invalidate();
    }

    public void setOnChartValueSelectedListener(OnChartValueSelectedListener listener) {
        this.selectionListener = listener;
    }

    public OnChartGestureListener getOnChartGestureListener() {
        return gestureListener;
    }

    public Description getDescription() {
        return description;
    }

    public Legend getLegend() {
        return legend;
    }

    public XAxis getXAxis() {
        return xAxis;
    }

    public void setHighlightPerTapEnabled(boolean enabled) {
        this.highlightPerTap = enabled;
    }

    public boolean isHighlightPerTapEnabled() {
        return highlightPerTap;
    }

    public void setHighlightPerDragEnabled(boolean enabled) {
        this.highlightPerDrag = enabled;
    }

    public boolean isHighlightPerDragEnabled() {
        return highlightPerDrag;
    }

    public void setTouchEnabled(boolean enabled) {
        this.touchEnabled = enabled;
    }

    public boolean isDragDecelerationEnabled() {
        return dragDecelerationEnabled;
    }

    public float getDragDecelerationFrictionCoef() {
        return dragDecelerationFrictionCoef;
    }

    public boolean valuesToHighlight() {
        return indicesToHighlight != null && indicesToHighlight.length > 0 && indicesToHighlight[0] != null;
    }

    public Highlight[] getHighlighted() {
        return indicesToHighlight;
    }

    public void highlightValue(float x, int dataSetIndex) {
        if (data == null || dataSetIndex < 0 || dataSetIndex >= data.getDataSetCount()) {
            highlightValue(null, true);
        } else {
            highlightValue(new Highlight(x, Float.NaN, dataSetIndex), true);
        }
    }

    public void highlightValue(Highlight h, boolean callListener) {
        Entry e = null;
        if (h != null && data != null) {
            e = data.getEntryForHighlight(h);
        }
        if (e == null) {
            h = null;
            indicesToHighlight = null;
        } else {
            indicesToHighlight = new Highlight[]{h};
        }
        if (callListener && selectionListener != null) {
            if (h == null) {
                selectionListener.onNothingSelected();
            } else {
                selectionListener.onValueSelected(e, h);
            }
        }
        invalidate();
    }

    public abstract Highlight getHighlightByTouchPoint(float x, float y);

    public ChartPoint getCenterOffsets() {
        return ChartPoint.getInstance(getWidth() / 2f, getHeight() / 2f);
    }

    public void animate(int durationMillis, Easing.EasingFunction easing) {
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(durationMillis);
        animator.setInterpolator(easing::getInterpolation);
        animator.addUpdateListener(a -> {
            phase = (float) a.getAnimatedValue();
            invalidate();
        });
        animator.start();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!touchEnabled || touchListener == null || data == null) {
            return super.onTouchEvent(event);
        }
        return touchListener.onTouch(this, event);
    }
}
