/*
 * Caches a package-info string for each APK file in the simplifiedapp table, keyed by the APK path
 * plus the file's last-modified time, so a lookup misses once the file changes. open fetches a
 * writable database and installs a trigger that caps the table at 1000 rows. getPkgInfoByPath and
 * countEntries open the database lazily if needed. insertSimplifiedApp uses the database field
 * directly, so it needs an earlier open, lookup or count; without one the insert throws, the
 * exception is caught and the method returns -1.
 */
package com.lorlebex.sdk.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteDatabaseLockedException;
import android.util.Log;

import java.io.File;

public class SimplifiedAppCache {

    private SQLiteDatabase database = null;
    private SimplifiedAppDbHelper dbHelper;


    public SimplifiedAppCache(Context cxt) {
        if(dbHelper == null) {
            dbHelper = new SimplifiedAppDbHelper(cxt);
        } else {
            dbHelper.close();
            dbHelper = new SimplifiedAppDbHelper(cxt);
        }
    }

    public synchronized void open(Context cxt)  {
        if(database == null) {
            try {
                database = dbHelper.getWritableDatabase();
                // Because the trigger is dropped and recreated on every open, the limit passed
                // here is the one in force.
                createRowLimitTrigger(1000);
            } catch (SQLException e) {
                Log.e("TL", "open SQLException: " + e.getMessage());

                if (database != null) {
                    database.close();
                    dbHelper.close();
                    database = null;
                }
            }
        }
    }

    public String getPkgInfoByPath(String apkPath) {
        // The time is stored and compared as a decimal string; a missing file gives lastModified
        // 0, so it is compared as "0".
        String lastModified = Long.toString(new File(apkPath).lastModified());

        // Debug message is built but never logged
        new StringBuilder("######getMd5FromLargeApp [").append(apkPath).append("]").append(lastModified);

        Cursor cursor = null;

        try {
            if(database == null) {
                database = dbHelper.getWritableDatabase();
            }
            String condition = "apk_path = ? AND last_updated = ?";
            String[] args = new String[]{ apkPath, lastModified };
            // Both the path and the modification time must match; the null arguments mean no
            // grouping, having clause or ordering.
            cursor = database.query("simplifiedapp",
                    SimplifiedAppDbHelper.COLUMNS, condition, args, null, null, null);


            // Returns the pkginfo of the first matching row; with no match the loop body never
            // runs and null is returned.
            while (cursor.moveToNext()) {
                String pkgInfo = cursor.getString(cursor.getColumnIndex("pkginfo"));
                return pkgInfo;
            }
            return null;
        }  catch (Exception e) {
            Log.e("TL", "getPkgInfoFromDB Exception: " + e.getMessage());
        } finally {
            // The finally block closes the cursor on the early return from inside the loop as well
            // as on exceptions.
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;
    }


    /**
     * Returns the new row id, or -1 if the insert fails or throws; a locked database is logged on
     * its own.
     */
    public long insertSimplifiedApp(String apkPath, String pkgInfo) {

        String lastModified = Long.toString(new File(apkPath).lastModified());

        ContentValues values = new ContentValues();
        values.put("apk_path", apkPath);
        values.put("last_updated", lastModified);
        values.put("pkginfo", pkgInfo);

        long insertId = -1;

        try {
            // CONFLICT_REPLACE deletes any row that clashes on a unique constraint before
            // inserting the new values.
            insertId = database.insertWithOnConflict("simplifiedapp", null, values,
                    SQLiteDatabase.CONFLICT_REPLACE);
        } catch (SQLiteDatabaseLockedException e) {
            Log.e("TL", "insertSimplifiedApp SQLiteDatabaseLockedException: " + e.getMessage());
        } catch (Exception e) {
            // Debug message is built but never logged
            new StringBuilder("insertSimplifiedApp Exception: ").append(e.getMessage());
        }

        return insertId;
    }

    public long countEntries() {
        if(database == null) {
            database = dbHelper.getWritableDatabase();
        }
        // queryNumEntries counts every row in the table, so the result reflects the trigger's cap
        // after inserts.
        return  DatabaseUtils.queryNumEntries(database, "simplifiedapp");
    }
    /**
     * String.format puts maxRowCount into both %1$s places. With 1000, an insert that raises the
     * count to 1001 deletes 1001 - 1000 = 1 row with the smallest _id. Requires database to be
     * set.
     */
    public void createRowLimitTrigger(long maxRowCount) {
        // Dropping first is needed because CREATE TRIGGER if not exists would otherwise keep an
        // existing trigger with an older limit.
        String dropTrigger = "DROP TRIGGER if exists delete_app_info";
        database.execSQL(dropTrigger);
        String tirggerStatement = "CREATE TRIGGER if not exists delete_app_info " +

                "AFTER INSERT ON simplifiedapp " +
                "WHEN (select count(*) from simplifiedapp) > %1$s " +
                "BEGIN " + "DELETE FROM simplifiedapp " +
                "WHERE simplifiedapp._id IN  " +

                "(SELECT simplifiedapp._id FROM simplifiedapp " +
                "ORDER BY simplifiedapp._id limit (select count(*) -%1$s from simplifiedapp )); " + "" +
                "END";
        tirggerStatement = String.format(tirggerStatement, String.valueOf(maxRowCount));
        database.execSQL(tirggerStatement);
    }

}
