/*
 * Adapts the TradPlus mediation SDK to the BaseLoader contract for splash, interstitial, banner
 * and native ads. `initialize` starts the SDK once per process with the config tag as app id. Each
 * `load*` method runs the same gate checks, then builds an SDK ad object with a listener. That
 * listener turns SDK callbacks into load-state changes, stored revenue, stat reports, revenue
 * orders and listener events. Each `show*` method checks `isBlocked`, asks the SDK whether the ad
 * is ready, shows it and marks it shown. `viewIds` carries native view ids from load or show into
 * the render callbacks, so `initialize` must run before loading and a load must succeed before
 * showing.
 */
package com.simple.mpsdk.adloader;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.mbridge.msdk.out.Campaign;
import com.mbridge.msdk.widget.MBAdChoice;
import com.renvatec.simple.MPR;
import com.renvatec.simple.R;
import com.renvatec.simple.StringDecoder;
import com.simple.mpsdk.MilliOrderInfo;
import com.simple.mpsdk.config.ConfigItem;
import com.simple.mpsdk.framework.ActivityLifecycleTracker;
import com.simple.mpsdk.framework.AdParams;
import com.simple.mpsdk.log.Logger;
import com.simple.mpsdk.utils.AppUtils;
import com.tradplus.ads.base.GlobalTradPlus;
import com.tradplus.ads.base.adapter.nativead.TPNativeAdView;
import com.tradplus.ads.base.bean.TPAdError;
import com.tradplus.ads.base.bean.TPAdInfo;
import com.tradplus.ads.base.bean.TPBaseAd;
import com.tradplus.ads.base.common.TPImageLoader;
import com.tradplus.ads.mgr.nativead.TPCustomNativeAd;
import com.tradplus.ads.network.response.ConfigResponse;
import com.tradplus.ads.open.TradPlusSdk;
import com.tradplus.ads.open.banner.BannerAdListener;
import com.tradplus.ads.open.banner.TPBanner;
import com.tradplus.ads.open.interstitial.InterstitialAdListener;
import com.tradplus.ads.open.interstitial.TPInterstitial;
import com.tradplus.ads.open.nativead.NativeAdListener;
import com.tradplus.ads.open.nativead.TPNative;
import com.tradplus.ads.open.nativead.TPNativeAdRender;
import com.tradplus.ads.open.reward.TPReward;
import com.tradplus.ads.open.splash.SplashAdListener;
import com.tradplus.ads.open.splash.TPSplash;

import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * TradPlus 聚合广告加载器。
 *
 * <p>负责开屏、插屏、横幅与原生广告的加载与展示，
 * 并统一上报曝光/点击/收益等事件。</p>
 *
 */
public class TradPlusLoader extends BaseLoader {

    /**
     * Static, so every loader instance shares it; `getAndSet` lets exactly one caller with a
     * non-empty app id run `initSdk`, even when several loaders initialize at once.
     */
    private static AtomicBoolean initialized = new AtomicBoolean(false);
    /**
     * Assigned in `loadSplash` before the load finishes, so a non-null value does not mean loaded;
     * readiness is always asked of the SDK.
     */
    private TPSplash splashAd;

    /**
     * Like `splashAd`, replaced at the start of every interstitial load, before the SDK reports
     * success or failure.
     */
    private TPInterstitial interstitial;
    private TPReward rewardedAd;
    /**
     * Set only when a non-auto-show banner finishes loading, and cleared by `showBanner`, so each
     * loaded banner is placed once.
     */
    private TPBanner banner;
    /**
     * Set only in the native `onAdLoaded` callback, so a failed load leaves the previously loaded
     * native ad in place.
     */
    private TPNative nativeAd;
    /**
     * Native view-id set shared by `loadNativeAd`, `showNativeAd` and the render callbacks;
     * `bindViewIds` overwrites its ids on the mode-based layout path.
     */
    private AdParams viewIds;

    @Override
    public String getPlatformTag() {
        return StringDecoder.decode("");
    }

    @Override
    public void initialize(Context context, ConfigItem configItem) {
        // The base class must store `context` and `config` first, because `getName`, `getAdUnitId`
        // and the readiness checks read them later.
        super.initialize(context, configItem);
        String appId = null;
        if (configItem != null) {
            // The config tag serves as the TradPlus app id; a null config leaves it null and falls
            // through to the error branch.
            appId = configItem.getTag();
        }
        if (!TextUtils.isEmpty(appId)) {
            // The flag is only consumed when the id is non-empty, so a call with a missing id does
            // not block a later valid initialization.
            if (!initialized.getAndSet(true)) {
                Logger.verbose(StringDecoder.decode(""), StringDecoder.decode("") + appId);
                TradPlusSdk.initSdk(context, appId);
                // Runs only on the single initializing call, right after `initSdk`; readiness
                // checks in this class combine SDK `isReady` with the base class `isExpired`.
                TradPlusSdk.setAutoExpiration(false);
            } else {
                Logger.verbose(StringDecoder.decode(""), StringDecoder.decode(""));
            }
        } else {
            Logger.error(StringDecoder.decode(""), StringDecoder.decode(""));
        }
    }

    @Override
    public String getName() {
        // Returns null until `initialize` has supplied a config; log lines and stat reports then
        // carry null as the name.
        if (config != null) {
            return config.getKey();
        }
        return null;
    }

    /**
     * A null config allows nothing, and a null or empty tag list allows every source. Otherwise
     * membership decides: with tags ["a","b"], "b" gives true and "c" gives false.
     */
    protected boolean isAdSourceAllowed(String platformName, ConfigItem configItem) {
        if (configItem == null) {
            return false;
        }
        List<String> tags = configItem.getTags();
        if (tags == null || tags.isEmpty()) {
            return true;
        }
        return tags.contains(platformName);
    }

    /**
     * Parses the SDK's eCPM string. A null or non-numeric string, or a null `tpAdInfo`
     * (NullPointerException caught), yields 0.0; "12.5" yields 12.5.
     */
    private double getEcpmValue(TPAdInfo tpAdInfo) {
        double ecpm = 0.0;
        try {
            ecpm = Double.parseDouble(tpAdInfo.ecpm);
        } catch (Exception e) {
            // ignore
        }
        return ecpm;
    }

    /**
     * For the one source whose name matches the decoded constant (compared ignoring case), the
     * configured unit id is preferred and `adSourceId` is used only when that is empty. Every
     * other source uses `adSourceId` directly. A null `adInfo` gives null.
     */
    private String getAdUnitId(TPAdInfo adInfo) {
        String adUnitId = null;
        try {
            if (adInfo != null) {
                if (StringDecoder.decode("").equalsIgnoreCase(adInfo.adSourceName)) {
                    ConfigResponse.WaterfallBean.ConfigBean cb = adInfo.configBean;
                    adUnitId = cb != null ? cb.getUnitId() : null;
                    if (TextUtils.isEmpty(adUnitId)) {
                        adUnitId = adInfo.adSourceId;
                    }
                } else {
                    adUnitId = adInfo.adSourceId;
                }
            }
        } catch (Exception ignore) {
        }
        return adUnitId;
    }

