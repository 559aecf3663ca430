package com.beltera.mcs.spendinsights.model;

import java.util.ArrayList;
import java.util.List;

/**
 * The location clusters of a month: the centres the server returned and the transaction places that
 * were sent for them.
 */
public class LocationCluster {

    private List<LocationCentroid> centroids = new ArrayList<>();
    private List<CentroidRequest> centroidRequestList = new ArrayList<>();

    public List<LocationCentroid> getCentroids() {
        return centroids;
    }

    public void setCentroids(List<LocationCentroid> centroids) {
        this.centroids = centroids;
    }

    public List<CentroidRequest> getCentroidRequestList() {
        return centroidRequestList;
    }

    public void setCentroidRequestList(List<CentroidRequest> centroidRequestList) {
        this.centroidRequestList = centroidRequestList;
    }
}
