package com.beltera.mcs.database;

import android.net.Uri;

/**
 * The asset ids of the financial institution, stored by AssetSyncTask; keyed by institution token.
 */
public class FiAssetIdProvider extends TableProvider {

    public static final String AUTHORITY = FiAssetIdProvider.class.getName();

    public static final Uri CONTENT_URI = contentUri(AUTHORITY, OndotTables.A);

    // The content URI under the other names its callers use.
    public static final Uri CONTENT_URI_PREFIX = CONTENT_URI;

    public FiAssetIdProvider() {
        super(OndotTables.A, CONTENT_URI);
    }
}
