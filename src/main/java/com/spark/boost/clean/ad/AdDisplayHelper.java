/*
 * Decides whether the current screen may use an interstitial ad, and then either preloads or shows
 * one. A screen qualifies if its canonical class name is in a JSON array read from remote config.
 * When that config string is empty, the screen qualifies only if it is one of seven built-in
 * feature activities. Both public methods also need RemoteConfigManager.isInEnabledDevices().
 * showInterstitialIfAllowed only preloads the primary placement through
 * AdManager.loadInterstitial, while showInterstitialOnExit asks AdManager to show that placement
 * and finishes the activity when the ad appears or fails.
 */
package com.spark.boost.clean.ad;

import android.app.Activity;
import android.text.TextUtils;

import com.spark.boost.clean.app.ui.boost.BoostActivity;
import com.spark.boost.clean.app.ui.cool.CoolerActivity;
import com.spark.boost.clean.app.ui.junkclean.MemoryCleanActivity;
import com.spark.boost.clean.app.ui.largefile.BigFileActivity;
import com.spark.boost.clean.app.ui.notificationcleaner.notificationclean.NoticeCleanerActivity;
import com.spark.boost.clean.app.ui.privatePhoto.ui.SafePhotoMainActivity;
import com.spark.boost.clean.app.ui.saver.BatterySaverActivity;
import com.spark.boost.clean.utils.remoteconf.RemoteConfigManager;

import org.json.JSONArray;

public class AdDisplayHelper {
    /**
     * A null activity returns false. Only an empty remote string falls back to the built-in list;
     * a string that is not valid JSON returns false instead of using the list.
     */
    private static boolean isAdAllowedActivity(Activity activity) {
        String activityName;
        JSONArray array;
        if (activity == null) {
            return false;
        }
        boolean result = false;
        String getActivityName = activity.getClass().getCanonicalName();
        String getActivityClassName = RemoteConfigManager.getStringValue();
        if (TextUtils.isEmpty(getActivityClassName)) {
            if (TextUtils.equals(getActivityName, MemoryCleanActivity.class.getCanonicalName()) || TextUtils.equals(getActivityName, BigFileActivity.class.getCanonicalName()) || TextUtils.equals(getActivityName, NoticeCleanerActivity.class.getCanonicalName()) || TextUtils.equals(getActivityName, SafePhotoMainActivity.class.getCanonicalName()) || TextUtils.equals(getActivityName, BoostActivity.class.getCanonicalName()) || TextUtils.equals(getActivityName, CoolerActivity.class.getCanonicalName()) || TextUtils.equals(getActivityName, BatterySaverActivity.class.getCanonicalName())) {
                result = true;
            }
            return result;
        }
        try {
            array = new JSONArray(getActivityClassName);
        } catch (Exception e) {
            return false;
        }

        // The match is exact and case-sensitive against each array entry. The first equal entry
        // ends the search, so duplicates in the array do no harm.
        for (int i = 0; i < array.length(); i++) {
            activityName = array.optString(i);
            if (TextUtils.equals(getActivityName, activityName)) {
                return true;
            }
        }
        return false;
    }

    public static void showInterstitialIfAllowed(Activity activity) {
        if (isAdAllowedActivity(activity) && RemoteConfigManager.isInEnabledDevices()) {
            AdManager.loadInterstitial(activity, AdPlacementConfig.getPrimaryPlacement(), null);
        }
    }

    /**
     * Returns false without touching the activity when the screen is not allowed or the device is
     * not enabled. Returns true once the request has been passed to AdManager.showInterstitial,
     * whose listener finishes the activity on failure or when the ad shows.
     */
    public static boolean showInterstitialOnExit(final Activity activity) {
        if (!isAdAllowedActivity(activity) || !RemoteConfigManager.isInEnabledDevices()) {
            return false;
        }
        AdManager.showInterstitial(activity, AdPlacementConfig.getPrimaryPlacement(), new AdManager.InterstitialListener() {
            @Override
            public void onInterstitialFailed() {
                if (!activity.isFinishing()) {
                    activity.finish();
                }
            }

            @Override
            public void onClose() {
            }

            @Override
            public void onShow() {
                // Finishing as soon as the ad appears means that closing the ad does not return to
                // this screen, which is why onClose does nothing.
                if (!activity.isFinishing()) {
                    activity.finish();
                }
            }
        });
        return true;
    }
}
