package com.beltera.mcs.database;

import android.net.Uri;

/**
 * The payment history of cards, stored by PaymentHistoryInsertTask.
 */
public class PaymentHistoryProvider extends TableProvider {

    public static final String AUTHORITY = PaymentHistoryProvider.class.getName();

    public static final Uri CONTENT_URI = contentUri(AUTHORITY, OndotTables.V);

    // The content URI under the other names its callers use.
    public static final Uri e = CONTENT_URI;

    public PaymentHistoryProvider() {
        super(OndotTables.V, CONTENT_URI);
    }
}
