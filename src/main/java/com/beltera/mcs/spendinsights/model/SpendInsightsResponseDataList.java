/*
 * A Jackson binding for one stored insights answer; InsightsTask reads one of these from the JSON
 * in each provider row and collects them into a SpendInsightResponse.
 */
package com.beltera.mcs.spendinsights.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

/**
 * One entry of the spend-insights response: the insights of each card and of all cards.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class SpendInsightsResponseDataList {

    /**
     * Stays null when the aggregatedInsights key is missing from the answer.
     */
    @JsonProperty("aggregatedInsights")
    private AggregatedInsights aggregatedInsights;

    /**
     * Null, not an empty list, when perCardInsights is absent, because Jackson leaves the initial
     * null in place.
     */
    @JsonProperty("perCardInsights")
    private List<PerCardInsight> perCardInsights = null;

    @JsonProperty("aggregatedInsights")
    public AggregatedInsights getAggregatedInsights() {
        return aggregatedInsights;
    }

    @JsonProperty("perCardInsights")
    public List<PerCardInsight> getPerCardInsights() {
        return perCardInsights;
    }

    @JsonProperty("aggregatedInsights")
    public void setAggregatedInsights(AggregatedInsights aggregatedInsights) {
        this.aggregatedInsights = aggregatedInsights;
    }

    @JsonProperty("perCardInsights")
    public void setPerCardInsights(List<PerCardInsight> perCardInsights) {
        this.perCardInsights = perCardInsights;
    }
}
