package com.beltera.mcs.database;

import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.SQLException;
import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import net.sqlcipher.database.SQLiteDatabase;
import net.sqlcipher.database.SQLiteQueryBuilder;

/**
 * A provider over one table of the encrypted database. Its content URI addresses all rows of the
 * table; the content URI followed by a key addresses the rows whose key column holds that key (the
 * callers build these URIs by appending the key to the content URI).
 * Rows the sync tasks store again replace the stored ones.
 */
public abstract class TableProvider extends DatabaseProvider {

    static final int ROWS = 1;
    static final int KEYED_ROWS = 2;

    private final OndotTables table;
    private final Uri contentUri;
    private final UriMatcher uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);

    protected TableProvider(OndotTables table, Uri contentUri) {
        this.table = table;
        this.contentUri = contentUri;
        uriMatcher.addURI(contentUri.getAuthority(), table.getName(), ROWS);
        uriMatcher.addURI(contentUri.getAuthority(), table.getName() + "/*", KEYED_ROWS);
    }

    /** The content URI of a table; it ends with a slash, so that a key appended to it is a path segment. */
    static Uri contentUri(String authority, OndotTables table) {
        return Uri.parse("content://" + authority + "/" + table.getName() + "/");
    }

    int match(Uri uri) {
        int code = uriMatcher.match(uri);
        if (code == UriMatcher.NO_MATCH) {
            throw new IllegalArgumentException("Unknown URI " + uri);
        }
        return code;
    }

    /** The caller's selection, narrowed to the key of a keyed URI. */
    String selectionFor(Uri uri, String selection) {
        if (match(uri) == KEYED_ROWS) {
            return DatabaseUtils.concatenateWhere(table.keyColumn + " = ?", selection);
        }
        return selection;
    }

    /** The caller's selection arguments, after the key of a keyed URI. */
    String[] selectionArgsFor(Uri uri, String[] selectionArgs) {
        if (match(uri) == KEYED_ROWS) {
            String[] key = {uri.getLastPathSegment()};
            return selectionArgs == null ? key : DatabaseUtils.appendSelectionArgs(key, selectionArgs);
        }
        return selectionArgs;
    }

    @Nullable
    @Override
    public Cursor query(@NonNull Uri uri, @Nullable String[] projection, @Nullable String selection,
                        @Nullable String[] selectionArgs, @Nullable String sortOrder) {
        SQLiteQueryBuilder builder = new SQLiteQueryBuilder();
        builder.setTables(table.getName());
        return queryWithBuilder(builder, uri, projection, selectionFor(uri, selection),
                selectionArgsFor(uri, selectionArgs), sortOrder);
    }

    @Nullable
    @Override
    public Uri insert(@NonNull Uri uri, @Nullable ContentValues values) {
        match(uri);
        long rowId = getWritableDb().replace(table.getName(), null, values);
        if (rowId <= 0) {
            throw new SQLException("Failed to insert row into " + uri);
        }
        getContext().getContentResolver().notifyChange(uri, null);
        String key = values != null ? values.getAsString(table.keyColumn) : null;
        return contentUri.buildUpon().appendPath(key != null ? key : String.valueOf(rowId)).build();
    }

    @Override
    public int bulkInsert(@NonNull Uri uri, @NonNull ContentValues[] values) {
        match(uri);
        return insertRows(getContext(), table.getName(), uri, values, true);
    }

    /**
     * Updates the rows the URI addresses. A keyed row that is not stored yet is stored under its key.
     */
    @Override
    public int update(@NonNull Uri uri, @Nullable ContentValues values,
                      @Nullable String selection, @Nullable String[] selectionArgs) {
        SQLiteDatabase db = getWritableDb();
        int count = db.update(table.getName(), values, selectionFor(uri, selection),
                selectionArgsFor(uri, selectionArgs));
        if (count == 0 && match(uri) == KEYED_ROWS) {
            ContentValues row = new ContentValues(values);
            row.put(table.keyColumn, uri.getLastPathSegment());
            if (db.insert(table.getName(), null, row) > 0) {
                count = 1;
            }
        }
        if (count > 0) {
            getContext().getContentResolver().notifyChange(uri, null);
        }
        return count;
    }

    @Override
    public int delete(@NonNull Uri uri, @Nullable String selection, @Nullable String[] selectionArgs) {
        int count = getWritableDb().delete(table.getName(), selectionFor(uri, selection),
                selectionArgsFor(uri, selectionArgs));
        if (count > 0) {
            getContext().getContentResolver().notifyChange(uri, null);
        }
        return count;
    }
}
