// Stand-in for the ironSource SDK's logger.
package com.ironsource.mediationsdk.logger;

import android.util.Log;

public enum IronLog {
    API;

    public void error(String message) {
        Log.e("IronSource", name() + " " + message);
    }
}
