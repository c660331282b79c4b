/*
 * Wraps the default SharedPreferences with plain getters and committing setters, plus a day-scoped
 * scheme for int and boolean-flag values. putInt and putBooleanFlag store the number as text
 * through putTimestampedString, which puts today's formatted date between two decrypted markers in
 * front of the value. getInt and getBooleanFlag read it back through getTimestampedString, which
 * returns the caller's default once the stored prefix no longer matches today. Both families share
 * one preference file, so reading a key through the other family returns the prefixed text or
 * fails on a type mismatch.
 */
package com.spark.boost.clean.utils;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.preference.PreferenceManager;

import com.spark.boost.clean.StringDecryptor;

import java.text.SimpleDateFormat;
import java.util.Date;

public class PrefsUtils {

    public static boolean getBoolean2(Context context, String key, boolean defValue) {
        return getPrefs(context).getBoolean(key, defValue);
    }

    /**
     * Flags are stored as 1 or 0, and any other parsed number reads as false. A default of true
     * becomes the default text "1", so a stale or missing value reads as true.
     */
    public static boolean getBooleanFlag(Context context, String key, boolean defValue) {
        int flagValue = PrefsUtils.getInt(context, key, (defValue ? 1 : 0));
        return flagValue == 1;
    }

    public static int getInt(Context context, String key, int defValue) {
        // The default is passed on as text so that a missing or stale value parses back to
        // defValue. A payload that is not numeric also falls back to defValue through
        // parseIntOrDefault.
        return PrefsUtils.parseIntOrDefault(PrefsUtils.getTimestampedString(context, key, "" + defValue), defValue);
    }

    public static long getLong2(Context context, String key, long defValue) {
        return getPrefs(context).getLong(key, defValue);
    }

    private static SharedPreferences getPrefs(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context);
    }

    public static String getString2(Context context, String key, String defValue) {
        return getPrefs(context).getString(key, defValue);
    }

    public static String getTimestampedString(Context context, String key, String defValue) {
        SharedPreferences prefs = getPrefs(context);
        String value = prefs.getString(key, defValue);
        // The prefix is rebuilt from the current date on every call. A value written on an earlier
        // day no longer starts with it, so defValue is returned.
        String defValWithTimestamp = StringDecryptor.decrypt("") + formatToday() + StringDecryptor.decrypt("");
        if ((value != null) && value.startsWith(defValWithTimestamp)) {
            // Strips the date prefix and returns only the payload that was passed to
            // putTimestampedString.
            return value.replaceFirst(defValWithTimestamp, "");
        }
        // Mismatch, either the day doesn't match or this is a non-timestamped value.
        return defValue;
    }

    private static String formatToday() {
        Date currentDate = new Date();
        // SimpleDateFormat built from a pattern alone uses the device's default locale and time
        // zone, so the day boundary follows the device clock.
        String formatStr = StringDecryptor.decrypt("");
        SimpleDateFormat formatter = new SimpleDateFormat(formatStr);
        return formatter.format(currentDate);
    }

    private static int parseIntOrDefault(String value, final int defValue) {
        try {
            return Integer.parseInt(value);
        } catch (final NumberFormatException e) {
            // A null or malformed value prints its stack trace and then falls through to defValue.
            e.printStackTrace();
        }
        return defValue;
    }

    /**
     * commit writes synchronously and returns whether the write reached storage.
     */
    public static boolean putBoolean(Context context, String key, boolean value) {
        final SharedPreferences.Editor editor = getPrefs(context).edit();
        editor.putBoolean(key, value);
        return editor.commit();
    }

    public static void putBooleanFlag(Context context, String key, boolean value) {
        PrefsUtils.putInt(context, key, (value ? 1 : 0));
    }

    public static void putInt(Context context, String key, int value) {
        PrefsUtils.putTimestampedString(context, key, "" + value);
    }

    public static boolean putLong(Context context, String key, long value) {
        final SharedPreferences.Editor editor = getPrefs(context).edit();
        editor.putLong(key, value);
        return editor.commit();
    }

    public static boolean putString(Context context, String key, String value) {
        final SharedPreferences.Editor editor = getPrefs(context).edit();
        editor.putString(key, value);
        return editor.commit();
    }

    /**
     * The value is stored with today's date prepended to it. When retrieving the value, the date is compared.
     * If the current date is different than the stored date, the value is treated as stale and
     * the given default value is returned.
     */
    public static boolean putTimestampedString(Context context, String key, String value) {
        final SharedPreferences.Editor editor = getPrefs(context).edit();
        // The layout is marker, date, marker, then value. getTimestampedString must build the
        // identical prefix, or every value will read as stale.
        String valueWithTimestamp = StringDecryptor.decrypt("") + formatToday() + StringDecryptor.decrypt("") + value;
        editor.putString(key, valueWithTimestamp);
        return editor.commit();
    }
}
