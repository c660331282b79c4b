/*
 * Wraps one ad loader chosen from a configuration item and routes load, readiness and show calls
 * for native, banner, interstitial, splash and rewarded formats to it. setConfig must come before
 * init, which builds the loader, makes this manager its listener and stores it as currentAd.
 * Without init, every request and readiness check sees a null currentAd and does nothing or
 * returns false. Each load request first registers an AdLoadRequest for the loader in a concurrent
 * map that getListener reads back. Native or banner loading starts from onResponse, and display
 * happens when attachContainer supplies a weakly held container.
 */
package com.simple.mpsdk.framework;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.renvatec.simple.StringDecoder;
import com.simple.mpsdk.RequestParams;
import com.simple.mpsdk.adloader.AdLoadRequest;
import com.simple.mpsdk.adloader.ApplovinLoader;
import com.simple.mpsdk.adloader.AdMobLoader;
import com.simple.mpsdk.adloader.TradPlusLoader;
import com.simple.mpsdk.config.ConfigItem;
import com.simple.mpsdk.constant.Constant;
import com.simple.mpsdk.internallistener.AdCallbacks;
import com.simple.mpsdk.internallistener.AdItem;
import com.simple.mpsdk.internallistener.AdListener2;
import com.simple.mpsdk.listener.AdCallback;
import com.simple.mpsdk.log.Logger;

import java.lang.ref.WeakReference;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Serves as the loader's AdCallbacks: the loader can ask it for its per-item listener, the error
 * callback, the price, and whether a token matches the current config.
 */
public class AdManager extends BaseAdManager implements AdCallbacks {

    /**
     * Set by setConfig; while null, onResponse, loadInterstitial and loadSplash report an error
     * instead of requesting.
     */
    private ConfigItem adConfig;
    /**
     * Held weakly so the manager does not keep a detached view alive; once it is collected, showAd
     * displays nothing.
     */
    private WeakReference<ViewGroup> container;
    /**
     * Latest response from onResponse or attachContainer; createResult takes its request as the
     * native display parameters.
     */
    private RequestParams adResponse;
    /**
     * The single active loader; each init with a config replaces it.
     */
    private AdItem currentAd;
    private AdCallback errorListener;
    private Context context;

    /**
     * Keyed by loader; a new request replaces the earlier listener for the same loader, and
     * getListener returns null for a loader that never requested.
     */
    private Map<AdItem, AdListener2> listeners = new ConcurrentHashMap<>();

    public AdManager(Context context) {
        this.context = context;
    }


    /**
     * Needs a live container; when both formats are ready, native is shown and banner is not
     * tried.
     */
    private void showAd(boolean result) {
        Logger.debug(StringDecoder.decode(""), StringDecoder.decode(""));
        if (this.currentAd != null) {
            ViewGroup nativeReal = null;
            if (container != null) {
                nativeReal = container.get();
            }
            AdItem showing = currentAd;
            if (showing.isNativeReady() && nativeReal != null) {
                showing.showNativeAd(nativeReal, createResult(showing));
            } else {
                if (showing.isBannerReady() && nativeReal != null) {
                    showing.showBanner(nativeReal);
                }
            }
        }
    }

    /**
     * Shows only when the loader both supports interstitials and has one ready; the outcome is
     * logged, not returned to the caller.
     */
    private void handleClick(String adPos) {
        boolean result = false;
        if (this.currentAd != null) {
            AdItem fullscreen = currentAd;
            if (fullscreen.canLoadInterstitial() && fullscreen.isInterstitialReady()) {
                result = fullscreen.showInterstitial(adPos);
                Logger.verbose(StringDecoder.decode(""), fullscreen.getPlatformTag() + StringDecoder.decode("") + fullscreen.getPlacement() + StringDecoder.decode("") + result);
            }
        }
    }

