/*
 * Static helpers built around one private SharedPreferences file, plus small device and app
 * lookups. The preference getters catch ClassCastException, so a key stored under another type
 * reads as null or the default instead of throwing. The writers use apply, so they return before
 * the write reaches disk. The version, metadata and system property lookups return null on any
 * exception.
 */
package com.simple.mpsdk.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.security.MessageDigest;
import java.util.Set;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

public class AppUtils {

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("mpsdk", Context.MODE_PRIVATE);
    }

    public static String getStoredString(Context context, String key) {
        try {
            return prefs(context).getString(key, null);
        } catch (ClassCastException e) {
            return null;
        }
    }

    public static void storeString(Context context, String key, String value) {
        prefs(context).edit().putString(key, value).apply();
    }

    public static long getLong(Context context, String key) {
        return getLong(context, key, 0L);
    }

    public static long getLong(Context context, String key, long defaultValue) {
        try {
            return prefs(context).getLong(key, defaultValue);
        } catch (ClassCastException e) {
            return defaultValue;
        }
    }

    public static void putLong(Context context, String key, long value) {
        prefs(context).edit().putLong(key, value).apply();
    }

    public static Set<String> getStringSet(Context context, String key) {
        try {
            return prefs(context).getStringSet(key, null);
        } catch (ClassCastException e) {
            return null;
        }
    }

    public static void putStringSet(Context context, String key, Set<String> values) {
        prefs(context).edit().putStringSet(key, values).apply();
    }

    public static String digest(String text) {
        try {
            // Hex form of the MD5 digest of the UTF-8 bytes: each of the 16 bytes becomes two
            // lowercase hex characters, giving 32 in all. A null text throws inside the try and
            // yields null.
            byte[] hash = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : hash) {
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (Exception e) {
            return null;
        }
    }

    public static long currentDay() {
        long now = System.currentTimeMillis();
        // Day number since the epoch in local time, found by adding the zone offset for this
        // instant before dividing. Example: at UTC+8, 20:00 UTC on day N is 04:00 local time, so
        // the result is N+1.
        return TimeUnit.MILLISECONDS.toDays(now + TimeZone.getDefault().getOffset(now));
    }

    public static int dpToPx(Context context, float dp) {
        // Adding 0.5 before the cast rounds positive values to the nearest pixel: 10 dp at density
        // 2.625 is 26.25, plus 0.5 gives 26.75, which casts to 26.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static String getAppVersion(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (Exception e) {
            return null;
        }
    }

    public static String getMetaData(Context context, String key) {
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            return info.metaData != null ? info.metaData.getString(key) : null;
        } catch (Exception e) {
            return null;
        }
    }

    public static String getProperty(Context context, String key) {
        try {
            // Reads a system property by reflection on android.os.SystemProperties; any failure,
            // including the class being absent, gives null.
            return (String) Class.forName("android.os.SystemProperties").getMethod("get", String.class).invoke(null, key);
        } catch (Exception e) {
            return null;
        }
    }

    public static int getSplashParam(Context context) {
        // Returns the orientation value of the current resource configuration.
        return context.getResources().getConfiguration().orientation;
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing connectivity service or no active network counts as offline.
        NetworkInfo info = manager != null ? manager.getActiveNetworkInfo() : null;
        return info != null && info.isConnected();
    }
}
