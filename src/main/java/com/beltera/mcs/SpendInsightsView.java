/*
 * Declares how a view receives spend insights: centroid lists with a rise count, and a monthly
 * location insight, each with a success flag.
 */
package com.beltera.mcs;

import com.beltera.mcs.spendinsights.model.CentroidRequest;
import com.beltera.mcs.spendinsights.model.MonthlyInsight;

import java.util.List;

/**
 * View interface for rendering spend insights information.
 */
public interface SpendInsightsView {

    void showCentroids(boolean success, List<CentroidRequest> centroids, int riseCount);

    void onLocationInsight(boolean success, MonthlyInsight insight);

}