    /**
     * Maps mode numbers 1 to 5 onto built-in layouts; any other value returns 0, which callers
     * treat as no layout by testing for > 0.
     */
    private int getLayoutResId(int type) {
        int layoutResId = 0;
        if (type == 1) {
            layoutResId = R.layout.d;
        } else if (type == 2) {
            layoutResId = R.layout.c;
        } else if (type == 3) {
            layoutResId = R.layout.b;
        } else if (type == 4) {
            layoutResId = R.layout.a;
        } else if (type == 5) {
            layoutResId = R.layout.e;
        }
        return layoutResId;
    }

    /**
     * Builds a suffix for load log lines from source name, source id and eCPM.
     */
    private String buildAdInfoText(TPAdInfo adInfo) {
        try {
            String adSource = null;
            String adId = null;
            String ecpm = null;
            if (adInfo != null) {
                adSource = adInfo.adSourceName;
                adId = adInfo.adSourceId;
                // `String.valueOf(double)` never yields an empty string, so once `adInfo` is
                // non-null the eCPM part is always appended, e.g. "0.0" when parsing failed.
                ecpm = String.valueOf(getEcpmValue(adInfo));
            }
            StringBuilder sb = new StringBuilder();
            if (!TextUtils.isEmpty(adSource)) {
                sb.append(StringDecoder.decode("") + adSource);
            }
            // A separator is added whenever something is already in the builder, so it depends on
            // earlier parts, not on the part that follows.
            if (sb.length() > 0) {
                sb.append(StringDecoder.decode(""));
            }
            if (!TextUtils.isEmpty(adId)) {
                sb.append(StringDecoder.decode("") + adId);
            }
            if (sb.length() > 0) {
                sb.append(StringDecoder.decode(""));
            }
            if (!TextUtils.isEmpty(ecpm)) {
                sb.append(StringDecoder.decode("") + ecpm + StringDecoder.decode(""));
            }
            // The prefix goes on only when at least one part was added; a null `adInfo` returns an
            // empty string, and any exception also yields "".
            if (sb.length() > 0) {
                return StringDecoder.decode("") + sb.toString();
            }
            return sb.toString();
        } catch (Exception ignore) {
            return "";
        }
    }

    /**
     * Null or empty source names are replaced by a decoded default, so stat reports and listeners
     * never receive null here.
     */
    private String getAdSourceNameOrEmpty(TPAdInfo adInfo) {
        String name = adInfo != null ? adInfo.adSourceName : null;
        return TextUtils.isEmpty(name) ? StringDecoder.decode("") : name;
    }

    /**
     * eCPM is revenue per thousand impressions, so one impression is worth eCPM / 1000; for
     * example, 2.5 gives 0.0025. A null `adInfo` gives 0.0.
     */
    private double getRevenueUsd(TPAdInfo adInfo) {
        double ecpmUsd = adInfo != null ? getEcpmValue(adInfo) : 0.0;
        return ecpmUsd / 1000.0;
    }

    /**
     * Hands the SDK the activity currently tracked as in front before it shows a splash or
     * interstitial; any failure is swallowed so the show still proceeds.
     */
    private void refreshSdkContext() {
        try {
            GlobalTradPlus.getInstance().refreshContext(ActivityLifecycleTracker.getInstance(context).getCurrentActivity());
        } catch (Exception ignore) {
        }
    }

    /**
     * Adds a network-specific ad-choice view only when the SDK's underlying network object is a
     * `Campaign`. It returns false for every other network and on exceptions, which lets the
     * caller fall back to the icon drawable or URL.
     */
    private boolean addAdChoiceView(ViewGroup container, TPCustomNativeAd customAd) {
        try {
            Object obj = customAd.getCustomNetworkObj();
            if (obj instanceof Campaign) {
                Campaign campaign = (Campaign) obj;
                MBAdChoice adChoice = new MBAdChoice(context);
                adChoice.setCampaign(campaign);
                container.addView(adChoice);
                return true;
            }
        } catch (Exception e) {
            Logger.error(StringDecoder.decode(""), StringDecoder.decode("") + e);
        }
        return false;
    }

    /**
     * Does nothing for a null `adInfo`. An unparsable eCPM becomes 0.0, and it is passed as
     * parsed, per thousand, unlike the divided value that `getRevenueUsd` gives stat reports.
     */
    private void reportRevenue(TPAdInfo adInfo, String networkFirmId) {
        if (adInfo != null) {
            double ecpm = 0.0;
            try {
                ecpm = Double.parseDouble(adInfo.ecpm);
            } catch (Exception ignore) {
            }
            String precision = adInfo.ecpmPrecision;
            String sceneId = adInfo.sceneId;
            try {
                // Carries both the loader's configured unit id (`getAdUnitId()`) and the
                // source-level id chosen by `getAdUnitId(adInfo)`, plus precision and scene from
                // the SDK.
                MilliOrderInfo orderInfo = new MilliOrderInfo(
                        getAdType(),
                        ecpm,
                        getAdUnitId(),
                        getAdType(),
                        getName(),
                        AppUtils.getAppVersion(context),
                        adInfo.adSourceName,
                        getAdUnitId(adInfo),
                        precision,
                        sceneId);
                reportAdRevenue(getAdUnitId(), orderInfo, networkFirmId);
            } catch (Exception e) {
                Logger.error(StringDecoder.decode(""), StringDecoder.decode("") + e);
            }
        }
    }

    /**
     * A null error maps to code 0, which is what `onAdFailed` then receives.
     */
    private int getErrorCode(TPAdError error) {
        if (error != null) {
            return error.getErrorCode();
        }
        return 0;
    }

    /**
     * A null error gives a null message; string concatenation in logs then prints "null".
     */
    private String getErrorMessage(TPAdError error) {
        if (error != null) {
            return error.getErrorMsg();
        }
        return null;
    }

    /**
     * The result is passed as the `Activity` to the `TPSplash` and `TPNative` constructors. The
     * cast requires the application context to be an `Application` instance.
     */
    private Activity getTopActivity() {
        return MPR.wrapApplication((Application) context.getApplicationContext());
    }

    /**
     * Fills `viewIds` with the fixed ids used by the built-in layouts. `renderAdView` resolves
     * them through the getters: count is the title, top the subtitle, height the call-to-action,
     * width the ad-choice container, bottom the media container, left the main image and right the
     * icon.
     */
    private void bindViewIds() {
        this.viewIds.setCount(R.id.h);
        this.viewIds.setDuration(R.id.g);
        this.viewIds.setTop(R.id.c);
        this.viewIds.setRight(R.id.d);
        this.viewIds.setHeight(R.id.a);
        this.viewIds.setLeft(R.id.e);
        this.viewIds.setWidth(R.id.b);
        this.viewIds.setBottom(R.id.f);
    }

