// Stand-in for the charting library that draws the spend-insights charts (not served by any registry here).
// Pie chart: draws one plain arc per entry in its colour, the hole in the hole colour, the selected slice
// pushed out by the selection shift.
package com.syleto.graph.myspend.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.syleto.graph.myspend.listener.InnerCircleClickListener;

import chartutils.ChartPoint;
import data.ChartData;
import data.DataSet;

public class PieChart extends PieRadarChartBase {
    private boolean usePercentValues;
    private boolean drawHole = true;
    private int holeColor = 0xFFFFFFFF;
    private int transparentCircleColor = 0xFFFFFFFF;
    private float transparentCircleRadius = 55f;
    private boolean gradientEnabled;
    private boolean outsideTouchEnabled = true;
    private boolean drawTriangle;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public PieChart(Context context) {
        super(context);
    }

    public PieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public ChartData getData() {
        return (ChartData) data;
    }

    public void setUsePercentValues(boolean enabled) {
        this.usePercentValues = enabled;
    }

    public void setDrawHoleEnabled(boolean enabled) {
        this.drawHole = enabled;
    }

    public void setHoleColor(int color) {
        this.holeColor = color;
    }

    public void setTransparentCircleColor(int color) {
        this.transparentCircleColor = color;
    }

    public void setTransparentCircleRadius(float percent) {
        this.transparentCircleRadius = percent;
    }

    public void setEnableGradient(boolean enabled) {
        this.gradientEnabled = enabled;
    }

    public void setOutSideTouchEnabled(boolean enabled) {
        this.outsideTouchEnabled = enabled;
    }

    public void setEnableHoleTouch(boolean enabled) {
        this.holeTouchEnabled = enabled;
    }

    public void setInnerCircleClickListener(InnerCircleClickListener listener) {
        this.innerCircleClickListener = listener;
    }

    public void setDrawTriangle(boolean enabled) {
        this.drawTriangle = enabled;
    }

    public boolean isDrawTriangleEnabled() {
        return drawTriangle;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        DataSet set = data == null ? null : data.getDataSet();
        if (set == null || getWidth() == 0) {
            return;
        }
        float total = 0f;
        for (int i = 0; i < set.getEntryCount(); i++) {
            total += Math.abs(set.getEntryForIndex(i).getY());
        }
        ChartPoint c = getCenterOffsets();
        float r = getRadius() - set.getSelectionShift();
        float start = getRotationAngle();
        int selected = valuesToHighlight() ? (int) indicesToHighlight[0].getX() : -1;
        for (int i = 0; i < set.getEntryCount(); i++) {
            float sweep = total == 0f ? 0f : Math.abs(set.getEntryForIndex(i).getY()) / total * 360f * phase;
            float shift = i == selected ? set.getSelectionShift() : 0f;
            paint.setColor(set.getColor(i));
            canvas.drawArc(new RectF(c.x - r - shift, c.y - r - shift, c.x + r + shift, c.y + r + shift),
                    start, sweep, true, paint);
            start += sweep;
        }
        if (drawHole) {
            paint.setColor(holeColor);
            canvas.drawCircle(c.x, c.y, r * holeRadius / 100f, paint);
        }
    }
}
