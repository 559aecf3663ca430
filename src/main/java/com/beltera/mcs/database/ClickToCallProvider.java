package com.beltera.mcs.database;

import android.net.Uri;

/**
 * The scheduled click-to-call requests.
 */
public class ClickToCallProvider extends TableProvider {

    public static final String AUTHORITY = ClickToCallProvider.class.getName();

    public static final Uri CONTENT_URI = contentUri(AUTHORITY, OndotTables.CLICK_TO_CALL);

    // The content URI under the other names its callers use.
    public static final Uri e = CONTENT_URI;

    public ClickToCallProvider() {
        super(OndotTables.CLICK_TO_CALL, CONTENT_URI);
    }
}
