package com.spark.boost.clean.notify;

import android.content.Context;

import com.spark.boost.clean.StringDecryptor;
import com.spark.boost.clean.data.prefs.PreferencesManager;

public class NotifyPrefs {
    public static boolean isCleanNotifyEnabled(Context context) {
        return PreferencesManager.getInstance().getBoolean(StringDecryptor.decrypt(""), true);
    }

    public static boolean isHeadsUpEnabled(Context context) {
        return PreferencesManager.getInstance().getBoolean(StringDecryptor.decrypt(""), true);
    }

    public static boolean isBoostNotifyEnabled(Context context) {
        return PreferencesManager.getInstance().getBoolean(StringDecryptor.decrypt(""), true);
    }

    public static boolean isSoundEnabled(Context context) {
        return PreferencesManager.getInstance().getBoolean(StringDecryptor.decrypt(""), true);
    }

    public static boolean isVibrateEnabled(Context context) {
        return PreferencesManager.getInstance().getBoolean(StringDecryptor.decrypt(""), true);
    }

    public static boolean isTickerEnabled(Context context) {
        return PreferencesManager.getInstance().getBoolean(StringDecryptor.decrypt(""), true);
    }

    public static void setCleanNotifyEnabled(Context context, boolean enabled) {
        PreferencesManager.getInstance().putBoolean2(StringDecryptor.decrypt(""), enabled);
    }

    public static void setHeadsUpEnabled(Context context, boolean enabled) {
        PreferencesManager.getInstance().putBoolean2(StringDecryptor.decrypt(""), enabled);
    }

    public static void setBoostNotifyEnabled(Context context, boolean enabled) {
        PreferencesManager.getInstance().putBoolean2(StringDecryptor.decrypt(""), enabled);
    }

    public static void setSoundEnabled(Context context, boolean enabled) {
        PreferencesManager.getInstance().putBoolean2(StringDecryptor.decrypt(""), enabled);
    }

    public static void setVibrateEnabled(Context context, boolean enabled) {
        PreferencesManager.getInstance().putBoolean2(StringDecryptor.decrypt(""), enabled);
    }

    public static void setTickerEnabled(Context context, boolean enabled) {
        PreferencesManager.getInstance().putBoolean2(StringDecryptor.decrypt(""), enabled);
    }
}
