// Stand-in for the AppsFlyer SDK: accepts the calls and logs them; no attribution is delivered.
package com.appsflyer;

import android.app.Application;
import android.content.Context;
import android.util.Log;

import java.util.UUID;

public class AppsFlyerLib {
    private static final String TAG = "AppsFlyerLib";
    private static final AppsFlyerLib INSTANCE = new AppsFlyerLib();
    private final String uid = UUID.randomUUID().toString();

    public static AppsFlyerLib getInstance() {
        return INSTANCE;
    }

    public void setDebugLog(boolean debug) {
    }

    public void registerConversionListener(Context context, AppsFlyerConversionListener listener) {
        Log.d(TAG, "registerConversionListener");
    }

    /**
     * Ignores the key and the listener, so no conversion callback ever fires, unlike the real SDK.
     */
    public AppsFlyerLib init(String devKey, AppsFlyerConversionListener listener, Context context) {
        Log.d(TAG, "init");
        return this;
    }

    public void startTracking(Application application) {
        Log.d(TAG, "startTracking");
    }

    public String getAppsFlyerUID(Context context) {
        return uid;
    }
}
