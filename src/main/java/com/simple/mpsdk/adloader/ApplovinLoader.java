/*
 * Loads and shows AppLovin MAX ads for one configured slot in several formats: native,
 * interstitial, banner or MREC, and app open (splash). Each load method runs the same gates in the
 * same order (blocked, SDK key present, canLoad, already cached, already loading) and then hands
 * off to a setup step. That step builds the MAX object, attaches listeners that share one request
 * id, and starts an asynchronous load. The listeners update load state, store revenue, start the
 * expiry clock through markLoaded, report to statReporter and notify the BaseLoader listener. Show
 * methods either move a cached view into a caller's container or call showAd, then mark the ad
 * shown. SDK initialization and the SDK settings object are static, so they are shared by every
 * loader instance.
 */
package com.simple.mpsdk.adloader;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.applovin.impl.sdk.nativeAd.AppLovinOptionsView;
import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdFormat;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxAdRevenueListener;
import com.applovin.mediation.MaxAdViewAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.ads.MaxAdView;
import com.applovin.mediation.ads.MaxAppOpenAd;
import com.applovin.mediation.ads.MaxInterstitialAd;
import com.applovin.mediation.ads.MaxRewardedAd;
import com.applovin.mediation.nativeAds.MaxNativeAdListener;
import com.applovin.mediation.nativeAds.MaxNativeAdLoader;
import com.applovin.mediation.nativeAds.MaxNativeAdView;
import com.applovin.mediation.nativeAds.MaxNativeAdViewBinder;
import com.applovin.sdk.AppLovinSdk;
import com.applovin.sdk.AppLovinSdkConfiguration;
import com.applovin.sdk.AppLovinSdkSettings;
import com.renvatec.simple.MPR;
import com.renvatec.simple.R;
import com.renvatec.simple.StringDecoder;
import com.simple.mpsdk.AdRevenue;
import com.simple.mpsdk.config.ConfigItem;
import com.simple.mpsdk.data.DataManager;
import com.simple.mpsdk.framework.AdParams;
import com.simple.mpsdk.log.Logger;
import com.simple.mpsdk.utils.AppUtils;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * One instance serves one configured slot. Its instance fields hold the in-flight or cached MAX
 * object for whichever format it is asked to load, so a single instance is normally used for only
 * one format at a time.
 */
public class ApplovinLoader extends BaseLoader {

     /****************************************/
     /**
      * SDK
      */

     /**
      * Guards the one-time SDK initialization.
      */
     private static AtomicBoolean initialized = new AtomicBoolean(false);

     /**
      * Shared by every instance. It is created once from the first activity that reaches
      * createSdk, so every AppLovinSdk.getInstance call after that receives the same settings
      * object.
      */
     private static AppLovinSdkSettings settings = null;

     /****************************************/
     /**
      * Interstitial ad
      */

     private MaxInterstitialAd interstitialAd = null;

     /****************************************/
     /**
      * Rewarded ad
      */

     private static MaxRewardedAd rewardedAd = null;

     /****************************************/
     /**
      * Native ad
      */

     private MaxNativeAdLoader nativeAdLoader = null;
     /**
      * The native ad delivered by the last successful load. Non-null and not expired means
      * isNativeReady is true. showNativeAd clears it after display, so each loaded ad is shown at
      * most once.
      */
     private MaxAd     pendingAd = null;
     /**
      * The pre-rendered view handed over by onNativeAdLoaded. showNativeAd uses it directly only
      * when isConfigEnabled is true; otherwise a fresh view is built and pendingAd is rendered
      * into it.
      */
     private MaxNativeAdView nativeAdView = null;
     /**
      * A bundle of layout and view resource ids that describes the native layout. loadNativeAd
      * always replaces it, while showNativeAd replaces it only with non-null params. bindViewIds
      * overwrites its ids when a built-in style is chosen.
      */
     private AdParams  viewIds = null;

     /****************************************/
     /**
      * Banner
      */

     private MaxAdView adView = null;
     /**
      * The banner view that finished loading and waits to be displayed. Banner readiness checks
      * only that it exists and has not expired by BaseLoader's clock.
      */
     private MaxAdView cachedAdView = null;
     /**
      * The banner currently placed in a container. displayBanner starts its auto refresh, and the
      * hidden callback stops it.
      */
     private MaxAdView shownAdView = null;

     /**
      * Used for banner/Mrec related ad formats.
      */
     protected static final Map<Integer, MaxAdFormat> adFormats = new HashMap<>();

     static {
          // Maps the integer format codes passed to loadBanner onto MAX formats. setupBanner
          // treats any unmapped code as BANNER: 1004 yields MREC, while 1000 or any other value
          // such as 1001 yields BANNER.
          adFormats.put(1000, MaxAdFormat.BANNER);
          adFormats.put(1004, MaxAdFormat.MREC);
     }

     // App open ad
     private MaxAppOpenAd appOpenAd = null;

     /****************************************/
     /**
      * Initialize SDK.
      *
      * @param context
      */
     public static void initializeSdk(final Context context) {
          // Every exception during initialization is swallowed. Because the flag below is set
          // before any work starts, a run that throws part-way is not repeated by later calls.
          try {
               // getAndSet returns the previous value, so only the first caller in the process, on
               // any thread and through any instance, enters this block. Later calls return
               // immediately even if that first run found no SDK key.
               if (!initialized.getAndSet(true)) {
                    Logger.verbose(StringDecoder.decode(""),
                              StringDecoder.decode(""));

                    // The application context is cast to Application and passed to
                    // MPR.wrapApplication to obtain the Activity the SDK calls need. If the
                    // application context is not an Application, the cast throws and the outer
                    // catch ends initialization.
                    Activity activity = MPR.wrapApplication((Application) context.getApplicationContext());
                    // Null means no SDK key was found in the stored settings or in the metadata.
                    // In that case nothing else is configured and the SDK is never initialized
                    // from here.
                    AppLovinSdk sdk = createSdk(activity);

                    if (sdk != null) {
                         // Report mediation provider.
                         try {
                              // A failure to report the mediation provider is ignored, so
                              // test-device setup and initialization still run.
                              sdk.setMediationProvider(StringDecoder.decode(""));
                         } catch (Exception e) {}


                         // Set debug device.
                         if (TextUtils.equals(
                                   DataManager.getInstance(context).readValue(StringDecoder.decode("")),
                                   StringDecoder.decode(""))) {
                              // Reached only when a value stored in DataManager equals the
                              // expected flag. The device id read from the app's properties is
                              // registered as a test advertising id only when it is non-empty.
                              String deviceId = AppUtils.getProperty(context, StringDecoder.decode(""));
                              Logger.verbose(StringDecoder.decode(""), StringDecoder.decode("") + deviceId);
                              if (!TextUtils.isEmpty(deviceId)) {
                                   sdk.getSettings().setTestDeviceAdvertisingIds(Arrays.asList(deviceId));
                              }
                         }

                         // Initialization finishes asynchronously and its callback only logs. The
                         // load methods therefore do not wait for it; each one obtains its own SDK
                         // instance through createSdk.
                         sdk.initializeSdk(new AppLovinSdk.SdkInitializationListener() {
                              @Override
                              public void onSdkInitialized(final AppLovinSdkConfiguration configuration) {
                                   Logger.verbose(StringDecoder.decode(""),
                                             StringDecoder.decode(""));
                              }
                         });
                    }
               }
          } catch (Exception e) {}
     }

     /**
      * Called by every load method and by trackRevenue, so it runs once per request rather than
      * once per process. It returns null when getSdkKey yields a null or empty key; otherwise it
      * returns the SDK instance for that key with the shared settings.
      */
     private static AppLovinSdk createSdk(final Activity activity) {
          String key = getSdkKey(activity);
          Logger.verbose(StringDecoder.decode(""), StringDecoder.decode("") + key);

          if (TextUtils.isEmpty(key)) return null;

          // Keep sdk settings reference.
          if (settings == null) {
               // The settings object is built lazily on the first call that has a key and is
               // reused afterwards, so whichever activity arrives first is the one it is
               // constructed with.
               settings = new AppLovinSdkSettings(activity);
          }

          return AppLovinSdk.getInstance(key, settings, activity);
     }

