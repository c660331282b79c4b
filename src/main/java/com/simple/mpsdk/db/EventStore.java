/*
 * Keeps order records and event history in one process-wide SQLite store and answers threshold
 * questions about them. insert turns an OrderInfo into a row, adding the current local time in two
 * forms plus first-launch data from DataManager. The query methods build SQL with String.format
 * from decoded fragments and an event-name list, defaulting to ConfigManager.validSources. They
 * read a summed duration and/or an entry count, then compare them with caller thresholds given in
 * milliseconds. All methods share one DatabaseHelper and one static date formatter that is locked
 * on every use.
 */
package com.simple.mpsdk.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.renvatec.simple.StringDecoder;
import com.simple.mpsdk.OrderInfo;
import com.simple.mpsdk.data.DataManager;
import com.simple.mpsdk.framework.ConfigManager;
import com.simple.mpsdk.log.Logger;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Lazily created singleton; every caller gets the same DatabaseHelper, so all reads and writes go
 * through one SQLite connection pool.
 */
public class EventStore {
    /**
     * Set once under the class lock and never cleared afterwards.
     */
    private static EventStore instance = null;

    /**
     * Context from the first getInstance call; contexts passed later are ignored. It is reused for
     * DataManager lookups during insert.
     */
    private Context context;
    private DatabaseHelper dbHelper = null;
    /**
     * SimpleDateFormat is not thread-safe, so every format and time-zone change is wrapped in
     * synchronized(dateFormat). Its zone is the default one captured at class load until
     * toContentValues resets it.
     */
    private static final SimpleDateFormat dateFormat = new SimpleDateFormat(StringDecoder.decode(""),
            Locale.ENGLISH);

    /**
     * Only getInstance calls this. Java monitors are reentrant, so taking the class lock again
     * while getInstance already holds it cannot deadlock.
     */
    private static void initInstance(Context context) {
        synchronized (EventStore.class)
        {
            if (instance == null) {
                instance = new EventStore(context);
            }
        }
    }

    private EventStore(Context context) {
        this.context = context;
        dbHelper = new DatabaseHelper(context);
    }

    /**
     * The first caller's context creates the store; any later call returns that same instance
     * whatever context it passes.
     */
    public static EventStore getInstance(Context context) {
        synchronized (EventStore.class)
        {
            if (instance == null) {
                initInstance(context);
            }
        }

        return instance;
    }

    /**
     * Uses whatever time zone toContentValues last set on the shared formatter, or the one
     * captured at class load if no insert has run yet.
     */
    private static String formatDate(Date date) {
        synchronized (dateFormat) {
            return dateFormat.format(date);
        }
    }

    /**
     * Returns null for a null order or if any getter or DataManager lookup throws, so callers
     * cannot tell those two cases apart. Otherwise every column is filled, including the time and
     * first-launch values that are not on OrderInfo.
     */
    private ContentValues toContentValues(OrderInfo paymentInfo) {
        if (paymentInfo == null) {
            return null;
        }
        try {
            ContentValues cv = new ContentValues();
            cv.put(StringDecoder.decode(""), paymentInfo.getSign());
            cv.put(StringDecoder.decode(""), paymentInfo.getSubject());
            cv.put(StringDecoder.decode(""), paymentInfo.getPayChannel());
            cv.put(StringDecoder.decode(""), paymentInfo.getMerchantId());

            cv.put(StringDecoder.decode(""), paymentInfo.getBody());
            cv.put(StringDecoder.decode(""), paymentInfo.getOrderId());
            cv.put(StringDecoder.decode(""), paymentInfo.getAmount());

            cv.put(StringDecoder.decode(""), paymentInfo.getReturnUrl());
            cv.put(StringDecoder.decode(""), paymentInfo.getTradeNo());
            cv.put(StringDecoder.decode(""), paymentInfo.getExtra());

            cv.put(StringDecoder.decode(""), paymentInfo.getCurrency());
            cv.put(StringDecoder.decode(""), paymentInfo.getSignType());

            // The same millisecond value feeds both the formatted date string and the raw numeric
            // column, so the two always describe one instant.
            long now = System.currentTimeMillis();
            String dateTime;
            synchronized (dateFormat) {
                // Re-applies the device's current default zone before formatting, so a zone change
                // since the last insert is picked up. The zone then stays on the shared formatter
                // for later formatDate calls.
                dateFormat.setTimeZone(TimeZone.getDefault());
                dateTime = dateFormat.format(new Date(now));
            }
            cv.put(StringDecoder.decode(""), dateTime);

            cv.put(StringDecoder.decode(""), now);

            cv.put(StringDecoder.decode(""), DataManager.getInstance(context).getFirstLaunchDate());
            cv.put(StringDecoder.decode(""), DataManager.getInstance(context).getFirstLaunchTime());

            // Every new row starts with this column set to 0.
            cv.put(StringDecoder.decode(""), 0);

            return cv;
        } catch (Exception ex) {
            return null;
        }
    }

