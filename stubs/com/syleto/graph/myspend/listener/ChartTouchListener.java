// Stand-in for the charting library that draws the spend-insights charts (not served by any registry here).
// Base of the chart touch listeners: keeps the touch state and turns taps into highlights.
package com.syleto.graph.myspend.listener;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.syleto.graph.myspend.charts.Chart;

import highlight.Highlight;

public abstract class ChartTouchListener extends GestureDetector.SimpleOnGestureListener implements View.OnTouchListener {

    public enum GestureType {
        NONE, DRAG, X_ZOOM, Y_ZOOM, PINCH_ZOOM, ROTATE, SINGLE_TAP, DOUBLE_TAP, LONG_PRESS, FLING
    }

    protected GestureType lastGesture = GestureType.NONE;
    protected int touchMode = 0;
    protected Highlight lastHighlighted;
    protected GestureDetector gestureDetector;
    protected Chart chart;

    public ChartTouchListener(Chart chart) {
        this.chart = chart;
        gestureDetector = new GestureDetector(chart.getContext(), this);
    }

    protected void saveLastTouch(MotionEvent event) {
    }

    protected void performHighlight(Highlight h, MotionEvent e) {
        if (h == null || h.equalTo(lastHighlighted)) {
            chart.highlightValue(null, true);
            lastHighlighted = null;
        } else {
            chart.highlightValue(h, true);
            lastHighlighted = h;
        }
    }

    protected void performHighlightDrag(MotionEvent e) {
        if (!chart.isHighlightPerDragEnabled()) {
            return;
        }
        Highlight h = chart.getHighlightByTouchPoint(e.getX(), e.getY());
        if (h != null && !h.equalTo(lastHighlighted)) {
            lastHighlighted = h;
            chart.highlightValue(h, true);
        }
    }

    protected static float distance(float eventX, float startX, float eventY, float startY) {
        float dx = eventX - startX;
        float dy = eventY - startY;
        return (float) Math.sqrt(dx * dx + dy * dy);
    }
}