     /****************************************/

     @Override
     public boolean isNativeReady() {
          // Native readiness depends only on the cached ad and its expiry as judged by
          // BaseLoader's isExpired. Whether nativeAdView or nativeAdLoader exist is not checked.
          boolean ready = pendingAd != null && !isExpired(pendingAd);
          if (ready) {
               Logger.debug(StringDecoder.decode(""), getPlatformTag()
                         + StringDecoder.decode("") + getAdType()
                         + StringDecoder.decode("") + getName()
                         + StringDecoder.decode("") + ready);
          }
          return ready;
     }

     @Override
     public String getPlatformTag() {
          return StringDecoder.decode("");
     }

     @Override
     public String getName() {
          // The slot name is the config key. It is null until initialize has supplied a
          // ConfigItem, and it appears in every log line and report made by this loader.
          return config != null ? config.getKey() : null;
     }

     @Override
     public boolean isInterstitialReady() {
          return checkInterstitialReady();
     }

     @Override
     public boolean isRewardedReady() {
          return checkRewardedReady();
     }

     @Override
     public boolean isSplashReady() {
          // When no app open ad has been created, the base class's answer is used unchanged. Once
          // an app open ad exists, readiness requires both the SDK's isReady and an unexpired load
          // time.
          boolean ready = super.isSplashReady();
          ready = appOpenAd != null ? appOpenAd.isReady() && !isExpired(appOpenAd) : ready;

          if (ready) {
               Logger.debug(StringDecoder.decode(""), getPlatformTag()
                         + StringDecoder.decode("") + getAdType()
                         + StringDecoder.decode("") + getName()
                         + StringDecoder.decode("") + ready);
          }
          return ready;
     }

     @Override
     public boolean isBannerReady() {
          return checkBannerReady();
     }

     private boolean isConfigEnabled() {
          // Returns the config's cacheable flag, or false when there is no config. In showNativeAd
          // this choice decides whether the view rendered at load time is reused or a new view is
          // built at show time.
          return config != null ? config.isCacheable() : false;
     }

     /**
      * Used to load the native ad.
      */
     @Override
     public void loadNativeAd(AdParams params) {
          // The params are stored before any gate can return, so a later showNativeAd called
          // without params still has the layout ids from this request.
          viewIds = params;

          // Load gates run in a fixed order, and each one that trips reports through the listener
          // and returns. The codes are: blocked 17, no SDK 1, canLoad false 1, already loading 3.
          // A cached ad instead reports success through notifyLoaded. The integer codes go to the
          // listener as they are.
          if (isBlocked()) {
               Logger.error(StringDecoder.decode(""), StringDecoder.decode("") + getName() + StringDecoder.decode("") + getPlatformTag() + StringDecoder.decode("") + getAdType() + StringDecoder.decode("") );
               if (getListener() != null)
                    getListener().onAdFailed(17);
               return;
          }

          Activity activity = getActivity();
          AppLovinSdk sdk = createSdk(activity);
          if (sdk == null) {
               Logger.error(StringDecoder.decode(""), StringDecoder.decode("") + getName() + StringDecoder.decode("") + getPlatformTag() + StringDecoder.decode("") + getAdType() + StringDecoder.decode(""));
               if (getListener() != null)
                    getListener().onAdFailed(1);
               return;
          }

          // Can load ad or not.
          if (!canLoad()) {
               Logger.verboseAlways(StringDecoder.decode(""), StringDecoder.decode("") + getName() + StringDecoder.decode("") + getPlatformTag() + StringDecoder.decode("") + getAdType());
               if (getListener() != null)
                    getListener().onAdFailed(1);
               return;
          }

          // Return if cached.
          if (isNativeReady()) {
               Logger.debug(StringDecoder.decode(""), getPlatformTag()
                         + StringDecoder.decode("") + getName()
                         + StringDecoder.decode("") + getPlatformTag() + StringDecoder.decode("") + getAdType());
               // Passes true for an ad that was already cached; the fresh-load callback in
               // setupNativeLoader passes false for the same notification.
               notifyLoaded(true);
               return;
          }

          // Skip if loading.
          if (isLoading()) {
               Logger.debug(StringDecoder.decode(""), getPlatformTag()
                         + StringDecoder.decode("") + getName()
                         + StringDecoder.decode("") + getPlatformTag() + StringDecoder.decode("") + getAdType());
               if (getListener() != null)
                    getListener().onAdFailed(3);
               return;
          }

          // The loading flag is set before the loader is built. A second call during the
          // asynchronous load then stops at the isLoading gate and receives code 3.
          setLoadState(true, 1);

          try {
               // Any exception while building or starting the native loader is reported as code 6.
               setupNativeLoader(sdk, activity);
          } catch (Exception e) {
               if (getListener() != null)
                    getListener().onAdFailed(6);
          }
     }

     /**
      * Used to load the interstitial ad.
      */
     @Override
     public void loadInterstitial() {
          // Uses the same gate order and codes as loadNativeAd. Here the loading flag is set
          // inside setupInterstitial rather than before it.
          if (isBlocked()) {
               Logger.error(StringDecoder.decode(""), StringDecoder.decode("") + getName() + StringDecoder.decode("") + getPlatformTag() + StringDecoder.decode("") + getAdType() + StringDecoder.decode("") );
               if (getListener() != null)
                    getListener().onAdFailed(17);
               return;
          }

          Activity activity = getActivity();
          AppLovinSdk sdk = createSdk(activity);
          if (sdk == null) {
               Logger.error(StringDecoder.decode(""), StringDecoder.decode("") + getName() + StringDecoder.decode("") + getPlatformTag() + StringDecoder.decode("") + getAdType() + StringDecoder.decode(""));
               if (getListener() != null)
                    getListener().onAdFailed(1);
               return;
          }

          // Can load ad or not.
          if (!canLoad()) {
               Logger.verboseAlways(StringDecoder.decode(""), StringDecoder.decode("") + getName() + StringDecoder.decode("") + getPlatformTag() + StringDecoder.decode("") + getAdType());
               if (getListener() != null)
                    getListener().onAdFailed(1);
               return;
          }

          // Return if cached.
          if (isInterstitialReady()) {
               Logger.debug(StringDecoder.decode(""), StringDecoder.decode("") + getName()
                         + StringDecoder.decode("") + getPlatformTag() + StringDecoder.decode("") + getAdType());
               // A cached interstitial is reported directly through onAdReady, which is also what
               // a fresh load reports from onAdLoaded.
               if (getListener() != null)
                    getListener().onAdReady(this);
               return;
          }

          // Skip if loading.
          if (isLoading()) {
               Logger.debug(StringDecoder.decode(""), StringDecoder.decode("") + getName()
                         + StringDecoder.decode("") + getPlatformTag() + StringDecoder.decode("") + getAdType());
               if (getListener() != null)
                    getListener().onAdFailed(3);
               return;
          }

          // Builds a new MaxInterstitialAd with listeners and starts loading it.
          setupInterstitial(sdk, activity);
     }

