/*
 * Makes the content values of a transaction's enrichment row: the subscriber id, the transaction
 * id in the key column, the enrichment as Gson JSON and a millisecond timestamp. Run as a task, it
 * builds that row for the current subscriber and inserts it through the enrichment content
 * provider.
 */
package com.beltera.mcs;

import android.content.ContentValues;
import android.content.Context;

import com.beltera.mcs.database.EnrichmentDataProvider;
import com.beltera.mcs.database.OndotTables;
import com.beltera.mcs.model.MCSUserModel;
import com.google.gson.Gson;

import java.util.Date;

/**
 * Builds the row of a transaction's enrichment data (stored as JSON, read back into
 * {@link com.beltera.mcs.model.transactionenrichment.EnrichmentData}); as a task, stores one such row.
 */
public class EnrichmentValuesBuilder extends DatabaseTask {

	static final String SUBSCRIBER_COLUMN = "subscriber_id";
	static final String TIMESTAMP_COLUMN = "timestamp";

	private final Object enrichment;

	public EnrichmentValuesBuilder(String transactionId, Object enrichment) {
		this.key = transactionId;
		this.enrichment = enrichment;
	}

	public static ContentValues buildEnrichmentValues(Context context, String subscriberId,
			String transactionId, Object enrichment) {
		// When either value is null, no values are built and the task inserts nothing.
		if (enrichment == null || transactionId == null) {
			return null;
		}
		ContentValues values = new ContentValues();
		values.put(SUBSCRIBER_COLUMN, subscriberId);
		values.put(OndotTables.ENRICHMENT_DATA.keyColumn, transactionId);
		values.put(StringDecoder2.decodeString(-68, ""), new Gson().toJson(enrichment));
		// The timestamp is taken at build time, in milliseconds since the epoch.
		values.put(TIMESTAMP_COLUMN, new Date().getTime());
		return values;
	}

	public static ContentValues build(Context context, String subscriberId, String transactionId,
			Object enrichment) {
		return buildEnrichmentValues(context, subscriberId, transactionId, enrichment);
	}

	@Override
	protected String loadInBackground(Context... params) {
		// The first parameter must be a Context; running the task with no parameters throws.
		Context context = params[0];
		ContentValues values = buildEnrichmentValues(context,
				MCSUserModel.getSharedInstance(context).getUniqueSubscriberCredentials(), key, enrichment);
		if (values != null) {
			context.getContentResolver().insert(EnrichmentDataProvider.CONTENT_URI, values);
		}
		// The base task's loadInBackground runs and supplies the result whether or not a row was
		// inserted.
		return super.loadInBackground(params);
	}
}