    @Override
    public boolean isSplashReady() {
        // The base class result is used only while no splash object exists. Once one does, the
        // SDK's `isReady` combined with non-expiry decides.
        boolean ready = super.isSplashReady();
        if (splashAd != null) {
            ready = splashAd.isReady() && !isExpired(splashAd);
        }
        if (ready) {
            Logger.debug(StringDecoder.decode(""), getPlatformTag() + StringDecoder.decode("") + getAdType() + StringDecoder.decode("") + getName() + StringDecoder.decode("") + ready);
        }
        return ready;
    }

    @Override
    public boolean isInterstitialReady() {
        boolean ready = super.isInterstitialReady();
        if (interstitial != null) {
            ready = interstitial.isReady() && !isExpired(interstitial);
        }
        if (ready) {
            Logger.debug(StringDecoder.decode(""), getPlatformTag() + StringDecoder.decode("") + getAdType() + StringDecoder.decode("") + getName() + StringDecoder.decode("") + ready);
        }
        return ready;
    }

    @Override
    public boolean isRewardedReady() {
        // Unlike splash and interstitial, there is no base-class fallback: a null ad means not
        // ready.
        boolean ready = rewardedAd != null
                && rewardedAd.isReady()
                && !isExpired(rewardedAd);
        if (ready) {
            Logger.debug(StringDecoder.decode(""), getPlatformTag() + StringDecoder.decode("") + getAdType() + StringDecoder.decode("") + getName() + StringDecoder.decode("") + ready);
        }
        return ready;
    }

    @Override
    public boolean isBannerReady() {
        // Becomes false right after `showBanner`, because that clears `banner`, and stays false
        // until another load succeeds.
        boolean ready = banner != null && banner.isReady() && !isExpired(banner);
        if (ready) {
            Logger.debug(StringDecoder.decode(""), getPlatformTag() + StringDecoder.decode("") + getAdType() + StringDecoder.decode("") + getName() + StringDecoder.decode("") + ready);
        }
        return ready;
    }

    @Override
    public boolean isNativeReady() {
        boolean ready = nativeAd != null && nativeAd.isReady() && !isExpired(nativeAd);
        if (ready) {
            Logger.debug(StringDecoder.decode(""), getPlatformTag() + StringDecoder.decode("") + getAdType() + StringDecoder.decode("") + getName() + StringDecoder.decode("") + ready);
        }
        return ready;
    }

    @Override
    public boolean showInterstitial(String placementId) {
        // Every show path first asks `isBlocked`; a blocked loader reports `onShowFailed` and
        // shows nothing.
        if (isBlocked()) {
            Logger.error(StringDecoder.decode(""), StringDecoder.decode("") + getName() + StringDecoder.decode("") + getPlatformTag() + StringDecoder.decode("") + getAdType() + StringDecoder.decode(""));
            if (getListener() != null) getListener().onShowFailed();
            return false;
        }
        Logger.verbose(StringDecoder.decode(""), getPlatformTag() + StringDecoder.decode(""));
        // Checks only SDK readiness here, not `isExpired`, which `isInterstitialReady` also
        // applies.
        if (interstitial != null && interstitial.isReady()) {
            refreshSdkContext();
            Activity activity = MPR.wrapApplication((Application) context.getApplicationContext());
            String sceneId = resolvePlacement(placementId);
            // A null or empty scene is passed as "" rather than null.
            interstitial.showAd(activity, !TextUtils.isEmpty(sceneId) ? sceneId : "");
            // Marked shown immediately after `showAd`; `onAdClosed` marks it again when the ad is
            // dismissed.
            markShown(interstitial);
            if (statReporter != null) {
                statReporter.recordView(context, getName(), getPlatformTag(), getAdType(), null);
            }
            if (getListener() != null) getListener().onAdShow();
            return true;
        }
        return false;
    }

    @Override
    public void showBanner(ViewGroup adView) {
        if (isBlocked()) {
            Logger.error(StringDecoder.decode(""), StringDecoder.decode("") + getName() + StringDecoder.decode("") + getPlatformTag() + StringDecoder.decode("") + getAdType() + StringDecoder.decode(""));
            if (getListener() != null) getListener().onShowFailed();
            return;
        }
        Logger.verboseAlways(StringDecoder.decode(""), getPlatformTag() + StringDecoder.decode(""));
        try {
            // Requires a banner loaded through `loadBanner` with auto-show off. If `banner` is
            // null, the resulting exception is caught by the block below and only logged.
            markShown(banner);
            adView.removeAllViews();
            // detach the banner from any previous container before adding it here
            ViewParent parent = banner.getParent();
            // A view may have only one parent, so `addView` would throw if the banner were still
            // attached to an earlier container.
            if (parent instanceof ViewGroup) {
                ((ViewGroup) parent).removeView(banner);
            }
            adView.addView(banner);
            if (adView.getVisibility() != View.VISIBLE) {
                adView.setVisibility(View.VISIBLE);
            }
            banner.showAd(getPlacement());
            // Dropping the reference makes `isBannerReady` false, so the next `loadBanner` builds
            // a fresh `TPBanner`.
            banner = null;
            if (statReporter != null) {
                statReporter.recordView(context, getName(), getPlatformTag(), getAdType(), null);
            }
            if (getListener() != null) getListener().onAdShow();
        } catch (Exception e) {
            Logger.error(StringDecoder.decode(""), getPlatformTag() + StringDecoder.decode("") + e);
        }
    }

