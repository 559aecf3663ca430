package com.beltera.mcs.spendinsights.database;

import android.content.Context;
import android.database.Cursor;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.beltera.mcs.AppLogger;
import com.beltera.mcs.ResultCallback6;
import com.beltera.mcs.spendinsights.model.SpendInsightResponse;
import com.beltera.mcs.spendinsights.model.SpendInsightsResponseDataList;
import com.beltera.mcs.utils.OnDotAsyncTask;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads the stored spend insights (one row of {@link MerchantInsightsProvider} per answer of the server,
 * its last projected column holding the JSON of the answer's data) and hands them on as one
 * {@link SpendInsightResponse} under the operation code it was given.
 */
public class InsightsTask extends OnDotAsyncTask<Context, Integer, Object> {

    private final int operation;
    private final ResultCallback6 callback;

    public InsightsTask(int operation, ResultCallback6 callback) {
        this.operation = operation;
        this.callback = callback;
    }

    @Override
    protected Object doInBackground(Context... params) {
        SpendInsightResponse response = new SpendInsightResponse();
        List<SpendInsightsResponseDataList> dataList = new ArrayList<>();
        try (Cursor cursor = params[0].getContentResolver().query(MerchantInsightsProvider.contentUri,
                MerchantInsightsProvider.projection, null, null, null)) {
            ObjectMapper mapper = new ObjectMapper();
            while (cursor != null && cursor.moveToNext()) {
                String json = cursor.getString(cursor.getColumnCount() - 1);
                if (json != null) {
                    dataList.add(mapper.readValue(json, SpendInsightsResponseDataList.class));
                }
            }
        } catch (Exception e) {
            new AppLogger().logDebug(getClass().getSimpleName(), e.getMessage());
        }
        response.setResponseDataList(dataList);
        return response;
    }

    @Override
    protected void onPostExecute(Object result) {
        callback.onResult(operation, result, 0, null);
    }
}
