/*
 * Writes subscriber summary rows from a parsed response map into the SubscribersSummary content
 * provider, then runs the work of the DatabaseTask base class. The constructor sets the key,
 * results and callback, which runSync and the insert step read later. doInBackground hands its
 * arguments to runSync, which inserts rows through the first context before calling super.runSync.
 * Rows are written only when a nested response value parses to the integer 0, and each item of
 * each subscriber becomes one insert.
 */
package com.beltera.mcs;

import android.content.ContentValues;
import android.content.Context;

import com.beltera.mcs.database.SubscribersSummary;
import com.beltera.mcs.database.operation.SubscriberSummaryOperation$ArrayOutOfBoundsException;
import com.beltera.mcs.model.MCSUserModel;

import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * Task that stores the subscriber summaries of a response.
 */
public class SubscriberSyncTask extends DatabaseTask {

	/**
	 * Constructor.
	 * 
	 * @param key
	 *            The unique key.
	 * @param results
	 *            The results to save.
	 * @param callback
	 *            The callback when done.
	 */
	public SubscriberSyncTask(String key, Map<String, Object> results, ConnectorCallback callback) {
		// These fields belong to DatabaseTask, and results must be set here because
		// insertSubscriberSummaries reads it.
		this.results = results;
		this.callback = callback;
		this.key = key;
	}

	/**
	 * Saves the actual data.
	 * 
	 * @param params
	 *            The parameters.
	 * @return The result of the base task, or null on failure.
	 */
	@Override
	protected String runSync(Context... params) {
		try {
			// Rows are inserted before the base task runs, so the base work sees them already
			// written; params must hold at least one Context.
			insertSubscriberSummaries(params[0]);

			return super.runSync(params);
		} catch (SubscriberSummaryOperation$ArrayOutOfBoundsException e) {
			// When the caught exception is thrown, the task ends with null and the base task's
			// result is not returned.
			return null;
		}
	}

	@Override
	protected Object doInBackground(Object[] params) {
		try {
			// Runs the same insert-then-base sequence on the background thread.
			return runSync((Context[]) params);
		} catch (SubscriberSummaryOperation$ArrayOutOfBoundsException e) {
			return null;
		}
	}

	/**
	 * Inserts the subscriber summaries.
	 */
	private void insertSubscriberSummaries(Context context) {

		// This one ContentValues instance is filled and passed to every insert in the loops below.
		ContentValues values = new ContentValues();

		// Nothing is inserted when results is null or lacks this top-level key.
		if (results != null && results.containsKey(StringDecoder.decodeString(53, ""
				))) {
			// The nested value goes through toString and Integer.parseInt, so a non-numeric value
			// throws NumberFormatException; only 0 lets the inserts go ahead.
			if (Integer.parseInt(((Map<String, Object>) results.get(StringDecoder.decodeString(2451, ""
					))).get(StringDecoder.decodeString(58, ""
					)).toString()) == 0)
			{
				List<Map<String, Object>> list = (List<Map<String, Object>>) results
						.get(StringDecoder.decodeString(3, ""
								));
				if (!list.isEmpty()) {
					for (Map<String, Object> aSubscriber : list) {

						if (aSubscriber == null) {
							// A null subscriber returns from the whole method, so subscribers
							// after it in the list are not processed.
							return;
						}
						// Ensure that the key exists, if it is possible that it
						// does not.
						if (aSubscriber.containsKey(StringDecoder.decodeString(4, ""
								))
								&& aSubscriber.get(StringDecoder.decodeString(4, ""
								)) != null) {
							List<Map<String, Object>> items = (List<Map<String, Object>>) aSubscriber
									.get(StringDecoder.decodeString(4, ""
											));

							if (items != null && !items.isEmpty()) {

								for (Map<String, Object> anItem : items) {
									// Every row gets the subscriber credentials from the shared
									// MCSUserModel for this context.
									values
											.put(
													StringDecoder.decodeString(25, ""
															),
													MCSUserModel.getSharedInstance(context)
															.getUniqueSubscriberCredentials());
									// Each optional column is put only when the entry tested for
									// it is non-null.
									if (anItem.get(StringDecoder.decodeString(45, ""
											)) != null) {
										values.put(StringDecoder.decodeString(621, ""
														), anItem.get(StringDecoder.decodeString(6, ""
														))
												.toString());
									}
									if (anItem.get(StringDecoder.decodeString(94, ""
											)) != null) {
										values.put(StringDecoder.decodeString(198, ""
														), anItem.get(StringDecoder.decodeString(4, ""
														))
												.toString());
									}
									if (anItem.get(StringDecoder.decodeString(4, ""
											)) != null) {
										values.put(StringDecoder.decodeString(125, ""
														), anItem.get(StringDecoder.decodeString(85, ""
														))
												.toString());
									}
									if (anItem.get(StringDecoder.decodeString(32, ""
											)) != null) {
										values.put(StringDecoder.decodeString(319, ""
														), anItem.get(StringDecoder.decodeString(6, ""
														))
												.toString());
									}
									// The current time in milliseconds is written into the source
									// item map, not into values.
									anItem
											.put(
													StringDecoder.decodeString(147, ""
															),
													new Date().getTime());
									// One insert is made per item.
									context.getContentResolver().insert(
											SubscribersSummary.CONTENT_URI,	values);
								}
							}
						}
					}
				}
			}
		}
	}
}
