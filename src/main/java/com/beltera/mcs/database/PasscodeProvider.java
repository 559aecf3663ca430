package com.beltera.mcs.database;

import android.net.Uri;

/**
 * The instant-access passcodes; keyed by subscriber.
 */
public class PasscodeProvider extends TableProvider {

    public static final String AUTHORITY = PasscodeProvider.class.getName();

    public static final Uri CONTENT_URI = contentUri(AUTHORITY, OndotTables.PASSCODES);

    // The content URI under the other names its callers use.
    public static final Uri CONTENT_URI_PREFIX = CONTENT_URI;

    public PasscodeProvider() {
        super(OndotTables.PASSCODES, CONTENT_URI);
    }
}
