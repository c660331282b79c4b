/*
 * Wraps the mpsdk SdkManager to load and show interstitial, native, banner and splash ads. Before
 * a show, choosePlacement picks the candidate with the highest SDK slot value. The candidates are
 * the requested placement, its remote-config fallbacks and, for matching types, the placement
 * lists of the secondary and primary trackers on SparkApp. isAdReady checks the same candidates
 * for any loaded ad. Load methods request the main placement with a callback and its fallbacks
 * without one. shownPlacement and lastShownTime are static, so every caller shares the
 * interstitial state they record.
 */
package com.spark.boost.clean.ad;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.ad.report.TCUtil;
import com.simple.mpsdk.RequestParams;
import com.simple.mpsdk.SdkManager;
import com.simple.mpsdk.listener.AdEventListener;
import com.simple.mpsdk.listener.GlobalListener;
import com.spark.boost.clean.SparkApp;
import com.spark.boost.clean.StringDecryptor;
import com.spark.boost.clean.utils.remoteconf.RemoteConfigManager;

import java.util.List;

public class AdManager {
    private static final String TAG = "";
    /**
     * Wall-clock milliseconds of the last interstitial onShown; it stays 0 until an interstitial
     * has been shown.
     */
    private static long lastShownTime = 0;
    /**
     * Holds the placement between its interstitial's onShown and onClosed, and is reset to an
     * empty string on close. While it is set, loadInterstitial skips loading that id and reports
     * success.
     */
    private static String shownPlacement = "";

    /**
     * Starts with localPlacement and replaces the choice only when a later candidate has a
     * strictly greater slot value, so ties keep the earlier one. For example, local 1.0 with
     * fallbacks A 2.0 and B 2.0 gives A. The tracker loops share the same running maximum, so a
     * tracker placement must beat every candidate checked before it.
     */
    private static String choosePlacement(Context context, String localPlacement, String placementType) {
        String adPlacementId = localPlacement;
        double maxValue = SdkManager.getInstance(context).getSlotValue(localPlacement);
        for (String tempPlacement : AdPlacementConfig.getFallbackPlacements(localPlacement)) {
            double value = SdkManager.getInstance(context).getSlotValue(tempPlacement);
            if (value > maxValue) {
                maxValue = value;
                adPlacementId = tempPlacement;
            }
        }

        // The secondary tracker's placements are candidates only when placementType matches this
        // constant.
        if (TextUtils.equals(placementType, StringDecryptor.decrypt(""))) {
            for (String tempPlacement : SparkApp.getInstance().secondaryTracker.getPlacementIds()) {
                double value = SdkManager.getInstance(context).getSlotValue(tempPlacement);
                if (value > maxValue) {
                    maxValue = value;
                    adPlacementId = tempPlacement;
                }
            }
        }

        // The primary tracker's placements are candidates only when placementType matches this
        // constant. They are checked last, so they win only on a strictly higher value.
        if (TextUtils.equals(placementType, StringDecryptor.decrypt(""))) {
            for (String tempPlacement : SparkApp.getInstance().primaryTracker.getPlacementIds()) {
                double value = SdkManager.getInstance(context).getSlotValue(tempPlacement);
                if (value > maxValue) {
                    maxValue = value;
                    adPlacementId = tempPlacement;
                }
            }
        }
        return adPlacementId;
    }

    public static long getLastShownTime() {
        return lastShownTime;
    }

    /**
     * Registers a global SDK listener that decides per request whether to block ads, then calls
     * release() on the SDK and TCUtil.o.
     */
    public static void initAds(Context context) {
        SdkManager.getInstance(context).setGlobalListener(new GlobalListener() {

            @Override
            public boolean shouldBlock(String placementId, String adType, String adSource) {
                // When the remote switch is off, nothing is blocked. When it is on, the VPN state
                // is read each time the SDK asks, so later VPN changes take effect without
                // registering the listener again.
                if (RemoteConfigManager.isVpnAdBlockOn()) {
                    return isVpnConnected(context);
                }
                return false;
            }
        });


        SdkManager.getInstance(context).release();
        TCUtil.o(context);
    }

