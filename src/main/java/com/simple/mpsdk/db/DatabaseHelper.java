/*
 * Opens the SDK's SQLite database at version 1, creating a table and then its index on first
 * creation. On an upgrade it runs a drop statement and a second create statement, then always
 * reruns the creation steps. SQL failures are logged and never rethrown, so opening the database
 * continues.
 */
package com.simple.mpsdk.db;

import android.content.Context;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import com.renvatec.simple.StringDecoder;
import com.simple.mpsdk.log.Logger;

/**
 * 类描述：数据库控制器
 */
public class DatabaseHelper extends SQLiteOpenHelper {
    private static final String createTableSql;

    private static final String upgradeDropSql;

    private static final String createIndexSql;

    private static final String upgradeCreateSql;

    private Context context;

    static {
        StringDecoder.decode("");
        StringDecoder.decode("");
        StringDecoder.decode("");
        StringDecoder.decode("");
        StringDecoder.decode("");
        StringDecoder.decode("");
        StringDecoder.decode("");
        StringDecoder.decode("");
        StringDecoder.decode("");
        StringDecoder.decode("");
        StringDecoder.decode("");
        StringDecoder.decode("");
        StringDecoder.decode("");
        StringDecoder.decode("");
        StringDecoder.decode("");
        StringDecoder.decode("");
        StringDecoder.decode("");
        StringDecoder.decode("");
        StringDecoder.decode("");
        StringDecoder.decode("");
        StringDecoder.decode("");
        StringDecoder.decode("");
        StringDecoder.decode("");
        StringDecoder.decode("");
        StringDecoder.decode("");
        // The four SQL statements are resolved once, at class load, and shared by every helper
        // instance.
        createTableSql = StringDecoder.decode("");
        upgradeDropSql = StringDecoder.decode("");
        createIndexSql = StringDecoder.decode("");
        upgradeCreateSql = StringDecoder.decode("");
    }

    public DatabaseHelper(Context context) {
        // Version 1 means onUpgrade runs only if an existing file reports a lower version; the
        // null factory gives default cursors.
        super(context, StringDecoder.decode(""), null, 1);
        this.context = context;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // 建立保存数据的表
        try {
            // The table must exist before the index statement that follows can succeed.
            db.execSQL(createTableSql);
            db.execSQL(createIndexSql);
        } catch (SQLException e) {
            // The exception is logged but not rethrown, so the open still completes even if the
            // table or index is missing.
            Logger.debug(StringDecoder.decode(""), StringDecoder.decode("") + e);
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        Logger.debug(StringDecoder.decode(""),
            StringDecoder.decode("") + oldVersion + StringDecoder.decode("")
                + newVersion);
        if (newVersion > oldVersion) {
            try {
                // The drop runs before the recreate.
                db.execSQL(upgradeDropSql);
                db.execSQL(upgradeCreateSql);
            } catch (SQLException e) {
                Logger.debug(StringDecoder.decode(""), StringDecoder
                    .decode("") + e);
            } finally {
                // This runs even when the upgrade statements fail, so a 1-to-2 upgrade ends with
                // createTableSql and createIndexSql executed.
                onCreate(db);
            }
        }
    }
}