     @Override
     public void loadBanner(int format) {
          // Uses the same gate order and codes as the other loads. The activity obtained here
          // serves only createSdk, because setupBanner wraps the application context again itself.
          if (isBlocked()) {
               Logger.error(StringDecoder.decode(""), StringDecoder.decode("") + getName() + StringDecoder.decode("") + getPlatformTag() + StringDecoder.decode("") + getAdType() + StringDecoder.decode(""));
               if (getListener() != null)
                    getListener().onAdFailed(17);
               return;
          }

          AppLovinSdk sdk = createSdk(getActivity());
          if (sdk == null) {
               Logger.error(StringDecoder.decode(""), StringDecoder.decode("") + getName() + StringDecoder.decode("") + getPlatformTag() + StringDecoder.decode("") + getAdType() + StringDecoder.decode(""));
               if (getListener() != null)
                    getListener().onAdFailed(1);
               return;
          }

          // Can load ad or not.
          if (!canLoad()) {
               Logger.verboseAlways(StringDecoder.decode(""), StringDecoder.decode("") + getName() + StringDecoder.decode("") + getPlatformTag() + StringDecoder.decode("") + getAdType());
               if (getListener() != null)
                    getListener().onAdFailed(1);
               return;
          }

          // Return if cached.
          if (isBannerReady()) {
               Logger.debug(StringDecoder.decode(""), StringDecoder.decode("") + getName()
                         + StringDecoder.decode("") + getPlatformTag() + StringDecoder.decode("") + getAdType());
               // A banner that is still cached is reported as loaded without starting a new
               // request.
               notifyLoaded(true);
               return;
          }

          // Skip if loading.
          if (isLoading()) {
               Logger.debug(StringDecoder.decode(""), StringDecoder.decode("") + getName()
                         + StringDecoder.decode("") + getPlatformTag() + StringDecoder.decode("") + getAdType());
               if (getListener() != null)
                    getListener().onAdFailed(3);
               return;
          }

          setupBanner(format, sdk);
     }

     @Override
     public void loadSplash() {
          // Uses the same gate order and codes as the other loads. A cached, ready app open ad is
          // reported through onAdReady, as a fresh load is.
          if (isBlocked()) {
               Logger.error(StringDecoder.decode(""), StringDecoder.decode("") + getName() + StringDecoder.decode("") + getPlatformTag() + StringDecoder.decode("") + getAdType() + StringDecoder.decode("") );
               if (getListener() != null)
                    getListener().onAdFailed(17);
               return;
          }

          AppLovinSdk sdk = createSdk(getActivity());
          if (sdk == null) {
               Logger.error(StringDecoder.decode(""), StringDecoder.decode("") + getName() + StringDecoder.decode("") + getPlatformTag() + StringDecoder.decode("") + getAdType() + StringDecoder.decode(""));
               if (getListener() != null)
                    getListener().onAdFailed(1);
               return;
          }

          // Can load ad or not.
          if (!canLoad()) {
               Logger.verboseAlways(StringDecoder.decode(""), getPlatformTag() + StringDecoder.decode("") + getName() + StringDecoder.decode("") + getPlatformTag() + StringDecoder.decode("") + getAdType());
               if (getListener() != null)
                    getListener().onAdFailed(1);
               return;
          }

          // Return if cached.
          if (isSplashReady()) {
               Logger.debug(StringDecoder.decode(""), getPlatformTag()
                         + StringDecoder.decode("") + getName()
                         + StringDecoder.decode("") + getPlatformTag() + StringDecoder.decode("") + getAdType());
               if (getListener() != null)
                    getListener().onAdReady(this);
               return;
          }

          // Skip if loading.
          if (isLoading()) {
               Logger.debug(StringDecoder.decode(""), getPlatformTag()
                         + StringDecoder.decode("") + getName()
                         + StringDecoder.decode("") + getPlatformTag() + StringDecoder.decode("") + getAdType());
               if (getListener() != null)
                    getListener().onAdFailed(3);
               return;
          }

          // The loading flag is set before the ad object exists, so overlapping calls stop at the
          // isLoading gate.
          setLoadState(true, 1);

          // A new request id is created for each load. Every listener below captures it, so the
          // click and revenue reports from this load share one id.
          final String traceId = generateRequestId();
          // Each load creates a new MaxAppOpenAd that replaces any previous reference held in this
          // field.
          appOpenAd = new MaxAppOpenAd(getAdUnitId(), sdk);

          appOpenAd.setListener(new MaxAdListener() {
               private String loadTraceId = traceId;

               @Override
               public void onAdLoaded(final MaxAd ad) {
                    Logger.verboseAlways(StringDecoder.decode(""), StringDecoder.decode("") + getName() + StringDecoder.decode("") + getPlatformTag() + StringDecoder.decode("") + getAdType() + buildAdInfo(ad));
                    // State 2 marks a successful load; the failure callback uses 3 and the start
                    // of a load uses 1.
                    setLoadState(false, 2);

                    // The revenue known at load time is stored through setRevenue; a missing ad is
                    // stored as 0.0.
                    double revenue = getRevenue(ad);
                    setRevenue(revenue);

                    // Starts the expiry clock that isSplashReady checks through isExpired.
                    markLoaded(appOpenAd);
                    // Report ad stat.
                    if (statReporter != null)
                         statReporter.recordPageView(context, getName(), getPlatformTag(), getAdType(), null);

                    if (getListener() != null)
                         getListener().onAdReady(ApplovinLoader.this);
               }

               @Override
               public void onAdDisplayFailed(final MaxAd ad, final MaxError error) {
                    // A failed display reaches the listener as onShowFailed, while the loaded ad
                    // reference is kept.
                    Logger.verboseAlways(StringDecoder.decode(""), StringDecoder.decode("") + formatErrorCode(error) + StringDecoder.decode("") + getName() + StringDecoder.decode("") + getPlatformTag() + StringDecoder.decode("") + getAdType() + StringDecoder.decode("") + getAdUnitId());
                    if (getListener() != null)
                         getListener().onShowFailed();
               }

               @Override
               public void onAdDisplayed(final MaxAd ad) {
                    Logger.verboseAlways(StringDecoder.decode(""), "");

                    String network = getNetworkName(ad);
                    double revenue = getRevenue(ad);

                    // The ad's own placement is used when it is non-empty; otherwise the loader's
                    // placement is used. For example, an ad reporting "" is recorded under
                    // getPlacement().
                    String p = ad != null ? ad.getPlacement() : null;
                    p = TextUtils.isEmpty(p) ? getPlacement() : p;

                    // Report purchase stat.
                    if (statReporter != null)
                         statReporter.recordPayment(context, getName(), getPlatformTag(), getAdType(), getAdUnitId(), network, revenue, null, p);

                    if (getListener() != null) {
                         // The app open impression passes null to onAdImpression, whereas the
                         // interstitial and banner callbacks pass the network name.
                         getListener().onAdImpression(null);
                    }
               }

               @Override
               public void onAdHidden(final MaxAd ad) {
                    Logger.verboseAlways(StringDecoder.decode(""), "");

                    // Dropping the reference makes isSplashReady fall back to the base answer and
                    // makes the next loadSplash build a fresh ad object.
                    if (appOpenAd != null) {
                         appOpenAd = null;
                    }

                    if (getListener() != null)
                         getListener().onAdDismiss();
               }

               @Override
               public void onAdLoadFailed(final String key, final MaxError error) {
                    Logger.verboseAlways(StringDecoder.decode(""), StringDecoder.decode("") + formatErrorCode(error) + StringDecoder.decode("") + getName() + StringDecoder.decode("") + getPlatformTag() + StringDecoder.decode("") + getAdType() + StringDecoder.decode("") + getAdUnitId());
                    // Clears the loading flag so a later loadSplash is not rejected with code 3.
                    setLoadState(false, 3);

                    // Report ad stat.
                    if (statReporter != null)
                         statReporter.recordEvent(context, getName(), getPlatformTag(), getAdType(), formatErrorCode(error), null);

                    // A load failure reaches the listener as code 4, after the error code has been
                    // sent to statReporter.recordEvent.
                    if (getListener() != null)
                         getListener().onAdFailed(4);
               }

               @Override
               public void onAdClicked(final MaxAd ad) {
                    Logger.verbose(StringDecoder.decode(""), formatLog(StringDecoder.decode("")));

                    // Report ad stat.
                    if (statReporter != null)
                         statReporter.recordCompletion(context, getName(), getPlatformTag(), getAdType(), getAdUnitId(), null, null, loadTraceId);

                    if (getListener() != null)
                         getListener().onAdClick(null);
               }
          });

          // Revenue events go to trackRevenue under the same request id as the listener above.
          appOpenAd.setRevenueListener(new MaxAdRevenueListener() {
               private String loadTraceId = traceId;

               @Override
               public void onAdRevenuePaid(final MaxAd ad) {
                    Logger.verboseAlways(StringDecoder.decode(""), "");

                    trackRevenue(ad, getName(), loadTraceId);
               }
          });

          // Report ad stat.
          if (statReporter != null)
               statReporter.recordStart(context, getName(), getPlatformTag(), getAdType(), null);

          Logger.verboseAlways(StringDecoder.decode(""), "");
          // Loading is asynchronous, and the outcome arrives only through the listener attached
          // above. The start event is reported before this call.
          appOpenAd.loadAd();
     }

