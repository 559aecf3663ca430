/*
 * Exposes the subscribers table through TableProvider under its own class-name authority, so
 * queries, inserts, updates and deletes all run through TableProvider.
 */
package com.beltera.mcs.database;

import android.net.Uri;

/**
 * The subscriber's settings, stored by SubscriberDataTask.
 */
public class SubscriberProvider extends TableProvider {

    public static final String AUTHORITY = SubscriberProvider.class.getName();

    public static final Uri CONTENT_URI = contentUri(AUTHORITY, OndotTables.SUBSCRIBERS);

    public SubscriberProvider() {
        super(OndotTables.SUBSCRIBERS, CONTENT_URI);
    }
}
