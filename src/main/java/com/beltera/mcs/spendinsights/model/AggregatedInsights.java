/*
 * A Jackson binding with one list read from and written to the JSON key monthlyInsights; any other
 * keys in the incoming JSON are skipped instead of failing the read.
 */
package com.beltera.mcs.spendinsights.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

/**
 * The monthly insights of all cards together.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class AggregatedInsights {

    /**
     * Stays null when the JSON has no monthlyInsights key, so callers must check before iterating.
     */
    @JsonProperty("monthlyInsights")
    private List<MonthlyInsight> monthlyInsights = null;

    @JsonProperty("monthlyInsights")
    public List<MonthlyInsight> getMonthlyInsights() {
        return monthlyInsights;
    }

    @JsonProperty("monthlyInsights")
    public void setMonthlyInsights(List<MonthlyInsight> monthlyInsights) {
        this.monthlyInsights = monthlyInsights;
    }
}
