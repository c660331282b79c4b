// Stand-in for the Mintegral SDK's reward-setting requester: its tag and its result report.
package com.mbridge.msdk.videocommon.c;

import android.util.Log;

public class a_2 {
    static String a = "RewardSettingRequest";

    static void access$29100(a_2 requester, int result, String message) {
        Log.d(a, "result " + result + " " + message);
    }
}
