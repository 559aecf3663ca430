package com.beltera.mcs.database;

import android.net.Uri;

/**
 * The attributes (balances and the like) of each account, stored by AccountSyncTask; keyed by account id.
 */
public class AccountAttributeProvider extends TableProvider {

    public static final String AUTHORITY = AccountAttributeProvider.class.getName();

    public static final Uri CONTENT_URI = contentUri(AUTHORITY, OndotTables.ACCOUNT_ATTRIBUTES);

    // The content URI under the other names its callers use.
    public static final Uri e = CONTENT_URI;

    public AccountAttributeProvider() {
        super(OndotTables.ACCOUNT_ATTRIBUTES, CONTENT_URI);
    }
}
