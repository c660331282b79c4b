/*
 * Loads, shows and tracks Google Mobile Ads interstitial, native and app-open ads for one
 * configured slot, using BaseLoader's load state, expiry, listener and reporting helpers. Each
 * load method runs the same gate (blocked, canLoad, ready, already loading) and only then starts a
 * request tagged with a fresh request id. On success the ad goes into its field, is marked loaded
 * and gets callbacks bound that carry that request id. Paid events turn micros into lastRevenue,
 * and a delayed task posted on impression or show reports that value and resets it. SDK
 * initialization runs once for all instances through a static flag.
 */
package com.simple.mpsdk.adloader;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.AdapterResponseInfo;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.OnPaidEventListener;
import com.google.android.gms.ads.ResponseInfo;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.appopen.AppOpenAd;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdOptions;
import com.renvatec.simple.MPR;
import com.renvatec.simple.StringDecoder;
import com.simple.mpsdk.TimestampOrderInfo;
import com.simple.mpsdk.config.ConfigItem;
import com.simple.mpsdk.framework.ActivityLifecycleTracker;
import com.simple.mpsdk.framework.AdParams;
import com.simple.mpsdk.log.Logger;
import com.simple.mpsdk.utils.AppUtils;

import java.util.Locale;
import java.util.concurrent.atomic.AtomicBoolean;

public class AdMobLoader extends BaseLoader {

    /**
     * Placement passed to the last showInterstitial call; the interstitial impression and paid
     * callbacks read it later to resolve the reported placement id.
     */
    private String placement;

    /**
     * Rebuilt on every native load that passes the gate, so earlier listeners are not reused.
     */
    private AdLoader.Builder nativeAdLoaderBuilder;

    /**
     * Renders the stored native ad into a container in showNativeAd, together with the callback
     * and config.
     */
    private NativeViewBinder nativeViewBinder = new NativeViewBinder();
    /**
     * Callback handed to the native binder. loadNativeAd always overwrites it, even with null,
     * while showNativeAd only replaces it when given a non-null one.
     */
    private AdParams callback;

    /**
     * Set on interstitial load success; cleared on dismissal, on show failure and on load failure,
     * which makes isInterstitialReady return false.
     */
    private InterstitialAd interstitialAd;

    /**
     * Set on native load success and never cleared in this class, so native readiness depends only
     * on isExpired.
     */
    private NativeAd nativeAd;

    private ImpressionTracker impressionTracker = new ImpressionTracker();

    /**
     * Set on app-open load success and cleared on dismissal; isSplashReady checks its expiry while
     * it is non-null.
     */
    private AppOpenAd appOpenAd;

    /**
     * Revenue of the latest paid event, in whole currency units rather than micros; the delayed
     * report reads it and sets it back to 0 once reported.
     */
    private double lastRevenue = 0;



    /**
     * Static, so the SDK initialization in initialize runs for the first loader instance only and
     * is skipped by every later one.
     */
    private static AtomicBoolean initialized = new AtomicBoolean(false);

    /**
     * Takes the simple class name of the adapter and strips the decoded suffixes from it.
     */
    private String parseAdapterName(String adapterClassName) {
        // Stays null when the input is empty, when the separator is not found or when any step
        // throws.
        String retVal = null;
        try {
            if (!TextUtils.isEmpty(adapterClassName)) {
                // Only the text after the last separator is kept; lastIndexOf gives -1 when the
                // separator is absent, and the method then returns null.
                int index = adapterClassName.lastIndexOf(StringDecoder.decode(""));
                if (index >= 0) {
                    adapterClassName = adapterClassName.substring(index + 1);
                    // The simple name is lower-cased with English locale rules, so the result does
                    // not change with the device language, and two fixed substrings are then
                    // stripped.
                    retVal = adapterClassName.toLowerCase(Locale.ENGLISH)
                            .replace(StringDecoder.decode(""), "")
                            .toLowerCase(Locale.ENGLISH).replace(StringDecoder.decode(""), "");
                }
            }
        } catch (Exception ignore) {
        }
        return retVal;
    }

    /**
     * Builds a log and report text for a load or show error. A null error is treated as code 3, as
     * in toErrorCode. Codes 0 to 3 each get their own wording, and any other code shares one; the
     * numeric code is embedded in every case.
     */
    private String describeError(AdError error) {
        int errorCode = error != null ? error.getCode() : 3;
        if (errorCode == 0) {
            return StringDecoder.decode("") + errorCode + StringDecoder.decode("");
        } else if (errorCode == 1) {
            return StringDecoder.decode("") + errorCode + StringDecoder.decode("");
        } else if (errorCode == 2) {
            return StringDecoder.decode("") + errorCode + StringDecoder.decode("");
        } else if (errorCode == 3) {
            return StringDecoder.decode("") + errorCode + StringDecoder.decode("");
        } else {
            return StringDecoder.decode("") + errorCode + StringDecoder.decode("");
        }
    }

