package com.beltera.mcs.database;

import android.net.Uri;

/**
 * The merchants of the subscriber, stored by MerchantSyncTask.
 */
public class MyMerchantProvider extends TableProvider {

    public static final String AUTHORITY = MyMerchantProvider.class.getName();

    public static final Uri CONTENT_URI = contentUri(AUTHORITY, OndotTables.M);

    public MyMerchantProvider() {
        super(OndotTables.M, CONTENT_URI);
    }
}
