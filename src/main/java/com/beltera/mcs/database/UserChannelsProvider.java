package com.beltera.mcs.database;

import android.net.Uri;

/**
 * The notification channels of the user, stored by ChannelSyncTask.
 */
public class UserChannelsProvider extends TableProvider {

    public static final String AUTHORITY = UserChannelsProvider.class.getName();

    public static final Uri CONTENT_URI = contentUri(AUTHORITY, OndotTables.S);

    public UserChannelsProvider() {
        super(OndotTables.S, CONTENT_URI);
    }
}
