// Stand-in for the TradPlus SDK: initialization is logged.
package com.tradplus.ads.open;

import android.content.Context;
import android.util.Log;

public class TradPlusSdk {
    public static void initSdk(Context context, String appId) {
        Log.d("TradPlusSdk", "initSdk " + appId);
    }

    public static void setAutoExpiration(boolean autoExpiration) {
    }
}
