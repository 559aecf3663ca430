/*
 * Receives spend insight results: a monthly insight with a flag saying whether it has data, and a
 * merchant-type insight.
 */
package com.beltera.mcs;

import com.beltera.mcs.spendinsights.model.MerchantTypeInsight;
import com.beltera.mcs.spendinsights.model.MonthlyInsight;

public interface SpendInsightsListener {
    void onMonthlyInsight(boolean hasData, MonthlyInsight model);

    void onMerchantTypeInsight(MerchantTypeInsight model);
}