    @Override
    public void showNativeAd(ViewGroup adView, AdParams params) {
        if (isBlocked()) {
            Logger.error(StringDecoder.decode(""), StringDecoder.decode("") + getName() + StringDecoder.decode("") + getPlatformTag() + StringDecoder.decode("") + getAdType() + StringDecoder.decode(""));
            if (getListener() != null) getListener().onShowFailed();
            return;
        }
        Logger.verboseAlways(StringDecoder.decode(""), StringDecoder.decode("") + getPlatformTag());
        // A null `params` keeps the id set stored by `loadNativeAd`.
        if (params != null) {
            this.viewIds = params;
        }
        // Readiness here skips the expiry check that `isNativeReady` applies.
        if (nativeAd != null && nativeAd.isReady()) {
            final TPCustomNativeAd customAd = nativeAd.getNativeAd();
            if (customAd != null) {
                String sceneId = getPlacement();
                customAd.showAd(adView, new TPNativeAdRender() {

                    @Override
                    public ViewGroup createAdLayoutView() {
                        try {
                            StringBuilder sb = new StringBuilder();
                            // `getIndex` is taken as a layout resource id, while `getMode` is a
                            // mode number for `getLayoutResId`; the branch below picks which one
                            // drives inflation.
                            int def = viewIds.getIndex();
                            int number = viewIds.getMode();
                            String name = null;
                            try {
                                name = customAd.getCustomNetworkName();
                                if (name != null) {
                                    name = name.toLowerCase(Locale.ENGLISH);
                                }
                            } catch (Exception ignore) {
                            }
                            int type = 0;
                            sb.append(StringDecoder.decode(""));
                            // Direct-layout path: a per-network layout from `getInt(name)` wins
                            // when > 0, otherwise `def` is used. For example, if `getInt` returns
                            // 0 for the lowercased network name, the layout is `def`.
                            if (def > 0) {
                                if (!TextUtils.isEmpty(name)) {
                                    type = viewIds.getInt(name);
                                }
                                int layoutId = type > 0 ? type : def;
                                sb.append(StringDecoder.decode("") + getPlatformTag() + StringDecoder.decode("") + def + StringDecoder.decode("") + name + StringDecoder.decode("") + type + StringDecoder.decode("") + TradPlusLoader.this.getName() + StringDecoder.decode(""));
                                Logger.verbose(StringDecoder.decode(""), sb.toString());
                                type = layoutId;
                            } else {

                                // With neither a layout id nor a positive mode, `type` stays 0.
                                // Inflating resource 0 then throws, and the catch below returns an
                                // empty `FrameLayout`.
                                if (number <= 0) {
                                    Logger.error(StringDecoder.decode(""), StringDecoder.decode(""));
                                } else {
                                    if (!TextUtils.isEmpty(name)) {
                                        // Mode path: for example, with mode 3 and a network number
                                        // of 0, `type` is 0 and the fallback from mode 3 is used.
                                        // With mode 9, `getLayoutResId` gives 0, so the fallback
                                        // becomes the default layout.
                                        type = getLayoutResId(viewIds.getNumber(name));
                                    }
                                    int fallback = getLayoutResId(number);
                                    if (fallback <= 0) {
                                        fallback = R.layout.d;
                                    }
                                    int layoutId = type > 0 ? type : fallback;
                                    sb.append(StringDecoder.decode("") + getPlatformTag() + StringDecoder.decode("") + fallback + StringDecoder.decode("") + name + StringDecoder.decode("") + type + StringDecoder.decode("") + TradPlusLoader.this.getName() + StringDecoder.decode(""));
                                    // Only this path rebinds ids, because the built-in layouts
                                    // carry fixed ids; the direct-layout path keeps the caller's
                                    // ids.
                                    bindViewIds();
                                    Logger.verbose(StringDecoder.decode(""), sb.toString());
                                    type = layoutId;
                                }
                            }
                            // Inflated with no root, so the layout's root layout params are not
                            // applied here; the SDK attaches the view itself.
                            ViewGroup adView = (ViewGroup) LayoutInflater
                                    .from(TradPlusLoader.this.context).inflate(type, null);
                            return adView;
                        } catch (Exception e) {
                            Logger.verbose(StringDecoder.decode(""), StringDecoder.decode("") + e);
                            // Returns an empty container rather than null when inflation fails.
                            return new FrameLayout(TradPlusLoader.this.context);
                        }
                    }

                    @Override
                    public ViewGroup renderAdView(TPNativeAdView tpNativeAdView) {
                        try {
                            // Builds its own layout through `createAdLayoutView`, so the layout
                            // choice above also applies here.
                            ViewGroup nativeView = createAdLayoutView();
                            if (tpNativeAdView != null) {
                                View media = tpNativeAdView.getMediaView();
                                Drawable imageDrawable = tpNativeAdView.getMainImage();
                                String imageUrl = tpNativeAdView.getMainImageUrl();
                                ImageView mainImageView = null;
                                // Main creative priority: an SDK media view goes into the bottom
                                // container; otherwise a drawable, otherwise a URL, goes into the
                                // left `ImageView`. `mainImageView` stays null when the media view
                                // is used.
                                if (media != null) {
                                    ViewGroup container = (ViewGroup) nativeView.findViewById(viewIds.getBottom());
                                    if (container != null) {
                                        container.addView(media);
                                    }
                                } else if (imageDrawable != null) {
                                    mainImageView = (ImageView) nativeView.findViewById(viewIds.getLeft());
                                    if (mainImageView != null) {
                                        mainImageView.setImageDrawable(imageDrawable);
                                    }
                                } else if (imageUrl != null) {
                                    mainImageView = (ImageView) nativeView.findViewById(viewIds.getLeft());
                                    if (mainImageView != null) {
                                        TPImageLoader.getInstance().loadImage(mainImageView, imageUrl);
                                    }
                                }
                                // The icon slot may be a container or an `ImageView`. A container
                                // gets a new `ImageView` (drawable first, then URL) or the SDK
                                // icon view. An `ImageView` is replaced by the SDK icon view if
                                // present, otherwise filled from drawable or URL.
                                View iconContainer = nativeView.findViewById(viewIds.getRight());
                                ImageView iconView = null;
                                if (iconContainer instanceof ViewGroup) {
                                    if (tpNativeAdView.getIconImage() != null) {
                                        iconView = new ImageView(TradPlusLoader.this.context);
                                        iconView.setImageDrawable(tpNativeAdView.getIconImage());
                                        ((ViewGroup) iconContainer).addView(iconView);
                                    } else if (tpNativeAdView.getIconImageUrl() != null) {
                                        iconView = new ImageView(TradPlusLoader.this.context);
                                        TPImageLoader.getInstance().loadImage(iconView, tpNativeAdView.getIconImageUrl());
                                        ((ViewGroup) iconContainer).addView(iconView);
                                    } else if (tpNativeAdView.getIconView() != null) {
                                        ((ViewGroup) iconContainer).addView(tpNativeAdView.getIconView());
                                    }
                                } else if (iconContainer instanceof ImageView) {
                                    iconView = (ImageView) iconContainer;
                                    if (tpNativeAdView.getIconView() != null) {
                                        // After replacement, `iconView` still refers to the
                                        // `ImageView` taken from the layout, and that is what
                                        // `setIconView` receives below.
                                        replaceView(iconView, tpNativeAdView.getIconView());
                                    } else if (tpNativeAdView.getIconImage() != null) {
                                        iconView.setImageDrawable(tpNativeAdView.getIconImage());
                                    } else if (tpNativeAdView.getIconImageUrl() != null) {
                                        TPImageLoader.getInstance().loadImage(iconView, tpNativeAdView.getIconImageUrl());
                                    }
                                }

                                // The casts assume the ids point to `TextView`s. A mismatch throws
                                // `ClassCastException`, which the catch below turns into a null
                                // return.
                                TextView titleView = (TextView) nativeView.findViewById(viewIds.getCount());
                                if (titleView != null && tpNativeAdView.getTitle() != null) {
                                    titleView.setText(tpNativeAdView.getTitle());
                                }

                                TextView subTitleView = (TextView) nativeView.findViewById(viewIds.getTop());
                                if (subTitleView != null && tpNativeAdView.getSubTitle() != null) {
                                    subTitleView.setText(tpNativeAdView.getSubTitle());
                                }

                                TextView callToActionView = (TextView) nativeView.findViewById(viewIds.getHeight());
                                if (callToActionView != null && tpNativeAdView.getCallToAction() != null) {
                                    callToActionView.setText(tpNativeAdView.getCallToAction());
                                }

                                ViewGroup adChoiceContainer = (ViewGroup) nativeView.findViewById(viewIds.getWidth());

                                // Ad-choice priority: network-specific view, then icon drawable,
                                // then icon URL, else an empty 20dp-high frame with `WRAP_CONTENT`
                                // (-2) width handed to `setAdChoicesContainer`.
                                if (adChoiceContainer != null) {
                                    boolean success = addAdChoiceView(adChoiceContainer, customAd);
                                    if (!success) {
                                        Drawable adChoicesIcon = tpNativeAdView.getAdChoiceImage();
                                        String adChoicesIconUrl = tpNativeAdView.getAdChoiceUrl();
                                        Logger.verbose(StringDecoder.decode(""), StringDecoder.decode("") + adChoicesIcon);
                                        Logger.verbose(StringDecoder.decode(""), StringDecoder.decode("") + adChoicesIconUrl);
                                        if (adChoicesIcon != null) {
                                            ImageView iv = new ImageView(TradPlusLoader.this.context);
                                            iv.setImageDrawable(adChoicesIcon);
                                            adChoiceContainer.addView(iv);
                                        } else if (adChoicesIconUrl != null) {
                                            ImageView iv = new ImageView(TradPlusLoader.this.context);
                                            TPImageLoader.getInstance().loadImage(iv, adChoicesIconUrl);
                                            adChoiceContainer.addView(iv);
                                        } else {
                                            FrameLayout adChoiceView = new FrameLayout(TradPlusLoader.this.context);
                                            int dp = AppUtils.dpToPx(TradPlusLoader.this.context, 20.0f);
                                            adChoiceContainer.addView(adChoiceView, -2, dp);
                                            setAdChoicesContainer(adChoiceView, false);
                                        }
                                    }
                                }

                                // Each base-class setter gets the possibly null view plus whether
                                // a decoded tag passes `isAdSourceAllowed`; with no tags
                                // configured, every flag is true.
                                setImageView(mainImageView, isAdSourceAllowed(StringDecoder.decode(""), TradPlusLoader.this.config));
                                setIconView(iconView, isAdSourceAllowed(StringDecoder.decode(""), TradPlusLoader.this.config));

                                setTitleView(titleView, isAdSourceAllowed(StringDecoder.decode(""), TradPlusLoader.this.config));
                                setSubTitleView(subTitleView, isAdSourceAllowed(StringDecoder.decode(""), TradPlusLoader.this.config));

                                setCallToActionView(callToActionView, isAdSourceAllowed(StringDecoder.decode(""), TradPlusLoader.this.config));
                            }
                            return nativeView;
                        } catch (Exception e) {
                            Logger.error(StringDecoder.decode(""), StringDecoder.decode("") + e);
                        }
                        // Reached only after an exception, so the SDK receives null instead of a
                        // partially filled view.
                        return null;
                    }

                }, !TextUtils.isEmpty(sceneId) ? sceneId : "");

                // Makes the caller's container visible in case it was hidden.
                if (adView != null && adView.getVisibility() != View.VISIBLE) {
                    adView.setVisibility(View.VISIBLE);
                }
            } else {
                Logger.error(StringDecoder.decode(""), StringDecoder.decode(""));
            }

            // Runs whenever the native ad reported ready, including when `getNativeAd` returned
            // null and nothing was rendered.
            markShown(nativeAd);
            if (statReporter != null) {
                statReporter.recordView(context, getName(), getPlatformTag(), getAdType(), null);
            }
            if (getListener() != null) getListener().onAdShow();
        } else {
            Logger.error(StringDecoder.decode(""), StringDecoder.decode(""));
        }
    }

