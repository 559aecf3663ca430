/*
 * A background task that reads the centre list from the server's answer and converts each entry
 * with Jackson into a Centroid, keeping only those that carry centroid data. It then puts each
 * sent transaction place under the nearest kept centre. The finished cluster goes to the callback
 * in onPostExecute.
 */
package com.beltera.mcs;

import android.content.Context;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.beltera.mcs.spendinsights.model.Centroid;
import com.beltera.mcs.spendinsights.model.CentroidRequest;
import com.beltera.mcs.spendinsights.model.LocationCentroid;
import com.beltera.mcs.spendinsights.model.LocationCluster;
import com.beltera.mcs.utils.OnDotAsyncTask;

import java.util.List;
import java.util.Map;

/**
 * Turns the server's answer to the location-cluster request into a {@link LocationCluster}: each
 * centre the answer lists, with the sent transaction places that lie nearest to it.
 */
public class ClusterUploadTask extends OnDotAsyncTask<Context, Integer, LocationCluster> {

    public interface ClusterCallback {
        void onCluster(LocationCluster cluster);
    }

    private final List<CentroidRequest> requests;
    private final Map<String, Object> response;
    private final ClusterCallback callback;

    public ClusterUploadTask(List<CentroidRequest> requests, Map<String, Object> response, ClusterCallback callback) {
        this.requests = requests;
        this.response = response;
        this.callback = callback;
    }

    @Override
    protected LocationCluster doInBackground(Context... params) {
        LocationCluster cluster = new LocationCluster();
        // A null answer, a missing key or a non-list value all give an empty cluster, with no
        // centres and no transactions.
        Object centroids = response == null ? null : response.get("centroids");
        if (!(centroids instanceof List)) {
            return cluster;
        }
        ObjectMapper mapper = new ObjectMapper();
        for (Object item : (List<?>) centroids) {
            Centroid centroid = mapper.convertValue(item, Centroid.class);
            if (centroid != null && centroid.hasCentroidData()) {
                LocationCentroid locationCentroid = new LocationCentroid();
                locationCentroid.setCentroid(centroid);
                cluster.getCentroids().add(locationCentroid);
            }
        }
        // The assignment step is skipped when there are no requests or no centres were kept.
        if (requests != null && !cluster.getCentroids().isEmpty()) {
            for (CentroidRequest request : requests) {
                LocationCentroid nearest = null;
                // The search starts at MAX_VALUE, so the first finite distance wins. Because the
                // comparison is strict, a tie keeps the earlier centre. For example, a place at
                // (1,1) with centres at (0,0) and (3,1) gets distances 2 and 4, so it goes to
                // (0,0).
                double best = Double.MAX_VALUE;
                for (LocationCentroid candidate : cluster.getCentroids()) {
                    double distance = distance(request, candidate.getCentroid());
                    if (distance < best) {
                        best = distance;
                        nearest = candidate;
                    }
                }
                // A place without usable coordinates gets MAX_VALUE for every centre, so nearest
                // stays null and the place is left out.
                if (nearest != null && best < Double.MAX_VALUE) {
                    nearest.getTransactions().add(request);
                }
            }
        }
        return cluster;
    }

    /** Squared degree distance; MAX_VALUE when a place has no coordinates. */
    private static double distance(CentroidRequest request, Centroid centroid) {
        // Latitude and longitude degrees are weighted alike and the result is not square-rooted,
        // so the value is only good for comparing distances.
        try {
            double dLat = Double.parseDouble(request.getLatitude()) - Double.parseDouble(centroid.getLatitude());
            double dLng = Double.parseDouble(request.getLongitude()) - Double.parseDouble(centroid.getLongitude());
            return dLat * dLat + dLng * dLng;
        } catch (NullPointerException | NumberFormatException e) {
            return Double.MAX_VALUE;
        }
    }

    @Override
    protected void onPostExecute(LocationCluster cluster) {
        callback.onCluster(cluster);
    }
}
