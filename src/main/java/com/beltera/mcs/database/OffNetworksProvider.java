/*
 * Serves the off_networks table (constant N) with this class's fully qualified name as authority,
 * passing table and content URI to TableProvider.
 */
package com.beltera.mcs.database;

import android.net.Uri;

/**
 * The off-network settings, stored by OffNetworksSyncTask.
 */
public class OffNetworksProvider extends TableProvider {

    public static final String AUTHORITY = OffNetworksProvider.class.getName();

    public static final Uri CONTENT_URI = contentUri(AUTHORITY, OndotTables.N);

    public OffNetworksProvider() {
        super(OndotTables.N, CONTENT_URI);
    }
}
