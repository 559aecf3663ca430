/*
 * Exposes table W through TableProvider under its class-name authority; a key appended to
 * CONTENT_URI addresses rows by that table's key column.
 */
package com.beltera.mcs.database;

import android.net.Uri;

/**
 * The details of transactions, stored by TransactionSyncTask.
 */
public class TransactionDetailDataProvider extends TableProvider {

    public static final String AUTHORITY = TransactionDetailDataProvider.class.getName();

    public static final Uri CONTENT_URI = contentUri(AUTHORITY, OndotTables.W);

    public TransactionDetailDataProvider() {
        super(OndotTables.W, CONTENT_URI);
    }
}
