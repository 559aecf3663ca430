package com.beltera.mcs.database;

import android.net.Uri;

/**
 * The delivery channels of each alert group of a card, stored by CardSyncTask; keyed by alert group id.
 */
public class AlertChannelMappingProvider extends TableProvider {

    public static final String AUTHORITY = AlertChannelMappingProvider.class.getName();

    public static final Uri CONTENT_URI = contentUri(AUTHORITY, OndotTables.ALERT_CHANNEL_MAPPINGS);

    // The content URI under the other names its callers use.
    public static final Uri e = CONTENT_URI;

    public AlertChannelMappingProvider() {
        super(OndotTables.ALERT_CHANNEL_MAPPINGS, CONTENT_URI);
    }
}
