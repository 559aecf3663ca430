// Stand-in for the charting library that draws the spend-insights charts (not served by any registry here).
// Bar chart: draws one plain bar per entry of the visible window, the selected bar in its colour and with
// its amount above it.
package com.syleto.graph.myspend.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.syleto.graph.myspend.formatter.ValueFormatter;
import com.syleto.graph.myspend.renderer.BarChartRenderer;

import data.BarData;
import data.BarEntry;
import data.DataSet;
import data.Entry;

public class BarChart extends BarLineChartBase {
    private boolean drawBarShadow;
    private boolean drawValueAboveBar = true;
    private int barRadius;
    private int selectedBarTextColor = 0xFF000000;
    private int selectedBarAmountColor = 0xFF000000;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public BarChart(Context context) {
        super(context);
    }

    public BarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDrawBarShadow(boolean enabled) {
        this.drawBarShadow = enabled;
    }

    public void setDrawValueAboveBar(boolean enabled) {
        this.drawValueAboveBar = enabled;
    }

    public void setBarRadius(int radius) {
        this.barRadius = radius;
    }

    public void setSelectedBarTextColor(int textColor, int amountColor) {
        this.selectedBarTextColor = textColor;
        this.selectedBarAmountColor = amountColor;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        DataSet set = data == null ? null : data.getDataSet();
        if (set == null || set.getEntryCount() == 0 || getWidth() == 0) {
            return;
        }
        float max = 0f;
        for (int i = 0; i < set.getEntryCount(); i++) {
            max = Math.max(max, set.getEntryForIndex(i).getY());
        }
        if (getAxisLeft().getAxisMaximum() != null) {
            max = Math.max(max, getAxisLeft().getAxisMaximum());
        }
        float slot = getWidth() / getVisibleXRange();
        float barWidth = slot * (data instanceof BarData ? ((BarData) data).getBarWidth() : 0.85f);
        float bottom = getHeight() * 0.85f;
        Entry selected = BarChartRenderer.getSelectedEntry();
        for (int i = 0; i < set.getEntryCount(); i++) {
            Entry e = set.getEntryForIndex(i);
            float left = (e.getX() - lowestVisibleX) * slot + (slot - barWidth) / 2f;
            if (left + barWidth < 0 || left > getWidth()) {
                continue;
            }
            float height = max <= 0f ? 0f : e.getY() / max * bottom * 0.8f * phase;
            int color = e instanceof BarEntry && ((BarEntry) e).getGradientColor() != null
                    ? ((BarEntry) e).getGradientColor().getStartColor() : set.getColor(i);
            paint.setColor(e == selected ? selectedBarAmountColor : color);
            canvas.drawRoundRect(new RectF(left, bottom - height, left + barWidth, bottom), barRadius, barRadius, paint);
            ValueFormatter axisFormatter = getXAxis().getValueFormatter();
            paint.setColor(e == selected ? selectedBarTextColor : getXAxis().getTextColor());
            paint.setTextSize(getXAxis().getTextSize());
            if (axisFormatter != null) {
                canvas.drawText(axisFormatter.getFormattedValue(e.getX()), left, getHeight() - 2f, paint);
            }
            if (e == selected && set.getValueFormatter() != null && drawValueAboveBar) {
                paint.setColor(selectedBarAmountColor);
                canvas.drawText(set.getValueFormatter().getFormattedValue(e.getY()), left, bottom - height - 4f, paint);
            }
        }
    }
}
