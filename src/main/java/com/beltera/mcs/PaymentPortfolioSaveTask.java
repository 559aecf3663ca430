/*
 * Writes the portfolio records returned by a portfolio request into the local portfolio content
 * provider, as a background database task. savePortfolioRecords acts only when the results hold a
 * response whose status parses to 0. It then serializes each portfolio object to JSON and inserts
 * one row per object, tagged with the subscriber credentials, the portfolio id from params and the
 * current time. doInBackground delegates to loadInBackground, which saves first and then runs the
 * parent's load.
 */
package com.beltera.mcs;

import android.content.ContentValues;
import android.content.Context;

import com.beltera.mcs.database.PaymentPortfolioProvider;
import com.beltera.mcs.database.operation.PortfolioOperationException;
import com.beltera.mcs.model.MCSUserModel;
import com.beltera.mcs.utils.OnDotAppUtils;

import java.util.Date;
import java.util.List;
import java.util.Map;

import org.json.JSONException;

/**
 * Asynchronous task to store portfolio records. 
 */
public class PaymentPortfolioSaveTask extends DatabaseTask {
	private String portfolioId;

	/**
	 * params, results, callback and key are not declared here, so they come from DatabaseTask and
	 * are only assigned in this constructor.
	 */
	public PaymentPortfolioSaveTask(String key, Map<String, Object> params, Map<String, Object> results,
			ConnectorCallback callback) {
		this.params = params;
		this.results = results;
		this.callback = callback;
		this.key = key;
	}

	@Override
	protected String loadInBackground(Context... context) {
		try {
			// Records are stored before the parent's load runs, and a PortfolioOperationException
			// yields null instead of the parent's result.
			savePortfolioRecords(context[0]);
			return super.loadInBackground(context);
		} catch (PortfolioOperationException e) {
			return null;
		}
	}

	/**
	 * Stores portfolio records into local database.
	 */
	public void savePortfolioRecords(Context context) {
		// One ContentValues is reused for every row, and all four columns are overwritten on each
		// pass, so no values carry over between rows.
		ContentValues cv = new ContentValues();

		// Only add if response found.
		if (results != null && results.containsKey(StringDecoder2.decodeString(16, ""))) {
			// Verify if the call was successful.
			Map<String, Object> response = (Map<String, Object>) results.get(StringDecoder2
					.decodeString(45, ""));

			// The status goes through onStatus, so a non-numeric value becomes -1 and skips the
			// save; only exactly 0 continues.
			if (onStatus(response.get(StringDecoder2.decodeString(507, "")).toString()) == 0) {
				portfolioId = String.valueOf(params.get(StringDecoder2.decodeString(19, "")));

				List<Object> portfolios = (List<Object>) results.get(StringDecoder2
						.decodeString(31, ""));
				// If portfolio records
				if (!portfolios.isEmpty()) {
					for (Object o : portfolios) {
						String xml = null;
						try {
							// If serialization throws JSONException the row is still inserted,
							// with a null value in that column.
							xml = OnDotAppUtils.toJson(o).toString();
						} catch (JSONException e) {
							xml = null;
						}

						cv.put(StringDecoder2.decodeString(1377, ""), MCSUserModel.getSharedInstance(context)
								.getUniqueSubscriberCredentials());

						cv.put(StringDecoder2.decodeString(969, ""), portfolioId);

						cv.put(StringDecoder2.decodeString(1173, ""), xml);

						// Milliseconds since the epoch, taken separately for each row.
						cv.put(StringDecoder2.decodeString(151, ""), new Date().getTime());

						context.getContentResolver().insert(PaymentPortfolioProvider.CONTENT_URI, cv);
					}
				}
			}
		}
	}

	/**
	 * Converts string to integer.
	 */
	private Integer onStatus(String status) {
		Integer statusValue;
		try {
			// "0" gives 0 and lets the save proceed, while "abc" throws and is mapped to -1.
			statusValue = Integer.parseInt(status);
		} catch (Exception e) {
			// Assume error if invalid status value.
			statusValue = -1;

		}
		return statusValue;
	}

	/**
	 * Runs the save and returns null on failure.
	 */
	@Override
	protected Object doInBackground(Object[] context) {
		try {
			return loadInBackground((Context[]) context);
		} catch (PortfolioOperationException e) {
			return null;
		}
	}
}