    /**
     * Returns false for a null order, or when opening the database or inserting throws
     * (insertOrThrow turns a failed insert into an exception). The failure is logged and not
     * rethrown.
     */
    public boolean insert(OrderInfo paymentInfo) {
        if (paymentInfo == null) {
            return false;
        }

        boolean ret = true;
        SQLiteDatabase database = null;
        ContentValues values = toContentValues(paymentInfo);

        try {
            database = dbHelper.getReadableDatabase();
            // The single insert runs in its own transaction. endTransaction in finally commits it
            // only if setTransactionSuccessful was reached, otherwise it rolls back.
            database.beginTransaction();
            database.insertOrThrow(StringDecoder.decode(""), StringDecoder.decode(""), values);
            database.setTransactionSuccessful();
        } catch (Exception ex) {
            ret = false;
            Logger.verbose(StringDecoder.decode(""), StringDecoder.decode("") + ex);
        } finally {
            if (database != null) {
                database.endTransaction();
            }
        }
        return ret;
    }

    /**
     * True when the query returns at least one row. Any query error is logged and treated as zero
     * rows, so errors read as "no entry".
     */
    public boolean hasEntry(String eventName) {
        String sql = String.format(Locale.ENGLISH, StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""),
                StringDecoder.decode(""), eventName, StringDecoder.decode(""));
        int entries = 0;
        Cursor cursor = null;

        try {
            cursor = dbHelper.getReadableDatabase().rawQuery(sql, null);
            entries = (cursor != null ? cursor.getCount() : 0);
        } catch (Exception ex) {
            Logger.verbose(StringDecoder.decode(""), StringDecoder.decode("") + ex);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return entries > 0;
    }