     /**
      * Used to show the banner ad.
      */
     private void displayBanner(final ViewGroup container) {
          // A blocked slot reports onShowFailed and leaves the cached banner in place.
          if (isBlocked()) {
               Logger.error(StringDecoder.decode(""), StringDecoder.decode("") + getName() + StringDecoder.decode("") + getPlatformTag() + StringDecoder.decode("") + getAdType() + StringDecoder.decode(""));
               if (getListener() != null)
                    getListener().onShowFailed();
               return;
          }

          Logger.verboseAlways(StringDecoder.decode(""), StringDecoder.decode(""));
          try {
               // The banner is marked shown before it is moved. If cachedAdView is null, the
               // getParent call below throws, and the catch only logs, so the listener receives
               // neither onAdShow nor onShowFailed.
               markShown(cachedAdView);

               container.removeAllViews();

               // A View may have only one parent, so the banner is detached from any earlier
               // container first; without this, addView would throw IllegalStateException.
               ViewParent parent = cachedAdView.getParent();
               if (parent instanceof ViewGroup)
                    ((ViewGroup)parent).removeView(cachedAdView);

               container.addView(cachedAdView);

               // The container is made visible when it was hidden or gone, so the ad can actually
               // appear.
               if (container.getVisibility() != View.VISIBLE)
                    container.setVisibility(View.VISIBLE);

               shownAdView = cachedAdView;
               // Auto refresh, stopped during load and while cached, starts only once the banner
               // is on screen.
               if (shownAdView != null)
                    shownAdView.startAutoRefresh();

               // Report ad stat.
               if (statReporter != null)
                    statReporter.recordView(context, getName(), getPlatformTag(), getAdType(), null);
               if (getListener() != null)
                    getListener().onAdShow();
          } catch (Exception e) {
               Logger.error(StringDecoder.decode(""), StringDecoder.decode("") + e);
          }
     }

     /**
      * Used to show the interstitial ad.
      */
     private boolean showInterstitialAd(final String cacheKey) {
          if (isBlocked()) {
               Logger.error(StringDecoder.decode(""), StringDecoder.decode("") + getName() + StringDecoder.decode("") + getPlatformTag() + StringDecoder.decode("") + getAdType() + StringDecoder.decode("") );
               if (getListener() != null)
                    getListener().onShowFailed();
               return false;
          }

          boolean show = false;

          // Only the SDK's isReady is checked here, not expiry; expiry is checked by
          // isInterstitialReady.
          if (interstitialAd != null && interstitialAd.isReady()) {
               Logger.verboseAlways(StringDecoder.decode(""), "");

               // The placement passed to showAd comes from resolvePlacement for the caller's cache
               // key.
               interstitialAd.showAd(resolvePlacement(cacheKey));

               // Counter.
               markShown(interstitialAd);

               // Report ad stat.
               if (statReporter != null)
                    statReporter.recordView(context, getName(), getPlatformTag(), getAdType(), null);

               // onAdShow fires right after showAd returns, before the SDK's own displayed
               // callback.
               if (getListener() != null)
                    getListener().onAdShow();

               show = true;
          } else {
               // When no ready interstitial exists, the method returns false and the listener
               // receives no callback.
               Logger.verboseAlways(StringDecoder.decode(""), StringDecoder.decode(""));
          }

          return show;
     }

     @Override
     public boolean showInterstitial(final String cacheKey) {
          Logger.verbose(StringDecoder.decode(""), StringDecoder.decode(""));
          // Delegates to showInterstitialAd and returns true only if showAd was called.
          return showInterstitialAd(cacheKey);
     }

     @Override
     public void showNativeAd(final ViewGroup container, final AdParams params) {
          // Null params keep the ids stored by the last loadNativeAd.
          if (params != null)
               viewIds = params;

          if (isBlocked()) {
               Logger.error(StringDecoder.decode(""), StringDecoder.decode("") + getName() + StringDecoder.decode("") + getPlatformTag() + StringDecoder.decode("") + getAdType() + StringDecoder.decode("") );
               if (getListener() != null)
                    getListener().onShowFailed();
               return;
          }

          Logger.verboseAlways(StringDecoder.decode(""), StringDecoder.decode(""));

          try {
               MaxNativeAdView adView = null;
               // Two sources for the view: the one rendered at load time when caching is enabled,
               // or a view built now and rendered with pendingAd.
               if (isConfigEnabled()) {
                    adView = nativeAdView;
               } else {
                    // When the loader or the view ids are missing, adView stays null. The
                    // getParent call below then throws, and the catch reports onShowFailed.
                    if (nativeAdLoader != null && viewIds != null) {
                         adView = createNativeAdView(viewIds, getViewContext());
                         // Binds the cached ad's assets into the view that was just inflated.
                         nativeAdLoader.render(adView, pendingAd);
                    }
               }

               // Any earlier content of the container is cleared before the native view is added.
               container.removeAllViews();

               // The view is detached from any previous parent so that addView does not throw.
               ViewParent parent = adView.getParent();
               if (parent instanceof ViewGroup) {
                    ((ViewGroup) parent).removeView(adView);
               }

               container.addView(adView);
               if (container.getVisibility() != View.VISIBLE)
                    container.setVisibility(View.VISIBLE);

               // Adjust with the ad view.
               decorateNativeAdView(adView);

               markShown(pendingAd);
               // Clearing the cached ad makes isNativeReady false until the next load;
               // nativeAdView is kept.
               pendingAd = null;

               // Report ad stat.
               if (statReporter != null)
                    statReporter.recordView(context, getName(), getPlatformTag(), getAdType(), null);

               if (getListener() != null)
                    getListener().onAdShow();

          } catch (Exception e) {
               // Any failure while building, rendering or attaching the view is logged and
               // reported through onShowFailed.
               Logger.error(StringDecoder.decode(""), StringDecoder.decode("") + e);
               if (getListener() != null)
                    getListener().onShowFailed();
          }
     }

     @Override
     public boolean showSplash(final ViewGroup container) {
          if (isBlocked()) {
               Logger.error(StringDecoder.decode(""), StringDecoder.decode("") + getName() + StringDecoder.decode("") + getPlatformTag() + StringDecoder.decode("") + getAdType() + StringDecoder.decode("") );
               if (getListener() != null)
                    getListener().onShowFailed();
               return false;
          }

          boolean show = false;
          Logger.verbose(StringDecoder.decode(""), getPlatformTag() + StringDecoder.decode(""));
          // Expiry is not checked here. If the ad is missing or not ready, the method returns
          // false without any listener callback.
          if (appOpenAd != null && appOpenAd.isReady()) {
               // The app open ad is shown under the loader's own placement, whereas interstitials
               // use resolvePlacement.
               appOpenAd.showAd(getPlacement());

               // Counter.
               markShown(appOpenAd);

               // Report ad stat.
               if (statReporter != null)
                    statReporter.recordView(context, getName(), getPlatformTag(), getAdType(), null);

               if (getListener() != null)
                    getListener().onAdShow();

               show = true;
          }
          return show;
     }

