/*
 * A fragment that draws a pie of the month's spend by merchant category and passes the insights on
 * to a listener. setListener stores the listener and the animate flag. onCreateView reads that
 * flag while it builds the MerchantPieChartController, so the flag only takes effect if
 * setListener is called before the view is created. onViewCreated registers the fragment with
 * MySpendActivity as its what listener and callback, after chartController and transactionsText
 * already exist. Each onInsightsUpdated picks a summary, feeds its merchant insights to the chart
 * and reports it. Slice selections come back through onMerchantTypeInsight and are passed on.
 */
package com.beltera.mcs.spendinsights.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.syleto.graph.myspend.charts.PieChart;
import com.beltera.mcs.HtmlTextUtils;
import com.beltera.mcs.MerchantPieChartController;
import com.beltera.mcs.R;
import com.beltera.mcs.SpendInsightsListener;
import com.beltera.mcs.TransactionsLoadedListener;
import com.beltera.mcs.model.OndotCard;
import com.beltera.mcs.model.OndotTransaction;
import com.beltera.mcs.spendinsights.model.AggregatedInsights;
import com.beltera.mcs.spendinsights.model.MerchantTypeInsight;
import com.beltera.mcs.spendinsights.model.MonthlyInsight;
import com.beltera.mcs.spendinsights.model.PerCardInsight;

import java.util.List;

/**
 * The "what" page: the current month's spend of the selected card (or all cards) by merchant category,
 * as a pie, and the number of its transactions.
 */
public class PerCardInsightProvider extends Fragment implements MySpendActivity.InsightsCallback,
        TransactionsLoadedListener, SpendInsightsListener {

    private SpendInsightsListener listener;
    private boolean animate;
    private MerchantPieChartController chartController;
    private TextView transactionsText;
    /**
     * The last summary chosen by onInsightsUpdated, or null before the first call.
     */
    private MonthlyInsight insight;

    public void setListener(SpendInsightsListener listener, boolean animate) {
        this.listener = listener;
        this.animate = animate;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_spend_what, container, false);
        transactionsText = view.findViewById(R.id.spend_what_transactions);
        chartController = new MerchantPieChartController(requireContext());
        chartController.setChart((PieChart) view.findViewById(R.id.spend_what_chart));
        // Slice selections arrive at this fragment's onMerchantTypeInsight.
        chartController.setSelectionListener(this);
        chartController.setAnimate(animate);
        chartController.styleChart();
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        MySpendActivity activity = (MySpendActivity) requireActivity();
        activity.setWhatListener(this);
        activity.setWhatCallback2(this);
    }

    @Override
    public void onInsightsUpdated(boolean allCards, OndotCard selectedCard, List<OndotCard> cards,
                                  List<PerCardInsight> perCardInsights, AggregatedInsights aggregatedInsights) {
        // All cards, or no card selected, gives the aggregate summary; otherwise the selected
        // card's id is parsed and looked up among the per-card insights.
        insight = allCards || selectedCard == null ? HtmlTextUtils.aggregateSummary(aggregatedInsights)
                : HtmlTextUtils.cardSummary(HtmlTextUtils.parseCardId(selectedCard.getcardId()), perCardInsights);
        chartController.setInsights(insight.getMerchantTypeInsights());
        chartController.updateData();
        if (listener != null) {
            // hasData is true unless the summary is the default value.
            listener.onMonthlyInsight(!insight.isDefaultValue(), insight);
        }
    }

    @Override
    public void onTransactionsLoaded(List<OndotTransaction> transactions, int requestCode, String beginDate) {
        // Shows the size of the given list, whatever the request code and begin date are.
        transactionsText.setText(getString(R.string.spend_transactions_count, transactions.size()));
    }

    /**
     * Left empty because this fragment reports monthly insights itself, in onInsightsUpdated.
     */
    @Override
    public void onMonthlyInsight(boolean hasData, MonthlyInsight model) {
    }

    @Override
    public void onMerchantTypeInsight(MerchantTypeInsight model) {
        if (listener != null) {
            listener.onMerchantTypeInsight(model);
        }
    }

    public MonthlyInsight getInsight() {
        return insight;
    }
}
