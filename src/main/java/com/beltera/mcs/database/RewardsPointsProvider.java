package com.beltera.mcs.database;

import android.net.Uri;

/**
 * The rewards points of the subscriber, stored by RewardsPointsSaveTask.
 */
public class RewardsPointsProvider extends TableProvider {

    public static final String AUTHORITY = RewardsPointsProvider.class.getName();

    public static final Uri CONTENT_URI = contentUri(AUTHORITY, OndotTables.L);

    public RewardsPointsProvider() {
        super(OndotTables.L, CONTENT_URI);
    }
}
