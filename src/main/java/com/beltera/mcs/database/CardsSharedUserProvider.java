package com.beltera.mcs.database;

import android.net.Uri;

/**
 * The users a card is shared with, stored by CardSyncTask; keyed by user code.
 */
public class CardsSharedUserProvider extends TableProvider {

    public static final String AUTHORITY = CardsSharedUserProvider.class.getName();

    public static final Uri CONTENT_URI = contentUri(AUTHORITY, OndotTables.CARDS_SHARED_USERS);

    // The content URI under the other names its callers use.
    public static final Uri e = CONTENT_URI;

    public CardsSharedUserProvider() {
        super(OndotTables.CARDS_SHARED_USERS, CONTENT_URI);
    }
}
