/*
 * Process-wide, lazily created singleton holding two public flags that decide when a feature guide
 * appears after a clean.
 */
package com.spark.boost.clean.app.ui.featureguide;

import android.app.Activity;
import android.content.Intent;

import com.spark.boost.clean.app.ui.featureguide.feature.FeatureGuideActivity;
import com.spark.boost.clean.utils.PermissionChecks;

public class FeatureGuideManager {

    private static FeatureGuideManager instance;

    public boolean guideActive = false;

    public boolean justCleaned = false;

    public static synchronized FeatureGuideManager getInstance() {
        if (instance == null) {
            instance = new FeatureGuideManager();
        }
        return instance;
    }

    /**
     * For example, justCleaned true with guideActive false gives true. After showGuide runs, both
     * flags block it until justCleaned is set again.
     */
    public boolean isGuideNeeded() {
        return justCleaned && !guideActive;
    }

    public void showGuide(Activity activity) {
        guideActive = true;
        justCleaned = false;
        Intent intent;
        // If the notification listener is already enabled, the app-lock guide opens; otherwise the
        // notification guide opens.
        if (PermissionChecks.isNotificationListenerEnabled(activity)) {
            intent = FeatureGuideActivity.showAppLockGuideActivity(activity, "", FeatureGuideActivity.CLEAN_MODE_JUNK_CLEAN);
        } else {
            intent = FeatureGuideActivity.showNotificationGuideActivity(activity, "", FeatureGuideActivity.CLEAN_MODE_JUNK_CLEAN);
        }
        activity.startActivity(intent);
    }
}
