package com.beltera.mcs.database;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.net.Uri;
import android.provider.Settings;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.beltera.mcs.AppLogger;
import com.beltera.mcs.DatabaseHelper;
import com.beltera.mcs.StringDecoder;
import com.beltera.mcs.StringDecoder2;

import net.sqlcipher.database.SQLiteDatabase;
import net.sqlcipher.database.SQLiteQueryBuilder;

public class DatabaseProvider extends ContentProvider {
    private AppLogger keyValueStore = new AppLogger();
    DatabaseHelper dbHelper;
    public DatabaseProvider(){

    }

    @Override
    public boolean onCreate() {
        try{
            dbHelper = new DatabaseHelper(getContext());
            return true;
        }catch(DBProvider$NullPointerException e){

        }
         return false;
    }

    @Nullable
    @Override
    public Uri insert(@NonNull Uri uri, @Nullable ContentValues values) {
        return null;
    }

    @Override
    public int delete(@NonNull Uri uri, @Nullable String selection, @Nullable String[] selectionArgs) {
        return 0;
    }

    @Override
    public String getType(Uri uri) {
        try{
            return getContext().getContentResolver().getType(Settings.System.CONTENT_URI);
        }catch(DBProvider$NullPointerException e){

        }
        return null;
    }

    @Nullable
    @Override
    public Cursor query(@NonNull Uri uri, @Nullable String[] projection, @Nullable String selection,
                        @Nullable String[] selectionArgs, @Nullable String sortOrder) {
        return null;
    }

    /**
     * Runs the builder's query on the encrypted database and registers the returned cursor
     * for change notifications on the given URI.
     * @param builder SQLiteQueryBuilder
     * @param uri URI
     * @param projection String[]
     * @param selection String
     * @param selectionArgs String[]
     * @param sortOrder String
     * @return Cursor, or null if the query fails
     */
    public Cursor queryWithBuilder(SQLiteQueryBuilder builder, Uri uri, String[] projection,
                        String selection, String[] selectionArgs, String sortOrder) {
        try {
            this.keyValueStore.logError(StringDecoder2.decodeString(117, ""),
                    StringDecoder2.decodeString(129, ""));
            final Cursor cursor = builder.query(dbHelper.getReadableDatabase(dbHelper.getPassword()), projection,
                    selection, selectionArgs, null, null, sortOrder);
            if (cursor != null) {
                cursor.setNotificationUri(getContext().getContentResolver(), uri);
            }
            return cursor;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Issue bulk insert in a single transaction.
     *
     * @param context         Context
     * @param tableName       String
     * @param multipleUri     Uri
     * @param theCollection   ContentValues[]
     * @param isReplaceRecord boolean
     * @return results int resulting number of record processed
     */
    public int insertRows(Context context, String tableName, Uri multipleUri,
                          ContentValues[] theCollection, boolean isReplaceRecord) {
        final SQLiteDatabase mDatabase = getWritableDb();
        long result = 0;
        int updatedRows = 0;
        mDatabase.beginTransaction();
        try {
            for (ContentValues fields : theCollection) {
                result = isReplaceRecord
                        ? mDatabase.replace(tableName, null, fields)
                        : mDatabase.insertOrThrow(tableName, null, fields);
                // On failure -1 will be returned
                if (result <= 0L) {
                    throw new SQLException(StringDecoder.decodeString("",79) + multipleUri);
                }
            }
            updatedRows = theCollection.length;
            if (updatedRows > 0) {
                mDatabase.setTransactionSuccessful();
                // Notifies registered observers that rows were updated and attempts to
                // autosync changes to the network.
                context.getContentResolver().notifyChange(multipleUri, null);
            }
        } finally {
            mDatabase.endTransaction();
        }
        return updatedRows;
    }

    @Override
    public int update(@NonNull Uri uri, @Nullable ContentValues theCollection,
                      @Nullable String selection, @Nullable String[] selectionArgs) {
        return 0;
    }

    public SQLiteDatabase getWritableDb() {
        try {
            return dbHelper.getWritableDatabase(dbHelper.getPassword());
        }catch(DBProvider$NullPointerException e){}
        return null;
    }

    /**
     * Inserts the rows without replacing existing records, one caller at a time.
     *
     * @param context         Context
     * @param tableName       String
     * @param multipleUri     Uri
     * @param theCollection   ContentValues[]
     * @return int - the number of rows affected
     */
    public int insertAllSafely(Context context, String tableName, Uri multipleUri,
                                          ContentValues[] theCollection) {
        try {
            synchronized (this) {
                return insertRows(context, tableName, multipleUri, theCollection, false);
            }
        }catch(DBProvider$NullPointerException e){

        }
        return 0;
    }
}
