/*
 * Shared base for per-network ad loaders. It holds the context and ConfigItem given to initialize,
 * derives the ad type, unit id and placement from that config, and tracks load state, revenue and
 * per-ad load times. Subclasses report through getListener, which asks the AdCallbacks set by
 * setListener for the AdListener2 bound to this item, so setListener must run before any event can
 * be delivered. Each load method fails at once with code 1 and each ready check returns false, so
 * a subclass overrides only the formats its config type allows. Revenue reports stamp the order
 * info with a request id before passing it to the stat reporter.
 */
package com.simple.mpsdk.adloader;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.simple.mpsdk.DecimalOrderInfo;
import com.simple.mpsdk.MilliOrderInfo;
import com.simple.mpsdk.SdkManager;
import com.simple.mpsdk.TimestampOrderInfo;
import com.simple.mpsdk.config.ConfigItem;
import com.simple.mpsdk.framework.ActivityLifecycleTracker;
import com.simple.mpsdk.framework.AdParams;
import com.simple.mpsdk.internallistener.AdCallbacks;
import com.simple.mpsdk.internallistener.AdItem;
import com.simple.mpsdk.internallistener.AdListener2;
import com.simple.mpsdk.listener.GlobalListener;
import com.simple.mpsdk.log.Logger;
import com.simple.mpsdk.stat.AdStatReporter;
import com.simple.mpsdk.stat.StatManager;

import java.util.Map;
import java.util.UUID;
import java.util.WeakHashMap;

public abstract class BaseLoader implements AdItem {

    private static final String TYPE_NATIVE = "native";
    private static final String TYPE_BANNER = "banner";
    private static final String TYPE_INTERSTITIAL = "interstitial";
    private static final String TYPE_SPLASH = "splash";
    private static final String TYPE_REWARDED = "reward";

    protected Context context;
    protected ConfigItem config;
    /**
     * Handler bound to the main looper, for subclasses to post work to the UI thread.
     */
    protected Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Taken from the StatManager singleton when the loader is built; the report methods skip
     * reporting when it is null.
     */
    protected AdStatReporter statReporter = StatManager.getInstance();

    private AdCallbacks callbacks;
    /**
     * Load time in milliseconds per ad object. The keys are held weakly, so an ad that is no
     * longer referenced elsewhere can drop out of the map on its own.
     */
    private final Map<Object, Long> loadTimes = new WeakHashMap<>();
    private boolean loading;
    private double revenue;
    private int format;

    @Override
    public void initialize(Context context, ConfigItem configItem) {
        this.context = context;
        this.config = configItem;
    }

    @Override
    public void setListener(AdCallbacks callbacks) {
        this.callbacks = callbacks;
    }

    /**
     * Looked up again on each call rather than cached, so replacing the callbacks takes effect at
     * once. It returns null until setListener receives a non-null value.
     */
    protected AdListener2 getListener() {
        return callbacks != null ? callbacks.getListener(this) : null;
    }

    @Override
    public ConfigItem getConfig() {
        return config;
    }

    /**
     * The config name doubles as the ad type that the canLoad checks compare against; for example,
     * a config named "banner" makes only canLoadBanner true.
     */
    public String getAdType() {
        return config != null ? config.getName() : null;
    }

    protected String getAdUnitId() {
        return config != null ? config.getCategory() : null;
    }

    @Override
    public String getPlacement() {
        return config != null ? config.getPath() : null;
    }

    /**
     * A null or empty placement falls back to the config path, so resolvePlacement("") returns
     * getPlacement().
     */
    protected String resolvePlacement(String placement) {
        return TextUtils.isEmpty(placement) ? getPlacement() : placement;
    }

    @Override
    public double getPrice() {
        return revenue;
    }

    protected void setRevenue(double revenue) {
        this.revenue = revenue;
    }

    /**
     * The type constants are never null, so when the config is missing (getAdType returns null)
     * every canLoad check is false.
     */
    private boolean isType(String type) {
        return TextUtils.equals(type, getAdType());
    }

    @Override
    public boolean canLoadNative() {
        return isType(TYPE_NATIVE);
    }

    @Override
    public boolean canLoadBanner() {
        return isType(TYPE_BANNER);
    }

    @Override
    public boolean canLoadSplash() {
        return isType(TYPE_SPLASH);
    }

    @Override
    public boolean canLoadRewarded() {
        return isType(TYPE_REWARDED);
    }

    @Override
    public boolean canLoadInterstitial() {
        return isType(TYPE_INTERSTITIAL);
    }

    protected boolean canLoad() {
        return config != null && config.isEnabled();
    }

    protected boolean isBlocked() {
        // Asks the app-wide listener, if one is registered, whether this name, type and platform
        // tag should be skipped. With no listener, nothing is blocked.
        GlobalListener listener = SdkManager.getInstance(context).getGlobalListener();
        return listener != null && listener.shouldBlock(getName(), getAdType(), getPlatformTag());
    }

    protected boolean isLoading() {
        return loading;
    }

