package com.beltera.mcs.database;

import android.net.Uri;

/**
 * Which card draws on which account, stored by AccountSyncTask and CardSyncTask.
 */
public class CardAccountMappingProvider extends TableProvider {

    public static final String AUTHORITY = CardAccountMappingProvider.class.getName();

    public static final Uri CONTENT_URI = contentUri(AUTHORITY, OndotTables.CARD_ACCOUNT_MAPPINGS);

    // The content URI under the other names its callers use.
    public static final Uri e = CONTENT_URI;

    public CardAccountMappingProvider() {
        super(OndotTables.CARD_ACCOUNT_MAPPINGS, CONTENT_URI);
    }
}