    /**
     * A null or empty list gives false. Otherwise it returns true at the first placement that has
     * any ad type loaded.
     */
    public static boolean hasAnyReadyAd(Context context, List<String> placementIds) {
        if (placementIds != null) {
            for (String placementId : placementIds) {
                if (isPlacementLoaded(context, placementId)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * When intervalType matches the constant and isIntervalElapsed() is true, this reports not
     * ready even if ads are loaded. After that it checks the placement, its fallbacks and then,
     * under the same type tests as choosePlacement, the two tracker lists.
     */
    public static boolean isAdReady(Context context, String placementId, String intervalType) {
        if (TextUtils.equals(intervalType, StringDecryptor.decrypt(""))) {
            if (RemoteConfigManager.isIntervalElapsed()) {
                return false;
            }
        }
        if (isPlacementLoaded(context, placementId)) {
            return true;
        }
        for (String altPlacement : AdPlacementConfig.getFallbackPlacements(placementId)) {
            if (isPlacementLoaded(context, altPlacement)) {
                return true;
            }
        }
        if (TextUtils.equals(intervalType, StringDecryptor.decrypt(""))) {
            for (String altPlacement : SparkApp.getInstance().secondaryTracker.getPlacementIds()) {
                if (isPlacementLoaded(context, altPlacement)) {
                    return true;
                }
            }
        }
        if (TextUtils.equals(intervalType, StringDecryptor.decrypt(""))) {
            for (String altPlacement : SparkApp.getInstance().primaryTracker.getPlacementIds()) {
                if (isPlacementLoaded(context, altPlacement)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * True if any of six SDK readiness checks passes, so a placement counts as loaded even if the
     * only ready ad is a different kind from what the caller will show.
     */
    private static boolean isPlacementLoaded(Context context, String placementId) {
        return SdkManager.getInstance(context).isInterstitialReady(placementId) || SdkManager.getInstance(context).isSplashReady(placementId) || SdkManager.getInstance(context).isBannerReady(placementId) || SdkManager.getInstance(context).isNativeReady(placementId) || SdkManager.getInstance(context).isNativeOrBannerReady(placementId) || SdkManager.getInstance(context).isRewardReady(placementId);
    }

    /**
     * Returns false when the connectivity service is unavailable, when there is no VPN network
     * info, or when any exception is thrown. A VPN that is still connecting counts as connected.
     */
    private static boolean isVpnConnected(Context context) {
        try {
            ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(StringDecryptor.decrypt(""));
            if (connectivity != null) {
                NetworkInfo info = connectivity.getNetworkInfo(ConnectivityManager.TYPE_VPN);
                if (info != null) {
                    return info.isConnectedOrConnecting();
                }
                return false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public interface ResultCallback {
        void onResult(boolean loaded);
    }

    /**
     * Only the main placement reports to the callback: true on load, false on failure, and true at
     * once without loading if it is the placement now being shown. Fallbacks are preloaded with no
     * listener, so their results are not reported.
     */
    public static void loadInterstitial(final Context context, String adPlacementId, final ResultCallback callback) {
        if (TextUtils.equals(adPlacementId, shownPlacement)) {
            if (callback != null) {
                callback.onResult(true);
            }
            return;
        }
        AdRequestHelper.preloadAd(context, adPlacementId, new AdEventListener() {
            @Override
            public void onLoaded(String placementId, String adInfo) {
                super.onLoaded(placementId, adInfo);
                if (callback != null) {
                    callback.onResult(true);
                }
            }

            @Override
            public void onLoadFailed(String placementId, String adInfo, int errorCode) {
                super.onLoadFailed(placementId, adInfo, errorCode);
                if (callback != null) {
                    callback.onResult(false);
                }
            }
        });
        for (String altPlacement : AdPlacementConfig.getFallbackPlacements(adPlacementId)) {
            AdRequestHelper.preloadAd(context, altPlacement, null);
        }
    }

    /**
     * The container passed down is null, so this only loads and does not display. The listener
     * reflects only the main placement's outcome.
     */
    public static void loadNativeAd(final Context context, String adPlacementId, final int nativeLayoutRes, final LoadResultListener loadResultListener) {
        NativeAdHelper.loadNativeAdInto(context, null, adPlacementId, nativeLayoutRes, new NativeAdHelper.NativeAdListener2() {
            @Override
            public void onAdFailed() {
                super.onAdFailed();
                if (loadResultListener != null) {
                    loadResultListener.onLoadResult(false);
                }
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                if (loadResultListener != null) {
                    loadResultListener.onLoadResult(true);
                }
            }
        });
        for (String altPlacement : AdPlacementConfig.getFallbackPlacements(adPlacementId)) {
            NativeAdHelper.loadNativeAdInto(context, null, altPlacement, nativeLayoutRes, null);
        }
    }

    /**
     * As with the other loaders, only the main placement's result reaches bannerListener;
     * fallbacks are loaded with no listener.
     */
    public static void loadBannerAd(Context context, String adPlacementId, final BannerListener bannerListener) {
        AdHelper.loadAd(context, adPlacementId, new AdHelper.LoadListener() {
            @Override
            public void onFailed() {
                if (bannerListener != null) {
                    bannerListener.onBannerResult(false);
                }
            }

            @Override
            public void onLoaded() {
                if (bannerListener != null) {
                    bannerListener.onBannerResult(true);
                }
            }
        });
        for (String altPlacement : AdPlacementConfig.getFallbackPlacements(adPlacementId)) {
            AdHelper.loadAd(context, altPlacement, null);
        }
    }

    /**
     * The listener gets onInterstitialFailed when isIntervalElapsed() is true, when the chosen
     * placement is empty, or when isAdReady finds nothing loaded. Otherwise the SDK callback is
     * registered for the chosen placement before the show is requested, so that placement's
     * onShown and onClosed reach the listener.
     */
    public static void showInterstitial(final Activity activity, final String localPlacement, final InterstitialListener interstitialListener) {
        if (RemoteConfigManager.isIntervalElapsed()) {
            if (interstitialListener != null) {
                interstitialListener.onInterstitialFailed();
            }
            return;
        }
        final String adPlacementId = choosePlacement(activity, localPlacement, StringDecryptor.decrypt(""));
        Log.d(TAG, StringDecryptor.decrypt("") + localPlacement + StringDecryptor.decrypt("") + adPlacementId);
        if (TextUtils.isEmpty(adPlacementId) || !isAdReady(activity, adPlacementId, StringDecryptor.decrypt(""))) {
            if (interstitialListener != null) {
                interstitialListener.onInterstitialFailed();
            }
            return;
        }
        AdRequestHelper.setCallback(activity, adPlacementId, new AdEventListener() {
            @Override
            public void onShown(String adId, String name) {
                super.onShown(adId, name);
                shownPlacement = adPlacementId;
                // Recorded only when the SDK reports the ad on screen, not when the show is
                // requested.
                lastShownTime = System.currentTimeMillis();
                if (interstitialListener != null) {
                    interstitialListener.onShow();
                }
            }

            @Override
            public void onClosed(String adId, String name) {
                super.onClosed(adId, name);
                // Clearing this lets loadInterstitial load the same placement again.
                // primaryTracker is told of the close before the caller's listener runs.
                shownPlacement = "";
                SparkApp.getInstance().primaryTracker.onAdClosed();
                if (interstitialListener != null) {
                    interstitialListener.onClose();
                }
            }
        });
        AdRequestHelper.showInterstitial(activity, adPlacementId);
    }

    /**
     * Unlike the interstitial and splash paths, there is no readiness check here. NativeAdHelper
     * loads the chosen placement and puts it into adContainer once it has loaded.
     */
    public static void showNativeAd(Context context, String localPlacement, ViewGroup adContainer, int nativeLayoutRes, final NativeAdCallback nativeAdListener) {
        String adPlacementId = choosePlacement(context, localPlacement, StringDecryptor.decrypt(""));
        Log.d(TAG, StringDecryptor.decrypt("") + localPlacement + StringDecryptor.decrypt("") + adPlacementId);
        NativeAdHelper.loadNativeAdInto(context, adContainer, adPlacementId, nativeLayoutRes, new NativeAdHelper.NativeAdListener2() {
            @Override
            public void onAdShown() {
                super.onAdShown();
                if (nativeAdListener != null) {
                    nativeAdListener.onNativeAdShown();
                }
            }

            @Override
            public void onAdFailed() {
                super.onAdFailed();
                if (nativeAdListener != null) {
                    nativeAdListener.onNativeAdFailed();
                }
            }

            @Override
            public void onAdViewCreated(RequestParams.Builder builder) {
                super.onAdViewCreated(builder);
                if (nativeAdListener != null) {
                    int minHeight = nativeAdListener.getMinHeight();
                    if (minHeight > 0) {
                        builder.putExtra(SdkManager.KEY_SETTING_B, minHeight);
                    }
                    int minWidth = nativeAdListener.getMinWidth();
                    if (minWidth > 0) {
                        builder.putExtra(SdkManager.KEY_SETTING_A, minWidth);
                    }
                }
            }
        });
    }

    /**
     * Calls onSplashFailed without changing the container when no candidate is loaded. The
     * container is made visible before the show and emptied and hidden again on failure or close.
     */
    public static void showSplashAd(Context context, String localPlacement, final ViewGroup viewGroup, final SplashListener splashListener) {
        String adPlacementId = choosePlacement(context, localPlacement, StringDecryptor.decrypt(""));
        Log.d(TAG, StringDecryptor.decrypt("") + localPlacement + StringDecryptor.decrypt("") + adPlacementId);
        if (!isAdReady(context, adPlacementId, StringDecryptor.decrypt(""))) {
            if (splashListener != null) {
                splashListener.onSplashFailed();
            }
            return;
        }
        if (viewGroup != null) {
            viewGroup.setVisibility(View.VISIBLE);
        }
        AdHelper.showAd(context, adPlacementId, viewGroup, new AdHelper.ShowListener() {
            @Override
            public void onShow() {
                if (splashListener != null) {
                    splashListener.onSplashShown();
                }
            }

            @Override
            public void onFailed() {
                if (viewGroup != null) {
                    viewGroup.removeAllViews();
                    viewGroup.setVisibility(View.GONE);
                }
                if (splashListener != null) {
                    splashListener.onSplashFailed();
                }
            }

            @Override
            public void onClose() {
                if (viewGroup != null) {
                    viewGroup.removeAllViews();
                    viewGroup.setVisibility(View.GONE);
                }
                if (splashListener != null) {
                    splashListener.onSplashClosed();
                }
            }
        });
    }

    public interface InterstitialListener {
        void onInterstitialFailed();

        void onClose();

        void onShow();
    }

    /**
     * Each callback has an empty default body, so subclasses override only the events they need.
     * NativeAdCallback instead requires all four methods.
     */
    public static abstract class BannerListener {
        public void onBannerResult(boolean z) {
        }
    }

    public static abstract class LoadResultListener {
        public void onLoadResult(boolean b) {
        }
    }

    public static abstract class NativeAdCallback {
        public abstract int getMinWidth();

        public abstract int getMinHeight();

        public abstract void onNativeAdShown();

        public abstract void onNativeAdFailed();
    }

    public static abstract class SplashListener {
        public void onSplashClosed() {
        }

        public void onSplashShown() {
        }

        public void onSplashFailed() {
        }
    }
}
