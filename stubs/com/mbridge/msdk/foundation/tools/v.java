// Stand-in for the Mintegral SDK's logger.
package com.mbridge.msdk.foundation.tools;

import android.util.Log;

public class v {
    public static void d(String tag, String message) {
        Log.d(tag, String.valueOf(message));
    }
}
