/*
 * Read-only access to a database that the constructor unpacks from the app's assets. On
 * construction it looks for a database file by name and, only when that file is absent, extracts
 * an asset archive with Un7Zip into the file's directory. Four query methods then read a key/value
 * name map, a path list, cache-directory patterns for a set of packages, and one page of residual
 * entries. Each query holds queryLock, opens a readable handle, walks the cursor, and closes both
 * the cursor and the database before returning. A query that finds no rows returns null, not an
 * empty collection.
 */
package com.spark.boost.clean.data.db;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.hzy.lib7z.Un7Zip;
import com.spark.boost.clean.StringDecryptor;
import com.spark.boost.clean.data.junk.appcache.AppCacheJunk;
import com.spark.boost.clean.data.junk.residual.ResidualJunkItem;
import com.spark.boost.clean.utils.log.Logger;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;

public class AppCacheDatabase extends SQLiteOpenHelper {
    /**
     * Tag for the debug log in queryAppCaches.
     */
    private static final String logTag = StringDecryptor.decrypt("");
    /**
     * Table and column names are filled once in the static block below, and every query builds its
     * projection from these constants.
     */
    private static final String appCacheTable;
    private static final String residualTable;
    private static final String nameMapTable;
    private static final String pathTable;
    private static final String nameColumn;
    private static final String packageColumn;
    private static final String flagColumn;
    private static final String jsonColumn;
    private static final String pathsColumn;
    private static final String sizeColumn;
    private static final String keyColumn;
    private static final String valueColumn;
    private static final String pathColumn;
    /**
     * initLock is static, so the check-then-extract step runs in one constructor at a time across
     * all instances. Without it, two threads could both find the file missing and extract into the
     * same directory at once.
     */
    private static final Object initLock;
    /**
     * Every query closes the database when it finishes. Sharing this lock stops one query from
     * closing the handle while another query on the same helper is still reading it.
     */
    private static final Object queryLock;

    static {
        StringDecryptor.decrypt("");
        appCacheTable = StringDecryptor.decrypt("");
        residualTable = StringDecryptor.decrypt("");
        nameMapTable = StringDecryptor.decrypt("");
        pathTable = StringDecryptor.decrypt("");
        StringDecryptor.decrypt("");
        nameColumn = StringDecryptor.decrypt("");
        packageColumn = StringDecryptor.decrypt("");
        flagColumn = StringDecryptor.decrypt("");
        jsonColumn = StringDecryptor.decrypt("");
        pathsColumn = StringDecryptor.decrypt("");
        sizeColumn = StringDecryptor.decrypt("");
        keyColumn = StringDecryptor.decrypt("");
        valueColumn = StringDecryptor.decrypt("");
        pathColumn = StringDecryptor.decrypt("");
        initLock = new Object();
        queryLock = new Object();
    }

    private Context context;

    public AppCacheDatabase(Context context) {
        // The application context is passed so the helper does not hold on to an Activity. The
        // schema version is fixed at 1, and no cursor factory is given.
        super(context.getApplicationContext(), StringDecryptor.decrypt(""), null, 1);
        this.context = context.getApplicationContext();
        synchronized(initLock) {
            try {
                File databasePath = context.getDatabasePath(StringDecryptor.decrypt(""));
                // Returning from inside the synchronized block releases initLock. An existing file
                // is taken as already extracted and is not checked again.
                if (databasePath.exists())
                    return;
                // first run: unpack the bundled database from the assets
                File databaseDir = new File(databasePath.getParent());
                Logger.debug(StringDecryptor.decrypt(""), StringDecryptor.decrypt("") + databaseDir.getAbsolutePath());
                // The result of mkdirs is not checked. If the directory cannot be made, the
                // extraction below fails and that failure lands in the catch.
                if (!databaseDir.exists())
                    databaseDir.mkdirs();
                // The start time is only used to log how long extraction took.
                long startTime = System.currentTimeMillis();
                Un7Zip.extractAssets(context, StringDecryptor.decrypt(""), databaseDir.getAbsolutePath());
                Logger.debug(StringDecryptor.decrypt(""), StringDecryptor.decrypt("") + (System.currentTimeMillis() - startTime) + StringDecryptor.decrypt(""));
                return;
            } catch (Exception e) {
                // Any extraction failure is printed and swallowed, so construction still succeeds.
                // If no database file then exists, the first getReadableDatabase creates an empty
                // one and runs onCreate.
                e.printStackTrace();
            }
        }
    }

    /**
     * Reads every row of the name-map table into a map from the key column to the value column. If
     * two rows share a key, the later row wins. Returns null when the table has no rows.
     */
    public Map<String, String> queryNameMap() {
        synchronized(queryLock) {
            Map<String, String> map = null;
            SQLiteDatabase sqLiteDatabase = getReadableDatabase();
            Cursor cursor = sqLiteDatabase.query(nameMapTable, new String[] { valueColumn, keyColumn }, null, null, null, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                map = new HashMap<>();
                do {
                    // Columns are looked up by name, so the order of the projection array does not
                    // matter.
                    String value = cursor.getString(cursor.getColumnIndex(valueColumn));
                    String key = cursor.getString(cursor.getColumnIndex(keyColumn));
                    map.put(key, value);
                } while (cursor.moveToNext());
            }
            if (cursor != null)
                cursor.close();
            sqLiteDatabase.close();
            return map;
        }
    }

