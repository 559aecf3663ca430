/*
 * Serves the dynamic_links table under an authority equal to this class's fully qualified name,
 * handing table and content URI to TableProvider.
 */
package com.beltera.mcs.database;

import android.net.Uri;

/**
 * The dynamic links, stored by DynamicLinkSyncTask.
 */
public class DynamicLinksProvider extends TableProvider {

    public static final String AUTHORITY = DynamicLinksProvider.class.getName();

    public static final Uri CONTENT_URI = contentUri(AUTHORITY, OndotTables.DYNAMIC_LINKS);

    public DynamicLinksProvider() {
        super(OndotTables.DYNAMIC_LINKS, CONTENT_URI);
    }
}
