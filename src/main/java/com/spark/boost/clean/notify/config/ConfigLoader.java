/*
 * Fetches the notify config JSON from remote config and parses it with Gson into NotifyConfig. The
 * lookup key gains a suffix when PrefsHelper reports a channel or referrer, and an empty remote
 * value falls back to a built-in JSON string.
 */
package com.spark.boost.clean.notify.config;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.spark.boost.clean.PrefsHelper;
import com.spark.boost.clean.StringDecryptor;
import com.spark.boost.clean.utils.remoteconf.RemoteConfigManager;

public class ConfigLoader {

    public static NotifyConfig loadConfig(Context context) {
        String remoteString = RemoteConfigManager.getRemoteString(withSuffix(context, StringDecryptor.decrypt("")));
        String str = TextUtils.isEmpty(remoteString) ? StringDecryptor.decrypt("") : remoteString;
        // A new Gson is created per call, and malformed JSON throws JsonSyntaxException back to
        // callers such as NotificationHelper2.
        return new Gson().fromJson(str, NotifyConfig.class);
    }

    private static String withSuffix(Context context, String str) {
        if (PrefsHelper.isChannelOrReferrerSet(context)) {
            return str + StringDecryptor.decrypt("");
        }
        return str;
    }
}