     private boolean checkInterstitialReady() {
          // Ready means an interstitial exists, the SDK reports it ready, and BaseLoader's expiry
          // clock has not run out.
          boolean ready = interstitialAd != null && interstitialAd.isReady()
                    && !isExpired(interstitialAd);
          if (ready) {
               Logger.debug(StringDecoder.decode(""), getPlatformTag()
                         + StringDecoder.decode("") + getAdType()
                         + StringDecoder.decode("") + getName()
                         + StringDecoder.decode("") + ready);
          }
          return ready;
     }

     private boolean checkBannerReady() {
          // Banner readiness does not consult the SDK; only the cached view's existence and its
          // expiry are tested.
          boolean ready = cachedAdView != null && !isExpired(cachedAdView);

          if (ready) {
               Logger.debug(StringDecoder.decode(""), getPlatformTag()
                         + StringDecoder.decode("") + getAdType()
                         + StringDecoder.decode("") + getName()
                         + StringDecoder.decode("") + ready);
          }

          return ready;
     }

     private boolean checkRewardedReady() {
          // The rewarded ad is a static field, so this readiness check reflects the ad held by any
          // instance.
          boolean ready = rewardedAd != null && rewardedAd.isReady()
                    && !isExpired(rewardedAd);
          if (ready) {
               Logger.debug(StringDecoder.decode(""), getPlatformTag()
                         + StringDecoder.decode("") + getAdType()
                         + StringDecoder.decode("") + getName()
                         + StringDecoder.decode("") + ready);
          }
          return ready;
     }

     /****************************************/

     private MaxNativeAdView createNativeAdView(final AdParams params, final Context context) {
          // AdParams fields are reused as resource ids: index is the layout, mode the style
          // number, count the title, top the body, duration the advertiser, right the icon, bottom
          // the media, width the options and height the call-to-action.
          int layout = params.getIndex();
          int type = params.getMode();

          // Get layout resource.
          if (layout <= 0) {
               if (type > 0) {
                    // Get layout resource.
                    layout = getLayoutResource(type);
                    if (layout <= 0)
                         layout = R.layout.native_ad_style_1;

                    bindViewIds();
               } else {
                    Logger.error(StringDecoder.decode(""), StringDecoder.decode(""));
                    layout = 0;
               }
          }

          // The layout is inflated with the loader's context field, while the MaxNativeAdView
          // below is built with the context passed in.
          View view = LayoutInflater.from(this.context).inflate(layout, null);

          // Button or replace the button id.
          View callToActionButton = view.findViewById(params.getHeight());
          // The binder's call-to-action slot is filled by a Button. A non-Button view is swapped
          // through replaceView for a Button that copies its text colors and background.
          if (callToActionButton != null) {
               if (!(callToActionButton instanceof Button)) {
                    Button customButton = new Button(this.context);
                    if (callToActionButton instanceof TextView)
                         customButton.setTextColor(((TextView) callToActionButton).getTextColors());

                    customButton.setClickable(false);
                    customButton.setBackground(callToActionButton.getBackground());
                    replaceView(callToActionButton, customButton);
               }

               // Clicks on the call-to-action stay disabled here; setClickableViews decides later
               // from the config tags.
               callToActionButton.setClickable(false);
          }

          // FrameLayout or replace the view id.
          View mediaContentViewGroup = view.findViewById(params.getBottom());
          if (mediaContentViewGroup != null) {
               // The media slot must be a FrameLayout container, so any other view type is
               // replaced with an empty FrameLayout.
               if (!(mediaContentViewGroup instanceof FrameLayout)) {
                    replaceView(mediaContentViewGroup, new FrameLayout(this.context));
               }
          }

          // FrameLayout or replace the options view id.
          View optionsContentViewGroup = view.findViewById(params.getWidth());
          if (optionsContentViewGroup != null) {
               // The options slot is handled the same way, because adjustOptionsView later resizes
               // that container's first child.
               if (!(optionsContentViewGroup instanceof FrameLayout)) {
                    replaceView(optionsContentViewGroup, new FrameLayout(this.context));
               }
          }

          // Binds the view ids to the corresponding native ad properties.
          final MaxNativeAdViewBinder binder = new MaxNativeAdViewBinder.Builder(view)
                    .setTitleTextViewId(params.getCount())
                    .setBodyTextViewId(params.getTop())
                    .setAdvertiserTextViewId(params.getDuration())
                    .setIconImageViewId(params.getRight())
                    .setMediaContentViewGroupId(params.getBottom())
                    .setOptionsContentViewGroupId(params.getWidth())
                    .setCallToActionButtonId(params.getHeight())
                    .build();

          // The binder ties each id to an ad asset, and MAX fills these views when the ad is
          // rendered.
          return new MaxNativeAdView(binder, context);
     }

     private void setupBanner(int format, final AppLovinSdk sdk) {
          // Banners set the loading flag here, because loadBanner does not set it before calling
          // this method.
          setLoadState(true, 1);

          // Save current format.
          setFormat(format);

          // Unknown format codes fall back to a standard banner.
          MaxAdFormat adFormat = adFormats.get(format);
          if (adFormat == null)
               adFormat = MaxAdFormat.BANNER;

          Logger.verbose(StringDecoder.decode(""), StringDecoder.decode("") + adFormat + StringDecoder.decode("") + format);
          Activity activity = MPR.wrapApplication((Application) context.getApplicationContext());
          // The banner ad unit comes from config.getCategory(), not from getAdUnitId() as the
          // other formats use.
          adView = new MaxAdView(config.getCategory(), adFormat, sdk, activity);
          // Stretch banners to the width of the screen.
          if (adFormat == MaxAdFormat.BANNER) {
               int w = ViewGroup.LayoutParams.MATCH_PARENT;
               int h = AppUtils.dpToPx(context, 50.f);
               adView.setLayoutParams(new ViewGroup.LayoutParams(w, h));
          }  else if (adFormat == MaxAdFormat.MREC) {
               int w = AppUtils.dpToPx(context, 300.f);
               int h = AppUtils.dpToPx(context, 250.f);
               adView.setLayoutParams(new ViewGroup.LayoutParams(w, h));
          }

          // Banner ad view listener.
          final AdViewListeners listeners = new AdViewListeners();
          adView.setListener(listeners.listener);
          adView.setRevenueListener(listeners.revenueListener);

          // Report ad stat.
          if (statReporter != null)
               statReporter.recordStart(context, getName(), getPlatformTag(), getAdType(), null);

          Logger.verboseAlways(StringDecoder.decode(""), "");
          // The placement is set before loadAd so that it applies to this request.
          adView.setPlacement(getPlacement());
          adView.loadAd();
          // Auto refresh is stopped right after the load starts, so the view does not refresh
          // while it waits in the cache; onAdLoaded stops it again and displayBanner restarts it.
          adView.stopAutoRefresh();
     }