    /**
     * The state code is only written to the log; only the boolean is kept.
     */
    protected void setLoadState(boolean loading, int state) {
        this.loading = loading;
        Logger.verbose(getPlatformTag(), formatLog("load state " + state));
    }

    protected void markLoaded(Object ad) {
        if (ad != null) {
            loadTimes.put(ad, System.currentTimeMillis());
        }
    }

    protected void markShown(Object ad) {
        if (ad != null) {
            loadTimes.remove(ad);
        }
    }

    /**
     * An ad with no recorded time counts as expired: a null ad, one never marked loaded, or one
     * already marked shown. Otherwise it expires once its age exceeds the configured time, and a
     * time of 0 or less means it never expires. Example: loaded at 10000 ms with an expire time of
     * 3000 and checked at 13001, the age of 3001 is greater than 3000, so the ad is expired.
     */
    protected boolean isExpired(Object ad) {
        Long loadTime = ad != null ? loadTimes.get(ad) : null;
        if (loadTime == null) {
            return true;
        }
        long expireTime = config != null ? config.getExpireTime() : 0;
        return expireTime > 0 && System.currentTimeMillis() - loadTime > expireTime;
    }

    /**
     * The cached flag affects only the log line; listeners get the same onAdLoaded call either
     * way.
     */
    protected void notifyLoaded(boolean cached) {
        Logger.verbose(getPlatformTag(), formatLog("loaded, cached " + cached));
        if (getListener() != null) {
            getListener().onAdLoaded();
        }
    }

    protected String generateRequestId() {
        return UUID.randomUUID().toString();
    }

    protected String formatLog(String message) {
        return getPlatformTag() + " " + getName() + " " + message;
    }

    /**
     * Each overload sets the request id as the order's sign and then records it. The overloads
     * differ only in the reporter method that receives the order: recordAction, recordNotification
     * or recordTrace.
     */
    protected void reportAdRevenue(String adUnitId, TimestampOrderInfo orderInfo, String requestId) {
        orderInfo.setSign(requestId);
        if (statReporter != null) {
            statReporter.recordAction(context, adUnitId, orderInfo);
        }
    }

    protected void reportAdRevenue(String adUnitId, DecimalOrderInfo orderInfo, String requestId) {
        orderInfo.setSign(requestId);
        if (statReporter != null) {
            statReporter.recordNotification(context, adUnitId, orderInfo);
        }
    }

    protected void reportAdRevenue(String adUnitId, MilliOrderInfo orderInfo, String requestId) {
        orderInfo.setSign(requestId);
        if (statReporter != null) {
            statReporter.recordTrace(context, adUnitId, orderInfo);
        }
    }

    protected Context getViewContext() {
        // Prefers the activity the lifecycle tracker reports as current, and falls back to the
        // context passed to initialize when there is none.
        Activity activity = ActivityLifecycleTracker.getInstance(context).getCurrentActivity();
        return activity != null ? activity : context;
    }

    protected void replaceView(View oldView, View newView) {
        // oldView must be non-null. The new view takes the old view's id, child index and layout
        // params, so the parent's layout is kept. If the parent or the new view is null, nothing
        // changes.
        ViewGroup parent = (ViewGroup) oldView.getParent();
        if (parent != null && newView != null) {
            int index = parent.indexOfChild(oldView);
            // The id is copied before the new view is added, so lookups by the old id find the
            // replacement.
            newView.setId(oldView.getId());
            parent.removeViewAt(index);
            parent.addView(newView, index, oldView.getLayoutParams());
        }
    }

    protected void setFormat(int format) {
        this.format = format;
    }

    protected boolean isReleased() {
        // The loader counts as live only after initialize stores a non-null context.
        return context == null;
    }

    protected boolean isAutoLoad() {
        return false;
    }

    protected boolean isAutoShow() {
        return false;
    }

    public void onStatus(int status) {
    }

    @Override
    public void loadNativeAd(AdParams params) {
        // Default for formats a subclass does not support: it reports failure with code 1 at once,
        // on the calling thread.
        if (getListener() != null) {
            getListener().onAdFailed(1);
        }
    }

    @Override
    public void loadBanner(int bannerType) {
        if (getListener() != null) {
            getListener().onAdFailed(1);
        }
    }

    @Override
    public void loadInterstitial() {
        if (getListener() != null) {
            getListener().onAdFailed(1);
        }
    }

    @Override
    public void loadSplash() {
        if (getListener() != null) {
            getListener().onAdFailed(1);
        }
    }

    @Override
    public boolean isNativeReady() {
        return false;
    }

    @Override
    public boolean isBannerReady() {
        return false;
    }

    @Override
    public boolean isInterstitialReady() {
        return false;
    }

    @Override
    public boolean isSplashReady() {
        return false;
    }

    @Override
    public boolean isRewardedReady() {
        return false;
    }

    @Override
    public void showNativeAd(ViewGroup container, AdParams params) {
    }

    @Override
    public void showBanner(ViewGroup container) {
    }

    @Override
    public boolean showInterstitial(String placementId) {
        return false;
    }

    @Override
    public boolean showSplash(ViewGroup container) {
        return false;
    }
}
