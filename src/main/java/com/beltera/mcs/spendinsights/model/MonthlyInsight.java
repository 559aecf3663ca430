/*
 * Models one month of spend insights for a card as read from JSON: month name and number, year,
 * card id, category, a totals block, pending-transaction insights and the per-merchant-type
 * breakdown. Instances sort by spend through compareTo. copy builds a new object whose totals
 * block is fresh, while its breakdown list and pending insights are shared with the source. The
 * default-value and future-month flags have no JSON annotation and start false.
 */
package com.beltera.mcs.spendinsights.model;

import androidx.annotation.NonNull;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;
import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class MonthlyInsight implements Comparable<MonthlyInsight> {

    @JsonProperty("category")
    private String category;

    @JsonProperty("insights")
    private Insights insights;

    @JsonProperty("insightsId")
    @NonNull
    private String insightsId = "";

    @JsonProperty("merchantTypeInsights")
    private List<MerchantTypeInsight> merchantTypeInsights = null;


    public boolean isDefaultValue() {
        return isDefaultValue;
    }

    public void setDefaultValue(boolean defaultValue) {
        isDefaultValue = defaultValue;
    }

    private boolean isDefaultValue = false;

    @Override
    public int compareTo(@NonNull MonthlyInsight o) {
        // getTotalSpend returns the stored total with its sign reversed, and comparing o before
        // this orders by that reversed value from largest to smallest. Stored totals of -100 and
        // -20 read as 100 and 20, so the -100 month sorts first. Both objects must have insights
        // set.
        return Float.compare(o.getInsights().getTotalSpend(),
                this.getInsights().getTotalSpend());
    }

    @JsonProperty("month")
    private String month;

    @JsonProperty("monthNumber")
    private int monthNumber;

    @JsonProperty("pendingTransactionInsights")
    private PendingTransactionInsights pendingTransactionInsights;

    /**
     * perCardId and year are boxed, so they stay null when absent from JSON, while monthNumber
     * defaults to 0.
     */
    @JsonProperty("perCardId")
    private Integer perCardId;

    @JsonProperty("year")
    private Integer year;

    /**
     * Private, yet the JSON annotation lets Jackson use it; copy also calls it from inside the
     * class.
     */
    @JsonProperty("pendingTransactionInsights")
    private void setPendingTransactionInsights(PendingTransactionInsights pendingTransactionInsights) {
        this.pendingTransactionInsights = pendingTransactionInsights;
    }

    /**
     * The source must have insights set, since its totals are read below.
     */
    public MonthlyInsight copy() {
        MonthlyInsight monthlyInsights = new MonthlyInsight();
        monthlyInsights.setYear(getYear());
        monthlyInsights.setInsightsId(getInsightsId());
        monthlyInsights.setMonth(getMonth());
        monthlyInsights.setMonthNumber(getMonthNumber());
        monthlyInsights.setPendingTransactionInsights(getPendingTransactionInsights());
        // The breakdown list is passed by reference, so adding to or removing from one object's
        // list shows in the other. Calling the getter also gives the source an empty list if it
        // had none.
        monthlyInsights.setMerchantTypeInsights(getMerchantTypeInsights());
        monthlyInsights.setDefaultValue(isDefaultValue);
        monthlyInsights.setCategory(getCategory());
        monthlyInsights.setPerCardId(getPerCardId());
        monthlyInsights.setFutureMonth(isFutureMonth());
        // Only the totals block is rebuilt, with a new transaction id list, so changes to the
        // copy's totals or ids leave the source unchanged.
        monthlyInsights.setInsights(new Insights());
        monthlyInsights.getInsights().setTransactionIds(new ArrayList<>(getInsights().getTransactionIds()));
        monthlyInsights.getInsights().setNumberOfTransactions(getInsights().getNumberOfTransactions());
        //getTotalSpend() returns the stored value with its sign reversed, so multiplying
        //by -1 here keeps the stored total spend value unchanged.
        monthlyInsights.getInsights().setTotalSpend(getInsights().getTotalSpend() * -1);
        // A stored total of zero reads back as 0 and is stored in the copy as negative zero, which
        // equals 0 under == but not under Float.compare.
        monthlyInsights.getInsights().setEmptyValue(getInsights().isEmptyValue());
        return monthlyInsights;
    }

    @JsonProperty("category")
    public String getCategory() {
        return category;
    }

    @JsonProperty("insights")
    public Insights getInsights() {
        return insights;
    }

    @JsonProperty("insightsId")
    @NonNull
    public String getInsightsId() {
        return insightsId;
    }

    @JsonProperty("merchantTypeInsights")
    public List<MerchantTypeInsight> getMerchantTypeInsights() {
        if(merchantTypeInsights == null) {
            merchantTypeInsights = new ArrayList<>();
        }
        return merchantTypeInsights;
    }

    @JsonProperty("month")
    public String getMonth() {
        return month;
    }

    @JsonProperty("monthNumber")
    public int getMonthNumber() {
        return monthNumber;
    }

    @JsonProperty("pendingTransactionInsights")
    public PendingTransactionInsights getPendingTransactionInsights() {
        return pendingTransactionInsights;
    }

    @JsonProperty("perCardId")
    public Integer getPerCardId() {
        return perCardId;
    }

    @JsonProperty("year")
    public Integer getYear() {
        return year;
    }

    public boolean isFutureMonth() {
        return isFutureMonth;
    }

    private boolean isFutureMonth = false;

    @JsonProperty("category")
    public void setCategory(String category) {
        this.category = category;
    }

    public void setFutureMonth(boolean futureMonth) {
        isFutureMonth = futureMonth;
    }

    @JsonProperty("insights")
    public void setInsights(Insights insights) {
        this.insights = insights;
    }

    @JsonProperty("insightsId")
    public void setInsightsId(@NonNull String insightsId) {
        this.insightsId = insightsId;
    }

    @JsonProperty("merchantTypeInsights")
    public void setMerchantTypeInsights(List<MerchantTypeInsight> merchantTypeInsights) {
        this.merchantTypeInsights = merchantTypeInsights;
    }

    @JsonProperty("month")
    public void setMonth(String month) {
        this.month = month;
    }

    @JsonProperty("monthNumber")
    public void setMonthNumber(int monthNumber) {
        this.monthNumber = monthNumber;
    }

    @JsonProperty("perCardId")
    public void setPerCardId(Integer perCardId) {
        this.perCardId = perCardId;
    }

    @JsonProperty("year")
    public void setYear(Integer year) {
        this.year = year;
    }
}
