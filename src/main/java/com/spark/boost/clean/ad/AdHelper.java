/*
 * Wraps the ad SDK's splash ads in two static calls with simpler callbacks. loadAd asks the SDK to
 * load a placement and folds both of the SDK's failure callbacks into a single onFailed. showAd
 * belongs after a successful load: it checks readiness, registers a callback for the placement,
 * then asks the SDK to show into the given container, turning shown, closed and error events into
 * the listener's three methods. Every callback accepts a null listener.
 */
package com.spark.boost.clean.ad;

import android.content.Context;
import android.view.ViewGroup;

import com.simple.mpsdk.SdkManager;
import com.simple.mpsdk.listener.AdEventListener;

public class AdHelper {

    public interface LoadListener {
        void onFailed();

        void onLoaded();
    }

    public interface ShowListener {
        void onShow();

        void onFailed();

        void onClose();
    }

    /**
     * The SDK's error code and info strings are dropped, so the caller only learns loaded or
     * failed.
     */
    public static void loadAd(Context context, String placementId, final LoadListener listener) {
        SdkManager.getInstance(context).loadSplashNoActivity(placementId, new AdEventListener() {
            @Override
            public void onLoaded(String placement, String adInfo) {
                if (listener != null) {
                    listener.onLoaded();
                }
            }

            @Override
            public void onLoadFailed(String placement, String adInfo, int errorCode) {
                if (listener != null) {
                    listener.onFailed();
                }
            }

            @Override
            public void onError(String placement, String adInfo) {
                if (listener != null) {
                    listener.onFailed();
                }
            }
        });
    }

    public static void showAd(Context context, String placementId, ViewGroup container, final ShowListener listener) {
        SdkManager sdkManager = SdkManager.getInstance(context);
        // When nothing is loaded for the placement, the caller gets onFailed at once, on the
        // calling thread, and no show is attempted.
        if (!sdkManager.isSplashReady(placementId)) {
            if (listener != null) {
                listener.onFailed();
            }
            return;
        }
        // The callback is registered before showSplash so that events fired during the show reach
        // this listener.
        sdkManager.setCallback(placementId, new AdEventListener() {
            @Override
            public void onShown(String placement, String adInfo) {
                if (listener != null) {
                    listener.onShow();
                }
            }

            @Override
            public void onClosed(String placement, String adInfo) {
                if (listener != null) {
                    listener.onClose();
                }
            }

            @Override
            public void onError(String placement, String adInfo) {
                if (listener != null) {
                    listener.onFailed();
                }
            }
        });
        sdkManager.showSplash(placementId, container);
    }
}
