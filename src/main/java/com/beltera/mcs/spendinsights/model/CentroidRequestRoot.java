package com.beltera.mcs.spendinsights.model;

import java.util.List;

/**
 * The body of the location-cluster request: the places of the month's transactions.
 */
public class CentroidRequestRoot {

    private List<CentroidRequest> centroidRequest;

    public List<CentroidRequest> getCentroidRequest() {
        return centroidRequest;
    }

    public void setCentroidRequest(List<CentroidRequest> centroidRequest) {
        this.centroidRequest = centroidRequest;
    }
}
