/*
 * Opens appinfo.db at schema version 1 and, on first open, creates its single table of scan
 * results keyed by MD5.
 */
package com.lorlebex.sdk.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class AppInfoDbHelper extends SQLiteOpenHelper {

    public AppInfoDbHelper(Context context) {
        super(context, "appinfo.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // md5 is UNIQUE, so a second row with the same digest is rejected unless the insert uses a
        // replacing conflict mode.
        db.execSQL("CREATE TABLE table_appinfo (_id INTEGER PRIMARY KEY AUTOINCREMENT, md5 TEXT UNIQUE, "
                + "risk_score INTEGER, virus_name TEXT, upload INTEGER, deep_scan INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
