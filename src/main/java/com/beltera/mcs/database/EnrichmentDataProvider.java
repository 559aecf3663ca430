package com.beltera.mcs.database;

import android.net.Uri;

/**
 * The enrichment data of transactions, stored by the transaction sync tasks; keyed by transaction id.
 */
public class EnrichmentDataProvider extends TableProvider {

    public static final String AUTHORITY = EnrichmentDataProvider.class.getName();

    public static final Uri CONTENT_URI = contentUri(AUTHORITY, OndotTables.ENRICHMENT_DATA);

    // The content URI under the other names its callers use.
    public static final Uri BASE_URI = CONTENT_URI;

    public EnrichmentDataProvider() {
        super(OndotTables.ENRICHMENT_DATA, CONTENT_URI);
    }
}
