package com.beltera.mcs;

import android.content.Context;

import net.sqlcipher.database.SQLiteDatabase;
import net.sqlcipher.database.SQLiteOpenHelper;

/**
 * Opens the encrypted database of the providers (loading SQLCipher's native library first) and
 * creates its tables from {@link OndotTableStatements}.
 */
public class DatabaseHelper extends SQLiteOpenHelper {

    private static final String DATABASE_NAME = "mcs.db";
    private static final int DATABASE_VERSION = 1;

    private final Context context;

    public DatabaseHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
        this.context = context;
    }

    /** The key of the database: the id of this installation. */
    public String getPassword() {
        return new InstallationIdStore(context).getInstallationId().toString();
    }

    @Override
    public synchronized SQLiteDatabase getWritableDatabase(String password) {
        SQLiteDatabase.loadLibs(context);
        return super.getWritableDatabase(password);
    }

    @Override
    public synchronized SQLiteDatabase getReadableDatabase(String password) {
        SQLiteDatabase.loadLibs(context);
        return super.getReadableDatabase(password);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        for (String statement : new OndotTableStatements().getStatements()) {
            db.execSQL(statement);
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
