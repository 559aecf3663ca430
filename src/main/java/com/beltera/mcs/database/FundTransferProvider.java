package com.beltera.mcs.database;

import android.net.Uri;

/**
 * The fund-transfer settings of each account, stored by AccountSyncTask.
 */
public class FundTransferProvider extends TableProvider {

    public static final String AUTHORITY = FundTransferProvider.class.getName();

    public static final Uri CONTENT_URI = contentUri(AUTHORITY, OndotTables.FUND_TRANSFERS);

    public FundTransferProvider() {
        super(OndotTables.FUND_TRANSFERS, CONTENT_URI);
    }
}
