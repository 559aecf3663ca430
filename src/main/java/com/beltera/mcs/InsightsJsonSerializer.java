/*
 * Turns spend-insight models into JSON strings, using a new default Gson on each call; both
 * methods return null if the caught converter exception is raised.
 */
package com.beltera.mcs;

import com.google.gson.Gson;
import com.beltera.mcs.spendinsights.database.convertors.InsightsTypeConverter$ArrayOutOfBoundsException;
import com.beltera.mcs.spendinsights.model.Insights;
import com.beltera.mcs.spendinsights.model.PendingTransactionInsights;

public class InsightsJsonSerializer {
    public static String  insightsToJson(Insights model){
        try {
            Gson gson = new Gson();
            // Default Gson leaves null fields out of the output.
            return gson.toJson(model);
        }catch (InsightsTypeConverter$ArrayOutOfBoundsException exception){
            return  null;
        }
    }

    public static String pendingInsightsToJson(PendingTransactionInsights model){
        try {
            Gson gson = new Gson();
            return gson.toJson(model);
        }catch (InsightsTypeConverter$ArrayOutOfBoundsException e){
            return  null;
        }
    }
}
