/*
 * Wraps one SharedPreferences file in a singleton, with typed accessors for flags, counters and
 * timestamps and generic accessors by key. init must run before any other method, because every
 * accessor uses the prefs field it sets. The timestamp setters store System.currentTimeMillis().
 * The expiry checks compare the elapsed milliseconds with timeouts from RemoteConfigManager. Every
 * write goes through apply.
 */
package com.spark.boost.clean.data.prefs;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;

import androidx.annotation.MainThread;

import com.spark.boost.clean.StringDecryptor;
import com.spark.boost.clean.utils.remoteconf.RemoteConfigManager;

/**
 * Singleton that manages the application's SharedPreferences.
 */

public class PreferencesManager {

    /**
     * Resolved once when the class initializes; each key constant below is produced the same way.
     */
    public static final String PREFS_FILE_NAME = StringDecryptor.decrypt("");

    private static final String KEY_ENABLED = StringDecryptor.decrypt("");
    private static final String KEY_DIALOG_SHOWN = StringDecryptor.decrypt("");
    private static final String KEY_RATING_REQUESTED = StringDecryptor.decrypt("");
    private static final String KEY_COUNTER = StringDecryptor.decrypt("");
    private static final String KEY_LAST_CHECK_TIME = StringDecryptor.decrypt("");
    private static final String KEY_LAST_SCAN_TIME = StringDecryptor.decrypt("");
    private static final String KEY_TOKEN = StringDecryptor.decrypt("");
    private static final String KEY_SHOW_GUIDE = StringDecryptor.decrypt("");
    private static final String KEY_LANGUAGE = StringDecryptor.decrypt("");
    private static final String KEY_VERSION = StringDecryptor.decrypt("");
    private static final String KEY_RECENT_MARK_TIME = StringDecryptor.decrypt("");
    private static final String KEY_SCAN_MARK_TIME = StringDecryptor.decrypt("");
    private static final String KEY_CHECK_MARK_TIME = StringDecryptor.decrypt("");
    private static final String KEY_STORED_LONG = StringDecryptor.decrypt("");
    private static final String KEY_SAVED_LONG = StringDecryptor.decrypt("");
    private static final String KEY_RECORDED_LONG = StringDecryptor.decrypt("");
    private static final String KEY_SDK18_FEATURE_ENABLED = StringDecryptor.decrypt("");
    private static final String KEY_APP_LIST_SAVED = StringDecryptor.decrypt("");
    private static final String KEY_STORED_STRING = StringDecryptor.decrypt("");
    private static final String KEY_FIRST_TIME = StringDecryptor.decrypt("");


    private static final String KEY_OPTION_ENABLED = StringDecryptor.decrypt("");
    private static final String KEY_SETTING_ENABLED = StringDecryptor.decrypt("");
    private static final String KEY_FEATURE_ENABLED = StringDecryptor.decrypt("");
    private static final String KEY_SWITCH_ON = StringDecryptor.decrypt("");
    private static final String KEY_TOGGLE_ON = StringDecryptor.decrypt("");
    /**
     * Null until init runs, and every accessor dereferences it.
     */
    private SharedPreferences prefs;

    /**
     * Holder.
     */
    private static class PreferencesHolder {
        /**
         * Built once, on the first getInstance call, by class initialization.
         */
        public static PreferencesManager instance = new PreferencesManager();
    }

    /**
     * Get instance.
     *
     * @return instance
     */
    public static PreferencesManager getInstance() {
        return PreferencesHolder.instance;
    }

    /**
     * Constructor.
     */
    private PreferencesManager() {
    }

    /**
     * Initialize preference in main thread.
     *
     * @param context context
     */
    @MainThread
    public void init(Context context) {
        // MODE_PRIVATE limits the file to this app. Calling init again just replaces the
        // reference.
        prefs = context.getSharedPreferences(PREFS_FILE_NAME, Context.MODE_PRIVATE);
    }

    public boolean isEnabled() {
        // Unlike most flags here, this one defaults to true when it has never been written.
        return prefs.getBoolean(KEY_ENABLED, true);
    }

