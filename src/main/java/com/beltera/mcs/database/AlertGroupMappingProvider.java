package com.beltera.mcs.database;

import android.net.Uri;

/**
 * The alert groups of each card, stored by CardSyncTask; keyed by card id.
 */
public class AlertGroupMappingProvider extends TableProvider {

    public static final String AUTHORITY = AlertGroupMappingProvider.class.getName();

    public static final Uri CONTENT_URI = contentUri(AUTHORITY, OndotTables.ALERT_GROUP_MAPPINGS);

    // The content URI under the other names its callers use.
    public static final Uri e = CONTENT_URI;

    public AlertGroupMappingProvider() {
        super(OndotTables.ALERT_GROUP_MAPPINGS, CONTENT_URI);
    }
}
