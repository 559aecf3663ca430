/*
 * When its view is created, this fragment registers itself with the hosting MySpendActivity
 * through three setters. An insights update picks the month summary, either for all cards or for
 * the selected card, and passes it to the SpendInsightsView. Transactions loaded later are turned
 * into centroid requests for that month's number. A selected cluster then fills a text list and a
 * new child map with one marker per centre. The insight field links these steps, because
 * transactions are dropped until an insights update has set it.
 */
package com.beltera.mcs.spendinsights.view;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.beltera.mcs.ClusterSelectionListener;
import com.beltera.mcs.HtmlTextUtils;
import com.beltera.mcs.R;
import com.beltera.mcs.SpendInsightsView;
import com.beltera.mcs.TransactionsLoadedListener;
import com.beltera.mcs.model.OndotCard;
import com.beltera.mcs.model.OndotTransaction;
import com.beltera.mcs.spendinsights.model.AggregatedInsights;
import com.beltera.mcs.spendinsights.model.CentroidRequest;
import com.beltera.mcs.spendinsights.model.LocationCentroid;
import com.beltera.mcs.spendinsights.model.LocationCluster;
import com.beltera.mcs.spendinsights.model.MonthlyInsight;
import com.beltera.mcs.spendinsights.model.PerCardInsight;
import com.beltera.mcs.widgets.ClusterMapFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * The "where" page: the places of the current month's transactions are sent to be grouped into location
 * clusters; the clusters that come back are listed and marked on a map.
 */
public class LocationInsightProvider extends Fragment implements MySpendActivity.InsightsCallback,
        TransactionsLoadedListener, ClusterSelectionListener {

    /**
     * Set from outside through setView; while it is null, updates still change insight but nothing
     * is shown.
     */
    private SpendInsightsView view;
    private TextView clustersText;
    /**
     * Null until the first onInsightsUpdated, and until then onTransactionsLoaded does nothing.
     */
    private MonthlyInsight insight;

    public void setView(SpendInsightsView view) {
        this.view = view;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_spend_where, container, false);
        clustersText = root.findViewById(R.id.spend_where_clusters);
        return root;
    }

    @Override
    public void onViewCreated(@NonNull View root, Bundle savedInstanceState) {
        // requireActivity throws if the fragment is detached, and the cast fails unless the host
        // is a MySpendActivity.
        MySpendActivity activity = (MySpendActivity) requireActivity();
        activity.setWhereListener(this);
        activity.setWhereCallback(this);
        activity.setLocationListener(this);
    }

    @Override
    public void onInsightsUpdated(boolean allCards, OndotCard selectedCard, List<OndotCard> cards,
                                  List<PerCardInsight> perCardInsights, AggregatedInsights aggregatedInsights) {
        // The aggregated summary is used when allCards is true or no card is selected; otherwise
        // the selected card's id is parsed and looked up among the per-card insights.
        insight = allCards || selectedCard == null ? HtmlTextUtils.aggregateSummary(aggregatedInsights)
                : HtmlTextUtils.cardSummary(HtmlTextUtils.parseCardId(selectedCard.getcardId()), perCardInsights);
        if (view != null) {
            // The first argument is true only when isDefaultValue reports false for the chosen
            // summary.
            view.onLocationInsight(!insight.isDefaultValue(), insight);
        }
    }

    /** The places of the transactions that have coordinates. */
    public static List<CentroidRequest> toCentroidRequests(List<OndotTransaction> transactions) {
        List<CentroidRequest> requests = new ArrayList<>();
        for (OndotTransaction transaction : transactions) {
            // TextUtils.isEmpty treats null and "" alike, so a transaction missing either
            // coordinate is dropped; for example, three transactions, one without a longitude,
            // give two requests.
            if (!TextUtils.isEmpty(transaction.getTransactionLatitude())
                    && !TextUtils.isEmpty(transaction.getTransactionLongitude())) {
                CentroidRequest request = new CentroidRequest();
                request.setTransactionId(transaction.getTransactionId());
                request.setLatitude(transaction.getTransactionLatitude());
                request.setLongitude(transaction.getTransactionLongitude());
                // State and postal code are not copied, so they stay null in each request.
                request.setCity(transaction.getCity());
                request.setCountryCode(transaction.getCountryCode());
                requests.add(request);
            }
        }
        // An empty input, or one where no transaction has both coordinates, gives an empty list,
        // never null.
        return requests;
    }

    @Override
    public void onTransactionsLoaded(List<OndotTransaction> transactions, int requestCode, String beginDate) {
        // Both a view and an insight are needed, because the month number comes from the insight;
        // otherwise the loaded transactions are dropped.
        if (view != null && insight != null) {
            view.showCentroids(true, toCentroidRequests(transactions), insight.getMonthNumber());
        }
    }

    @Override
    public void onClusterSelected(LocationCluster cluster, int clickAction, String token) {
        // A null cluster is ignored, and so is a detached fragment, because the child fragment
        // manager and clustersText need an attached fragment.
        if (cluster == null || !isAdded()) {
            return;
        }
        StringBuilder text = new StringBuilder();
        // Writes one line per centre; for example, a centre named Downtown with 3 transactions
        // gives "Downtown: 3" followed by a newline.
        for (LocationCentroid centroid : cluster.getCentroids()) {
            text.append(centroid.getCentroid().getResolvedName()).append(": ")
                    .append(centroid.getTransactions().size()).append('\n');
        }
        clustersText.setText(text.toString());
        // Each selection replaces the previous map fragment with a new one, so markers from an
        // earlier cluster are not kept.
        ClusterMapFragment map = new ClusterMapFragment();
        // The listener stops the parent of this fragment's view from intercepting touch events, so
        // a scrolling container does not take the map's gestures.
        map.setListener(() -> getView().getParent().requestDisallowInterceptTouchEvent(true));
        // commitAllowingStateLoss lets the replacement go through even after the activity's state
        // was saved, but the replacement is lost if that state is restored.
        getChildFragmentManager().beginTransaction().replace(R.id.spend_where_map, map).commitAllowingStateLoss();
        // Markers are added once the map is ready; the centre coordinates are text, and
        // Double.parseDouble throws on a null or malformed value.
        map.getMapAsync(googleMap -> {
            for (LocationCentroid centroid : cluster.getCentroids()) {
                googleMap.addMarker(new MarkerOptions().title(centroid.getCentroid().getResolvedName())
                        .position(new LatLng(Double.parseDouble(centroid.getCentroid().getLatitude()),
                                Double.parseDouble(centroid.getCentroid().getLongitude()))));
            }
        });
    }

    /**
     * Null before the first insights update.
     */
    public MonthlyInsight getInsight() {
        return insight;
    }
}
