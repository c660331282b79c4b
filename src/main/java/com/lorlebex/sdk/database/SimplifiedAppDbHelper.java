/*
 * Opens simplifiedapp.db at version 1 and creates one table with a row per APK path, holding a
 * last-updated value and package info as text.
 */
package com.lorlebex.sdk.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class SimplifiedAppDbHelper extends SQLiteOpenHelper {
    /**
     * Column names in the order of the CREATE TABLE statement, ready to pass as a query
     * projection.
     */
    public static final String[] COLUMNS = {"_id", "apk_path", "last_updated", "pkginfo"};

    public SimplifiedAppDbHelper(Context context) {
        super(context, "simplifiedapp.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // apk_path is UNIQUE, so each APK file has at most one row.
        db.execSQL("CREATE TABLE simplifiedapp (_id INTEGER PRIMARY KEY AUTOINCREMENT, apk_path TEXT UNIQUE, "
                + "last_updated TEXT, pkginfo TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
