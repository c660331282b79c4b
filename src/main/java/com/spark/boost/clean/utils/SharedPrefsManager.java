/*
 * Process-wide singleton around the default SharedPreferences, created through double-checked
 * locking on a volatile field. init must run before any getter or setter, because prefs stays null
 * until then. Writes use apply, so they return at once and persist in the background.
 */
package com.spark.boost.clean.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class SharedPrefsManager {

    private static volatile SharedPrefsManager instance;
    private SharedPreferences prefs;
    private Context context;

    private SharedPrefsManager() {

    }

    public static SharedPrefsManager getInstance() {
        // The first null check avoids locking once the instance exists. The second check, under
        // the lock, stops two threads that both saw null from creating two instances.
        if (instance == null) {
            synchronized (SharedPrefsManager.class) {
                if (instance == null) {
                    instance = new SharedPrefsManager();
                }
            }
        }
        return instance;
    }


    public boolean getBoolean(String key, boolean defValue) {
        return prefs.getBoolean(key, defValue);
    }

    public long getLong(String key) {
        return prefs.getLong(key, 0);
    }

    public long getLongWithDefault(String key, long defValue) {
        return prefs.getLong(key, defValue);
    }

    /**
     * Each field is set only while it is still null, so repeated calls keep the first context and
     * preferences and ignore later arguments.
     */
    public void init(Context applicationContext) {
        if (this.context == null) {
            this.context = applicationContext;
        }
        if (prefs == null) {
            prefs = PreferenceManager.getDefaultSharedPreferences(context);
        }
    }

    public void putBoolean(String key, boolean value) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean(key, value);
        editor.apply();
    }

    public void putLong(String key, long value) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putLong(key, value);
        editor.apply();
    }

    public void putString(String key, String s) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(key, s);
        editor.apply();
    }
}
