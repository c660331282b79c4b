/*
 * Stores and reads two strings, a channel and a referrer, through PrefsUtils under decoded keys,
 * and reports whether either one equals a decoded sentinel.
 */
package com.spark.boost.clean;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.spark.boost.clean.utils.PrefsUtils;

public class PrefsHelper {
    private static final String TAG;
    /**
     * Compared with both stored values in isChannelOrReferrerSet.
     */
    public static final String SENTINEL = StringDecryptor.decrypt("");

    static {
        // Decoded values are discarded.
        StringDecryptor.decrypt("");
        StringDecryptor.decrypt("");
        // Assigned in the static block, which runs after SENTINEL's initializer because static
        // initializers run in source order.
        TAG = StringDecryptor.decrypt("");
    }

    public static String getChannel(Context context) {
        // Gives the empty string when nothing has been stored.
        return PrefsUtils.getString2(context, StringDecryptor.decrypt(""), "");
    }

    public static void setChannel(Context context, String channel) {
        PrefsUtils.putString(context, StringDecryptor.decrypt(""), channel);
    }

    public static String getReferrer(Context context) {
        return PrefsUtils.getString2(context, StringDecryptor.decrypt(""), "");
    }

    public static void setReferrer(Context context, String referrer) {
        PrefsUtils.putString(context, StringDecryptor.decrypt(""), referrer);
    }

    public static boolean isChannelOrReferrerSet(Context context) {
        String channel = getChannel(context);
        String referrer = getReferrer(context);
        Log.d(TAG, StringDecryptor.decrypt("") + channel + StringDecryptor.decrypt("") + referrer);
        // Only an exact match counts, and one matching value is enough; TextUtils.equals also
        // treats two nulls as equal.
        return TextUtils.equals(channel, SENTINEL) || TextUtils.equals(referrer, SENTINEL);
    }
}
