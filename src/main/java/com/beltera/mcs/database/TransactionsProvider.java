package com.beltera.mcs.database;

import android.net.Uri;

/**
 * The transactions of the cards, stored by the transaction sync tasks.
 */
public class TransactionsProvider extends TableProvider {

    public static final String AUTHORITY = TransactionsProvider.class.getName();

    public static final Uri CONTENT_URI = contentUri(AUTHORITY, OndotTables.TRANSACTIONS);

    public TransactionsProvider() {
        super(OndotTables.TRANSACTIONS, CONTENT_URI);
    }
}
