package com.beltera.mcs.database;

import android.net.Uri;

/**
 * The messages of the subscriber, stored by AccountSyncTask and CardSyncTask.
 */
public class MessageProvider extends TableProvider {

    public static final String AUTHORITY = MessageProvider.class.getName();

    public static final Uri CONTENT_URI = contentUri(AUTHORITY, OndotTables.MESSAGES);

    // The content URI under the other names its callers use.
    public static final Uri e = CONTENT_URI;

    public MessageProvider() {
        super(OndotTables.MESSAGES, CONTENT_URI);
    }
}
