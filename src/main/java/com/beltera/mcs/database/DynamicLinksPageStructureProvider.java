package com.beltera.mcs.database;

import android.net.Uri;

/**
 * The page structure of the dynamic links, stored by DynamicLinkSyncTask.
 */
public class DynamicLinksPageStructureProvider extends TableProvider {

    public static final String AUTHORITY = DynamicLinksPageStructureProvider.class.getName();

    public static final Uri CONTENT_URI = contentUri(AUTHORITY, OndotTables.DYNAMIC_LINKS_PAGE_STRUCTURE);

    // The content URI under the other names its callers use.
    public static final Uri PAGES_CONTENT_URI = CONTENT_URI;

    public DynamicLinksPageStructureProvider() {
        super(OndotTables.DYNAMIC_LINKS_PAGE_STRUCTURE, CONTENT_URI);
    }
}
