/*
 * Feeds MerchantPieChartController merchant-type insights and checks which of them become slices
 * of the pie: a zero-spend category is left out, and when nothing qualifies a single placeholder
 * entry with empty insights is shown instead. The controller gets its chart and selection
 * listener, then styleChart runs, before setInsights and updateData rebuild the chart's first data
 * set. Highlighting a slice, and building the placeholder, report an insight through the listener,
 * which records them in order.
 */
package com.beltera.mcs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.syleto.graph.myspend.charts.PieChart;
import com.beltera.mcs.spendinsights.model.Insights;
import com.beltera.mcs.spendinsights.model.MerchantTypeInsight;
import com.beltera.mcs.spendinsights.model.MonthlyInsight;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import data.PieEntry;

/** The category pie of spend insights: which merchant types become slices. */
@RunWith(RobolectricTestRunner.class)
public class MerchantPieChartControllerTest {

    /**
     * Holds every insight the listener reports, in order, so the highlight and the later
     * placeholder can be checked by index.
     */
    private final List<MerchantTypeInsight> reported = new ArrayList<>();

    @Test
    public void onlySpendingCategoriesBecomeSlicesElseOnePlaceholder() {
        Context context = RuntimeEnvironment.getApplication();
        PieChart chart = new PieChart(context);
        MerchantPieChartController controller = new MerchantPieChartController(context);
        controller.setChart(chart);
        // Only the merchant-type callback records anything. Monthly insights play no part in the
        // pie.
        controller.setSelectionListener(new SpendInsightsListener() {
            public void onMonthlyInsight(boolean hasData, MonthlyInsight model) {
            }

            public void onMerchantTypeInsight(MerchantTypeInsight model) {
                reported.add(model);
            }
        });
        // Styling runs once, before any data is set, the same way a screen prepares the chart.
        controller.styleChart();
        controller.setInsights(Arrays.asList(category("FOOD", 0f), category("TRAVEL", 42f), category("FUEL", -5f)));
        controller.updateData();
        // The zero-spend FOOD category alone later gives only the placeholder, so FOOD is the one
        // left out here and TRAVEL and the negative FUEL remain as two entries.
        assertEquals(2, chart.getData().getDataSetByIndex(0).getEntryCount());
        // highlightMerchant finds the slice by its type code, returns true, and hands that slice's
        // insight to the listener.
        assertTrue(controller.highlightMerchant("TRAVEL"));
        assertEquals("TRAVEL", reported.get(0).getTypeCode());

        // A lone zero-spend category leaves no slice that qualifies.
        controller.setInsights(Arrays.asList(category("FOOD", 0f)));
        controller.updateData();
        // The only entry is the placeholder, whose data object is a MerchantTypeInsight.
        PieEntry only = (PieEntry) chart.getData().getDataSetByIndex(0).getEntryForIndex(0);
        assertEquals(1, chart.getData().getDataSetByIndex(0).getEntryCount());
        // The placeholder's insights are marked as an empty value, so they are not real spend.
        assertTrue(((MerchantTypeInsight) only.getData()).getInsights().isEmptyValue());
        // With no second highlight, the rebuild itself reported the placeholder as the second
        // recorded insight.
        assertTrue(reported.get(1).getInsights().isEmptyValue());
    }

    /**
     * Builds an insight that sets only a type code and a total spend, the values these tests vary.
     */
    private static MerchantTypeInsight category(String typeCode, float totalSpend) {
        MerchantTypeInsight insight = new MerchantTypeInsight();
        insight.setTypeCode(typeCode);
        Insights insights = new Insights();
        insights.setTotalSpend(totalSpend);
        insight.setInsights(insights);
        return insight;
    }
}
