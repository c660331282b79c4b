// Stand-in for the com.bossy keep-alive daemon: accepts the call and logs it.
package com.bossy;

import android.content.Context;
import android.util.Log;

public class DaemonHelper {
    public static void install(Context context, Class<?> serviceClass) {
        Log.d("DaemonHelper", "install " + serviceClass.getName());
    }
}
