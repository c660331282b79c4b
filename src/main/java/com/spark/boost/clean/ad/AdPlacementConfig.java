/*
 * Turns logical ad slots into SDK placement ids using remote JSON config. The three getters pass
 * fixed keys to resolvePlacement, which may redirect a slot to a target placement once enough
 * hours have passed since a stored first-time value. getFallbackPlacements reads a per-placement
 * fallback list from a separate raw config. Every failure path returns the input id or an empty
 * list, so callers always get a non-null value.
 */
package com.spark.boost.clean.ad;

import android.text.TextUtils;

import com.spark.boost.clean.StringDecryptor;
import com.spark.boost.clean.data.prefs.PreferencesManager;
import com.spark.boost.clean.utils.remoteconf.RemoteConfigManager;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class AdPlacementConfig {
    static {
        StringDecryptor.decrypt("");
        StringDecryptor.decrypt("");
        StringDecryptor.decrypt("");
        StringDecryptor.decrypt("");
    }

    public static String getPrimaryPlacement() {
        return resolvePlacement(StringDecryptor.decrypt(""));
    }

    public static String getSplashPlacement() {
        return resolvePlacement(StringDecryptor.decrypt(""));
    }

    public static String getExitPlacement() {
        return resolvePlacement(StringDecryptor.decrypt(""));
    }

    /**
     * Returns a new list in config order. It is empty when the raw config is empty or not valid
     * JSON, or when the placement or its array key is missing. Empty or null entries are skipped.
     */
    public static List<String> getFallbackPlacements(String placementId) {
        List<String> arrayList = new ArrayList<>();
        String rawJson = RemoteConfigManager.getRawConfig();
        if (!TextUtils.isEmpty(rawJson)) {
            try {
                JSONObject jsonObject = new JSONObject(rawJson).optJSONObject(placementId);
                if (jsonObject != null) {
                    JSONArray fallbackArray = jsonObject.optJSONArray(StringDecryptor.decrypt(""));
                    if (fallbackArray != null) {
                        for (int i = 0; i < fallbackArray.length(); i++) {
                            String item = fallbackArray.optString(i, null);
                            if (!TextUtils.isEmpty(item)) {
                                arrayList.add(item);
                            }
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return arrayList;
    }

    /**
     * Keeps placementId unless the rule has a non-empty target, a non-negative hour threshold,
     * enough elapsed time, and a non-empty remote string for the target. For example, with
     * threshold 24 and a first time 10 hours ago, 10h is under 24h, so the id is kept; after 30
     * hours the target is returned. A threshold of 0 switches at once.
     */
    public static String resolvePlacement(String placementId) {
        String remoteConfig = RemoteConfigManager.getConfigTextOrDefault();
        if (TextUtils.isEmpty(remoteConfig)) {
            return placementId;
        }
        try {
            JSONObject root = new JSONObject(remoteConfig);
            JSONObject ruleObj = root.optJSONObject(placementId);
            if (ruleObj == null) {
                return placementId;
            }
            String targetPlacement = ruleObj.optString(StringDecryptor.decrypt(""), "");
            long thresholdHours = ruleObj.optInt(StringDecryptor.decrypt(""), 0);
            if (TextUtils.isEmpty(targetPlacement) || thresholdHours < 0) {
                return placementId;
            }
            long firstTime = PreferencesManager.getInstance().getFirstTime();
            // thresholdHours is a long, so the millisecond product is computed in long arithmetic
            // and does not overflow for any int from the config.
            if (System.currentTimeMillis() - firstTime < thresholdHours * 3600 * 1000) {
                return placementId;
            }
            String remoteTargetAlgo = RemoteConfigManager.getRemoteString(targetPlacement);
            if (TextUtils.isEmpty(remoteTargetAlgo)) {
                return placementId;
            }
            return targetPlacement;
        } catch (Exception e) {
            return placementId;
        }
    }
}