     private void setupInterstitial(final AppLovinSdk sdk, final Activity activity) {
          // The loading flag is set only after every gate in loadInterstitial has passed.
          setLoadState(true, 1);

          final String traceId = generateRequestId();
          // Each load builds a new MaxInterstitialAd, replacing any reference still held in this
          // field.
          interstitialAd = new MaxInterstitialAd(getAdUnitId(), sdk, activity);
          interstitialAd.setListener(new MaxAdListener() {
               private String loadTraceId = traceId;

               @Override
               public void onAdLoaded(final MaxAd ad) {
                    Logger.verboseAlways(StringDecoder.decode(""), StringDecoder.decode("") + getName() + StringDecoder.decode("") + getPlatformTag() + StringDecoder.decode("") + getAdType() + buildAdInfo(ad));
                    setLoadState(false, 2);

                    double revenue = getRevenue(ad);
                    setRevenue(revenue);

                    // Starts the expiry clock that checkInterstitialReady tests.
                    markLoaded(interstitialAd);
                    // Report ad stat.
                    if (statReporter != null)
                         statReporter.recordPageView(context, getName(), getPlatformTag(), getAdType(), null);

                    if (getListener() != null)
                         getListener().onAdReady(ApplovinLoader.this);
               }

               @Override
               public void onAdDisplayed(final MaxAd ad) {
                    Logger.verboseAlways(StringDecoder.decode(""), "");

                    String network = getNetworkName(ad);
                    double revenue = getRevenue(ad);

                    String p = ad != null ? ad.getPlacement() : null;
                    p = TextUtils.isEmpty(p) ? getPlacement() : p;

                    // Report purchase stat.
                    if (statReporter != null)
                         statReporter.recordPayment(context, getName(), getPlatformTag(), getAdType(), getAdUnitId(), network, revenue, null, p);

                    if (getListener() != null) {
                         getListener().onAdImpression(network);
                    }
               }

               @Override
               public void onAdHidden(final MaxAd ad) {
                    Logger.verboseAlways(StringDecoder.decode(""), "");

                    // The ad is destroyed and cleared after dismissal, so readiness turns false
                    // and the next load builds a new object.
                    if (interstitialAd != null) {
                         interstitialAd.destroy();
                         interstitialAd = null;
                    }

                    if (getListener() != null)
                         getListener().onAdDismiss();
               }

               @Override
               public void onAdLoadFailed(final String key, final MaxError error) {
                    Logger.verboseAlways(StringDecoder.decode(""), StringDecoder.decode("") + formatErrorCode(error) + StringDecoder.decode("") + getName() + StringDecoder.decode("") + getPlatformTag() + StringDecoder.decode("") + getAdType() + StringDecoder.decode("") + getAdUnitId());
                    setLoadState(false, 3);

                    // Report ad stat.
                    if (statReporter != null)
                         statReporter.recordEvent(context, getName(), getPlatformTag(), getAdType(), formatErrorCode(error), null);

                    // Interstitial load failures use code 12, whereas the app open, native and
                    // banner failures use 4.
                    if (getListener() != null)
                         getListener().onAdFailed(12);
               }

               @Override
               public void onAdClicked(final MaxAd ad) {
                    Logger.verboseAlways(StringDecoder.decode(""), "");

                    String network = getNetworkName(ad);
                    // Report ad stat.
                    if (statReporter != null)
                         statReporter.recordCompletion(context, getName(), getPlatformTag(), getAdType(), getAdUnitId(), network, null, loadTraceId);

                    if (getListener() != null)
                         getListener().onAdClick(network);
               }

               @Override
               public void onAdDisplayFailed(final MaxAd ad, final MaxError error) {
                    // The log uses the error's message when one exists and otherwise the formatted
                    // code.
                    Logger.verboseAlways(StringDecoder.decode(""), StringDecoder.decode("") + getErrorMessage(error));
                    if (getListener() != null) {
                         getListener().onShowFailed();
                    }
               }
          });

          interstitialAd.setRevenueListener(new MaxAdRevenueListener() {
               private String loadTraceId = traceId;

               @Override
               public void onAdRevenuePaid(final MaxAd ad) {
                    Logger.verboseAlways(StringDecoder.decode(""), "");
                    // Revenue events are forwarded with this load's request id.
                    trackRevenue(ad, ApplovinLoader.this.getName(), loadTraceId);
               }
          });

          // Report ad stat.
          if (statReporter != null)
               statReporter.recordStart(context, getName(), getPlatformTag(), getAdType(), null);

          Logger.verboseAlways(StringDecoder.decode(""), "");
          interstitialAd.loadAd();
     }

     private void setupNativeLoader(final AppLovinSdk sdk, final Activity activity) {
          final String traceId = generateRequestId();
          // Each call builds a new loader with the current ad unit and placement, replacing any
          // previous loader.
          nativeAdLoader = new MaxNativeAdLoader(getAdUnitId(), sdk, activity);
          nativeAdLoader.setPlacement(getPlacement());
          nativeAdLoader.setNativeAdListener(new MaxNativeAdListener() {
               private String loadTraceId = traceId;

               @Override
               public void onNativeAdLoaded(final MaxNativeAdView view, final MaxAd ad) {
                    Logger.verboseAlways(StringDecoder.decode(""), StringDecoder.decode("") + getName() + StringDecoder.decode("") + getPlatformTag() + StringDecoder.decode("") + getAdType() + buildAdInfo(ad));
                    setLoadState(false, 2);

                    double revenue = getRevenue(ad);
                    setRevenue(revenue);

                    // The loaded ad and its rendered view are kept together for showNativeAd.
                    pendingAd = ad;
                    nativeAdView = view;
                    // Counter.
                    markLoaded(pendingAd);
                    // Report ad stat.
                    if (statReporter != null)
                         statReporter.recordPageView(context, getName(), getPlatformTag(), getAdType(), null);

                    // Passes false to mark a fresh load, as opposed to the cached path in
                    // loadNativeAd.
                    notifyLoaded(false);
               }

               @Override
               public void onNativeAdLoadFailed(final String key, final MaxError error) {
                    Logger.verboseAlways(StringDecoder.decode(""), StringDecoder.decode("") + formatErrorCode(error) + StringDecoder.decode("") + getName() + StringDecoder.decode("") + getPlatformTag() + StringDecoder.decode("") + getAdType() + StringDecoder.decode("") + getAdUnitId());
                    // Clears the loading flag so a retry is not rejected with code 3.
                    setLoadState(false, 3);

                    // Report ad stat.
                    if (statReporter != null) {
                         statReporter.recordEvent(context, getName(), getPlatformTag(), getAdType(), formatErrorCode(error), null);
                    }

                    // A native load failure reaches the listener as code 4.
                    if (getListener() != null)
                         getListener().onAdFailed(4);
               }

               @Override
               public void onNativeAdClicked(final MaxAd ad) {
                    Logger.verboseAlways(StringDecoder.decode(""), "");

                    String network = getNetworkName(ad);

                    // Report ad stat.
                    if (statReporter != null) {
                         // Clicks are reported with the network name and this load's request id.
                         statReporter.recordCompletion(context, getName(), getPlatformTag(), getAdType(), getAdUnitId(), network, null, loadTraceId);
                    }

                    if (getListener() != null) {
                         getListener().onAdClick(network);
                    }
               }
          });

          // For native ads the purchase report and onAdImpression come from the revenue callback,
          // together with trackRevenue.
          nativeAdLoader.setRevenueListener(new MaxAdRevenueListener() {
               private String loadTraceId = traceId;

               @Override
               public void onAdRevenuePaid(final MaxAd ad) {
                    Logger.verboseAlways(StringDecoder.decode(""), "");
                    String network = getNetworkName(ad);
                    double revenue = getRevenue(ad);

                    String p = ad != null ? ad.getPlacement() : null;
                    p = TextUtils.isEmpty(p) ? getPlacement() : p;

                    // Report purchase stat.
                    if (statReporter != null)
                         statReporter.recordPayment(context, getName(), getPlatformTag(), getAdType(), getAdUnitId(), network, revenue, null, p);

                    if (getListener() != null) {
                         getListener().onAdImpression(network);
                    }

                    trackRevenue(ad, getName(), loadTraceId);
               }
          });

          // Report ad stat.
          if (statReporter != null)
               statReporter.recordStart(context, getName(), getPlatformTag(), getAdType(), null);

          Logger.verboseAlways(StringDecoder.decode(""), "");
          // The outcome of the load arrives only through the native listener set above.
          nativeAdLoader.loadAd();
     }

