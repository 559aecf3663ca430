/*
 * Receives a monthly insight together with whether it is locked.
 */
package com.beltera.mcs;

import com.beltera.mcs.spendinsights.model.MonthlyInsight;

public interface MonthlyInsightListener {
    void onInsightUpdated(
            boolean isLocked,
            MonthlyInsight monthlyInsight);
}
