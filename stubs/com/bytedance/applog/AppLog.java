// Stand-in for ByteDance AppLog (DataFinder): accepts the calls and logs them.
package com.bytedance.applog;

import android.content.Context;
import android.util.Log;

public class AppLog {
    public static void setEncryptAndCompress(boolean enable) {
    }

    public static void init(Context context, InitConfig config) {
        Log.d("AppLog", "init " + config);
    }
}
