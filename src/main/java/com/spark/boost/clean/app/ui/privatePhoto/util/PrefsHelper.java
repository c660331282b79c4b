/*
 * Stores one boolean in a private SharedPreferences file under a fixed key. init must run before
 * getFlag or setFlag, because preferences stays null until then.
 */
package com.spark.boost.clean.app.ui.privatePhoto.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.spark.boost.clean.StringDecryptor;

// 保存一个布尔标志的偏好设置
public class PrefsHelper {

    private static final String PREFS_NAME = StringDecryptor.decrypt("");
    private static final String PREF_KEY;
    private static SharedPreferences preferences;

    static {
        StringDecryptor.decrypt("");
        PREF_KEY = StringDecryptor.decrypt("");
        preferences = null;
    }

    public static void init(Context context) {
        // Using the application context means the stored reference does not keep the passed
        // activity alive.
        preferences = context.getApplicationContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public static boolean getFlag() {
        // Returns false when the key has never been written.
        return preferences.getBoolean(PREF_KEY, false);
    }

    public static void setFlag(boolean flag) {
        // commit writes synchronously and blocks until the value is saved.
        preferences.edit().putBoolean(PREF_KEY, flag).commit();
    }
}