    /**
     * Same gate as handleClick, for splash: the loader must support splash and have one ready
     * before it is drawn into the given view.
     */
    private void handleImpression(ViewGroup real) {
        boolean result = false;
        if (currentAd != null) {
            AdItem splash = currentAd;
            if (splash.canLoadSplash() && splash.isSplashReady()) {
                result = splash.showSplash(real);
                Logger.verbose(StringDecoder.decode(""), splash.getPlatformTag() + StringDecoder.decode("") + splash.getPlacement() + StringDecoder.decode("") + result);
            }
        }
    }

    /**
     * Compares the config source against three fixed names; any other source, including null,
     * falls back to TradPlusLoader, the same class as the third match. With a null config, the
     * previous loader stays in place.
     */
    private void createAdLoader() {
        if (adConfig != null) {
            AdItem loaderInner;
            if (TextUtils.equals(adConfig.getSource(), StringDecoder.decode(""))) {
                loaderInner = new ApplovinLoader();
            } else {
                if (TextUtils.equals(adConfig.getSource(), StringDecoder.decode(""))) {
                    loaderInner = new AdMobLoader();
                } else {
                    if (TextUtils.equals(adConfig.getSource(), StringDecoder.decode(""))) {
                        loaderInner = new TradPlusLoader();
                    } else {
                        loaderInner = new TradPlusLoader();
                    }
                }
            }
            // Initialized with context and config before the listener is set and before it becomes
            // currentAd.
            loaderInner.initialize(context, adConfig);
            loaderInner.setListener(this);

            this.currentAd = loaderInner;
        }
    }

    /**
     * Starts from the BANNER value; a non-empty group overrides it only if it exactly matches a
     * Constant.Banner constant name.
     */
    private int getBannerType(AdItem item) {
        int res = Constant.Banner.BANNER.value();
        if (adConfig != null) {
            // 如果存在group，则匹配Banner类型，否则使用默认类型
            String group = adConfig.getGroup();
            if (!TextUtils.isEmpty(group)) {
                Constant.Banner type = null;
                try {
                    // valueOf is case-sensitive and throws for unknown names; the exception is
                    // swallowed and the default is kept.
                    type = Constant.Banner.valueOf(group);
                } catch (Exception ignored) {
                }
                if (type != null) {
                    res = type.value();
                }
            }
        }
        return res;
    }

    /**
     * Reuses the request from the last response; if there is none, a fresh AdParams with mode 4 is
     * built. If getRequest throws, the result stays null.
     */
    private AdParams createResult(AdItem item) {
        AdParams res = null;
        try {
            if (adResponse != null) {
                res = adResponse.getRequest();
            }
            if (res == null) {
                res = new AdParams();
                res.setMode(4);
                Logger.verboseAlways(StringDecoder.decode(""), StringDecoder.decode(""));
            }
        } catch (Exception e) {
            Logger.errorWithThrowable(StringDecoder.decode(""), StringDecoder.decode("") + e, e);
        }

        return res;
    }

    /**
     * The config category serves as the token; a loader with no config throws a
     * NullPointerException here, which yields null.
     */
    private String getAdToken(AdItem ad) {
        try {
            ConfigItem config = ad.getConfig();
            return config.getCategory();
        } catch (Exception ignored) {
            return null;
        }
    }

    /**
     * Registers the listener before loading so getListener already returns it for this loader.
     * Native is preferred; banner is tried only when the loader cannot load native, and otherwise
     * the request is just logged.
     */
    private void requestAd() {
        if (this.currentAd != null) {
            AdItem inner = this.currentAd;
            String placement = null;
            placement = inner.getPlacement();
            AdLoadRequest adRequest = new AdLoadRequest(inner.getName(), placement, getAdToken(inner), this);
            putListener(inner, adRequest);
            if (inner.canLoadNative()) {
                inner.loadNativeAd(createResult(inner));
            } else {
                if (inner.canLoadBanner()) {
                    inner.loadBanner(getBannerType(inner));
                } else {
                    Logger.debug(StringDecoder.decode(""), StringDecoder.decode("") + inner.getName() + StringDecoder.decode("") + inner.getPlatformTag() + StringDecoder.decode("") + inner.getPlacement());
                }
            }
        }
    }

