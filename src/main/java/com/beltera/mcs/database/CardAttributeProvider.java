package com.beltera.mcs.database;

import android.net.Uri;

/**
 * The attributes of each card, stored by CardSyncTask.
 */
public class CardAttributeProvider extends TableProvider {

    public static final String AUTHORITY = CardAttributeProvider.class.getName();

    public static final Uri CONTENT_URI = contentUri(AUTHORITY, OndotTables.CARD_ATTRIBUTES);

    // The content URI under the other names its callers use.
    public static final Uri e = CONTENT_URI;

    public CardAttributeProvider() {
        super(OndotTables.CARD_ATTRIBUTES, CONTENT_URI);
    }
}
