package com.beltera.mcs.database;

import android.net.Uri;

/**
 * The summary of the subscriber, stored by SubscriberSyncTask.
 */
public class SubscribersSummary extends TableProvider {

    public static final String AUTHORITY = SubscribersSummary.class.getName();

    public static final Uri CONTENT_URI = contentUri(AUTHORITY, OndotTables.SUBSCRIBERS_SUMMARY);

    // The content URI under the other names its callers use.
    public static final Uri e = CONTENT_URI;

    public SubscribersSummary() {
        super(OndotTables.SUBSCRIBERS_SUMMARY, CONTENT_URI);
    }
}