    public boolean isDialogShown() {
        return prefs.getBoolean(KEY_DIALOG_SHOWN, false);
    }

    public boolean isRatingRequested() {
        return prefs.getBoolean(KEY_RATING_REQUESTED, false);
    }

    public int getCounter() {
        return prefs.getInt(KEY_COUNTER, 0);
    }

    public void incrementCounter() {
        // Reads the stored value, 0 when absent, and writes it plus one. apply updates memory at
        // once and writes to disk in the background.
        prefs.edit().putInt(KEY_COUNTER, getCounter() + 1).apply();
    }

    public boolean isLastCheckExpired() {
        // A time that was never set reads as 0, so the elapsed value equals the current epoch
        // millis, and the check reports expired unless the timeout is larger than that.
        long lastTime = getLastCheckTime();
        return System.currentTimeMillis() - lastTime > RemoteConfigManager.getTimeoutConfig().cleanTimeout;
    }

    public boolean isLastScanExpired() {
        long scanMarkTime = getScanMarkTime();
        // Zero is treated as expired outright. Otherwise, for example, a mark at 1,000 with now at
        // 61,000 and a timeout of 30,000 gives 60,000 > 30,000, so expired.
        return scanMarkTime == 0 || System.currentTimeMillis() - scanMarkTime > RemoteConfigManager.getTimeoutConfig().coolerTimeout;
    }

    /**
     * A missing key reads as false.
     */
    public boolean getBooleanByKey(String key) {
        return prefs.getBoolean(key, false);
    }

    public void putBoolean2(String key, boolean value) {
        // Each of these key-based writers uses its own editor and applies one value per call.
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean(key, value);
        editor.apply();
    }

    public boolean getBoolean(String key, boolean defValue) {
        return prefs.getBoolean(key, defValue);
    }

