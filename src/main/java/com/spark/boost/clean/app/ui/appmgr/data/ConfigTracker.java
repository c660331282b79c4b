/*
 * Reports whether locale, UI mode, screen layout or display density changed since the last check,
 * remembering the latest values between calls.
 */
package com.spark.boost.clean.app.ui.appmgr.data;

import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.content.res.Resources;

public class ConfigTracker {
    final Configuration configuration = new Configuration();
    int density;

    boolean hasConfigChanged(Resources res) {
        // updateFrom copies the new values into the stored Configuration and returns a mask of
        // what differed, so each change is reported only once.
        int changed = configuration.updateFrom(res.getConfiguration());

        // density starts at 0, so the first call always returns true.
        boolean densityNew = density != res.getDisplayMetrics().densityDpi;
        if (densityNew || (changed & (
                ActivityInfo.CONFIG_LOCALE
                        | ActivityInfo.CONFIG_UI_MODE
                        | ActivityInfo.CONFIG_SCREEN_LAYOUT)) != 0) {
            density = res.getDisplayMetrics().densityDpi;
            return true;
        }
        return false;
    }
}
