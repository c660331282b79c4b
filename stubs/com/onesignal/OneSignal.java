// Stand-in for the OneSignal push SDK (OneSignal 4.x entry points): accepts the calls and logs them.
package com.onesignal;

import android.content.Context;
import android.util.Log;

public class OneSignal {
    public static void initWithContext(Context context) {
        Log.d("OneSignal", "init");
    }

    public static void setAppId(String appId) {
        Log.d("OneSignal", "setAppId " + appId);
    }
}
