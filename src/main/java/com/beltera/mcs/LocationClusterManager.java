/*
 * Holds the currently selected location cluster, its index, name and centroid requests in a
 * singleton that is created on the first getInstance call. Each registerCluster call overwrites
 * the selection fields and reserves a map entry keyed by the index followed by the name.
 */
package com.beltera.mcs;

import com.beltera.mcs.spendinsights.controller.ClusterDataManager$Exception;
import com.beltera.mcs.spendinsights.model.CentroidRequest;
import com.beltera.mcs.spendinsights.model.LocationCentroid;
import com.beltera.mcs.spendinsights.model.LocationCluster;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * USED TO MANAGE CLUSTER
 */
public class LocationClusterManager {
    private static LocationClusterManager instance;
    private LocationCluster cluster;
    private int clusterIndex;
    private String clusterName;
    private List<CentroidRequest> centroidRequests;

    public List<CentroidRequest> getCentroidRequests() {
        return centroidRequests;
    }

    /**
     * Keys are the index followed by the name, so index 2 with name "North" gives "2North". This
     * class only ever inserts null values.
     */
    private HashMap<String, List<LocationCentroid>> centroidsByKey = new HashMap<>();

    public void setCluster(LocationCluster cluster) {
        try {
            this.cluster = cluster;
        } catch (ClusterDataManager$Exception npe) {
        }
    }

    /**
     * The map entry is added only when its key is absent, so a value already stored under that key
     * is kept.
     */
    public void registerCluster(int index, String name, List<CentroidRequest> centroidRequests) {
        this.clusterIndex = index;
        this.clusterName = name;
        this.centroidRequests = centroidRequests;
        StringBuilder sb = new StringBuilder();
        sb.append(index).append(name);
        String key = sb.toString();
        if (!centroidsByKey.containsKey(key)) {
            centroidsByKey.put(key, null);
        }
    }

    /**
     * Starts with an empty cluster and an empty request list so those getters never return null.
     * The name stays null and the index stays 0 until registerCluster runs.
     */
    private LocationClusterManager() {
        this.cluster = new LocationCluster();
        centroidRequests = new ArrayList<>();
    }

    public static LocationClusterManager getInstance() {
        if (instance == null) {
            instance = new LocationClusterManager();
        }
        return instance;
    }

    public LocationCluster getCluster() {
        return this.cluster;
    }

    public String getClusterName() {
        return this.clusterName;
    }

    public int getClusterIndex() {
        return this.clusterIndex;
    }
}