    @Override
    public boolean showSplash(ViewGroup adView) {
        if (isBlocked()) {
            Logger.error(StringDecoder.decode(""), StringDecoder.decode("") + getName() + StringDecoder.decode("") + getPlatformTag() + StringDecoder.decode("") + getAdType() + StringDecoder.decode(""));
            if (getListener() != null) getListener().onShowFailed();
            return false;
        }
        Logger.verbose(StringDecoder.decode(""), getPlatformTag() + StringDecoder.decode(""));
        // Readiness skips the expiry check; `refreshSdkContext` must run before `showAd` so the
        // SDK holds the current activity.
        if (splashAd != null && splashAd.isReady()) {
            refreshSdkContext();
            splashAd.showAd(adView);
            markShown(splashAd);
            if (statReporter != null) {
                statReporter.recordView(context, getName(), getPlatformTag(), getAdType(), null);
            }
            if (getListener() != null) getListener().onAdShow();
            return true;
        }
        return false;
    }

    @Override
    public void loadSplash() {
        // Gate order shared by every load method: blocked reports 17, `canLoad` false reports 1,
        // already ready reports ready without reloading, and an in-flight load reports 3. Only
        // then does loading start.
        if (isBlocked()) {
            Logger.error(StringDecoder.decode(""), StringDecoder.decode("") + getName() + StringDecoder.decode("") + getPlatformTag() + StringDecoder.decode("") + getAdType() + StringDecoder.decode(""));
            if (getListener() != null) getListener().onAdFailed(17);
            return;
        }
        if (!canLoad()) {
            Logger.verboseAlways(StringDecoder.decode(""),
                    getPlatformTag() + StringDecoder.decode("") + getName() + StringDecoder.decode("") + getPlatformTag() + StringDecoder.decode("") + getAdType());
            if (getListener() != null) getListener().onAdFailed(1);
            return;
        }

        if (isSplashReady()) {
            Logger.debug(StringDecoder.decode(""), getPlatformTag() + StringDecoder.decode("") + getName() + StringDecoder.decode("") + getPlatformTag() + StringDecoder.decode("") + getAdType());
            if (getListener() != null) getListener().onAdReady(this);
            return;
        }

        if (isLoading()) {
            Logger.debug(StringDecoder.decode(""), getPlatformTag() + StringDecoder.decode("") + getName() + StringDecoder.decode("") + getPlatformTag() + StringDecoder.decode("") + getAdType());
            if (getListener() != null) getListener().onAdFailed(3);
            return;
        }
        // Load state 1 marks the request in flight; callbacks set 2 on success and 3 on failure,
        // which clears `isLoading` for the next attempt.
        setLoadState(true, 1);

        // A new `TPSplash` replaces any previous one on each load attempt.
        splashAd = new TPSplash(getTopActivity(), getAdUnitId());
        splashAd.setAdListener(new SplashAdListener() {
            // Per-load id generated at impression and reused by the click report so the two can be
            // matched; a click before any impression reports null.
            private String networkFirmId = null;

            @Override
            public void onAdLoaded(TPAdInfo ad, TPBaseAd tpBaseAd) {
                Logger.verboseAlways(StringDecoder.decode(""), StringDecoder.decode("") + getName() + StringDecoder.decode("") + getPlatformTag() + StringDecoder.decode("") + getAdType() + buildAdInfoText(ad));
                setLoadState(false, 2);
                // Revenue is stored at load time from eCPM / 1000, before any impression happens.
                double revenueUsd = TradPlusLoader.this.getRevenueUsd(ad);
                setRevenue(revenueUsd);
                markLoaded(splashAd);
                if (statReporter != null) {
                    statReporter.recordPageView(context, getName(), getPlatformTag(), getAdType(), null);
                }
                if (getListener() != null) getListener().onAdReady(TradPlusLoader.this);
            }

            @Override
            public void onAdLoadFailed(TPAdError tpAdError) {
                Logger.verboseAlways(StringDecoder.decode(""), StringDecoder.decode("") + getErrorMessage(tpAdError) + StringDecoder.decode("") + getName() + StringDecoder.decode("") + getPlatformTag() + StringDecoder.decode("") + getAdType() + StringDecoder.decode("") + getAdUnitId());
                setLoadState(false, 3);
                if (statReporter != null) {
                    statReporter.recordEvent(context, getName(), getPlatformTag(), getAdType(), getErrorMessage(tpAdError), null);
                }
                if (getListener() != null) getListener().onAdFailed(getErrorCode(tpAdError));
            }

            @Override
            public void onAdImpression(TPAdInfo ad) {
                networkFirmId = generateRequestId();
                Logger.verboseAlways(StringDecoder.decode(""), "");
                String networkName = TradPlusLoader.this.getAdSourceNameOrEmpty(ad);
                double revenueUsd = TradPlusLoader.this.getRevenueUsd(ad);
                String sceneId = null;

                sceneId = ad != null ? ad.sceneId : null;

                // The SDK's scene id takes priority; a null or empty one falls back to the
                // loader's placement.
                String priorityScene = TextUtils.isEmpty(sceneId) ? getPlacement() : sceneId;
                if (statReporter != null) {
                    statReporter.recordPayment(context, getName(), getPlatformTag(), getAdType(), getAdUnitId(), networkName, revenueUsd, null, priorityScene);
                }
                // Splash passes null as the network name to `onAdImpression` and `onAdClick`,
                // while the other ad types pass the source name.
                if (getListener() != null) getListener().onAdImpression(null);
                reportRevenue(ad, networkFirmId);
            }

            @Override
            public void onAdClicked(TPAdInfo ad) {
                Logger.verbose(StringDecoder.decode(""), formatLog(StringDecoder.decode("")));
                if (statReporter != null) {
                    statReporter.recordCompletion(context, getName(), getPlatformTag(), getAdType(), getAdUnitId(), null, null, networkFirmId);
                }
                if (getListener() != null) getListener().onAdClick(null);
            }

            @Override
            public void onAdShowFailed(TPAdInfo ad, TPAdError tpAdError) {
                Logger.verboseAlways(StringDecoder.decode(""), StringDecoder.decode("") + getErrorMessage(tpAdError) + StringDecoder.decode("") + getName() + StringDecoder.decode("") + getPlatformTag() + StringDecoder.decode("") + getAdType() + StringDecoder.decode("") + getAdUnitId());
                if (getListener() != null) getListener().onShowFailed();
            }

            @Override
            public void onAdClosed(TPAdInfo ad) {
                Logger.verboseAlways(StringDecoder.decode(""), "");
                if (getListener() != null) getListener().onAdDismiss();
            }

        });

        if (statReporter != null) {
            statReporter.recordStart(context, getName(), getPlatformTag(), getAdType(), null);
        }

        // Custom parameters are only added when their values are positive; the splash-specific
        // value also requires an enabled config.
        Map<String, Object> customParams = new HashMap<>();
        if (config != null && config.isEnabled()) {
            int personalized = AppUtils.getSplashParam(context);
            if (personalized > 0) {
                customParams.put(StringDecoder.decode(""), personalized);
            }
        }
        if (config != null) {
            int timeout = config.getTimeout();
            if (timeout > 0) {
                Logger.verbose(StringDecoder.decode(""), formatLog(StringDecoder.decode("") + timeout));
                customParams.put(StringDecoder.decode(""), timeout);
            }
        }
        // `setCustomParams` is skipped when nothing qualified, leaving SDK defaults in place.
        if (!customParams.isEmpty()) {
            splashAd.setCustomParams(customParams);
        }

        Logger.verboseAlways(StringDecoder.decode(""), "");
        // Results arrive only through the listener registered above; this call returns before any
        // callback.
        splashAd.loadAd(null);
    }

