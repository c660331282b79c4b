// Stand-in for the AppLovin MAX SDK settings: accepts the test device ids.
package com.applovin.sdk;

import android.content.Context;
import android.util.Log;

import java.util.List;

public class AppLovinSdkSettings {
    public AppLovinSdkSettings(Context context) {
    }

    public void setTestDeviceAdvertisingIds(List<String> ids) {
        Log.d("AppLovinSdk", "test devices " + ids);
    }
}
