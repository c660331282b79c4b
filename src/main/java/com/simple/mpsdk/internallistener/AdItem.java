/*
 * Contract for one ad source. Callers initialize it with a context and config, attach AdCallbacks,
 * query which formats it can load, then load, check readiness and show. The load methods return
 * nothing, so results arrive only through the listener that the attached callbacks supply.
 * showInterstitial and showSplash also return a boolean.
 */
package com.simple.mpsdk.internallistener;

import android.content.Context;
import android.view.ViewGroup;

import com.simple.mpsdk.config.ConfigItem;
import com.simple.mpsdk.framework.AdParams;

public interface AdItem {

    void initialize(Context context, ConfigItem configItem);

    void setListener(AdCallbacks callbacks);

    ConfigItem getConfig();

    String getName();

    String getPlacement();

    String getPlatformTag();

    double getPrice();

    boolean canLoadNative();

    boolean canLoadBanner();

    boolean canLoadSplash();

    boolean canLoadRewarded();

    boolean canLoadInterstitial();

    void loadNativeAd(AdParams params);

    void loadBanner(int bannerType);

    void loadInterstitial();

    void loadSplash();

    boolean isNativeReady();

    boolean isBannerReady();

    boolean isInterstitialReady();

    boolean isSplashReady();

    boolean isRewardedReady();

    void showNativeAd(ViewGroup container, AdParams params);

    void showBanner(ViewGroup container);

    boolean showInterstitial(String placementId);

    boolean showSplash(ViewGroup container);
}
