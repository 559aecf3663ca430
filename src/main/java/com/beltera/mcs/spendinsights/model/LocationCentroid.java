/*
 * Pairs a Centroid with the transaction places grouped under it.
 */
package com.beltera.mcs.spendinsights.model;

import java.util.ArrayList;
import java.util.List;

/**
 * A cluster centre with the transactions that belong to it.
 */
public class LocationCentroid {

    private Centroid centroid;
    /**
     * Starts as an empty list, so LocationInsightProvider.onClusterSelected can take its size
     * before any transactions are set.
     */
    private List<CentroidRequest> transactions = new ArrayList<>();

    public Centroid getCentroid() {
        return centroid;
    }

    public void setCentroid(Centroid centroid) {
        this.centroid = centroid;
    }

    public List<CentroidRequest> getTransactions() {
        return transactions;
    }

    public void setTransactions(List<CentroidRequest> transactions) {
        this.transactions = transactions;
    }
}