    @Override
    public void loadInterstitial() {
        if (isBlocked()) {
            Logger.error(StringDecoder.decode(""), StringDecoder.decode("") + getName() + StringDecoder.decode("") + getPlatformTag() + StringDecoder.decode("") + getAdType() + StringDecoder.decode(""));
            if (getListener() != null) getListener().onAdFailed(17);
            return;
        }
        if (!canLoad()) {
            Logger.verboseAlways(StringDecoder.decode(""),
                    StringDecoder.decode("") + getName() + StringDecoder.decode("") + getPlatformTag() + StringDecoder.decode("") + getAdType());
            if (getListener() != null) getListener().onAdFailed(1);
            return;
        }

        if (isInterstitialReady()) {
            Logger.debug(StringDecoder.decode(""),
                    getPlatformTag() + StringDecoder.decode("") + getName() + StringDecoder.decode("") + getPlatformTag() + StringDecoder.decode("") + getAdType());
            if (getListener() != null) getListener().onAdReady(this);
            return;
        }

        if (isLoading()) {
            Logger.debug(StringDecoder.decode(""),
                    getPlatformTag() + StringDecoder.decode("") + getName() + StringDecoder.decode("") + getPlatformTag() + StringDecoder.decode("") + getAdType());
            if (getListener() != null) getListener().onAdFailed(3);
            return;
        }
        setLoadState(true, 1);
        // Same gate order as `loadSplash`; the interstitial is then built with the loader's
        // auto-load setting.
        Activity activity = MPR.wrapApplication((Application) context.getApplicationContext());
        interstitial = new TPInterstitial(activity, getAdUnitId(), isAutoLoad());
        interstitial.setAdListener(new InterstitialAdListener() {

            private String networkFirmId = null;

            @Override
            public void onAdLoaded(TPAdInfo ad) {
                Logger.verboseAlways(StringDecoder.decode(""), StringDecoder.decode("") + getName() + StringDecoder.decode("") + getPlatformTag() + StringDecoder.decode("") + getAdType() + buildAdInfoText(ad));
                setLoadState(false, 2);
                double revenueUsd = TradPlusLoader.this.getRevenueUsd(ad);
                setRevenue(revenueUsd);
                markLoaded(interstitial);
                if (statReporter != null) {
                    statReporter.recordPageView(context, getName(), getPlatformTag(), getAdType(), null);
                }
                if (getListener() != null) getListener().onAdReady(TradPlusLoader.this);
            }

            @Override
            public void onAdFailed(TPAdError tpAdError) {
                Logger.verboseAlways(StringDecoder.decode(""), StringDecoder.decode("") + getErrorMessage(tpAdError) + StringDecoder.decode("") + getName() + StringDecoder.decode("") + getPlatformTag() + StringDecoder.decode("") + getAdType());
                setLoadState(false, 3);
                if (statReporter != null) {
                    statReporter.recordEvent(context, getName(), getPlatformTag(), getAdType(), getErrorMessage(tpAdError), null);
                }
                if (getListener() != null) getListener().onAdFailed(getErrorCode(tpAdError));
            }

            @Override
            public void onAdImpression(TPAdInfo ad) {
                networkFirmId = generateRequestId();
                Logger.verboseAlways(StringDecoder.decode(""), "");
                String networkName = TradPlusLoader.this.getAdSourceNameOrEmpty(ad);
                double revenueUsd = TradPlusLoader.this.getRevenueUsd(ad);
                String sceneId = null;

                sceneId = ad != null ? ad.sceneId : null;

                String priorityScene = TextUtils.isEmpty(sceneId) ? getPlacement() : sceneId;
                if (statReporter != null) {
                    statReporter.recordPayment(context, getName(), getPlatformTag(), getAdType(), getAdUnitId(), networkName, revenueUsd, null, priorityScene);
                }
                if (getListener() != null) getListener().onAdImpression(networkName);
                reportRevenue(ad, networkFirmId);
            }

            @Override
            public void onAdClicked(TPAdInfo ad) {
                Logger.verboseAlways(StringDecoder.decode(""), "");
                String networkName = TradPlusLoader.this.getAdSourceNameOrEmpty(ad);
                if (statReporter != null) {
                    statReporter.recordCompletion(context, getName(), getPlatformTag(), getAdType(), getAdUnitId(), networkName, null, networkFirmId);
                }
                if (getListener() != null) getListener().onAdClick(networkName);
            }

            @Override
            public void onAdClosed(TPAdInfo ad) {
                Logger.verboseAlways(StringDecoder.decode(""), "");
                // A second `markShown`, so the shown state is also refreshed when the user
                // dismisses the ad.
                markShown(interstitial);
                if (getListener() != null) getListener().onAdDismiss();
            }

            @Override
            public void onAdVideoStart(TPAdInfo ad) {
                Logger.verboseAlways(StringDecoder.decode(""), "");
            }

            @Override
            public void onAdVideoEnd(TPAdInfo ad) {
                Logger.verboseAlways(StringDecoder.decode(""), "");
            }

            @Override
            public void onAdVideoError(TPAdInfo ad, TPAdError tpAdError) {
                Logger.verboseAlways(StringDecoder.decode(""), "");
                // A video playback error is reported to the listener as a failed show.
                if (getListener() != null) getListener().onShowFailed();
            }

        });
        if (statReporter != null) {
            statReporter.recordStart(context, getName(), getPlatformTag(), getAdType(), null);
        }

        Logger.verboseAlways(StringDecoder.decode(""), "");
        interstitial.loadAd();
    }