    /**
     * Same registration step as requestAd, then an interstitial load if the loader supports it.
     */
    private void requestInterstitial() {
        if (this.currentAd != null) {
            AdItem inner = this.currentAd;
            String placement = null;
            placement = inner.getPlacement();
            AdLoadRequest adRequest = new AdLoadRequest(inner.getName(), placement, getAdToken(inner), this);
            putListener(inner, adRequest);
            if (inner.canLoadInterstitial()) {
                inner.loadInterstitial();
            } else {
                Logger.debug(StringDecoder.decode(""), StringDecoder.decode("") + inner.getName() + StringDecoder.decode("") + inner.getPlatformTag() + StringDecoder.decode("") + inner.getPlacement());
            }
        }
    }

    /**
     * Same registration step as requestAd, then a splash load if the loader supports it.
     */
    private void requestSplash() {
        if (currentAd != null) {
            AdItem inner = currentAd;
            String placement = null;
            placement = inner.getPlacement();
            AdLoadRequest adRequest = new AdLoadRequest(inner.getName(), placement, getAdToken(inner), this);
            putListener(inner, adRequest);
            if (inner.canLoadSplash()) {
                inner.loadSplash();
            } else {
                Logger.debug(StringDecoder.decode(""), StringDecoder.decode("") + inner.getName() + StringDecoder.decode("") + inner.getPlatformTag() + StringDecoder.decode("") + inner.getPlacement());
            }
        }
    }

    public void showInterstitial(String action) {
        Logger.debug(StringDecoder.decode(""), StringDecoder.decode(""));
        handleClick(action);
    }

    public void showSplash(ViewGroup container) {
        Logger.debug(StringDecoder.decode(""), StringDecoder.decode(""));
        handleImpression(container);
    }

    /**
     * Synchronized together with putListener, on top of the concurrent map.
     */
    @Override
    public synchronized AdListener2 getListener(AdItem item) {
        if (listeners != null) {
            return listeners.get(item);
        }

        return null;
    }

    /**
     * The result depends only on localToken and the current loader's category; with no loader it
     * is false.
     */
    @Override
    public boolean checkToken(String token, String localToken) {
        if (currentAd != null) {
            return TextUtils.equals(getAdToken(currentAd), localToken);
        }

        return false;
    }

    @Override
    public AdCallback getErrorListener() {
        return errorListener;
    }

    @Override
    public double getPrice() {
        if (currentAd != null) {
            return currentAd.getPrice();
        }

        // Without a loader, the BaseAdManager default price is used.
        return super.getPrice(); //默认值
    }

    /**
     * Must follow setConfig; with a null config it creates nothing.
     */
    public void init() {
        createAdLoader();
    }

    public boolean isBannerReady() {
        if (currentAd != null) {
            if (currentAd.isBannerReady()) {
                Logger.verboseAlways(StringDecoder.decode(""), currentAd.getPlatformTag() + StringDecoder.decode("") + currentAd.getPlacement() + StringDecoder.decode(""));
                return true;
            }
        }
        return false;
    }

    /**
     * True when either format is ready, which matches the two cases showAd can display.
     */
    public boolean isNativeOrBannerReady() {
        if (currentAd != null) {
            if (currentAd.isNativeReady() || currentAd.isBannerReady()) {
                Logger.verboseAlways(StringDecoder.decode(""), currentAd.getPlatformTag() + StringDecoder.decode("") + currentAd.getPlacement() + StringDecoder.decode(""));
                return true;
            }
        }
        return false;
    }

    public boolean isInterstitialReady() {
        if (currentAd != null) {
            // Uses the same capability-and-readiness test as handleClick, so true here means
            // showInterstitial will try to show.
            if (currentAd.canLoadInterstitial() && currentAd.isInterstitialReady()) {
                Logger.verboseAlways(StringDecoder.decode(""), currentAd.getPlatformTag() + StringDecoder.decode("") + currentAd.getPlacement() + StringDecoder.decode(""));
                return true;
            }
        }
        return false;
    }

