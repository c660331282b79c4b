// Stand-in for the Adjust SDK: accepts the calls and logs them.
package com.adjust.sdk;

import android.util.Log;

public class Adjust {
    public static void onCreate(AdjustConfig config) {
        Log.d("Adjust", "onCreate environment=" + config.environment);
    }

    public static void onResume() {
    }

    public static void onPause() {
    }
}
