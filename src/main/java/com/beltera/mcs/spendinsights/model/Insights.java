/*
 * Carries spend totals for a period as read from JSON, ignoring unknown fields: the transaction
 * count, the total spend, the list of transaction ids and an emptiness flag. The stored total
 * keeps the sign it arrived with, and the two total getters return it in different forms.
 */
package com.beltera.mcs.spendinsights.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;
import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class Insights {

    @JsonProperty("numberOfTransactions")
    private int numberOfTransactions;

    private boolean isEmptyValue = false;

    @JsonProperty("totalSpend")
    private float totalSpend;

    @JsonProperty("transactionIds")
    private List<Long> transactionReferenceIds;

    @JsonProperty("numberOfTransactions")
    public int getNumberOfTransactions() {
        return numberOfTransactions;
    }

    @JsonProperty("totalSpend")
    public float getTotalSpend() {
        // Zero comes back as 0; any other value comes back with its sign reversed, so a stored
        // -42.5 reads as 42.5 and a stored 10 as -10. Because this getter carries the JSON
        // annotation, serialized output holds the reversed value.
        if (totalSpend == 0f)
            return (int) totalSpend;
        else return (-1 * totalSpend);
    }

    public float getTotalSpendNoFormat() {
        // Always non-negative: 12.9 is truncated to 12, while -12.9 becomes 12.9 with its fraction
        // kept.
        if (totalSpend >= 0f)
            return (int) totalSpend;
        else return (-1 * totalSpend);
    }

    @JsonProperty("transactionIds")
    public List<Long> getTransactionIds() {
        // Created lazily, so callers never get null; the returned list is the stored one, so
        // changes to it persist.
        if(transactionReferenceIds == null) {
            transactionReferenceIds = new ArrayList<>();
        }
        return transactionReferenceIds;
    }

    public boolean isEmptyValue() {
        return isEmptyValue;
    }

    public void setEmptyValue(boolean emptyValue) {
        isEmptyValue = emptyValue;
    }

    @JsonProperty("numberOfTransactions")
    public void setNumberOfTransactions(int numberOfTransactions) {
        this.numberOfTransactions = numberOfTransactions;
    }

    @JsonProperty("totalSpend")
    public void setTotalSpend(float totalSpend) {
        this.totalSpend = totalSpend;
    }

    public void setTransactionIds(List<Long> transactionIds) {
        this.transactionReferenceIds = transactionIds;
    }
}