    @Override
    public void loadBanner(int bannerType) {
        if (isBlocked()) {
            Logger.error(StringDecoder.decode(""), StringDecoder.decode("") + getName() + StringDecoder.decode("") + getPlatformTag() + StringDecoder.decode("") + getAdType() + StringDecoder.decode(""));
            if (getListener() != null) getListener().onAdFailed(17);
            return;
        }
        if (!canLoad()) {
            Logger.verboseAlways(StringDecoder.decode(""),
                    StringDecoder.decode("") + getName() + StringDecoder.decode("") + getPlatformTag() + StringDecoder.decode("") + getAdType());
            if (getListener() != null) getListener().onAdFailed(1);
            return;
        }

        if (isBannerReady()) {
            Logger.debug(StringDecoder.decode(""),
                    getPlatformTag() + StringDecoder.decode("") + getName() + StringDecoder.decode("") + getPlatformTag() + StringDecoder.decode("") + getAdType());
            // Banners report an already-loaded ad through `notifyLoaded(true)` rather than
            // `onAdReady`.
            notifyLoaded(true);
            return;
        }

        if (isLoading()) {
            Logger.debug(StringDecoder.decode(""),
                    getPlatformTag() + StringDecoder.decode("") + getName() + StringDecoder.decode("") + getPlatformTag() + StringDecoder.decode("") + getAdType());
            if (getListener() != null) getListener().onAdFailed(3);
            return;
        }
        setLoadState(true, 1);

        Activity activity = MPR.wrapApplication((Application) context.getApplicationContext());
        // Kept local until load succeeds, so a failed load leaves `banner` unchanged.
        final TPBanner tpBanner = new TPBanner(activity);
        // SDK auto-show is turned off; whether to show at once is decided in `onAdLoaded` from
        // `isAutoShow()`.
        tpBanner.closeAutoShow();
        tpBanner.setAdListener(new BannerAdListener() {

            private String networkFirmId = null;

            @Override
            public void onAdLoaded(TPAdInfo ad) {
                // Non-auto-show stores the banner for `showBanner` and records revenue. The
                // auto-show branch shows it immediately and never sets `banner`, revenue or the
                // loaded mark.
                if (!isAutoShow()) {
                    Logger.verboseAlways(StringDecoder.decode(""), StringDecoder.decode("") + getName() + StringDecoder.decode("") + getPlatformTag() + StringDecoder.decode("") + getAdType() + buildAdInfoText(ad));
                    setLoadState(false, 2);
                    double revenueUsd = TradPlusLoader.this.getRevenueUsd(ad);
                    setRevenue(revenueUsd);
                    TradPlusLoader.this.banner = tpBanner;
                    markLoaded(TradPlusLoader.this.banner);
                    if (statReporter != null) {
                        statReporter.recordPageView(context, getName(), getPlatformTag(), getAdType(), null);
                    }
                    notifyLoaded(false);
                } else {
                    setLoadState(false, 2);
                    try {
                        String sceneId = getPlacement();
                        tpBanner.showAd(sceneId);
                    } catch (Exception ignore) {
                    }
                    notifyLoaded(false);
                }
            }

            @Override
            public void onAdLoadFailed(TPAdError tpAdError) {
                Logger.verboseAlways(StringDecoder.decode(""), StringDecoder.decode("") + getErrorMessage(tpAdError) + StringDecoder.decode("") + getName() + StringDecoder.decode("") + getPlatformTag() + StringDecoder.decode("") + getAdType());
                setLoadState(false, 3);
                if (statReporter != null) {
                    statReporter.recordEvent(context, getName(), getPlatformTag(), getAdType(), getErrorMessage(tpAdError), null);
                }
                if (getListener() != null) getListener().onAdFailed(getErrorCode(tpAdError));
            }

            @Override
            public void onAdImpression(TPAdInfo ad) {
                networkFirmId = generateRequestId();
                Logger.verboseAlways(StringDecoder.decode(""), "");
                String networkName = TradPlusLoader.this.getAdSourceNameOrEmpty(ad);
                double revenueUsd = TradPlusLoader.this.getRevenueUsd(ad);
                String sceneId = null;

                sceneId = ad != null ? ad.sceneId : null;

                String priorityScene = TextUtils.isEmpty(sceneId) ? getPlacement() : sceneId;
                if (statReporter != null) {
                    statReporter.recordPayment(context, getName(), getPlatformTag(), getAdType(), getAdUnitId(), networkName, revenueUsd, null, priorityScene);
                }
                if (getListener() != null) getListener().onAdImpression(networkName);
                reportRevenue(ad, networkFirmId);
            }

            @Override
            public void onAdClicked(TPAdInfo ad) {
                Logger.verboseAlways(StringDecoder.decode(""), "");
                String networkName = TradPlusLoader.this.getAdSourceNameOrEmpty(ad);
                if (statReporter != null) {
                    statReporter.recordCompletion(context, getName(), getPlatformTag(), getAdType(), getAdUnitId(), networkName, null, networkFirmId);
                }
                if (getListener() != null) getListener().onAdClick(networkName);
            }

            @Override
            public void onAdClosed(TPAdInfo ad) {
                Logger.verboseAlways(StringDecoder.decode(""), "");
                if (getListener() != null) getListener().onAdDismiss();
            }

            @Override
            public void onAdShowFailed(TPAdError tpAdError, TPAdInfo ad) {
                Logger.verboseAlways(StringDecoder.decode(""), StringDecoder.decode("") + getErrorMessage(tpAdError));
                if (getListener() != null) getListener().onShowFailed();
            }

            @Override
            public void onBannerRefreshed() {
                Logger.verboseAlways(StringDecoder.decode(""), "");
            }

        });
        if (statReporter != null) {
            statReporter.recordStart(context, getName(), getPlatformTag(), getAdType(), null);
        }
        Logger.verboseAlways(StringDecoder.decode(""), "");
        String sceneId = getPlacement();
        // The unit id goes to `loadAd`, not the constructor; an empty placement is sent as "".
        tpBanner.loadAd(getAdUnitId(), !TextUtils.isEmpty(sceneId) ? sceneId : "");

    }

