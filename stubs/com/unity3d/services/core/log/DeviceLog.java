// Stand-in for the Unity Ads SDK's logger.
package com.unity3d.services.core.log;

import android.util.Log;

public class DeviceLog {
    public static void b(String message, Object... args) {
        Log.d("UnityAds", args.length > 0 ? String.format(message, args) : message);
    }

    public static void c(String message) {
        Log.e("UnityAds", message);
    }

    public static void exception(String message, Exception e) {
        Log.e("UnityAds", message, e);
    }
}
