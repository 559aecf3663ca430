package com.beltera.mcs;

import com.beltera.mcs.spendinsights.model.LocationCluster;

/**
 * Interface for when a cluster is clicked.
 */
public interface ClusterSelectionListener {
    void onClusterSelected(LocationCluster cluster, int clickAction, String token);
}
