package com.beltera.mcs.database;

import android.net.Uri;

/**
 * The accounts of the subscriber, stored by AccountSyncTask; keyed by account id.
 */
public class AccountProvider extends TableProvider {

    public static final String AUTHORITY = AccountProvider.class.getName();

    public static final Uri CONTENT_URI = contentUri(AUTHORITY, OndotTables.ACCOUNTS);

    // The content URI under the other names its callers use.
    public static final Uri e = CONTENT_URI;

    public AccountProvider() {
        super(OndotTables.ACCOUNTS, CONTENT_URI);
    }
}