    /**
     * Reads the interstitialAd field, not a callback argument, so it yields null once that field
     * is cleared. A missing ad, response info or loaded adapter throws inside the chain and also
     * ends in null.
     */
    private String getInterstitialAdapterName() {
        try {
            ResponseInfo responseInfo = interstitialAd.getResponseInfo();
            AdapterResponseInfo adapterResponseInfo = responseInfo.getLoadedAdapterResponseInfo();
            String adapterClassName = adapterResponseInfo.getAdapterClassName();
            String adapterName = parseAdapterName(adapterClassName);
            return adapterName;
        } catch (Exception ignore) {
            return null;
        }
    }

    /**
     * Picks a context for load calls. It prefers the tracked current activity; when there is none
     * or it is finishing, it uses the Activity returned by MPR.wrapApplication for the
     * application. If that is null too, the stored context is returned.
     */
    private Context getActivityContext() {
        ActivityLifecycleTracker activityLifecycleTracker = ActivityLifecycleTracker.getInstance(context);
        Activity currentActivity = activityLifecycleTracker.getCurrentActivity();
        if (currentActivity == null || currentActivity.isFinishing()) {
            Logger.verbose(StringDecoder.decode(""), StringDecoder.decode(""));
            // The cast requires the application context to be an Application instance; a different
            // type would throw ClassCastException here.
            currentActivity = MPR.wrapApplication((Application) context.getApplicationContext());
        }

        if (currentActivity != null) {
            return currentActivity;
        } else {
            return context;
        }
    }

    /**
     * Same lookup as for interstitials, but on the nativeAd field; any failure along the chain
     * gives null.
     */
    private String getNativeAdapterName() {
        try {
            ResponseInfo responseInfo = nativeAd.getResponseInfo();
            AdapterResponseInfo adapterResponseInfo = responseInfo.getLoadedAdapterResponseInfo();
            String adapterClassName = adapterResponseInfo.getAdapterClassName();
            String adapterName = parseAdapterName(adapterClassName);
            return adapterName;
        } catch (Exception ignore) {
            return null;
        }
    }

    /**
     * Same lookup on the appOpenAd field; it returns null after dismissal has cleared the field.
     */
    private String getAppOpenAdapterName() {
        try {
            ResponseInfo responseInfo = appOpenAd.getResponseInfo();
            AdapterResponseInfo adapterResponseInfo = responseInfo.getLoadedAdapterResponseInfo();
            String adapterClassName = adapterResponseInfo.getAdapterClassName();
            String adapterName = parseAdapterName(adapterClassName);
            return adapterName;
        } catch (Exception ignore) {
            return null;
        }
    }

