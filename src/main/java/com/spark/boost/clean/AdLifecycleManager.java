/*
 * Tracks every activity start and stop to tell when the app as a whole enters or leaves the
 * foreground, and at those two moments decides whether to show or preload an ad. register installs
 * the callbacks. The started and stopped callbacks share a count of started activities and a
 * configuration-change flag. Both moments go through isAdAllowed, which reads a remote JSON config
 * for a cooldown and a list of allowed activity class names. On entry, reportDelayedEvents also
 * sends one-time analytics events keyed by hours since a stored first time.
 */
package com.spark.boost.clean;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.spark.boost.clean.ad.AdManager;
import com.spark.boost.clean.ad.AdPlacementConfig;
import com.spark.boost.clean.ad.SplashAdActivity;
import com.spark.boost.clean.data.prefs.PreferencesManager;
import com.spark.boost.clean.utils.SharedPrefsManager;
import com.spark.boost.clean.utils.remoteconf.RemoteConfigManager;
import com.spark.boost.clean.utils.statistics.AnalyticsHelper;

import org.json.JSONArray;
import org.json.JSONObject;

public class AdLifecycleManager {
    /**
     * Number of activities currently between onStart and onStop; zero means no activity of the app
     * is visible.
     */
    private int activeCount = 0;
    /**
     * Taken from the activity that stopped last; true when that stop was part of a configuration
     * change such as rotation, so the restart that follows does not count as a new entry into the
     * app.
     */
    private boolean changingConfigurations = false;

    static {
        // Decoded value is discarded.
        StringDecryptor.decrypt("");
    }

    /**
     * Meant to be called once per application; each extra call adds another callback set that
     * updates the same counter, so one start would raise it by more than one.
     */
    public void register(Application app) {
        app.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle savedInstanceState) {
            }

            @Override
            public void onActivityDestroyed(@NonNull Activity activity) {
            }

            @Override
            public void onActivityPaused(@NonNull Activity activity) {
            }

