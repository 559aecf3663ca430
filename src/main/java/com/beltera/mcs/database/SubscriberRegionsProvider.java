package com.beltera.mcs.database;

import android.net.Uri;

/**
 * The regions of the subscriber, stored by CardSyncTask.
 */
public class SubscriberRegionsProvider extends TableProvider {

    public static final String AUTHORITY = SubscriberRegionsProvider.class.getName();

    public static final Uri CONTENT_URI = contentUri(AUTHORITY, OndotTables.SUBSCRIBER_REGIONS);

    // The content URI under the other names its callers use.
    public static final Uri e = CONTENT_URI;

    public SubscriberRegionsProvider() {
        super(OndotTables.SUBSCRIBER_REGIONS, CONTENT_URI);
    }
}
