/*
 * A fragment that turns monthly insights into a bar chart of spend over time and reports the
 * selected month. setListener stores the listener, an initial graph data and the animate flag.
 * onCreateView only finds the chart and text views, and onViewCreated registers the fragment with
 * MySpendActivity as its when listener and callback. On each onInsightsUpdated, the months of the
 * aggregate or of the selected card go through buildGraphData. TrendSpendChartBuilder then
 * rebuilds the chart, the newest month is selected, and its insight is stored and passed on
 * through onInsightUpdated.
 */
package com.beltera.mcs.spendinsights.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.syleto.graph.myspend.charts.BarChart;
import com.beltera.mcs.MonthlyInsightListener;
import com.beltera.mcs.R;
import com.beltera.mcs.TransactionsLoadedListener;
import com.beltera.mcs.TrendSpendChartBuilder;
import com.beltera.mcs.model.OndotCard;
import com.beltera.mcs.model.OndotTransaction;
import com.beltera.mcs.spendinsights.model.AggregatedInsights;
import com.beltera.mcs.spendinsights.model.MonthlyInsight;
import com.beltera.mcs.spendinsights.model.PerCardInsight;
import com.beltera.mcs.spendinsights.model.TrendGraphData;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The "when" page: the monthly spend of the selected card (or all cards) as bars, oldest month first;
 * tapping a bar shows that month.
 */
public class TrendInsightProvider extends Fragment implements MySpendActivity.InsightsCallback,
        TransactionsLoadedListener, MonthlyInsightListener {

    private MonthlyInsightListener listener;
    /**
     * Replaced by the result of buildGraphData on every onInsightsUpdated.
     */
    private TrendGraphData graphData;
    private boolean animate;
    private BarChart chart;
    private TextView transactionsText;
    private MonthlyInsight insight;

    public void setListener(MonthlyInsightListener listener, TrendGraphData graphData, boolean animate) {
        this.listener = listener;
        this.graphData = graphData;
        this.animate = animate;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_spend_when, container, false);
        chart = view.findViewById(R.id.spend_when_chart);
        transactionsText = view.findViewById(R.id.spend_when_transactions);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        MySpendActivity activity = (MySpendActivity) requireActivity();
        activity.setWhenListener(this);
        activity.setWhenCallback(this);
    }

    /** The bars of the given months: oldest first, one label per month, spend as height. */
    public static TrendGraphData buildGraphData(List<MonthlyInsight> monthlyInsights) {
        List<MonthlyInsight> months = new ArrayList<>();
        if (monthlyInsights != null) {
            for (MonthlyInsight m : monthlyInsights) {
                // Months without insights are dropped, because their total spend is read below.
                if (m != null && m.getInsights() != null) {
                    months.add(m);
                }
            }
        }
        // Each month is keyed as year times 12 plus month number, with a null year counting as 0.
        // March 2024 gives 24291 and January 2025 gives 24301, so March comes first.
        Collections.sort(months, (a, b) -> (a.getYear() == null ? 0 : a.getYear()) * 12 + a.getMonthNumber()
                - ((b.getYear() == null ? 0 : b.getYear()) * 12 + b.getMonthNumber()));
        TrendGraphData data = new TrendGraphData();
        float highest = 0f;
        for (MonthlyInsight m : months) {
            float spend = m.getInsights().getTotalSpend();
            data.getYAxisGraphValues().add(spend);
            data.getXAxisLabelValues().add(m.getMonth());
            // Takes the largest absolute spend, so a month of -300 next to a month of 200 gives a
            // highest of 300.
            highest = Math.max(highest, Math.abs(spend));
        }
        data.setMonthlyInsights(months);
        data.setHighestTotalSpend(highest);
        return data;
    }

    @Override
    public void onInsightsUpdated(boolean allCards, OndotCard selectedCard, List<OndotCard> cards,
                                  List<PerCardInsight> perCardInsights, AggregatedInsights aggregatedInsights) {
        List<MonthlyInsight> months = null;
        if (allCards || selectedCard == null) {
            months = aggregatedInsights == null ? null : aggregatedInsights.getMonthlyInsights();
        } else if (perCardInsights != null) {
            for (PerCardInsight card : perCardInsights) {
                // The loop doesn't stop at a match, so the last card whose reference id equals the
                // selected card id wins. With no match, months stays null and the chart is
                // cleared.
                if (String.valueOf(card.getCardReferenceId()).equals(selectedCard.getcardId())) {
                    months = card.getMonthlyInsights();
                }
            }
        }
        graphData = buildGraphData(months);
        // With no usable months, the chart is emptied and a null insight is reported as loaded.
        if (graphData.getMonthlyInsights().isEmpty()) {
            chart.clear();
            onInsightUpdated(true, null);
            return;
        }
        int positive = ContextCompat.getColor(requireContext(), R.color.transaction_detail_positive_amount_color);
        int negative = ContextCompat.getColor(requireContext(), R.color.Red);
        // Both ends of each colour pair get the same colour. The legend shows the selected card's
        // currency symbol, or nothing when no card is selected.
        TrendSpendChartBuilder builder = new TrendSpendChartBuilder(requireContext()).setChart(chart)
                .setGraphData(graphData).setInsightListener(this).setPositiveColors(positive, positive)
                .setNegativeColors(negative, negative).setAnimated(animate)
                .setLegendLabel(selectedCard == null ? "" : selectedCard.getCurrencySymbol())
                .configureChart().styleLeftAxis().configureXAxis().build();
        List<String> labels = graphData.getXAxisLabelValues();
        // Months are sorted oldest first, so the last label is the newest month; that month is
        // selected and its insight reported.
        builder.selectByLabel(labels.get(labels.size() - 1));
        onInsightUpdated(true, builder.findInsightByLabel(labels.get(labels.size() - 1)));
    }

    /**
     * Also the listener handed to the chart builder; it stores the month for getInsight before
     * passing it on.
     */
    @Override
    public void onInsightUpdated(boolean onLoad, MonthlyInsight monthlyInsight) {
        insight = monthlyInsight;
        if (listener != null) {
            listener.onInsightUpdated(onLoad, monthlyInsight);
        }
    }

    @Override
    public void onTransactionsLoaded(List<OndotTransaction> transactions, int requestCode, String beginDate) {
        // Shows the size of the given list, whatever the request code and begin date are.
        transactionsText.setText(getString(R.string.spend_transactions_count, transactions.size()));
    }

    public MonthlyInsight getInsight() {
        return insight;
    }
}
