package com.beltera.mcs.database;

import android.net.Uri;

/**
 * The attributes of transactions, stored by the transaction sync tasks.
 */
public class TransactionAttributeProvider extends TableProvider {

    public static final String AUTHORITY = TransactionAttributeProvider.class.getName();

    public static final Uri CONTENT_URI = contentUri(AUTHORITY, OndotTables.TRANSACTION_ATTRIBUTES);

    public TransactionAttributeProvider() {
        super(OndotTables.TRANSACTION_ATTRIBUTES, CONTENT_URI);
    }
}
