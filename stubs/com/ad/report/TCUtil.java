// Stand-in for the com.ad.report reporting helper: accepts the call and logs it.
package com.ad.report;

import android.content.Context;
import android.util.Log;

public class TCUtil {
    public static void o(Context context) {
        Log.d("TCUtil", "init");
    }
}
