/*
 * Describes one merchant category within a month's insights, read from JSON with unknown fields
 * ignored. It holds the category, the type code, the id of the owning monthly insight and a nested
 * Insights block with the totals. The merchant name and the primary and secondary colors carry no
 * JSON annotation and start as null and 0.
 */
package com.beltera.mcs.spendinsights.model;

import androidx.annotation.NonNull;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class MerchantTypeInsight {


    @JsonProperty("category")
    private String category;
    private String merchantName;
    /**
     * Two int color values, each 0 until set.
     */
    private int merchantColor,merchantSecondaryColor;

    public int getMerchantSecondaryColor() {
        return merchantSecondaryColor;
    }

    public void setMerchantSecondaryColor(int merchantSecondaryColor) {
        this.merchantSecondaryColor = merchantSecondaryColor;
    }

    /**
     * Starts as an empty string rather than null, and the setter is annotated to take only
     * non-null values.
     */
    @JsonProperty("insightsId")
    @NonNull
    private String insightsId = "";
    /**
     * The nested totals are null until set, so callers must check for null before reading spend or
     * counts.
     */
    @JsonProperty("insights")
    private Insights insights;
    @JsonProperty("monthlyInsightId")
    private String monthlyInsightId;
    @JsonProperty("typeCode")
    private String typeCode;

    public String getCategory() {
        return category;
    }

    @JsonProperty("insights")
    public Insights getInsights() {
        return insights;
    }

    @NonNull
    public String getInsightsId() {
        return insightsId;
    }

    public int getMerchantColor() {
        return merchantColor;
    }

    public String getMerchantName() {
        return merchantName;
    }

    public String getMonthlyInsightId() {
        return monthlyInsightId;
    }

    @JsonProperty("typeCode")
    public String getTypeCode() {
        return typeCode;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    @JsonProperty("insights")
    public void setInsights(Insights insights) {
        this.insights = insights;
    }

    public void setInsightsId(@NonNull String insightsId) {
        this.insightsId = insightsId;
    }

    public void setMerchantColor(int merchantColor) {
        this.merchantColor = merchantColor;
    }

    public void setMerchantName(String merchantName) {
        this.merchantName = merchantName;
    }

    public void setMonthlyInsightId(String monthlyInsightId) {
        this.monthlyInsightId = monthlyInsightId;
    }

    @JsonProperty("typeCode")
    public void setTypeCode(String typeCode) {
        this.typeCode = typeCode;
    }
}
