package com.beltera.mcs.database;

import android.net.Uri;

/**
 * The travel destinations, stored by CardSyncTask; keyed by travel plan id.
 */
public class TravelDestinationProvider extends TableProvider {

    public static final String AUTHORITY = TravelDestinationProvider.class.getName();

    public static final Uri CONTENT_URI = contentUri(AUTHORITY, OndotTables.TRAVEL_DESTINATIONS);

    // The content URI under the other names its callers use.
    public static final Uri e = CONTENT_URI;
    public static final Uri DESTINATIONS_URI = CONTENT_URI;

    public TravelDestinationProvider() {
        super(OndotTables.TRAVEL_DESTINATIONS, CONTENT_URI);
    }
}