     private String getNetworkName(MaxAd ad) {
          String network = ad != null ? ad.getNetworkName() : null;

          // A missing or empty network name is replaced by a fixed default, so the reports never
          // receive null here.
          if (TextUtils.isEmpty(network))
               network = StringDecoder.decode("");

          return network;
     }

     private double getRevenue(MaxAd ad) {
          // A missing ad yields 0.0 revenue, which is then stored and reported as is.
          return ad != null ? ad.getRevenue() : 0.0;
     }

     /**
      * Pairs the banner listener with its revenue listener. traceId is null until the first
      * revenue event, and each revenue event replaces it, so a click is reported with the id of
      * the most recent revenue event.
      */
     private class AdViewListeners {
          private String traceId = null;

          private MaxAdViewAdListener listener = new MaxAdViewAdListener() {
               @Override
               public void onAdLoaded(final MaxAd ad) {
                    // Loads that complete after the loader has been released are ignored entirely,
                    // so nothing is cached and the listener is not notified.
                    if (!isReleased()) {
                         Logger.verboseAlways(StringDecoder.decode(""), StringDecoder.decode("") + getName() + StringDecoder.decode("") + getPlatformTag() + StringDecoder.decode("") + getAdType() + buildAdInfo(ad));
                         setLoadState(false, 2);

                         double revenue = getRevenue(ad);
                         setRevenue(revenue);

                         markLoaded(adView);
                         // Moves the loaded view into the cache that checkBannerReady and
                         // displayBanner read.
                         cachedAdView = adView;

                         // Auto refresh is stopped again, so the cached banner does not change
                         // before it is shown.
                         if (adView != null)
                              adView.stopAutoRefresh();

                         // Report ad stat.
                         if (statReporter != null)
                              statReporter.recordPageView(context, getName(), getPlatformTag(), getAdType(), null);

                         notifyLoaded(false);
                    }
               }

               @Override
               public void onAdLoadFailed(final String key, final MaxError error) {
                    Logger.verboseAlways(StringDecoder.decode(""), StringDecoder.decode("") + formatErrorCode(error) + StringDecoder.decode("") + getName() + StringDecoder.decode("") + getPlatformTag() + StringDecoder.decode("") + getAdType() + StringDecoder.decode("") + getAdUnitId());
                    // Clears the loading flag so the next loadBanner can start a new request.
                    setLoadState(false, 3);

                    // Report ad stat.
                    if (statReporter != null)
                         statReporter.recordEvent(context, getName(), getPlatformTag(), getAdType(), formatErrorCode(error), null);

                    if (getListener() != null)
                         getListener().onAdFailed(4);
               }

               @Override
               public void onAdCollapsed(final MaxAd ad) {
                    Logger.verboseAlways(StringDecoder.decode(""), "");
               }

               @Override
               public void onAdDisplayed(final MaxAd ad) {
                    Logger.verboseAlways(StringDecoder.decode(""), StringDecoder.decode("") + getName() + StringDecoder.decode("") + getPlatformTag() + StringDecoder.decode("") + getAdType() + buildAdInfo(ad));
                    String network = getNetworkName(ad);
                    double revenue = getRevenue(ad);

                    String p = ad != null ? ad.getPlacement() : null;
                    // As with the other formats, the ad's own placement is used when present,
                    // otherwise the loader's placement.
                    p = TextUtils.isEmpty(p) ? getPlacement() : p;

                    // Report purchase stat.
                    if (statReporter != null)
                         statReporter.recordPayment(context, getName(), getPlatformTag(), getAdType(), getAdUnitId(), network, revenue, null, p);

                    if (getListener() != null) {
                         getListener().onAdImpression(network);
                    }
               }

               @Override
               public void onAdDisplayFailed(final MaxAd ad, final MaxError error) {
                    Logger.verboseAlways(StringDecoder.decode(""), "");
               }

               @Override
               public void onAdExpanded(final MaxAd ad) {
                    Logger.verboseAlways(StringDecoder.decode(""), "");
               }

               @Override
               public void onAdHidden(final MaxAd ad) {
                    Logger.verboseAlways(StringDecoder.decode(""), "");
                    if (getListener() != null)
                         getListener().onAdDismiss();

                    if (getListener() != null)
                         getListener().onAdDismiss();

                    // Only the displayed banner's refresh is stopped; cachedAdView is left
                    // untouched.
                    if (shownAdView != null)
                         shownAdView.stopAutoRefresh();
               }

               @Override
               public void onAdClicked(final MaxAd ad) {
                    Logger.verboseAlways(StringDecoder.decode(""), "");

                    String network = getNetworkName(ad);
                    // Report ad stat.
                    if (statReporter != null)
                         statReporter.recordCompletion(context, getName(), getPlatformTag(), getAdType(), getAdUnitId(), network, null, traceId);

                    if (getListener() != null)
                         getListener().onAdClick(network);
               }
          };

          private MaxAdRevenueListener revenueListener = new MaxAdRevenueListener() {
               @Override
               public void onAdRevenuePaid(final MaxAd ad) {
                    // Each revenue event gets a new request id, which is used for this report and
                    // for later click reports.
                    traceId = outer().generateRequestId();
                    Logger.verboseAlways(StringDecoder.decode(""), "");
                    outer().trackRevenue(ad, outer().getName(), traceId);
               }
          };

          /**
           * Gives the anonymous listeners explicit access to the enclosing loader's methods.
           */
          final ApplovinLoader outer() {
               return ApplovinLoader.this;
          }
     }

     /**
      * Decorates the native ad view: resizes the options view and applies the clickable settings.
      *
      * @param view
      */
     private void decorateNativeAdView(final MaxNativeAdView view) {
          // Runs after the view is attached, first sizing the options icon and then applying the
          // tag-based clickability.
          adjustOptionsView(view);
          setClickableViews(view);
     }

     /**
      * Resizes the first child of the options container to wrap width and 20dp height. When that
      * child is an AppLovinOptionsView, its own first child becomes an 18dp square. Errors in the
      * inner step are logged and errors elsewhere are dropped.
      */
     private void adjustOptionsView(MaxNativeAdView ad) {
          try {
               if (ad != null) {
                    ViewGroup optionsContentViewGroup = ad.getOptionsContentViewGroup();
                    if (optionsContentViewGroup != null) {
                         int count = optionsContentViewGroup.getChildCount();
                         if (count > 0) {
                              // Adjust content view group.
                              View child = optionsContentViewGroup.getChildAt(0);
                              if (child != null) {
                                   ViewGroup.LayoutParams lp = child.getLayoutParams();
                                   if (lp != null) {
                                        lp.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                                        lp.height = AppUtils.dpToPx(context, 20.f);
                                        child.setLayoutParams(lp);
                                   }
                              }

                              try {
                                   // A missing inner child makes getLayoutParams throw, and the
                                   // nearby catch logs it.
                                   if (child instanceof AppLovinOptionsView) {
                                        View internalChild = ((AppLovinOptionsView) child).getChildAt(0);
                                        ViewGroup.LayoutParams internalLp = internalChild.getLayoutParams();
                                        if (internalLp != null) {
                                             internalLp.width = internalLp.height = AppUtils.dpToPx(context, 18.f);
                                             internalChild.setLayoutParams(internalLp);
                                        }
                                   }
                              } catch (Exception e) {
                                   Logger.error(StringDecoder.decode(""), StringDecoder.decode("") + e);
                              }
                         }
                    }
               }
          } catch (Exception e) {}
     }