            @Override
            public void onActivityResumed(@NonNull Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {
            }

            @Override
            public void onActivityStarted(@NonNull Activity activity) {
                // The check runs before the increment, so only the first activity started after a
                // real exit sees zero; after a rotation the flag is still true and no ad is shown.
                if (AdLifecycleManager.this.activeCount == 0 && !AdLifecycleManager.this.changingConfigurations) {
                    AdLifecycleManager.this.showForegroundAd(activity);
                }
                AdLifecycleManager.this.activeCount++;
            }

            @Override
            public void onActivityStopped(@NonNull Activity activity) {
                // Decrementing first leaves the count at zero when the last visible activity
                // stops.
                AdLifecycleManager.this.activeCount--;
                // Read while the activity is stopping, before it is recreated; the value stays
                // until the next stop overwrites it.
                AdLifecycleManager.this.changingConfigurations = activity.isChangingConfigurations();
                if (AdLifecycleManager.this.activeCount == 0 && !AdLifecycleManager.this.changingConfigurations) {
                    AdLifecycleManager.this.showBackgroundAd(activity);
                }
            }
        });
    }

    /**
     * During a rotation this is briefly false, between the old activity's stop and the new one's
     * start.
     */
    public boolean isInForeground() {
        return this.activeCount > 0;
    }

    private void showForegroundAd(Activity activity) {
        // Runs before the ad check, so delayed events are reported even when no ad is allowed.
        reportDelayedEvents();
        if (isAdAllowed(activity)) {
            // Devices in the remote enabled set get an interstitial on the primary placement; the
            // rest go through the splash ad activity's own check.
            if (RemoteConfigManager.isInEnabledDevices()) {
                AdManager.showInterstitial(activity, AdPlacementConfig.getPrimaryPlacement(), null);
            } else {
                SplashAdActivity.showSplashAdIfNeeded(activity);
            }
        }
    }

    /**
     * Only loads here and shows nothing: an interstitial on the primary placement for enabled
     * devices, otherwise a banner on the exit placement.
     */
    private void showBackgroundAd(Activity activity) {
        if (isAdAllowed(activity)) {
            if (RemoteConfigManager.isInEnabledDevices()) {
                AdManager.loadInterstitial(activity, AdPlacementConfig.getPrimaryPlacement(), null);
            } else {
                AdManager.loadBannerAd(activity, AdPlacementConfig.getExitPlacement(), null);
            }
        }
    }

    /**
     * False when the activity is null, the config is empty or unparsable, the cooldown has not
     * passed, or the class name is not listed. Example: a 30 second cooldown and a last show
     * 20,000 ms ago give 20,000 <= 30,000, so no ad.
     */
    private boolean isAdAllowed(Activity activity) {
        if (activity == null) {
            return false;
        }
        // Anonymous and local classes have no canonical name; the resulting null matches no list
        // entry.
        String canonicalName = activity.getClass().getCanonicalName();
        String configStr = RemoteConfigManager.getConfigRaw();
        if (TextUtils.isEmpty(configStr)) {
            return false;
        }
        try {
            JSONObject object = new JSONObject(configStr);
            // Cooldown in seconds, defaulting to 0, in which case only a stored time that is not
            // in the past blocks an ad.
            long sec = object.optLong(StringDecryptor.decrypt(""), 0L);
            long lastShowTime = SharedPrefsManager.getInstance().getLongWithDefault(StringDecryptor.decrypt(""), 0L);
            // The stored time is in milliseconds, hence the factor of 1000 on the seconds value; a
            // stored time of 0 makes the difference large enough to pass.
            if (System.currentTimeMillis() - lastShowTime <= sec * 1000) {
                return false;
            }
            // A missing key gives a null array whose length() call throws; the catch below turns
            // that into false.
            JSONArray array = object.optJSONArray(StringDecryptor.decrypt(""));
            for (int i = 0; i < array.length(); i++) {
                if (TextUtils.equals(canonicalName, array.optString(i))) {
                    return true;
                }
            }
            return false;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * For each positive hour in a remote list, once that many hours have passed since the first
     * time, sends an event named prefix plus hour, once only. Example: hours [24, 72] and 30 hours
     * elapsed send the 24 event and hold the 72 one.
     */
    private void reportDelayedEvents() {
        long now = System.currentTimeMillis();
        long firstTime = PreferencesManager.getInstance().getFirstTime();
        String configJson = RemoteConfigManager.getConfigStringSafe();
        try {
            JSONObject jsonObject = new JSONObject(configJson);
            String eventPrefix = jsonObject.optString(StringDecryptor.decrypt(""), "");
            // No prefix in the config means no events at all.
            if (TextUtils.isEmpty(eventPrefix)) {
                return;
            }
            JSONArray array = jsonObject.optJSONArray(StringDecryptor.decrypt(""));
            if (array != null) {
                for (int i = 0; i < array.length(); i++) {
                    int hour = array.optInt(i, 0);
                    if (hour > 0) {
                        long setupDuration = now - firstTime;
                        long delayHour = hour * 3600 * 1000;
                        if (setupDuration >= delayHour) {
                            String keyEventId = eventPrefix + hour;
                            // The flag key adds the event id to a fixed prefix, so each prefix and
                            // hour pair keeps its own flag.
                            boolean eventReported = SharedPrefsManager.getInstance().getBoolean(StringDecryptor.decrypt("") + keyEventId, false);
                            if (!eventReported) {
                                // The flag is written before the event is sent, so a failed send
                                // is not tried again later.
                                SharedPrefsManager.getInstance().putBoolean(StringDecryptor.decrypt("") + keyEventId, true);
                                AnalyticsHelper.onEvent(keyEventId);
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            // On a parse failure the remaining list entries are skipped for this call.
            e.printStackTrace();
        }
    }
}
