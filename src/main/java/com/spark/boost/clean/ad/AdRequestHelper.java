/*
 * A thin layer over SdkManager for interstitials: it preloads without an activity, registers a
 * per-placement event listener, and shows only after the SDK confirms the ad is ready.
 */
package com.spark.boost.clean.ad;

import android.app.Activity;
import android.content.Context;

import com.simple.mpsdk.SdkManager;
import com.simple.mpsdk.listener.AdEventListener;
import com.spark.boost.clean.StringDecryptor;

public class AdRequestHelper {
    static {
        StringDecryptor.decrypt("");
    }

    public static void preloadAd(Context context, String placementId, AdEventListener listener) {
        // A null listener is replaced by an AdEventListener subclass that only calls super, so the
        // SDK is never handed null.
        if (listener == null) {
            SdkManager.getInstance(context).loadInterstitialNoActivity(placementId, new AdEventListener() {
                @Override
                public void onClosed(String name, String data) {
                    super.onClosed(name, data);
                }
            });
        } else {
            SdkManager.getInstance(context).loadInterstitialNoActivity(placementId, listener);
        }
    }

    public static void setCallback(Context context, String placementId, AdEventListener listener) {
        SdkManager.getInstance(context).setCallback(placementId, listener);
    }

    /**
     * Does nothing when the SDK reports no interstitial ready for this placement, so callers must
     * not expect a show after this call.
     */
    public static void showInterstitial(Activity activity, String placementId) {
        if (SdkManager.getInstance(activity).isInterstitialReady(placementId)) {
            SdkManager.getInstance(activity).showInterstitial(placementId);
        }
    }
}
