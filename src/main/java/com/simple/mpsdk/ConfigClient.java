/*
 * Reads a config string from Firebase Remote Config and falls back to SdkManager's value when the
 * remote one is empty.
 */
package com.simple.mpsdk;

import android.content.Context;
import android.text.TextUtils;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

public class ConfigClient {

    private static ConfigClient instance;

    private final Context context;

    private ConfigClient(Context context) {
        // Keeps the application context so the singleton does not hold an activity.
        this.context = context.getApplicationContext();
    }

    /**
     * The first caller's context is kept; later context arguments are ignored.
     */
    public static synchronized ConfigClient getInstance(Context context) {
        if (instance == null) {
            instance = new ConfigClient(context);
        }
        return instance;
    }

    public String getString(String key) {
        String value = FirebaseRemoteConfig.getInstance().getString(key);
        if (TextUtils.isEmpty(value)) {
            value = SdkManager.getInstance(context).getConfigValue(key);
        }
        return value;
    }
}
