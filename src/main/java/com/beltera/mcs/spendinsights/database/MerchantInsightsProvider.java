/*
 * Exposes one SQLCipher table of merchant spend insights through the content provider interface.
 * Every read and write goes through getWritableDb from the base class and is synchronized on the
 * provider, so calls run one at a time. Each write notifies the content resolver, so cursors
 * returned by query, which register for the request URI, can reload. Queries are narrowed to the
 * current subscriber's credentials whenever those are set.
 */
package com.beltera.mcs.spendinsights.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.SQLException;
import android.net.Uri;
import android.provider.Settings;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.beltera.mcs.MCSApplicationInstance;
import com.beltera.mcs.StringDecoder;
import com.beltera.mcs.StringDecoder2;
import com.beltera.mcs.database.DatabaseProvider;
import com.beltera.mcs.database.OndotTables;
import com.beltera.mcs.model.MCSUserModel;
import com.beltera.mcs.ClassNameResolver;

import java.util.Objects;

import net.sqlcipher.database.SQLiteDatabase;
import net.sqlcipher.database.SQLiteQueryBuilder;

/*
 * Content provider for merchant spend insights.
 */

public class MerchantInsightsProvider extends DatabaseProvider {

    /**
     * The authority for this content provider resolved at runtime.
     */
    private static final String authority = resolveAuthority();

    /**
     * Resolves the authority for this provider at runtime using {@link ClassNameResolver}.
     */
    private static String resolveAuthority() {
        // Runs during static initialization, so the application context must already be available
        // when this class is first loaded.
        return ClassNameResolver.resolve(MCSApplicationInstance.getApplicationContext(), MerchantInsightsProvider.class);
    }

    /**
     * Name of the table for this provider
     */
    private static final String tableName = OndotTables.D.getName();

    /**
     * The content URI for this table.
     */
    public static final Uri contentUri = Uri.parse(StringDecoder2.decodeString(14, "") + authority + "" + tableName);

    /**
     * The default projection.
     */
    protected static final String[] projection = {StringDecoder2.decodeString(125, ""), StringDecoder2.decodeString(68, ""), StringDecoder2.decodeString(171, ""),
            StringDecoder2.decodeString(86, ""), StringDecoder2.decodeString(6, ""), StringDecoder2.decodeString(1369, ""), StringDecoder2.decodeString(4, ""), StringDecoder2.decodeString(11, ""), StringDecoder2.decodeString(118, ""),
            StringDecoder2 .decodeString(1173,"")};

    @Override
    public synchronized int bulkInsert(@NonNull Uri uri, @NonNull ContentValues[] values) {
        String tableName = OndotTables.D.getName();
        SQLiteDatabase sqLiteDatabase = getWritableDb();

        // replace inserts a row or overwrites one that clashes on a unique key, and returns -1 on
        // failure, which the check below turns into an exception. When that happens
        // setTransactionSuccessful is skipped, so endTransaction rolls back the whole batch: with
        // three values and a failure on the second, none of them is kept.
        sqLiteDatabase.beginTransaction();
        try {
            for (ContentValues value : values) {
                long _id = sqLiteDatabase.replace(tableName, null, value);
                if (_id <= 0) {
                    throw new SQLException(StringDecoder2.decodeString(901, "") + uri);
                }
            }

            // An empty array leaves the transaction unmarked, sends no change notification and
            // returns 0.
            if (values.length > 0) {
                sqLiteDatabase.setTransactionSuccessful();
                Objects.requireNonNull(getContext()).getContentResolver().notifyChange(uri, null);
            }
            return values.length;
        } finally {
            sqLiteDatabase.endTransaction();
        }
    }

    @Override
    public synchronized int delete(@NonNull Uri uri, String selection, String[] selectionArgs) {
        SQLiteDatabase db = getWritableDb();
        // Clears the whole table; the selection is not applied
        int count = db.delete(OndotTables.D.getName(), null, null);
        // Notifies the provider's own content URI rather than the URI passed in.
        Objects.requireNonNull(getContext()).getContentResolver().notifyChange(contentUri, null);
        return count;
    }

    @Override
    public String getType(@NonNull Uri uri) {
        String uriType;
        synchronized (this) {
            // Ignores the requested URI and reports whatever type the resolver gives for the
            // system settings URI.
            uriType = Objects.requireNonNull(getContext()).getContentResolver().getType(Settings.System.CONTENT_URI);
        }
        return uriType;
    }

    @Override
    public synchronized Uri insert(@NonNull Uri uri, ContentValues values) {
        SQLiteDatabase db = getWritableDb();
        // replace returns the new row id, or -1 on failure; the change notification and the
        // returned URI, which is the table name joined directly to that id, are produced either
        // way.
        long _id = db.replace(OndotTables.D.getName(), null, values);
        Objects.requireNonNull(getContext()).getContentResolver().notifyChange(uri, null);
        return Uri.parse(new StringBuilder().append(tableName).append("").append(_id).toString());
    }

    @Override
    public synchronized Cursor query(@NonNull Uri uri, String[]k, String v, String[] e, String floor) {
        SQLiteQueryBuilder qb = new SQLiteQueryBuilder();
        qb.setTables(OndotTables.D.getName());
        SQLiteDatabase db = getWritableDb();
        // When the user model holds non-empty subscriber credentials, a WHERE fragment made of a
        // decoded prefix plus those credentials is appended. SQLiteQueryBuilder ANDs it with the
        // caller's selection v, so only rows matching both are returned.
        if (!(TextUtils.isEmpty(MCSUserModel.getSharedInstance(getContext()).getUniqueSubscriberCredentials()))) {
            String wherePrefix = StringDecoder.decodeString("", 5);
            String credentials = MCSUserModel.getSharedInstance(getContext()).getUniqueSubscriberCredentials();
            String whereSuffix = "";
            qb.appendWhere(wherePrefix + credentials + whereSuffix);
        }
        String orderBy;
        String defaultSortOrder = StringDecoder.decodeString("", 6);
        // A null sort order falls back to the decoded default ordering; any other value, including
        // an empty string, is used as given.
        if (floor == null)
            orderBy = defaultSortOrder;
        else
            orderBy = floor;
        Cursor c = qb.query(db, k, v, e, null, null, orderBy);
        // Ties the cursor to the request URI so the notifyChange calls in the write methods can
        // refresh it.
        c.setNotificationUri(Objects.requireNonNull(getContext()).getContentResolver(), uri);
        return c;
    }

    @Override
    public synchronized int update(@NonNull Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        SQLiteDatabase db = getWritableDb();
        // Unlike delete, update applies the caller's selection and arguments.
        int count = db.update(OndotTables.D.getName(), values, selection, selectionArgs);
        Objects.requireNonNull(getContext()).getContentResolver().notifyChange(uri, null);
        return count;
    }
}