    /**
     * Both duration arguments arrive in milliseconds and are turned into seconds before use. For
     * example, durationTime 30000 becomes 30.0 and is compared with the first result column.
     * useSelectNow picks whether the query's final argument is the formatted current time or
     * firstLaunchTime.
     */
    public boolean meetsDurationAndCount(double durationTime, int count, List<String> events,
                                         boolean useSelectNow, long firstLaunchTime, String tag, double perDurationTime) {
        durationTime = durationTime / 1000.0; // ms -> s
        perDurationTime = perDurationTime / 1000.0; // ms -> s

        StringBuilder sb = new StringBuilder(StringDecoder.decode(""));
        // A null or empty list falls back to the configured valid sources, so the query always
        // names at least those sources.
        List<String> eventList = (events == null || events.isEmpty()) ? ConfigManager.validSources : events;
        for (String event : eventList) {
            // Each event name is wrapped in decoded fragments and appended to a prefix. The result
            // is passed as one format argument into the SQL text.
            sb.append(StringDecoder.decode(""));
            sb.append(StringDecoder.decode(""));
            sb.append(event);
            sb.append(StringDecoder.decode(""));
        }
        String inEventList = sb.toString();
        String now = formatDate(new Date());

        String sql;
        if (useSelectNow) {
            sql = String.format(Locale.ENGLISH,
                    StringDecoder.decode(""),
                    StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), inEventList,
                    StringDecoder.decode(""), perDurationTime, StringDecoder.decode(""), now);
        } else {
            sql = String.format(Locale.ENGLISH,
                    StringDecoder.decode(""),
                    StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), inEventList,
                    StringDecoder.decode(""), perDurationTime, StringDecoder.decode(""), firstLaunchTime);
        }

        Logger.verbose(StringDecoder.decode(""), String.format(Locale.ENGLISH, StringDecoder.decode(""), tag, sql));

        int entries = 0;
        double totalDuration = 0;
        Cursor cursor = null;

        boolean ret = false;
        try {
            cursor = dbHelper.getReadableDatabase().rawQuery(sql, null);
            // The first column is read as the summed duration and the second as the entry count,
            // so the query text must keep that column order. With no row, both stay 0.
            if (cursor != null && cursor.moveToFirst()) {
                totalDuration = cursor.getDouble(0);
                entries = cursor.getInt(1);
            }
        } catch (Exception ex) {
            Logger.verbose(StringDecoder.decode(""), StringDecoder.decode("") + ex);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        // All four conditions must hold. With count 3 and durationTime 30.0, results of 4 entries
        // and 31.5 give true, while 2 entries give false. A count or duration of zero or less
        // always yields false.
        if (count > 0 && durationTime > 0 && entries >= count && totalDuration >= durationTime) {
            ret = true;
        }
        Logger.verbose(StringDecoder.decode(""),
                String.format(Locale.ENGLISH, StringDecoder.decode(""),
                        tag, entries, count, totalDuration, durationTime, ret));
        return ret;
    }

    /**
     * Same flow as meetsDurationAndCount, but only the count is read, from the first result
     * column. perDuration is converted from ms to seconds (60000 becomes 60.0) and used only
     * inside the query.
     */
    public boolean meetsCountOnly(double perDuration, int count, List<String> events,
                                  boolean useSelectNow, long firstLaunchTime, String tag) {
        perDuration = perDuration / 1000.0; // ms -> s

        StringBuilder sb = new StringBuilder(StringDecoder.decode(""));
        List<String> eventList = (events == null || events.isEmpty()) ? ConfigManager.validSources : events;
        for (String event : eventList) {
            sb.append(StringDecoder.decode(""));
            sb.append(StringDecoder.decode(""));
            sb.append(event);
            sb.append(StringDecoder.decode(""));
        }
        String inEventList = sb.toString();
        String now = formatDate(new Date());

        String sql;
        if (useSelectNow) {
            sql = String.format(Locale.ENGLISH,
                    StringDecoder.decode(""),
                    StringDecoder.decode(""), StringDecoder.decode(""), inEventList,
                    StringDecoder.decode(""), perDuration, StringDecoder.decode(""), now);
        } else {
            sql = String.format(Locale.ENGLISH,
                    StringDecoder.decode(""),
                    StringDecoder.decode(""), StringDecoder.decode(""), inEventList,
                    StringDecoder.decode(""), perDuration, StringDecoder.decode(""), firstLaunchTime);
        }

        Logger.verbose(StringDecoder.decode(""), String.format(Locale.ENGLISH, StringDecoder.decode(""), tag, sql));

        int entries = 0;
        Cursor cursor = null;
        boolean ret = false;
        try {
            cursor = dbHelper.getReadableDatabase().rawQuery(sql, null);
            if (cursor != null && cursor.moveToFirst()) {
                entries = cursor.getInt(0);
            }
        } catch (Exception ex) {
            Logger.verbose(StringDecoder.decode(""), StringDecoder.decode("") + ex);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        // entries keeps its value of 0 when the query fails or returns no row, so the result is
        // then false unless the query itself succeeded. count of zero or below never passes.
        if (count > 0 && entries >= count) {
            ret = true;
        }
        Logger.verbose(StringDecoder.decode(""),
                String.format(Locale.ENGLISH, StringDecoder.decode(""),
                        tag, entries, count, ret));
        return ret;
    }

    /**
     * Mirrors meetsDurationAndCount, with one extra decoded fragment among the format arguments.
     * Durations are converted ms to seconds the same way, and the result columns are read in the
     * same order (total duration, then count).
     */
    public boolean meetsDurationAndCountWindow(double durationTime, int count, List<String> events,
                                               boolean useSelectNow, long firstLaunchTime, String tag, double perDurationTime) {
        durationTime       = durationTime / 1000.0;
        perDurationTime    = perDurationTime / 1000.0;

        StringBuilder sb = new StringBuilder(StringDecoder.decode(""));
        List<String> eventList = (events == null || events.isEmpty()) ? ConfigManager.validSources : events;
        for (String event : eventList) {
            sb.append(StringDecoder.decode(""));
            sb.append(StringDecoder.decode(""));
            sb.append(event);
            sb.append(StringDecoder.decode(""));
        }
        String inEventList = sb.toString();

        String now = formatDate(new Date());
        String sql;
        if (useSelectNow) {
            sql = String.format(Locale.ENGLISH,
                    StringDecoder.decode(""),
                    StringDecoder.decode(""), StringDecoder.decode(""),
                    StringDecoder.decode(""), inEventList,
                    StringDecoder.decode(""), perDurationTime, StringDecoder.decode(""), now);
        } else {
            sql = String.format(Locale.ENGLISH,
                    StringDecoder.decode(""),
                    StringDecoder.decode(""), StringDecoder.decode(""),
                    StringDecoder.decode(""), inEventList,
                    StringDecoder.decode(""), perDurationTime, StringDecoder.decode(""), firstLaunchTime);
        }

        Logger.verbose(StringDecoder.decode(""), String.format(Locale.ENGLISH,
                StringDecoder.decode(""), tag, sql));

        int entries = 0;
        double totalDuration = 0;
        Cursor cursor = null;

        boolean ret = false;
        try {
            cursor = dbHelper.getReadableDatabase().rawQuery(sql, null);
            if (cursor != null && cursor.moveToFirst()) {
                totalDuration   =   cursor.getDouble(0);
                entries         =   cursor.getInt(1);
            }
        } catch (Exception ex) {
            Logger.verbose(StringDecoder.decode(""), StringDecoder.decode("") + ex);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        // Same pass rule as meetsDurationAndCount, so a non-positive count or durationTime always
        // returns false.
        if (count > 0 && durationTime > 0 && entries >= count && totalDuration >= durationTime) {
            ret = true;
        }
        Logger.verbose(StringDecoder.decode(""),
                String.format(Locale.ENGLISH, StringDecoder.decode(""),
                        tag, entries, count, totalDuration, durationTime, ret));
        return ret;
    }

    /**
     * Returns the summed duration for eventName only when at least minEntries rows were counted,
     * otherwise 0. For example, total 42.0 from 3 entries with minEntries 5 gives 0. A query error
     * also gives 0, because entries stays 0. That holds unless minEntries is zero or less, in
     * which case the total (also 0) is returned.
     */
    public double sumDuration(String eventName, int minEntries) {
        String sql = String.format(Locale.ENGLISH, StringDecoder.decode(""),
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                eventName);

        int entries = 0;
        double totalDuration = 0;
        double returnDuration = 0;
        Cursor cursor = null;
        try {
            cursor = dbHelper.getReadableDatabase().rawQuery(sql, null);

            if (cursor != null && cursor.moveToFirst()) {
                totalDuration   =   cursor.getDouble(0);
                entries         =   cursor.getInt(1);
            } else {
                totalDuration = 0;
            }
        } catch (Exception ex) {
            Logger.verbose(StringDecoder.decode(""), StringDecoder.decode("") + ex);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        returnDuration = entries >= minEntries ? totalDuration : 0;
        Logger.verbose(StringDecoder.decode(""),
                StringDecoder.decode("") + eventName + StringDecoder.decode("") + totalDuration + StringDecoder.decode("") + returnDuration + StringDecoder.decode("")
                        + entries + StringDecoder.decode("") + minEntries);
        return returnDuration;
    }

    /**
     * Runs one delete and one update for eventName as a single transaction, so either both apply
     * or neither does. The update's format arguments include the current time in milliseconds.
     * Errors are only logged, so callers get no signal of failure.
     */
    public void deleteEntries(String eventName) {
        String deleteSql = String.format(Locale.ENGLISH, StringDecoder.decode(""),
                StringDecoder.decode(""), StringDecoder.decode(""),
                StringDecoder.decode(""), StringDecoder.decode(""),
                eventName);

        String updateSql = String.format(Locale.ENGLISH, StringDecoder.decode(""),
                StringDecoder.decode(""), StringDecoder.decode(""),
                System.currentTimeMillis(), StringDecoder.decode(""),
                eventName, StringDecoder.decode(""));

        Logger.verbose(StringDecoder.decode(""), StringDecoder.decode("") + deleteSql);
        Logger.verbose(StringDecoder.decode(""), StringDecoder.decode("") + updateSql);
        SQLiteDatabase db = null;
        try {
            db = dbHelper.getReadableDatabase();
            // If the delete succeeds but the update throws, setTransactionSuccessful is skipped
            // and endTransaction in finally rolls the delete back too.
            db.beginTransaction();
            db.execSQL(deleteSql);
            db.execSQL(updateSql);
            db.setTransactionSuccessful();
        } catch (Exception ex) {
            Logger.verbose(StringDecoder.decode(""), StringDecoder.decode("") + ex);
        } finally {
            if (db != null) {
                db.endTransaction();
            }
        }
    }
}