     /**
      * With no tags in the config, the views keep the clickability they already have. Otherwise
      * the title, body, icon, button and main view are each made clickable only when their tag is
      * in the list. A null config throws and is silently ignored.
      */
     private void setClickableViews(MaxNativeAdView ad) {
          try {
               List<String> tags = config.getTags();
               if (tags == null || tags.isEmpty())
                    return;

               if (ad != null) {
                    View tempView = null;

                    // Title.
                    tempView = ad.getTitleTextView();
                    if (tempView != null)
                         tempView.setClickable(isPlacementAllowed(StringDecoder.decode(""), config));

                    // Body.
                    tempView = ad.getBodyTextView();
                    if (tempView != null)
                         tempView.setClickable(isPlacementAllowed(StringDecoder.decode(""), config));

                    // Icon.
                    tempView = ad.getIconImageView();
                    if (tempView != null)
                         tempView.setClickable(isPlacementAllowed(StringDecoder.decode(""), config));

                    // Button.
                    tempView = ad.getCallToActionButton();
                    if (tempView != null)
                         tempView.setClickable(isPlacementAllowed(StringDecoder.decode(""), config));

                    // Main container.
                    tempView = ad.getMainView();
                    if (tempView != null)
                         tempView.setClickable(isPlacementAllowed(StringDecoder.decode(""), config));
               }
          } catch (Exception e) {}
     }

     /**
      * Writes the built-in layouts' view ids into viewIds, using the same field-to-asset mapping
      * that createNativeAdView passes to the binder.
      */
     private void bindViewIds() {
          viewIds.setCount(R.id.native_ad_title);
          viewIds.setDuration(R.id.native_ad_advertiser);
          viewIds.setTop(R.id.native_ad_body);
          viewIds.setRight(R.id.native_ad_icon);
          viewIds.setHeight(R.id.native_ad_call_to_action);
          viewIds.setLeft(R.id.native_ad_left);
          viewIds.setWidth(R.id.native_ad_options);
          viewIds.setBottom(R.id.native_ad_media);
     }

     /**
      * Style numbers 1 to 5 map to the built-in layouts, and anything else yields 0, which
      * createNativeAdView replaces with style 1.
      */
     private int getLayoutResource(int type) {
          return type == 1 ? R.layout.native_ad_style_1 :
                    type == 2 ? R.layout.native_ad_style_2 :
                              type == 3 ? R.layout.native_ad_style_3 :
                                        type == 4 ? R.layout.native_ad_style_4 :
                                                  type == 5 ? R.layout.native_ad_style_5 : 0;
     }

     private String buildAdInfo(final MaxAd ad) {
          try {
               String network = null;
               String placement = null;
               String cpm = null;

               if (ad != null) {
                    network = ad.getNetworkName();
                    placement = ad.getNetworkPlacement();
                    // CPM is revenue times 1000; for example revenue 0.5 gives "500.0". Because
                    // this is never empty when an ad exists, info is then always non-empty and
                    // gets its prefix.
                    cpm = String.valueOf(ad.getRevenue() * 1000.0);
               }

               StringBuilder info = new StringBuilder();
               if (!TextUtils.isEmpty(network))
                    info.append(StringDecoder.decode("") + network);
               // Separators are appended only after something has already been written, so a
               // missing network adds no leading separator.
               if (info.length() > 0)
                    info.append(StringDecoder.decode(""));

               if (!TextUtils.isEmpty(placement))
                    info.append(StringDecoder.decode("") + placement);
               if (info.length() > 0)
                    info.append(StringDecoder.decode(""));

               if (!TextUtils.isEmpty(cpm))
                    info.append(StringDecoder.decode("") + cpm + StringDecoder.decode(""));
               if (info.length() > 0)
                    return StringDecoder.decode("") + info.toString();

               return info.toString();
          } catch (Exception e) {
               // Any failure while building the text yields an empty string, so the log lines that
               // use it still print.
               return "";
          }
     }

     private String formatErrorCode(final MaxError error) {
          // A null error is treated as code 0. Codes 204 and -1009 each get their own message
          // format, and all other codes share a third.
          int code = error != null ? error.getCode() : 0;
          if (code == 204)
               return StringDecoder.decode("") + code + StringDecoder.decode("");
          else if (code == -1009)
               return StringDecoder.decode("") + code + StringDecoder.decode("");
          else
               return StringDecoder.decode("") + code + StringDecoder.decode("");
     }

     private String getErrorMessage(final MaxError error) {
          // Returns the error's message when an error exists; for a null error it falls back to
          // formatErrorCode, which then formats code 0.
          return error != null ? error.getMessage() : formatErrorCode(error);
     }

     private Activity getActivity() {
          try {
               // Returns null instead of throwing when the wrap or the cast fails; createSdk then
               // receives that null activity.
               return MPR.wrapApplication((Application) context.getApplicationContext());
          } catch (Exception e) {
               return null;
          }
     }

     /**
      * Checks whether the given tag is in the item's tags; allowed when the item has no tags.
      *
      * @param placement
      * @param item
      */
     protected boolean isPlacementAllowed(String placement, ConfigItem item) {
          // A null item is never allowed. An item with no tags allows everything, and otherwise
          // only listed tags are allowed; for example, tags [a, b] allow "a" but reject "c".
          boolean allowed = false;
          if (item == null) return false;

          List<String> tags = item.getTags();
          if (tags == null || tags.isEmpty())
               allowed = true;
          else if (tags.contains(placement))
               allowed = true;

          return allowed;
     }

     private static String getSdkKey(Context context) {
          // Falls back to the default settings only when the override map is null, not when it is
          // empty.
          Map<String, Map<String, String>> overrides = DataManager.getInstance(context).getOverrideSettings();
          if (overrides == null) overrides = DataManager.getInstance(context).getDefaultSettings();

          Map<String, String> values = null;
          String key = null;
          if (overrides != null) {
               // The settings section is looked up under one name first and then under an
               // alternative name.
               values = overrides.get(StringDecoder.decode(""));
               if (values == null) values = overrides.get(StringDecoder.decode(""));
               if (values != null)
                    key = values.get(StringDecoder.decode(""));
          }

          // When no non-empty key was found in the settings, the manifest metadata is consulted.
          if (TextUtils.isEmpty(key))
               key = AppUtils.getMetaData(context, StringDecoder.decode(""));

          return key;
     }

     private void trackRevenue(MaxAd ad, String name, String traceId) {
          try {
               // Gathers the ad's revenue, network, unit, format, placements and precision into an
               // AdRevenue. A null ad or format throws here, and the catch logs it without
               // reporting.
               double revenue = ad.getRevenue();
               String networkName = ad.getNetworkName();
               String adUnitId = ad.getAdUnitId();
               MaxAdFormat format = ad.getFormat();
               String placement = ad.getPlacement();
               // An empty ad placement is replaced by the slot name passed in.
               String resolvedPlacement = TextUtils.isEmpty(placement) ? name : placement;
               String networkPlacement = ad.getNetworkPlacement();
               String revenuePrecision = ad.getRevenuePrecision();
               AdRevenue revenueData = new AdRevenue(getAdType(), revenue, adUnitId, format.getLabel(), name,
                         AppUtils.getAppVersion(context), networkName, networkPlacement, revenuePrecision, resolvedPlacement);
               try {
                    // The country code is optional: if no SDK or configuration is available, it is
                    // skipped and the report is still sent.
                    revenueData.setCountryCode(createSdk(getActivity()).getConfiguration().getCountryCode());
               } catch (Exception e) {}
               reportAdRevenue(adUnitId, revenueData, traceId);
          } catch (Exception e) {
               Logger.error(StringDecoder.decode(""), StringDecoder.decode("") + e);
          }
     }

     @Override
     public void showBanner(ViewGroup container) {
          // Delegates to displayBanner, which moves the cached banner into the container.
          displayBanner(container);
     }

     @Override
     public void initialize(Context context, ConfigItem item) {
          // The base class stores the context and the ConfigItem that getName, isConfigEnabled and
          // setupBanner read.
          super.initialize(context, item);
     }
}