    public void putInt2(String key, int value) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt(key, value);
        editor.apply();
    }

    public int getInt(String key, int defValue) {
        return prefs.getInt(key, defValue);
    }

    public void putLong2(String key, long value) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putLong(key, value);
        editor.apply();
    }

    public void putString2(String key, String value) {
        prefs.edit().putString(key, value).apply();
    }

    public String getStringO() {
        // Returns null when the value has never been set.
        return prefs.getString(KEY_STORED_STRING, null);
    }

    public void setStringO(String value) {
        prefs.edit().putString(KEY_STORED_STRING, value).apply();
    }

    public long getLastBoostSize() {
        return prefs.getLong(KEY_RECORDED_LONG, 0L);
    }

    public void setLastBoostSize(long value) {
        prefs.edit().putLong(KEY_RECORDED_LONG, value).apply();
    }

    public long getLongK() {
        return prefs.getLong(KEY_STORED_LONG, 0L);
    }

    public void setLongK(long value) {
        prefs.edit().putLong(KEY_STORED_LONG, value).apply();
    }

    /**
     * Always false below API 18.
     */
    public boolean isSdk18FeatureEnabled() {
        if (Build.VERSION.SDK_INT >= 18) {
            return prefs.getBoolean(KEY_SDK18_FEATURE_ENABLED, false);
        }
        return false;
    }

    public void setSdk18FeatureEnabled(boolean value) {
        // Stored at any API level, but the getter ignores it below 18.
        prefs.edit().putBoolean(KEY_SDK18_FEATURE_ENABLED, value).apply();
    }

    public void setRatingRequested(boolean value) {
        prefs.edit().putBoolean(KEY_RATING_REQUESTED, value).apply();
    }

    public long getTotalBoostSize() {
        return prefs.getLong(KEY_SAVED_LONG, 0L);
    }

    public void setTotalBoostSize(long value) {
        prefs.edit().putLong(KEY_SAVED_LONG, value).apply();
    }

    public long getFirstTime() {
        return prefs.getLong(KEY_FIRST_TIME, 0L);
    }

    public void setFirstTimeIfUnset() {
        // A stored zero counts as unset, so later calls keep the first recorded time.
        if (getFirstTime() == 0L) {
            prefs.edit().putLong(KEY_FIRST_TIME, System.currentTimeMillis()).apply();
        }
    }

    public String getString(String key, String defValue) {
        return prefs.getString(key, defValue);
    }


    public boolean isLockTipEnabled() {
        // This switch and the four that follow default to true when never written.
        return prefs.getBoolean(KEY_TOGGLE_ON, true);
    }

    public boolean isBoolSSet() {
        return prefs.getBoolean(KEY_SETTING_ENABLED, true);
    }

    public boolean isAutoBoostEnabled() {
        return prefs.getBoolean(KEY_FEATURE_ENABLED, true);
    }

    public boolean isBoolWSet() {
        return prefs.getBoolean(KEY_SWITCH_ON, true);
    }

    public boolean isUninstallCleanEnabled() {
        return prefs.getBoolean(KEY_OPTION_ENABLED, true);
    }

    public String getVersion() {
        // Defaults to the string "1", not a number.
        return prefs.getString(KEY_VERSION, String.valueOf(1));
    }

    public String getLanguage() {
        return prefs.getString(KEY_LANGUAGE, StringDecryptor.decrypt(""));
    }

    public void setToken(String token) {
        prefs.edit().putString(KEY_TOKEN, token).apply();
    }

    public boolean isShowGuide() {
        return prefs.getBoolean(KEY_SHOW_GUIDE, true);
    }

    public void setShowGuide(boolean showGuide) {
        prefs.edit().putBoolean(KEY_SHOW_GUIDE, showGuide).apply();
    }

    public void setRecentMarkTime() {
        prefs.edit().putLong(KEY_RECENT_MARK_TIME, System.currentTimeMillis()).apply();
    }

    public long getRecentMarkTime() {
        return prefs.getLong(KEY_RECENT_MARK_TIME, 0L);
    }

    public void setScanMarkTime() {
        prefs.edit().putLong(KEY_SCAN_MARK_TIME, System.currentTimeMillis()).apply();
    }

    public long getScanMarkTime() {
        return prefs.getLong(KEY_SCAN_MARK_TIME, 0L);
    }

    /**
     * True while less time than the configured interval has passed since the recent mark.
     */
    public boolean isRecentMarkWithinLimit() {
        long recentMarkTime = getRecentMarkTime();
        // A mark that was never set reads as 0, so this is false unless the timeout exceeds the
        // current epoch millis. Marked at 10,000 with a timeout of 5,000, it is true at 14,000
        // (4,000 < 5,000) and false at 15,000.
        return System.currentTimeMillis() - recentMarkTime  <RemoteConfigManager.getTimeoutConfig().boostTimeout;
    }


    /// Notification cleaner app list

    public boolean isAppListSaved() {
        // Read by NotificationCleanerManager.syncInstalledApps, whose first pass sets it to true.
        return prefs.getBoolean(KEY_APP_LIST_SAVED, false);
    }

    public void setAppListSaved(boolean value) {
        prefs.edit().putBoolean(KEY_APP_LIST_SAVED, value).apply();
    }


   /// last check/scan time

    public void setLastCheckTime() {
        // isLastCheckExpired measures elapsed time from this value.
        prefs.edit().putLong(KEY_LAST_CHECK_TIME, System.currentTimeMillis()).apply();
    }

    public long getLastCheckTime() {
        return prefs.getLong(KEY_LAST_CHECK_TIME, 0L);
    }

    public void setCheckMarkTime() {
        // Stored separately from the last check time; the expiry checks here do not read it.
        prefs.edit().putLong(KEY_CHECK_MARK_TIME, System.currentTimeMillis()).apply();
    }

    public long getCheckMarkTime() {
        return prefs.getLong(KEY_CHECK_MARK_TIME, 0L);
    }

    public void setLastScanTime() {
        // isLastScanExpired uses the scan mark time, not this value.
        prefs.edit().putLong(KEY_LAST_SCAN_TIME, System.currentTimeMillis()).apply();
    }

    public long getLastScanTime() {
        return prefs.getLong(KEY_LAST_SCAN_TIME, 0L);
    }



}
