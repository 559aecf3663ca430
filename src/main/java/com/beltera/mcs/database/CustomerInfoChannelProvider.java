package com.beltera.mcs.database;

import android.net.Uri;

/**
 * The contact channels of the customer, stored by CustomerInfoSyncTask.
 */
public class CustomerInfoChannelProvider extends TableProvider {

    public static final String AUTHORITY = CustomerInfoChannelProvider.class.getName();

    public static final Uri CONTENT_URI = contentUri(AUTHORITY, OndotTables.T);

    // The content URI under the other names its callers use.
    public static final Uri e = CONTENT_URI;

    public CustomerInfoChannelProvider() {
        super(OndotTables.T, CONTENT_URI);
    }
}
