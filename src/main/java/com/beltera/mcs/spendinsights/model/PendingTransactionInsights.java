/*
 * A Jackson binding with three values under the JSON keys named on each field and accessor;
 * unknown keys in the incoming JSON are ignored.
 */
package com.beltera.mcs.spendinsights.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

/**
 * The spend of a month's transactions that are still pending.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class PendingTransactionInsights {

    /**
     * Jackson leaves this at 0 when the key is absent; totalSpend likewise stays 0.0.
     */
    @JsonProperty("numberOfTransactions")
    private int numberOfTransactions;

    @JsonProperty("totalSpend")
    private float totalSpend;

    /**
     * Null when the key is absent; numberOfTransactions is read on its own and is never derived
     * from this list's size.
     */
    @JsonProperty("transactionIds")
    private List<Long> transactionIds;

    @JsonProperty("numberOfTransactions")
    public int getNumberOfTransactions() {
        return numberOfTransactions;
    }

    @JsonProperty("totalSpend")
    public float getTotalSpend() {
        return totalSpend;
    }

    @JsonProperty("transactionIds")
    public List<Long> getTransactionIds() {
        return transactionIds;
    }

    @JsonProperty("numberOfTransactions")
    public void setNumberOfTransactions(int numberOfTransactions) {
        this.numberOfTransactions = numberOfTransactions;
    }

    @JsonProperty("totalSpend")
    public void setTotalSpend(float totalSpend) {
        this.totalSpend = totalSpend;
    }

    @JsonProperty("transactionIds")
    public void setTransactionIds(List<Long> transactionIds) {
        this.transactionIds = transactionIds;
    }
}
