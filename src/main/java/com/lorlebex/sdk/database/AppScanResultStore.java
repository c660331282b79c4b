/*
 * Records cloud scan outcomes in the table_appinfo SQLite table, matching rows by md5. The
 * constructor creates the helper. open fetches a writable database and caches it in the database
 * field, and each batch update method opens that handle itself if it is still null, so calling
 * open first is optional. Each batch runs in one transaction that endTransactionSafely ends in a
 * finally block. An exception anywhere in the loop skips setTransactionSuccessful, so the whole
 * batch is rolled back and the error is only logged.
 */
package com.lorlebex.sdk.database;

import android.content.Context;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;
import android.util.Log;

import com.lorlebex.sdk.Md5Validator;
import com.lorlebex.sdk.data.AppInfo;

import java.util.List;

public class AppScanResultStore {


    private AppInfoDbHelper dbHelper;
    /**
     * Handle shared by open and both update methods; it stays null until one of them obtains it.
     */
    private SQLiteDatabase database = null;


    public AppScanResultStore(Context cxt) {
        if(dbHelper == null) {
            dbHelper = new AppInfoDbHelper(cxt);
        } else {
            dbHelper.close();
            dbHelper = new AppInfoDbHelper(cxt);
        }
    }

    /**
     * Synchronized so concurrent calls to open do not both fetch a handle; once database is set
     * the method returns without doing anything.
     */
    public synchronized void open(Context cxt)  {
        if(database == null) {
            try {
                database = dbHelper.getWritableDatabase();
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


    public void updateUploadResult(List<AppInfo> appInfos) {
        try {
            if(database == null) {
                database = dbHelper.getWritableDatabase();
            }
            // One transaction for the whole list means either every row update commits or none
            // does.
            database.beginTransaction();
            String sql = "UPDATE table_appinfo SET upload = ? WHERE md5 = ?;";
            // The statement is compiled once and rebound for each row; clearBindings after each
            // execute resets the parameters before the next row.
            SQLiteStatement statement = database.compileStatement(sql);
            for (AppInfo info : appInfos) {
                if (Md5Validator.isValidMd5(info.getMd5())) {
                    statement.bindLong(1, info.getUpload());
                    statement.bindString(2, info.getMd5());
                }
                statement.execute();
                statement.clearBindings();

            } // End For

            database.setTransactionSuccessful();
        } catch (Exception e) {
            Log.e("TL", "updateUploadResult Exception: " + e.getMessage());
        } finally {
            // This runs even after an exception; when setTransactionSuccessful was not reached,
            // ending the transaction rolls back every update in the batch.
            endTransactionSafely(database);
        }
    }


    /**
     * Update the database with cloud scan result based on md5 matching
     */
    public void batchUpdateCloudScanResult(List<AppInfo> appInfos) {
        try {
            if(database == null) {
                database = dbHelper.getWritableDatabase();
            }
            database.beginTransaction();
            // The column order fixes the bind indexes below: score 1, virus name 2, upload 3, deep
            // scan 4 and md5 5 for the WHERE match.
            String sql = "UPDATE table_appinfo SET risk_score = ?, virus_name = ?, upload = ?, deep_scan = ? WHERE md5 = ?;";
            SQLiteStatement statement = database.compileStatement(sql);
            for (AppInfo info : appInfos) {
                if(Md5Validator.isValidMd5(info.getMd5())) {
                    statement.bindLong(1, info.getScore());
                    // bindString rejects null, so a missing virus name is stored as an empty
                    // string.
                    statement.bindString(2, info.getVirusName() != null ? info.getVirusName() : "");
                    statement.bindLong(3, info.getUpload());
                    statement.bindLong(4, info.getDeepScan());
                    statement.bindString(5, info.getMd5());
                }

                statement.execute();
                statement.clearBindings();

            } // End For

            database.setTransactionSuccessful();
        } catch (Exception e) {
            Log.e("TL", "batchUpdateCloudScanResult Exception: " + e.getMessage());
        } finally {
            endTransactionSafely(database);
        }
    }

    /**
     * Any exception from endTransaction is swallowed, so it cannot replace the exception or result
     * of the caller's try block.
     */
    private synchronized void endTransactionSafely(SQLiteDatabase sqLiteDatabase) {
        if (sqLiteDatabase != null) {
            try {
                sqLiteDatabase.endTransaction();
            } catch (Exception e) {

                e.getLocalizedMessage();
            }
        }
    }


}