    @Override
    public void loadNativeAd(AdParams params) {
        if (isBlocked()) {
            Logger.error(StringDecoder.decode(""), StringDecoder.decode("") + getName() + StringDecoder.decode("") + getPlatformTag() + StringDecoder.decode("") + getAdType() + StringDecoder.decode(""));
            if (getListener() != null) getListener().onAdFailed(17);
            return;
        }

        // Stored before the `canLoad` and readiness gates, so even a rejected or repeated load
        // updates the ids used at render time.
        this.viewIds = params;

        if (!canLoad()) {
            Logger.verboseAlways(StringDecoder.decode(""),
                    StringDecoder.decode("") + getName() + StringDecoder.decode("") + getPlatformTag() + StringDecoder.decode("") + getAdType());
            if (getListener() != null) getListener().onAdFailed(1);
            return;
        }

        if (isNativeReady()) {
            Logger.debug(StringDecoder.decode(""),
                    getPlatformTag() + StringDecoder.decode("") + getName() + StringDecoder.decode("") + getPlatformTag() + StringDecoder.decode("") + getAdType());
            notifyLoaded(true);
            return;
        }

        if (isLoading()) {
            Logger.debug(StringDecoder.decode(""),
                    getPlatformTag() + StringDecoder.decode("") + getName() + StringDecoder.decode("") + getPlatformTag() + StringDecoder.decode("") + getAdType());
            if (getListener() != null) getListener().onAdFailed(3);
            return;
        }
        setLoadState(true, 1);
        // Kept local until `onAdLoaded`, so only a successfully loaded `TPNative` replaces
        // `nativeAd`.
        final TPNative tpNative = new TPNative(getTopActivity(), getAdUnitId(), isAutoLoad());
        tpNative.setAdListener(new NativeAdListener() {

            private String networkFirmId = null;

            @Override
            public void onAdLoaded(TPAdInfo tpAdInfo, TPBaseAd ad) {
                Logger.verboseAlways(StringDecoder.decode(""), StringDecoder.decode("") + getName() + StringDecoder.decode("") + getPlatformTag() + StringDecoder.decode("") + getAdType() + buildAdInfoText(tpAdInfo));
                setLoadState(false, 2);
                double revenueUsd = TradPlusLoader.this.getRevenueUsd(tpAdInfo);
                setRevenue(revenueUsd);
                // The field must be set before `markLoaded` and `notifyLoaded`, because both the
                // readiness check and `showNativeAd` read `nativeAd`.
                TradPlusLoader.this.nativeAd = tpNative;
                markLoaded(nativeAd);
                if (statReporter != null) {
                    statReporter.recordPageView(context, getName(), getPlatformTag(), getAdType(), null);
                }
                notifyLoaded(false);
            }

            @Override
            public void onAdImpression(TPAdInfo ad) {
                networkFirmId = generateRequestId();
                String networkName = TradPlusLoader.this.getAdSourceNameOrEmpty(ad);
                double revenueUsd = TradPlusLoader.this.getRevenueUsd(ad);
                String sceneId = null;

                sceneId = ad != null ? ad.sceneId : null;

                String priorityScene = TextUtils.isEmpty(sceneId) ? getPlacement() : sceneId;
                Logger.verboseAlways(StringDecoder.decode(""), StringDecoder.decode("") + getName() + StringDecoder.decode("") + networkName + StringDecoder.decode("") + getAdType());
                if (statReporter != null) {
                    statReporter.recordPayment(context, getName(), getPlatformTag(), getAdType(), getAdUnitId(), networkName, revenueUsd, null, priorityScene);
                }
                if (getListener() != null) getListener().onAdImpression(networkName);
                // Revenue is reported after the listener callback, using the same id that later
                // click reports carry.
                reportRevenue(ad, networkFirmId);
            }

            @Override
            public void onAdClicked(TPAdInfo ad) {
                String networkName = TradPlusLoader.this.getAdSourceNameOrEmpty(ad);
                Logger.verboseAlways(StringDecoder.decode(""), StringDecoder.decode("") + getName() + StringDecoder.decode("") + networkName + StringDecoder.decode("") + getAdType());
                if (statReporter != null) {
                    statReporter.recordCompletion(context, getName(), getPlatformTag(), getAdType(), getAdUnitId(), networkName, null, networkFirmId);
                }
                if (getListener() != null) getListener().onAdClick(networkName);
            }

            @Override
            public void onAdClosed(TPAdInfo ad) {
                Logger.verboseAlways(StringDecoder.decode(""), "");
                if (getListener() != null) getListener().onAdDismiss();
            }

            @Override
            public void onAdLoadFailed(TPAdError tpAdError) {
                Logger.error(StringDecoder.decode(""), StringDecoder.decode("") + getName() + StringDecoder.decode("") + getPlatformTag() + StringDecoder.decode("") + getAdType() + StringDecoder.decode("") + getErrorMessage(tpAdError) + StringDecoder.decode("") + getAdUnitId());
                setLoadState(false, 3);
                if (statReporter != null) {
                    statReporter.recordEvent(context, getName(), getPlatformTag(), getAdType(), getErrorMessage(tpAdError), null);
                }
                if (getListener() != null) getListener().onAdFailed(getErrorCode(tpAdError));
            }

            @Override
            public void onAdShowFailed(TPAdError tpAdError, TPAdInfo ad) {
                Logger.verboseAlways(StringDecoder.decode(""), StringDecoder.decode("") + getErrorMessage(tpAdError));
                if (getListener() != null) getListener().onShowFailed();
            }

        });
        if (statReporter != null) {
            statReporter.recordStart(context, getName(), getPlatformTag(), getAdType(), null);
        }
        Logger.verboseAlways(StringDecoder.decode(""), "");
        tpNative.loadAd();
    }
}