    public boolean isNativeReady() {
        if (currentAd != null) {
            if (currentAd.isNativeReady()) {
                Logger.verboseAlways(StringDecoder.decode(""), currentAd.getPlatformTag() + StringDecoder.decode("") + currentAd.getPlacement() + StringDecoder.decode(""));
                return true;
            }
        }
        return false;
    }

    public boolean isRewardReady() {
        if (currentAd != null) {
            // Both capability and readiness are required.
            if (currentAd.canLoadRewarded()) {
                if (currentAd.isRewardedReady()) {
                    Logger.verboseAlways(StringDecoder.decode(""), currentAd.getPlatformTag() + StringDecoder.decode("") + currentAd.getPlacement() + StringDecoder.decode(""));
                    return true;
                }
            }
        }
        return false;
    }

    public boolean isSplashReady() {
        boolean result = false;
        if (currentAd != null) {
            // Uses the same test as handleImpression.
            if (currentAd.canLoadSplash() && currentAd.isSplashReady()) {
                Logger.verboseAlways(StringDecoder.decode(""), currentAd.getPlatformTag() + StringDecoder.decode("") + currentAd.getPlacement() + StringDecoder.decode(""));
                result = true;
            }
        }
        return result;
    }

    /**
     * The response is stored before the config check, so attachContainer and createResult can
     * still use it after an error. The error callback gets null for both arguments.
     */
    public void onResponse(RequestParams response) {
        this.adResponse = response;
        if (adConfig == null) {
            if (errorListener != null) {
                errorListener.onError(null, null);
            }

            return;
        }
        requestAd();
    }

    /**
     * With no config, reports an error and stops; otherwise registers the listener and asks the
     * loader for an interstitial.
     */
    public void loadInterstitial(Activity activity) {
        if (adConfig == null) {
            if (errorListener != null) {
                errorListener.onError(null, null);
            }

            return;
        }

        if (activity != null) {
            WeakReference<Activity> ref = new WeakReference<>(activity);
        }
        requestInterstitial();
    }

    /**
     * Same flow as loadInterstitial, for splash.
     */
    public void loadSplash(Activity activity) {
        if (adConfig == null) {
            if (errorListener != null) {
                errorListener.onError(null, null);
            }

            return;
        }

        if (activity != null) {
            WeakReference<Activity> ref = new WeakReference<>(activity);
        }
        requestSplash();
    }

    /**
     * Compares only the extra field; if either config is null, it reports no change.
     */
    public boolean isConfigChanged(ConfigItem config) {
        if (adConfig != null && config != null) {
            Logger.debug(StringDecoder.decode(""), StringDecoder.decode("") + adConfig.getKey() + StringDecoder.decode("") + adConfig.getExtra() + StringDecoder.decode("") + config.getExtra());
            return !TextUtils.equals(adConfig.getExtra(), config.getExtra());
        }

        return false;
    }

    /**
     * Replaces any earlier listener for the same loader.
     */
    public synchronized void putListener(AdItem item, AdListener2 listener) {
        if (listeners != null) {
            listeners.put(item, listener);
        }
    }

    /**
     * 设置当前广告配置
     */
    public void setConfig(ConfigItem config) {
        this.adConfig = config;
    }

    public void setErrorListener(AdCallback listener) {
        this.errorListener = listener;
    }

    /**
     * A null data argument keeps the earlier response. The container is replaced on each call and
     * shown at once, so an ad that is not yet ready is not shown.
     */
    public void attachContainer(ViewGroup container, RequestParams data) {
        Logger.debug(StringDecoder.decode(""), StringDecoder.decode(""));
        if (data != null) {
            this.adResponse = data;
        }
        this.container = new WeakReference<>(container);

        showAd(true);
    }
}
