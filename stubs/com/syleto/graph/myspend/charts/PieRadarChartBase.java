// Stand-in for the charting library that draws the spend-insights charts (not served by any registry here).
// Round chart that can be rotated by touch; the project's PieRadarChartTouchListener drives it.
package com.syleto.graph.myspend.charts;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewParent;

import com.syleto.graph.myspend.listener.InnerCircleClickListener;
import com.syleto.graph.myspend.listener.PieRadarChartTouchListener;

import chartutils.ChartPoint;
import data.DataSet;
import highlight.Highlight;

public abstract class PieRadarChartBase extends Chart {
    private float rotationAngle = 270f;
    private float rawRotationAngle = 270f;
    private boolean rotationEnabled = true;
    protected float holeRadius = 50f;
    protected boolean holeTouchEnabled = true;
    protected InnerCircleClickListener innerCircleClickListener;

    public PieRadarChartBase(Context context) {
        super(context);
        touchListener = new PieRadarChartTouchListener(this);
    }

    public PieRadarChartBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchListener = new PieRadarChartTouchListener(this);
    }

    public void setRotationAngle(float angle) {
        rawRotationAngle = angle;
        rotationAngle = ((angle % 360f) + 360f) % 360f;
        invalidate();
    }

    public float getRotationAngle() {
        return rotationAngle;
    }

    public float getRawRotationAngle() {
        return rawRotationAngle;
    }

    public boolean isRotationEnabled() {
        return rotationEnabled;
    }

    public float getHoleRadius() {
        return holeRadius;
    }

    public void setHoleRadius(float percent) {
        this.holeRadius = percent;
    }

    public InnerCircleClickListener getClickListener() {
        return innerCircleClickListener;
    }

    public boolean isInnerCircleClickDisabled() {
        return innerCircleClickListener == null;
    }

    public float getDiameter() {
        return Math.min(getWidth(), getHeight());
    }

    public float getRadius() {
        return getDiameter() / 2f;
    }

    /** Angle of the point around the centre, in degrees, 0 at the right, growing clockwise. */
    public float getAngleForPoint(float x, float y) {
        ChartPoint c = getCenterOffsets();
        double angle = Math.toDegrees(Math.atan2(y - c.y, x - c.x));
        return (float) ((angle + 360.0) % 360.0);
    }

    /** Index of the slice that covers the given angle. */
    public int getIndexForAngle(float angle) {
        DataSet set = data == null ? null : data.getDataSet();
        if (set == null) {
            return -1;
        }
        float total = 0f;
        for (int i = 0; i < set.getEntryCount(); i++) {
            total += Math.abs(set.getEntryForIndex(i).getY());
        }
        float a = ((angle - rotationAngle) % 360f + 360f) % 360f;
        float end = 0f;
        for (int i = 0; i < set.getEntryCount(); i++) {
            end += total == 0f ? 0f : Math.abs(set.getEntryForIndex(i).getY()) / total * 360f;
            if (end > a) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public Highlight getHighlightByTouchPoint(float x, float y) {
        ChartPoint c = getCenterOffsets();
        float distance = (float) Math.hypot(x - c.x, y - c.y);
        if (distance > getRadius() || (!holeTouchEnabled && distance < getRadius() * holeRadius / 100f)) {
            return null;
        }
        int index = getIndexForAngle(getAngleForPoint(x, y));
        if (index < 0) {
            return null;
        }
        return new Highlight(index, data.getDataSet().getEntryForIndex(index).getY(), 0);
    }

    public void enableScroll() {
        ViewParent parent = getParent();
        if (parent != null) {
            parent.requestDisallowInterceptTouchEvent(false);
        }
    }

    public void disableScroll() {
        ViewParent parent = getParent();
        if (parent != null) {
            parent.requestDisallowInterceptTouchEvent(true);
        }
    }

    @Override
    public void computeScroll() {
        if (touchListener instanceof PieRadarChartTouchListener) {
            ((PieRadarChartTouchListener) touchListener).decelerate();
        }
    }
}