    /**
     * Returns every path in cursor order, duplicates kept, or null when the table is empty.
     */
    public List<String> queryPaths() {
        synchronized(queryLock) {
            SQLiteDatabase sqLiteDatabase = getReadableDatabase();
            Cursor cursor = sqLiteDatabase.query(pathTable, new String[] { pathColumn }, null, null, null, null, null, null);
            List<String> paths = null;
            if (cursor != null && cursor.moveToFirst()) {
                paths = new ArrayList<>();
                do {
                    String path = cursor.getString(cursor.getColumnIndex(pathColumn));
                    paths.add(path);
                } while (cursor.moveToNext());
            }
            if (cursor != null)
                cursor.close();
            sqLiteDatabase.close();
            return paths;
        }
    }

    /**
     * Builds a selection with one clause per package: the package column followed by two fixed
     * strings, with a fixed separator between clauses. The package names go separately into
     * selectionArgs, in list order. For three packages this gives three clauses and three
     * arguments. With an empty list the loop adds nothing, so the selection is empty, no WHERE
     * clause is applied, and every row is read.
     */
    public Map<String, AppCacheJunk> queryAppCaches(List<PackageInfo> packages) {
        synchronized(queryLock) {
            Map<String, AppCacheJunk> map = null;
            SQLiteDatabase sqLiteDatabase = getReadableDatabase();
            StringBuilder selection = new StringBuilder();
            String[] selectionArgs = new String[packages.size()];
            for (int i = 0; i < packages.size(); i++) {
                if (i != 0)
                    selection.append(StringDecryptor.decrypt(""));
                selection.append(packageColumn);
                selection.append(StringDecryptor.decrypt(""));
                selection.append(StringDecryptor.decrypt(""));
                selectionArgs[i] = packages.get(i).packageName;
            }
            Logger.debug(logTag, StringDecryptor.decrypt("") + selection.toString());
            // No grouping, having, order or limit is given, so rows come back in SQLite's own
            // order.
            Cursor cursor = sqLiteDatabase.query(appCacheTable, new String[] { nameColumn, packageColumn, flagColumn, jsonColumn },
                    selection.toString(), selectionArgs, null, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                map = new HashMap<>();
                do {
                    String packageName = cursor.getString(cursor.getColumnIndex(packageColumn));
                    String name = cursor.getString(cursor.getColumnIndex(nameColumn));
                    String json = cursor.getString(cursor.getColumnIndex(jsonColumn));
                    // The flag is stored as an integer, and only the exact value 1 counts as true.
                    boolean flag = cursor.getInt(cursor.getColumnIndex(flagColumn)) == 1;
                    AppCacheJunk appCacheJunk = new AppCacheJunk(this.context, packageName, name, true, flag);
                    // If the JSON does not parse, the exception is printed and the entry is still
                    // added to the map, just without patterns.
                    try {
                        JSONArray jsonArray = new JSONArray(json);
                        for (int j = 0; j < jsonArray.length(); j++)
                            appCacheJunk.cacheDirPatterns.add(jsonArray.optString(j));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // The map is keyed by package, so a later row for the same package replaces
                    // the earlier one.
                    map.put(packageName, appCacheJunk);
                } while (cursor.moveToNext());
            }
            if (cursor != null)
                cursor.close();
            sqLiteDatabase.close();
            return map;
        }
    }

    /**
     * Reads one page of the residual table. The query's limit argument is the offset and the limit
     * joined by a fixed string. Without an order clause, which rows fall in a given page depends
     * on SQLite's row order. Returns null when the page is empty.
     */
    public List<ResidualJunkItem> queryResiduals(int offset, int limit) {
        synchronized(queryLock) {
            List<ResidualJunkItem> list = null;
            SQLiteDatabase sqLiteDatabase = getReadableDatabase();
            Cursor cursor = sqLiteDatabase.query(residualTable, new String[] { nameColumn, pathsColumn, sizeColumn }, null, null, null, null, null, String.valueOf(offset) + StringDecryptor.decrypt("") + String.valueOf(limit));
            if (cursor != null && cursor.moveToFirst()) {
                list = new ArrayList<>();
                do {
                    String pathsJson = cursor.getString(cursor.getColumnIndex(pathsColumn));
                    String name = cursor.getString(cursor.getColumnIndex(nameColumn));
                    // The size column is read as a string and passed through unchanged.
                    String size = cursor.getString(cursor.getColumnIndex(sizeColumn));
                    List<String> paths = new ArrayList<>();
                    try {
                        JSONArray jsonArray = new JSONArray(pathsJson);
                        for (int i = 0; i < jsonArray.length(); i++)
                            paths.add(jsonArray.optString(i));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Each item gets its own path list, which is empty when the JSON did not
                    // parse.
                    list.add(new ResidualJunkItem(this.context, paths, name, size));
                } while (cursor.moveToNext());
            }
            if (cursor != null)
                cursor.close();
            sqLiteDatabase.close();
            return list;
        }
    }

    /**
     * SQLiteOpenHelper calls this only when it creates the database file itself, for example when
     * the asset extraction produced no file. It then runs four fixed statements.
     */
    @Override
    public void onCreate(SQLiteDatabase database) {
        database.execSQL(StringDecryptor.decrypt(""));
        database.execSQL(StringDecryptor.decrypt(""));
        database.execSQL(StringDecryptor.decrypt(""));
        database.execSQL(StringDecryptor.decrypt(""));
    }

    /**
     * Runs four fixed statements and then calls onCreate, so the schema after an upgrade matches
     * that of a fresh create.
     */
    @Override
    public void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion) {
        database.execSQL(StringDecryptor.decrypt(""));
        database.execSQL(StringDecryptor.decrypt(""));
        database.execSQL(StringDecryptor.decrypt(""));
        database.execSQL(StringDecryptor.decrypt(""));
        onCreate(database);
    }
}
