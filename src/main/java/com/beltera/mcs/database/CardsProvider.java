package com.beltera.mcs.database;

import android.net.Uri;

/**
 * The cards of the subscriber, stored by CardSyncTask; keyed by card id.
 */
public class CardsProvider extends TableProvider {

    public static final String AUTHORITY = CardsProvider.class.getName();

    public static final Uri CONTENT_URI = contentUri(AUTHORITY, OndotTables.CARDS);

    // The content URI under the other names its callers use.
    public static final Uri f = CONTENT_URI;
    public static final Uri BASE_URI = CONTENT_URI;
    public static final Uri CARDS_URI = CONTENT_URI;
    public static final Uri CONTENT_URI_BASE = CONTENT_URI;

    public CardsProvider() {
        super(OndotTables.CARDS, CONTENT_URI);
    }
}
