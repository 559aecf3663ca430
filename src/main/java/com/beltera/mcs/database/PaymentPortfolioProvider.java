package com.beltera.mcs.database;

import android.net.Uri;

/**
 * The payment portfolio of cards, stored by PaymentPortfolioSaveTask; keyed by portfolio id.
 */
public class PaymentPortfolioProvider extends TableProvider {

    public static final String AUTHORITY = PaymentPortfolioProvider.class.getName();

    public static final Uri CONTENT_URI = contentUri(AUTHORITY, OndotTables.U);

    // The content URI under the other names its callers use.
    public static final Uri BASE_URI = CONTENT_URI;

    public PaymentPortfolioProvider() {
        super(OndotTables.U, CONTENT_URI);
    }
}
