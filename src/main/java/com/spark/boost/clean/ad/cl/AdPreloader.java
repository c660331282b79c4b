/*
 * Keeps a list of ad placement ids read from a remote JSON array and asks the request helper to
 * preload each one, and again whenever an ad closes. start2 has to run first, because until then
 * the list is empty and preload does nothing.
 */
package com.spark.boost.clean.ad.cl;

import android.text.TextUtils;

import com.spark.boost.clean.SparkApp;
import com.spark.boost.clean.ad.AdRequestHelper;
import com.spark.boost.clean.utils.remoteconf.RemoteConfigManager;

import org.json.JSONArray;

import java.util.ArrayList;
import java.util.List;

public class AdPreloader {

    private final List<String> placementIds = new ArrayList<>();

    /**
     * For example, the config ["p1","","p2"] gives [p1, p2]. A blank config makes it parse the
     * default string instead. If parsing throws, the ids read before the failure stay and
     * preloading still runs.
     */
    public void start2(String configKey, String defaultPlacements) {
        String json = RemoteConfigManager.getRemoteString(configKey);
        if (TextUtils.isEmpty(json)) {
            json = defaultPlacements;
        }
        placementIds.clear();
        try {
            JSONArray array = new JSONArray(json);
            for (int i = 0; i < array.length(); i++) {
                String placementId = array.optString(i);
                if (!TextUtils.isEmpty(placementId)) {
                    placementIds.add(placementId);
                }
            }
        } catch (Exception ignored) {
        }
        preload();
    }

    /**
     * Returns the live list, which the next start2 clears and refills.
     */
    public List<String> getPlacementIds() {
        return placementIds;
    }

    public void onAdClosed() {
        preload();
    }

    private void preload() {
        for (String placementId : placementIds) {
            AdRequestHelper.preloadAd(SparkApp.getContext(), placementId, null);
        }
    }
}
