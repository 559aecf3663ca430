/*
 * Serves the attachments table as a content provider whose authority is this class's fully
 * qualified name, passing the table and its content URI to TableProvider's constructor.
 */
package com.beltera.mcs.database;

import android.net.Uri;

/**
 * The attachments of transactions, stored by TransactionSyncTask.
 */
public class AttachmentsProvider extends TableProvider {

    public static final String AUTHORITY = AttachmentsProvider.class.getName();

    public static final Uri CONTENT_URI = contentUri(AUTHORITY, OndotTables.ATTACHMENTS);

    public AttachmentsProvider() {
        super(OndotTables.ATTACHMENTS, CONTENT_URI);
    }
}
