package com.beltera.mcs.database;

import android.net.Uri;

/**
 * The countries (and travel plans) of the subscriber, stored by CardSyncTask.
 */
public class SubscriberCountryProvider extends TableProvider {

    public static final String AUTHORITY = SubscriberCountryProvider.class.getName();

    public static final Uri CONTENT_URI = contentUri(AUTHORITY, OndotTables.SUBSCRIBER_COUNTRIES);

    // The content URI under the other names its callers use.
    public static final Uri e = CONTENT_URI;
    public static final Uri TRAVEL_PLAN_CONTENT_URI = CONTENT_URI;

    public SubscriberCountryProvider() {
        super(OndotTables.SUBSCRIBER_COUNTRIES, CONTENT_URI);
    }
}
