/*
 * Jackson-bound model for one card's insight data: a card reference id and its list of monthly
 * insights, plus a currency code and a spend limit. The last two have no JSON annotations, so they
 * bind through their bean property names. Unknown JSON properties are ignored, so extra fields
 * from the service do not fail parsing.
 */
package com.beltera.mcs.spendinsights.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

@JsonIgnoreProperties(ignoreUnknown=true)
public class PerCardInsight {
    @JsonProperty("card_reference_id")
    private int cardReferenceId;
    @JsonProperty("monthlyInsights")
    private List<MonthlyInsight> monthlyInsights = null;
    private String userCurrencyCode;
    /**
     * Stays 0.0 unless it is set, since a float field defaults to zero.
     */
    private float spendLimit;

    @JsonProperty("cardReferenceId")
    public int getCardReferenceId() {
        return this.cardReferenceId;
    }

    @JsonProperty("monthlyInsights")
    public List<MonthlyInsight> getMonthlyInsights() {
        return this.monthlyInsights;
    }

    public float getSpendLimit() {
        return this.spendLimit;
    }

    public String getUserCurrencyCode() {
        return this.userCurrencyCode;
    }

    @JsonProperty("cardReferenceId")
    public void setCardReferenceId(final int cardReferenceId) {
        this.cardReferenceId = cardReferenceId;
    }

    @JsonProperty("monthlyInsights")
    public void setMonthlyInsights(final List<MonthlyInsight> monthlyInsights) {
        this.monthlyInsights = monthlyInsights;
    }

    public void setSpendLimit(final float spendLimit) {
        this.spendLimit = spendLimit;
    }

    public void setUserCurrencyCode(final String userCurrencyCode) {
        this.userCurrencyCode = userCurrencyCode;
    }
}
