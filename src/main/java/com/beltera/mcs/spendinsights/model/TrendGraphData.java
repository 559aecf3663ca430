/*
 * A mutable holder for the trend chart; the three lists start empty and the getters hand out the
 * lists themselves, so callers can fill them in place without the setters.
 */
package com.beltera.mcs.spendinsights.model;

import java.util.ArrayList;
import java.util.List;

/**
 * What the monthly trend chart draws: one bar (y value) and one label per monthly insight.
 */
public class TrendGraphData {

    /**
     * Nothing here keeps the three lists the same length, so whoever fills them adds one value,
     * one label and one insight per month together.
     */
    private List<Float> yAxisGraphValues = new ArrayList<>();
    private List<String> xAxisLabelValues = new ArrayList<>();
    private List<MonthlyInsight> monthlyInsights = new ArrayList<>();
    /**
     * Stays 0 until set and is never computed from yAxisGraphValues.
     */
    private float highestTotalSpend;

    public List<Float> getYAxisGraphValues() {
        return yAxisGraphValues;
    }

    public List<String> getXAxisLabelValues() {
        return xAxisLabelValues;
    }

    public List<MonthlyInsight> getMonthlyInsights() {
        return monthlyInsights;
    }

    public float getHighestTotalSpend() {
        return highestTotalSpend;
    }

    public void setYAxisGraphValues(List<Float> yAxisGraphValues) {
        this.yAxisGraphValues = yAxisGraphValues;
    }

    public void setXAxisLabelValues(List<String> xAxisLabelValues) {
        this.xAxisLabelValues = xAxisLabelValues;
    }

    public void setMonthlyInsights(List<MonthlyInsight> monthlyInsights) {
        this.monthlyInsights = monthlyInsights;
    }

    public void setHighestTotalSpend(float highestTotalSpend) {
        this.highestTotalSpend = highestTotalSpend;
    }
}