    /**
     * 延时上报扣费数据
     */
    private void reportRevenue(final String adapterName, final String placementId) {
        // With no handler, no revenue report is posted and lastRevenue keeps its value until the
        // next paid event overwrites it.
        if (handler != null) {
            // The report runs 1500 ms after the impression. A paid event that arrives within that
            // window is included; otherwise the report carries whatever lastRevenue holds, which
            // is 0 right after an earlier report.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    Logger.verbose(StringDecoder.decode(""), StringDecoder.decode("") + lastRevenue);
                    // lastRevenue is reset only when a reporter exists and the payment was
                    // recorded; without a reporter the value stays.
                    if (statReporter != null) {
                        statReporter.recordPayment(context, getName(), getPlatformTag(), getAdType(), getAdUnitId(), adapterName, lastRevenue, null, placementId);
                        lastRevenue = 0.0;  // 重置
                    }
                }
            }, 1500);
        }
    }

    /**
     * Collects the paid value and the adapter details of the serving network and hands them to
     * reportAdRevenue, tied to the load's request id. Any exception is logged and swallowed, so a
     * failure here never reaches the SDK callback.
     */
    private void reportPaidEvent(AdValue value, AdapterResponseInfo responseInfo, String requestId, String placementId) {
        try {
            // Defaults used when the SDK passes no value: zero micros, no currency and precision
            // 0. lastRevenue then keeps its previous value.
            long valueMicros = 0;
            String currencyCode = null;
            int precisionType = 0;
            if (value != null) {
                valueMicros = value.getValueMicros();
                currencyCode = value.getCurrencyCode();
                precisionType = value.getPrecisionType();

                // AdValue reports micros, so the division by one million (0x0f4240) gives whole
                // units; for example 2,500 micros becomes 0.0025. The division is done on a double
                // so fractions are kept.
                double revenueInUSD = valueMicros;
                revenueInUSD /= 0x0f4240;
                lastRevenue = revenueInUSD;
            }

            // All adapter fields stay null when the caller could not fetch the loaded adapter
            // info, and parseAdapterName then also returns null.
            String adSourceInstanceId = null;
            String adSourceInstanceName = null;
            String adSourceId = null;
            String adSourceName = null;
            String adapterClassName = null;
            if (responseInfo != null) {
                adSourceInstanceId = responseInfo.getAdSourceInstanceId();
                adSourceInstanceName = responseInfo.getAdSourceInstanceName();
                adSourceId = responseInfo.getAdSourceId();
                adSourceName = responseInfo.getAdSourceName();
                adapterClassName = responseInfo.getAdapterClassName();
            }

            Logger.verbose(StringDecoder.decode(""), StringDecoder.decode("") + adSourceInstanceId);
            Logger.verbose(StringDecoder.decode(""), StringDecoder.decode("") + adSourceInstanceName);
            Logger.verbose(StringDecoder.decode(""), StringDecoder.decode("") + adSourceId);
            Logger.verbose(StringDecoder.decode(""), StringDecoder.decode("") + adSourceName);
            Logger.verbose(StringDecoder.decode(""), StringDecoder.decode("") + adapterClassName);

            String adapterName = parseAdapterName(adapterClassName);
            // Native and app-open paid events pass null here, and only interstitials pass the
            // stored placement; the result comes from resolvePlacement either way.
            String fullPlacementId = resolvePlacement(placementId);

            // The revenue record carries the raw micros, not the converted value, along with the
            // ad unit, name, app version, adapter and placement.
            TimestampOrderInfo info = new TimestampOrderInfo(
                    getAdType(), valueMicros, currencyCode, precisionType, getAdUnitId(), getAdType(),
                    getName(), AppUtils.getAppVersion(context),
                    adapterName,
                    fullPlacementId
            );
            reportAdRevenue(getAdUnitId(), info, requestId);

        } catch (Exception e) {
            Logger.error(StringDecoder.decode(""), StringDecoder.decode("") + e);
        }
    }

    /**
     * Attaches the full-screen and paid-event callbacks to a freshly loaded interstitial. Each
     * callback keeps the request id of the load that produced the ad, so clicks and revenue are
     * reported against that request.
     */
    private void bindInterstitialAd(InterstitialAd ad, final String requestId) {
        FullScreenContentCallback fullScreenContentCallback = new FullScreenContentCallback() {

            private String savedRequestId = requestId;

            @Override
            public void onAdClicked() {
                Logger.verbose(StringDecoder.decode(""), formatLog(StringDecoder.decode("")));
                // A click is recorded as a completion with the adapter name before the listener
                // hears of it; the name is null if the field was already cleared.
                String adapterName = getInterstitialAdapterName();
                if (statReporter != null) {
                    statReporter.recordCompletion(context, getName(), getPlatformTag(), getAdType(), getAdUnitId(), adapterName, null, savedRequestId);
                }

                if (getListener() != null) {
                    getListener().onAdClick(adapterName);
                }
            }

            @Override
            public void onAdDismissedFullScreenContent() {
                // 在显示广告全屏内容取消时调用
                Logger.verbose(StringDecoder.decode(""), formatLog(StringDecoder.decode("")));
                // The shown mark is set again before the reference is dropped; with the field
                // null, isInterstitialReady is false and the next loadInterstitial starts a new
                // request.
                if (interstitialAd != null) {
                    markShown(interstitialAd);
                    interstitialAd = null;  // 不再需要，置空引用
                }

                if (getListener() != null) {
                    getListener().onAdDismiss();  // 广告被关闭
                }
            }

            @Override
            public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
                // 当广告未能打开全屏内容时调用， adError 包含更多详细信息，如错误代码
                Logger.verbose(StringDecoder.decode(""), formatLog(StringDecoder.decode("") + describeError(adError)));
                // Dropping the failed ad means the next loadInterstitial requests a new one
                // instead of returning this one as ready.
                interstitialAd = null;

                if (getListener() != null) {
                    getListener().onShowFailed();
                }
            }

            @Override
            public void onAdImpression() {
                // 广告录制为展示后调用
                Logger.verbose(StringDecoder.decode(""), formatLog(StringDecoder.decode("")));

                // The impression schedules the delayed revenue report using the placement stored
                // by showInterstitial, then tells the listener which adapter served.
                String adapterName = getInterstitialAdapterName();
                String placementId = resolvePlacement(placement);
                reportRevenue(adapterName, placementId);
                
                if (getListener() != null) {
                    getListener().onAdImpression(adapterName);
                }
            }

            @Override
            public void onAdShowedFullScreenContent() {
                // 在显示广告全屏时调用
                Logger.verbose(StringDecoder.decode(""), formatLog(StringDecoder.decode("")));
            }
        };

        // Callbacks are only attached when an ad was actually delivered.
        if (ad != null) {
            ad.setFullScreenContentCallback(fullScreenContentCallback);
            ad.setOnPaidEventListener(new OnPaidEventListener() {

                private String savedRequestId = requestId;

                @Override
                public void onPaidEvent(AdValue adValue) {
                    // The adapter info is read from the field, not from the ad this listener was
                    // set on; if the field is null the exception is swallowed and the event is
                    // still reported without adapter details.
                    AdapterResponseInfo responseInfo = null;
                    try {
                        ResponseInfo info = interstitialAd.getResponseInfo();
                        responseInfo = info.getLoadedAdapterResponseInfo();
                    } catch (Exception ignore) {}

                    reportPaidEvent(adValue, responseInfo, savedRequestId, placement);
                }
            });
        }
    }

    /**
     * Native ads only need a paid-event listener here; their click, failure and impression
     * callbacks come from the AdListener set up in loadNativeAd.
     */
    private void bindNativeAd(NativeAd nativeAd, final String requestId) {
        if (nativeAd != null) {
            nativeAd.setOnPaidEventListener(new OnPaidEventListener() {

                private String savedRequestId = requestId;

                @Override
                public void onPaidEvent(AdValue adValue) {
                    AdapterResponseInfo responseInfo = null;
                    try {
                        ResponseInfo info = AdMobLoader.this.nativeAd.getResponseInfo();
                        responseInfo = info.getLoadedAdapterResponseInfo();
                    } catch (Exception ignore) {}

                    // Native paid events are reported without a placement.
                    reportPaidEvent(adValue, responseInfo, savedRequestId, null);
                }
            });
        }
    }

    /**
     * Same binding as for interstitials but for app-open ads; the delayed revenue report is posted
     * when the ad is shown full screen rather than on a separate impression callback.
     */
    private void bindAppOpenAd(AppOpenAd appOpenAd, final String requestId) {
        FullScreenContentCallback fullScreenContentCallback = new FullScreenContentCallback() {

            private String savedRequestId = requestId;

            @Override
            public void onAdClicked() {
                Logger.verbose(StringDecoder.decode(""), formatLog(StringDecoder.decode("")));
                String adapterName = getAppOpenAdapterName();
                if (statReporter != null) {
                    statReporter.recordCompletion(context, getName(), getPlatformTag(), getAdType(), getAdUnitId(), adapterName, null, savedRequestId);
                }

                if (getListener() != null) {
                    getListener().onAdClick(adapterName);
                }
            }

            @Override
            public void onAdDismissedFullScreenContent() {
                // 在显示广告全屏内容取消时调用
                Logger.verboseAlways(StringDecoder.decode(""), "");
                // Clearing the field makes isSplashReady fall back to BaseLoader's answer.
                if (AdMobLoader.this.appOpenAd != null) {
                    AdMobLoader.this.appOpenAd = null;  // 不再需要，置空引用
                }

                if (getListener() != null) {
                    getListener().onAdDismiss();  // 广告被关闭
                }
            }

            @Override
            public void onAdFailedToShowFullScreenContent(AdError adError) {
                // 当广告未能打开全屏内容时调用， adError 包含更多详细信息，如错误代码
                Logger.verboseAlways(StringDecoder.decode(""), "");
                // The appOpenAd field is left in place here, so isSplashReady keeps reporting it
                // until it expires.
                if (getListener() != null) {
                    getListener().onShowFailed();
                }
            }

            @Override
            public void onAdShowedFullScreenContent() {
                // 在显示广告全屏时调用
                Logger.verboseAlways(StringDecoder.decode(""), "");

                // The placement comes from getPlacement, not from the field set by
                // showInterstitial.
                String adapterName = getAppOpenAdapterName();
                String placementId = getPlacement();

                reportRevenue(adapterName, placementId);

                if (getListener() != null) {
                    getListener().onAdImpression(adapterName);
                }
            }
        };

        if (appOpenAd != null) {
            appOpenAd.setFullScreenContentCallback(fullScreenContentCallback);
            appOpenAd.setOnPaidEventListener(new OnPaidEventListener() {

                private String savedRequestId = requestId;

                @Override
                public void onPaidEvent(@NonNull AdValue adValue) {
                    AdapterResponseInfo responseInfo = null;
                    try {
                        ResponseInfo info = AdMobLoader.this.appOpenAd.getResponseInfo();
                        responseInfo = info.getLoadedAdapterResponseInfo();
                    } catch (Exception ignore) {}

                    reportPaidEvent(adValue, responseInfo, savedRequestId, null);
                }
            });
        }
    }

    /**
     * Maps an AdMob load error code to the loader's own error code; a missing error counts as code 3.
     */
    protected int toErrorCode(LoadAdError error) {
        // Example: code 2 maps to 9, a null error counts as code 3 and maps to 12, and any
        // unlisted code such as 7 maps to 0.
        int errorCode = error != null ? error.getCode() : 3;
        if (errorCode == 0) {
            return 11;
        } else if (errorCode == 1) {
            return 10;
        } else if (errorCode == 2) {
            return 9;
        } else if (errorCode == 3) {
            return 12;
        } else {
            return 0;
        }
    }


    @Override
    public boolean showInterstitial(String placement) {
        // A blocked loader fails the show straight away and tells the listener, so no SDK call is
        // made.
        if (isBlocked()) {
            Logger.error(StringDecoder.decode(""), StringDecoder.decode("") + getName() + StringDecoder.decode("") + getPlatformTag() + StringDecoder.decode("") + getAdType() + StringDecoder.decode(""));

            if (getListener() != null) {
                getListener().onShowFailed();
            }
            return false;
        }

        Logger.verbose(StringDecoder.decode(""), getPlatformTag() + StringDecoder.decode(""));
        // Stored before showing because the impression and paid callbacks that read it fire later.
        this.placement = placement;

        // With no loaded interstitial the method returns false without notifying the listener.
        if (interstitialAd != null) {
            // The ad is shown on the Activity returned by MPR.wrapApplication for the application,
            // not on the tracked current activity.
            Activity activity = MPR.wrapApplication((Application) context.getApplicationContext());
            interstitialAd.show(activity);

            // The shown mark, the view record and onAdShow all happen right after the show
            // request, before any SDK callback confirms display; true only means a show was
            // requested.
            markShown(interstitialAd);
            if (statReporter != null) {
                statReporter.recordView(context, getName(), getPlatformTag(), getAdType(), null);
            }

            if (getListener() != null) {
                getListener().onAdShow();
            }

            return true;
        }

        return false;
    }

    @Override
    public void showNativeAd(ViewGroup container, AdParams callback) {
        // Same blocked handling as the other show methods.
        if (isBlocked()) {
            Logger.error(StringDecoder.decode(""), StringDecoder.decode("") + getName() + StringDecoder.decode("") + getPlatformTag() + StringDecoder.decode("") + getAdType() + StringDecoder.decode(""));
            if (getListener() != null) {
                getListener().onShowFailed();
            }
            return;
        }

        Logger.verboseAlways(StringDecoder.decode(""), StringDecoder.decode("") + getPlatformTag());
        // A null callback keeps the one stored by an earlier load or show.
        if (callback != null) {
            this.callback = callback;
        }
        // Whatever nativeAd holds is passed to the binder as is; this method does not check
        // readiness.
        this.nativeViewBinder.bind(this.callback, container, nativeAd, config);
        markShown(nativeAd);
        if (statReporter != null) {
            statReporter.recordView(context, getName(), getPlatformTag(), getAdType(), null);
        }

        if (getListener() != null) {
            getListener().onAdShow();
        }
    }

    @Override
    public boolean showSplash(ViewGroup container) {
        // Same flow as showInterstitial, applied to the stored app-open ad.
        if (isBlocked()) {
            Logger.error(StringDecoder.decode(""), StringDecoder.decode("") + getName() + StringDecoder.decode("") + getPlatformTag() + StringDecoder.decode("") + getAdType() + StringDecoder.decode(""));
            if (getListener() != null) {
                getListener().onShowFailed();
            }
            return false;
        }

        Logger.verbose(StringDecoder.decode(""), getPlatformTag() + StringDecoder.decode(""));

        // Returns false with no listener call when no app-open ad is loaded.
        if (appOpenAd != null) {
            Activity activity = MPR.wrapApplication((Application) context.getApplicationContext());
            appOpenAd.show(activity);

            markShown(appOpenAd);
            if (statReporter != null) {
                statReporter.recordView(context, getName(), getPlatformTag(), getAdType(), null);
            }

            if (getListener() != null) {
                getListener().onAdShow();
            }

            return true;
        }

        return false;
    }

    @Override
    public String getName() {
        // The loader's name is the config key, or null before a config is set.
        return config != null ? config.getKey() : null;
    }

    @Override
    public void loadNativeAd(AdParams callback) {
        // Blocked loaders fail with code 17 and never start a request.
        if (isBlocked()) {
            Logger.error(StringDecoder.decode(""), StringDecoder.decode("") + getName() + StringDecoder.decode("") + getPlatformTag() + StringDecoder.decode("") + getAdType() + StringDecoder.decode(""));
            if (getListener() != null) {
                getListener().onAdFailed(17);
            }
            return;
        }

        // Stored before the gate, so even a rejected call replaces the callback that showNativeAd
        // will use.
        this.callback = callback;
        // Gate order matters: code 1 when loading is not allowed, a cached ready ad is reported
        // through notifyLoaded(true), code 3 while a request is in flight, and only otherwise is a
        // new request started.
        if (!canLoad()) {
            Logger.verboseAlways(StringDecoder.decode(""), StringDecoder.decode("") + getName() + StringDecoder.decode("") + getPlatformTag() + StringDecoder.decode("") + getAdType());
            if (getListener() != null) {
                getListener().onAdFailed(1);
            }
        } else if (isNativeReady()) {
            Logger.debug(StringDecoder.decode(""), getPlatformTag() + StringDecoder.decode("") + getName() + StringDecoder.decode("") + getPlatformTag() + StringDecoder.decode("") + getAdType());
            notifyLoaded(true);
        } else if (isLoading()) {
            Logger.debug(StringDecoder.decode(""), getPlatformTag() + StringDecoder.decode("") + getName() + StringDecoder.decode("") + getPlatformTag() + StringDecoder.decode("") + getAdType());
            if (getListener() != null) {
                getListener().onAdFailed(3);
            }
        } else {

            // Marks the loader as loading before the request, so calls arriving meanwhile take the
            // code 3 branch.
            setLoadState(true, 1);
            // The native builder and loadInterstitial both use the config category as the ad unit
            // id, while app-open loads use getAdUnitId.
            nativeAdLoaderBuilder = new AdLoader.Builder(getActivityContext(), config.getCategory());
            final String requestId = generateRequestId();
            AdLoader.Builder mBuilder = nativeAdLoaderBuilder;

            mBuilder.forNativeAd(new NativeAd.OnNativeAdLoadedListener() {

                private String savedRequestId = requestId;

                @Override
                public void onNativeAdLoaded(@NonNull NativeAd nativeAd) {
                    Logger.verboseAlways(StringDecoder.decode(""), StringDecoder.decode("") + getName() + StringDecoder.decode("") + getPlatformTag() + StringDecoder.decode("") + getAdType());

                    // On success, loading ends first with state 2, then the revenue is reset to 0,
                    // the ad is stored and marked loaded for expiry checks, and the paid listener
                    // is bound before the listener is told; notifyLoaded(false) marks it as a
                    // fresh load rather than a cached one.
                    setLoadState(false, 2);
                    setRevenue(0);
                    AdMobLoader.this.nativeAd = nativeAd;

                    markLoaded(nativeAd);
                    bindNativeAd(nativeAd, savedRequestId);
                    if (statReporter != null) {
                        statReporter.recordPageView(context, getName(), getPlatformTag(), getAdType(), null);
                    }

                    notifyLoaded(false);
                }
            }).withAdListener(new AdListener() {

                private String savedRequestId = requestId;

                @Override
                public void onAdClicked() {
                    Logger.verbose(StringDecoder.decode(""), formatLog(StringDecoder.decode("")));
                    String adapterName = getNativeAdapterName();
                    if (statReporter != null) {
                        statReporter.recordCompletion(context, getName(), getPlatformTag(), getAdType(), getAdUnitId(), adapterName, null, savedRequestId);
                    }

                    if (getListener() != null) {
                        getListener().onAdClick(adapterName);
                    }
                }

                @Override
                public void onAdClosed() {
                    Logger.verbose(StringDecoder.decode(""), formatLog(StringDecoder.decode("")));
                }

                @Override
                public void onAdFailedToLoad(@NonNull LoadAdError adError) {
                    Logger.verbose(StringDecoder.decode(""), formatLog(StringDecoder.decode("") + (adError != null ? adError.getMessage() : "")));

                    // State 3 ends loading, so a later call can retry; the listener gets the
                    // mapped code from toErrorCode.
                    setLoadState(false, 3);
                    if (statReporter != null) {
                        statReporter.recordEvent(context, getName(), getPlatformTag(), getAdType(), describeError(adError), null);
                    }

                    if (getListener() != null) {
                        getListener().onAdFailed(toErrorCode(adError));
                    }
                }

                @Override
                public void onAdImpression() {
                    Logger.verbose(StringDecoder.decode(""), formatLog(StringDecoder.decode("")));
                    // The local placement shadows the field and comes from getPlacement; the
                    // delayed revenue report is posted before the listener and tracker run.
                    String adapterName = getNativeAdapterName();
                    String placement = getPlacement();

                    reportRevenue(adapterName, placement);

                    if (getListener() != null) {
                        getListener().onAdImpression(adapterName);
                    }
                    // The tracker gets the nativeAd field, which holds the ad most recently
                    // delivered by this loader.
                    if (impressionTracker != null && config != null) {
                        impressionTracker.track(nativeAd, config.getKey(), StringDecoder.decode(""));
                    }
                }

                @Override
                public void onAdOpened() {
                    super.onAdOpened();

                }
            });

            // Default video options wrapped into native ad options; no custom settings are
            // applied.
            VideoOptions videoOptions = new VideoOptions.Builder().build();

            NativeAdOptions adOptions = new NativeAdOptions.Builder().setVideoOptions(videoOptions).build();

            mBuilder.withNativeAdOptions(adOptions);

            AdLoader adLoader = mBuilder.build();

            // The start of the request is recorded before loadAd is called.
            if (statReporter != null) {
                statReporter.recordStart(context, getName(), getPlatformTag(), getAdType(), null);
            }

            Logger.verboseAlways(StringDecoder.decode(""), "");

            if (adLoader != null) {
                // Each request uses a default AdRequest with no extra targeting.
                adLoader.loadAd(new AdRequest.Builder().build());
            }
        }
    }

    @Override
    public void loadSplash() {
        // Same gate as loadNativeAd, except that a ready app-open ad is reported through onAdReady
        // instead of notifyLoaded.
        if (isBlocked()) {
            Logger.error(StringDecoder.decode(""), StringDecoder.decode("") + getName() + StringDecoder.decode("") + getPlatformTag() + StringDecoder.decode("") + getAdType() + StringDecoder.decode(""));
            if (getListener() != null) {
                getListener().onAdFailed(17);
            }
            return;
        }

        if (!canLoad()) {
            Logger.verboseAlways(StringDecoder.decode(""), getPlatformTag() + StringDecoder.decode("") + getName() + StringDecoder.decode("") + getPlatformTag() + StringDecoder.decode("") + getAdType());
            if (getListener() != null) {
                getListener().onAdFailed(1);
            }
            return;
        } else if (isSplashReady()) {
            Logger.debug(StringDecoder.decode(""), getPlatformTag() + StringDecoder.decode("") + getName() + StringDecoder.decode("") + getPlatformTag() + StringDecoder.decode("") + getAdType());
            if (getListener() != null) {
                getListener().onAdReady(this);
            }
            return;
        } else if (isLoading()) {
            Logger.debug(StringDecoder.decode(""), getPlatformTag() + StringDecoder.decode("") + getName() + StringDecoder.decode("") + getPlatformTag() + StringDecoder.decode("") + getAdType());
            if (getListener() != null) {
                getListener().onAdFailed(3);
            }
            return;
        }

        // Loading state is set before the async call so repeated calls get code 3 until a callback
        // ends it.
        setLoadState(true, 1);
        final String requestId = generateRequestId();

        AppOpenAd.AppOpenAdLoadCallback loadCallback = new AppOpenAd.AppOpenAdLoadCallback() {
            @Override
            public void onAdFailedToLoad(LoadAdError adError) {
                Logger.verboseAlways(StringDecoder.decode(""), StringDecoder.decode("") + describeError(adError) + StringDecoder.decode("") + getName() + StringDecoder.decode("") + getPlatformTag() + StringDecoder.decode("") + getAdType() + StringDecoder.decode("") + getAdUnitId());

                // On failure the loading state ends with 3; unlike interstitial failure, the
                // appOpenAd field is not touched.
                setLoadState(false, 3);
                if (statReporter != null) {
                    statReporter.recordEvent(context, getName(), getPlatformTag(), getAdType(), describeError(adError), null);
                }
                if (getListener() != null) {
                    getListener().onAdFailed(toErrorCode(adError));
                }
            }

            @Override
            public void onAdLoaded(AppOpenAd appOpenAd) {
                Logger.verboseAlways(StringDecoder.decode(""), StringDecoder.decode("") + getName() + StringDecoder.decode("") + getPlatformTag() + StringDecoder.decode("") + getAdType());

                // Success follows the same order as the other loads: end loading, reset revenue,
                // store, mark loaded, bind callbacks, record, notify.
                setLoadState(false, 2);
                setRevenue(0);

                AdMobLoader.this.appOpenAd = appOpenAd;
                markLoaded(AdMobLoader.this.appOpenAd);
                bindAppOpenAd(appOpenAd, requestId);

                if (statReporter != null) {
                    statReporter.recordPageView(context, getName(), getPlatformTag(), getAdType(), null);
                }

                if (getListener() != null) {
                    getListener().onAdReady(AdMobLoader.this);
                }
            }
        };

        if (statReporter != null) {
            statReporter.recordStart(context, getName(), getPlatformTag(), getAdType(), null);
        }

        Logger.verboseAlways(StringDecoder.decode(""), "");

        // The config's retry count is passed in the orientation position of AppOpenAd.load.
        int orientation = config.getRetryCount();
        AppOpenAd.load(getActivityContext(), getAdUnitId(), new AdRequest.Builder().build(), orientation, loadCallback);
    }

    @Override
    public String getPlatformTag() {
        return StringDecoder.decode("");
    }

    @Override
    public void loadInterstitial() {
        // Same gate as loadSplash; a ready interstitial is reported through onAdReady with no new
        // request.
        if (isBlocked()) {
            Logger.error(StringDecoder.decode(""), StringDecoder.decode("") + getName() + StringDecoder.decode("") + getPlatformTag() + StringDecoder.decode("") + getAdType() + StringDecoder.decode(""));
            if (getListener() != null) {
                getListener().onAdFailed(17);
            }
            return;
        }

        if (!canLoad()) {
            Logger.verboseAlways(StringDecoder.decode(""), getPlatformTag() + StringDecoder.decode("") + getName() + StringDecoder.decode("") + getPlatformTag() + StringDecoder.decode("") + getAdType());
            if (getListener() != null) {
                getListener().onAdFailed(1);
            }
            return;
        } else if (isInterstitialReady()) {
            Logger.debug(StringDecoder.decode(""), getPlatformTag() + StringDecoder.decode("") + getName() + StringDecoder.decode("") + getPlatformTag() + StringDecoder.decode("") + getAdType());
            if (getListener() != null) {
                getListener().onAdReady(this);
            }
            return;
        } else if (isLoading()) {
            Logger.debug(StringDecoder.decode(""), getPlatformTag() + StringDecoder.decode("") + getName() + StringDecoder.decode("") + getPlatformTag() + StringDecoder.decode("") + getAdType());
            if (getListener() != null) {
                getListener().onAdFailed(3);
            }
            return;
        }

        setLoadState(true, 1);
        final String requestId = generateRequestId();

        InterstitialAdLoadCallback loadCallback = new InterstitialAdLoadCallback() {
            @Override
            public void onAdFailedToLoad(@NonNull LoadAdError adError) {
                Logger.verboseAlways(StringDecoder.decode(""), StringDecoder.decode("") + describeError(adError) + StringDecoder.decode("") + getName() + StringDecoder.decode("") + getPlatformTag() + StringDecoder.decode("") + getAdType() + StringDecoder.decode("") + getAdUnitId());

                // Besides ending the loading state, the failure clears any earlier interstitial,
                // so the loader is not ready afterwards.
                setLoadState(false, 3);
                interstitialAd = null;
                if (statReporter != null) {
                    statReporter.recordEvent(context, getName(), getPlatformTag(), getAdType(), describeError(adError), null);
                }
                if (getListener() != null) {
                    getListener().onAdFailed(toErrorCode(adError));
                }
            }

            @Override
            public void onAdLoaded(@NonNull InterstitialAd ad) {
                Logger.verboseAlways(StringDecoder.decode(""), StringDecoder.decode("") + getName() + StringDecoder.decode("") + getPlatformTag() + StringDecoder.decode("") + getAdType());

                setLoadState(false, 2);
                setRevenue(0);
                // Stored before binding because the bound callbacks read the field rather than the
                // ad they were set on.
                interstitialAd = ad;
                markLoaded(ad);

                bindInterstitialAd(ad, requestId);

                if (statReporter != null) {
                    statReporter.recordPageView(context, getName(), getPlatformTag(), getAdType(), null);
                }

                if (getListener() != null) {
                    getListener().onAdReady(AdMobLoader.this);
                }
            }
        };

        if (statReporter != null) {
            statReporter.recordStart(context, getName(), getPlatformTag(), getAdType(), null);
        }

        Logger.verboseAlways(StringDecoder.decode(""), "");

        // Loads with the current or substitute Activity from getActivityContext and a default
        // request.
        InterstitialAd.load(getActivityContext(), config.getCategory(), new AdRequest.Builder().build(), loadCallback);
    }

    @Override
    public boolean isNativeReady() {
        // Ready only when a native ad is held and isExpired does not reject it; the log line is
        // written only in the ready case.
        boolean retval = nativeAd != null && !isExpired(nativeAd);
        if (retval) {
            Logger.debug(StringDecoder.decode(""), getPlatformTag() + StringDecoder.decode("") + getAdType() + StringDecoder.decode("") + getName() + StringDecoder.decode("") + retval);
        }
        return retval;
    }

    @Override
    public boolean isInterstitialReady() {
        // Same rule for the interstitial field; the result drives the ready branch of
        // loadInterstitial.
        boolean retval = interstitialAd != null && !isExpired(interstitialAd);
        if (retval) {
            Logger.verbose(StringDecoder.decode(""), formatLog(StringDecoder.decode("") + retval));
        }
        return retval;
    }

    @Override
    public void onStatus(int status) {
        // The status value is ignored, and any status is passed on to the listener as failure code
        // 7.
        if (getListener() != null) {
            getListener().onAdFailed(7);
        }
    }

    @Override
    public boolean isSplashReady() {
        // When an app-open ad is held, its expiry alone decides; otherwise BaseLoader's answer
        // stands.
        boolean retval = super.isSplashReady();
        if (appOpenAd != null) {
            retval = !isExpired(appOpenAd);
        }
        if (retval) {
            Logger.debug(StringDecoder.decode(""), getPlatformTag() + StringDecoder.decode("") + getAdType() + StringDecoder.decode("") + getName() + StringDecoder.decode("") + retval);
        }
        return retval;
    }

    @Override
    public void initialize(Context context, ConfigItem configItem) {
        // BaseLoader's initialization runs first, and the code below then reads this.context.
        super.initialize(context, configItem);
        // getAndSet lets only the first caller in, and the flag stays true even if the
        // initialization below throws, so it is never retried.
        if (!initialized.getAndSet(true)) {
            try {
                ActivityLifecycleTracker activityLifecycleTracker = ActivityLifecycleTracker.getInstance(this.context);
                Activity currentActivity = activityLifecycleTracker.getCurrentActivity();
                if (currentActivity == null || currentActivity.isFinishing()) {
                    Logger.verbose(StringDecoder.decode(""), StringDecoder.decode(""));
                    currentActivity = MPR.wrapApplication((Application) this.context.getApplicationContext());
                }
                // The SDK is initialized with the current activity when one is live and not
                // finishing, otherwise with the Activity returned by MPR.wrapApplication; any
                // exception is swallowed.
                MobileAds.initialize(currentActivity);
            } catch (Exception ignore) {}
        }

    }

}
