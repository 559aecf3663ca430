/*
 * Drives a pie chart of spend per merchant type. Callers supply the chart, listeners and insight
 * list through setters, call styleChart to configure the chart, and then call updateData to build
 * one slice per insight with positive spend. Each slice carries its MerchantTypeInsight as entry
 * data and its type code as label, so a tap or highlightMerchant maps back to the insight. When no
 * insight has spend, one placeholder slice in the empty colour is shown and reported to the
 * selection listener.
 */
package com.beltera.mcs;

import android.content.Context;

import androidx.core.content.ContextCompat;

import com.syleto.graph.myspend.charts.PieChart;
import com.syleto.graph.myspend.listener.InnerCircleClickListener;
import com.syleto.graph.myspend.listener.OnChartValueSelectedListener;
import com.beltera.mcs.spendinsights.model.Insights;
import com.beltera.mcs.spendinsights.model.MerchantTypeInsight;
import com.beltera.mcs.spendinsights.utils.CategoryGraphBuilder;

import java.util.ArrayList;
import java.util.List;

import animation.Easing;
import data.ChartData;
import data.Entry;
import data.PieDataSet;
import data.PieEntry;
import highlight.Highlight;
import model.GradientColor;

public class MerchantPieChartController
        implements OnChartValueSelectedListener {
    /**
     * When true, updateData runs a 1000 ms ease-in-out animation after the data is set.
     */
    private boolean animate;
    private PieChart chart;
    private final Context context;
    private InnerCircleClickListener innerCircleListener;
    /**
     * Source list for updateData. A null input is stored as an empty list, and the list is
     * replaced by a one-item placeholder list when no insight has positive spend.
     */
    private List<MerchantTypeInsight> insights;
    private SpendInsightsListener selectionListener;
    /**
     * Defaults to true and is applied only when at least one real slice exists; the placeholder
     * chart always has the triangle turned off.
     */
    private boolean drawTriangle = true;

    public void setChart(PieChart chart) {
        try {
            this.chart = chart;
        }
        catch (CategoryGraphBuilder.ArrayOutOfBoundsException ignored) {
        }
    }

    public void setDrawTriangle(boolean drawTriangle) {
        try {
            this.drawTriangle = drawTriangle;
        }
        catch (CategoryGraphBuilder.ArrayOutOfBoundsException ignored) {
        }
    }

    /**
     * Must be set before styleChart, because that is where the listener is handed to the chart.
     */
    public void setInnerCircleListener(InnerCircleClickListener listener) {
        try {
            this.innerCircleListener = listener;
        }
        catch (CategoryGraphBuilder.ArrayOutOfBoundsException ignored) {
        }
    }

    /**
     * Requires setChart first. Sets the hole and the transparent circle to the same radius of 65
     * and to the background colour, so they read as one ring.
     */
    public void styleChart() {
        this.chart.setOnChartValueSelectedListener(this);
        this.chart.setUsePercentValues(false);
        this.chart.getDescription().setEnabled(false);
        this.chart.setDrawHoleEnabled(true);
        this.chart.setHoleColor(ContextCompat.getColor(this.context, R.color.color_app_background));
        this.chart.setTransparentCircleColor(ContextCompat.getColor(this.context, R.color.color_app_background));
        this.chart.setTransparentCircleRadius(65.0F);
        this.chart.setHoleRadius(65.0F);
        this.chart.setRotationAngle(270.0F);
        this.chart.setEnableGradient(true);
        this.chart.getLegend().setEnabled(false);
        this.chart.setHighlightPerTapEnabled(true);
        this.chart.setOutSideTouchEnabled(false);
        this.chart.setEnableHoleTouch(false);

        this.chart.setInnerCircleClickListener(this.innerCircleListener);
        this.chart.setHighlightPerTapEnabled(true);
    }

    public void setSelectionListener(SpendInsightsListener listener) {
        try {
            this.selectionListener = listener;
        }
        catch (CategoryGraphBuilder.ArrayOutOfBoundsException ignored) {
        }
    }

    public void setAnimate(boolean animate) {
        try {
            this.animate = animate;
        }
        catch (CategoryGraphBuilder.ArrayOutOfBoundsException ignored) {
        }
    }

    /**
     * Must be called before updateData, which iterates this list directly.
     */
    public void setInsights(List<MerchantTypeInsight> list) {
        if (list == null) {
            list = new ArrayList<MerchantTypeInsight>();
        }
        this.insights = list;
    }

    public void updateData() {
        try {
            // Clears the previous data so that the entries are rebuilt from scratch; any failure
            // here is ignored.
            this.chart.clear();
            this.chart.clearValues();
        }
        catch (Exception ignored) {
        }
        List<PieEntry> entries = new ArrayList<>();
        List<Integer> colors = new ArrayList<>();
        // Ends up holding the flag of the last included insight, not a combined value over all
        // insights.
        boolean emptyValue = false;

        List<GradientColor> gradientColors = new ArrayList<>();
        for (int j = 0; j < this.insights.size(); j++) {
            Insights insightData = this.insights.get(j).getInsights();

            // Only insights that have Insights data and a spend above zero become slices. For
            // example, spends of 40, 0 and -5 give a single slice.
            if ((insightData != null) && !(insightData.getTotalSpendNoFormat() <= 0.0F)) {
                emptyValue = insightData.isEmptyValue();
                gradientColors.add(new GradientColor(this.insights.get(j).getMerchantColor(), this.insights.get(j).getMerchantSecondaryColor()));
                colors.add(Integer.valueOf(this.insights.get(j).getMerchantColor()));
                entries.add(new PieEntry(insightData.getTotalSpendNoFormat(), this.insights.get(j).getTypeCode(), this.insights.get(j)));
            }
        }
        if (entries.isEmpty()) {
            // No spend: show a single placeholder slice
            this.insights = createPlaceholderInsights();
            emptyValue = this.insights.get(0).getInsights().isEmptyValue();
            colors.add(Integer.valueOf(this.insights.get(0).getMerchantColor()));
            entries.add(new PieEntry(this.insights.get(0).getInsights().getTotalSpendNoFormat(), this.insights.get(0).getTypeCode(), this.insights.get(0)));
            // Notifies the listener directly, so the empty state is reported without a tap.
            if (this.selectionListener != null) {
                this.selectionListener.onMerchantTypeInsight(this.insights.get(0));
            }
            this.chart.setDrawTriangle(false);
        } else {
            this.chart.setDrawTriangle(this.drawTriangle);
        }
        PieDataSet dataSet = new PieDataSet(entries, StringDecoder.decodeString("Di}olc\u007fw/Wcsc|", 135));
        dataSet.setSliceSpace(0.0F);
        dataSet.setSelectionShift(2.0F);
        // The empty flag replaces the per-merchant colours with the single colour from
        // getEmptyColors.
        if (emptyValue) {
            dataSet.setColors(getEmptyColors());
        } else {
            dataSet.setColors(colors);
        }
        dataSet.setGradientColors(gradientColors);

        ChartData chartData = new ChartData(dataSet);
        this.chart.setData(chartData);
        // Selects the first slice of data set 0 when the chart reports values to highlight.
        if (this.chart.valuesToHighlight()) {
            this.chart.highlightValue(0.0F, 0);
        }

        if (this.animate) {
            this.chart.animate(1000, Easing.EASE_IN_OUT);
        }
        this.chart.invalidate();
    }

    /**
     * Finds the slice whose label equals typeCode (labels are type codes set in updateData),
     * highlights the first match and returns true. If there is data but no match, it clears the
     * highlight with index -1 and returns false. A null code or an empty chart returns false and
     * leaves the highlight unchanged.
     */
    public boolean highlightMerchant(String typeCode) {
        if ((typeCode != null) && (this.chart.getData() != null) && (this.chart.getData().getDataSetCount() > 0) && (this.chart.getData().getDataSetByIndex(0).getEntryCount() > 0)) {
            for (int i = 0; i < this.chart.getData().getDataSetByIndex(0).getEntryCount(); i++) {
                PieEntry entry = (PieEntry) this.chart.getData().getDataSetByIndex(0).getEntryForIndex(i);
                if ((entry.getLabel() != null) && (typeCode.equals(((PieEntry) this.chart.getData().getDataSetByIndex(0).getEntryForIndex(i)).getLabel()))) {
                    this.chart.highlightValue(i, 0);
                    return true;
                }
            }
            this.chart.highlightValue(-1.0F, -1);
            return false;
        }
        return false;
    }

    public MerchantPieChartController(Context context) {
        this.context = context;
    }

    /**
     * Returns a one-colour list, so every slice of an empty chart shares the LighterGray colour.
     */
    private ArrayList<Integer> getEmptyColors() {
        try {
            ArrayList<Integer> emptyColors = new ArrayList<>();
            emptyColors.add(Integer.valueOf(ContextCompat.getColor(this.context, R.color.LighterGray)));
            return emptyColors;
        }
        catch (CategoryGraphBuilder.ArrayOutOfBoundsException e) {
            return null;
        }
    }

    @Override
    public void onNothingSelected() {
    }

    /**
     * The entry data is the MerchantTypeInsight attached in updateData, so the cast holds for
     * entries built there. The insight is forwarded to the selection listener when one is set.
     */
    @Override
    public void onValueSelected(Entry entry, Highlight highlight) {
        if (entry != null) {
            MerchantTypeInsight merchantTypeInsight = (MerchantTypeInsight) entry.getData();
            if (this.selectionListener != null) {
                this.selectionListener.onMerchantTypeInsight(merchantTypeInsight);
            }
        }
    }

    /**
     * Builds a one-item list whose insight is flagged empty with a total spend of -1. No type code
     * or colours are set on it here.
     */
    private List<MerchantTypeInsight> createPlaceholderInsights() {
        List<MerchantTypeInsight> placeholders = new ArrayList<>();
        MerchantTypeInsight placeholder = new MerchantTypeInsight();
        Insights emptyInsights = new Insights();
        emptyInsights.setEmptyValue(true);
        emptyInsights.setTotalSpend(-1.0F);
        placeholder.setInsights(emptyInsights);
        placeholders.add(placeholder);
        return placeholders;
    }
}
