/*
 * Reads and writes on/off switches for six notification kinds through the shared
 * PreferencesManager singleton. Each getter and setter pair uses one stored key, and reads default
 * to true, so a kind counts as enabled until its setter stores false.
 */
package com.spark.boost.clean.notify;

import android.content.Context;

import com.spark.boost.clean.StringDecryptor;
import com.spark.boost.clean.data.prefs.PreferencesManager;

public class NotifyPrefs {
    /**
     * Returns true when nothing has been stored yet under this key.
     */
    public static boolean isCleanEnabled(Context context) {
        return PreferencesManager.getInstance().getBoolean(StringDecryptor.decrypt(""), true);
    }

    /**
     * Same default of true; its key must match the one setCoolerEnabled writes.
     */
    public static boolean isCoolerEnabled(Context context) {
        return PreferencesManager.getInstance().getBoolean(StringDecryptor.decrypt(""), true);
    }

    public static boolean isBoostEnabled(Context context) {
        return PreferencesManager.getInstance().getBoolean(StringDecryptor.decrypt(""), true);
    }

    public static boolean isSaverEnabled(Context context) {
        return PreferencesManager.getInstance().getBoolean(StringDecryptor.decrypt(""), true);
    }

    public static boolean isChargeEnabled(Context context) {
        return PreferencesManager.getInstance().getBoolean(StringDecryptor.decrypt(""), true);
    }

    /**
     * Same pattern: a missing value counts as enabled.
     */
    public static boolean isInstallEnabled(Context context) {
        return PreferencesManager.getInstance().getBoolean(StringDecryptor.decrypt(""), true);
    }

    /**
     * Stores through putBoolean2, and the value is read back under the same key by isCleanEnabled.
     */
    public static void setCleanEnabled(Context context, boolean enabled) {
        PreferencesManager.getInstance().putBoolean2(StringDecryptor.decrypt(""), enabled);
    }

    public static void setCoolerEnabled(Context context, boolean enabled) {
        PreferencesManager.getInstance().putBoolean2(StringDecryptor.decrypt(""), enabled);
    }

    public static void setBoostEnabled(Context context, boolean enabled) {
        PreferencesManager.getInstance().putBoolean2(StringDecryptor.decrypt(""), enabled);
    }

    public static void setSaverEnabled(Context context, boolean enabled) {
        PreferencesManager.getInstance().putBoolean2(StringDecryptor.decrypt(""), enabled);
    }

    public static void setChargeEnabled(Context context, boolean enabled) {
        PreferencesManager.getInstance().putBoolean2(StringDecryptor.decrypt(""), enabled);
    }

    /**
     * Stores the flag that isInstallEnabled reads; storing false is the only way any of these
     * checks returns false.
     */
    public static void setInstallEnabled(Context context, boolean enabled) {
        PreferencesManager.getInstance().putBoolean2(StringDecryptor.decrypt(""), enabled);
    }
}
