/*
 * Serves as the application entry point that prepares every process and then, only in the main
 * process, starts preferences, ads, attribution, remote config, monitors, services and receivers
 * in a fixed order. Multidex and the daemon helper are installed in attachBaseContext, and
 * analytics and file-manager hooks run in every process. Attribution results from AppsFlyer, the
 * Play Install Referrer and Adjust are turned into preference flags, user properties and analytics
 * events, each guarded so it is recorded once per install. The static instance and appContext are
 * set during onCreate and read through getInstance and getContext.
 */
package com.spark.boost.clean;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.multidex.MultiDex;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustAttribution;
import com.adjust.sdk.AdjustConfig;
import com.adjust.sdk.LogLevel;
import com.android.installreferrer.api.InstallReferrerClient;
import com.android.installreferrer.api.InstallReferrerStateListener;
import com.appsflyer.AppsFlyerConversionListener;
import com.appsflyer.AppsFlyerLib;
import com.manager.file.FileManager;
import com.manager.file.common.FileConfig;
import com.manager.file.content.FileContent;
import com.lansavio.sdk.io.event.openudid.OpenUDIDClient;
import com.simple.mpsdk.log.Logger;
import com.simple.mpsdk.stat.StatReporter;
import com.spark.boost.clean.ad.AdManager;
import com.spark.boost.clean.ad.cl.AdPreloader;
import com.spark.boost.clean.app.service.KSparkService;
import com.spark.boost.clean.app.service.PFService;
import com.spark.boost.clean.app.ui.cool.TemperatureMonitor;
import com.spark.boost.clean.app.ui.saver.BatteryMonitor;
import com.spark.boost.clean.app.ui.saver.BatteryUtils;
import com.spark.boost.clean.data.memorymodel.MemoryBooster;
import com.spark.boost.clean.data.notificationcleaner.NotificationCleanerManager;
import com.spark.boost.clean.data.prefs.PreferencesManager;
import com.spark.boost.clean.diy.DiyImageLoader;
import com.spark.boost.clean.diy.DiyTypeResolver;
import com.spark.boost.clean.notify.NotifyReceivers;
import com.spark.boost.clean.push.OneSignalInitializer;
import com.spark.boost.clean.utils.AssetReader;
import com.spark.boost.clean.utils.remoteconf.FirebaseHelper;
import com.spark.boost.clean.utils.remoteconf.RemoteConfigManager;
import com.spark.boost.clean.utils.PrefsUtils;
import com.spark.boost.clean.utils.SharedPrefsManager;
import com.spark.boost.clean.utils.statistics.AnalyticsHelper;
import com.spark.boost.clean.utils.thread.ThreadHelper;

import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.litepal.LitePalApplication;

/**
 * @desc: 应用程序入口
 */
public class SparkApp extends LitePalApplication {
    /**
     * Assigned in the static initializer and used as the log tag by every method and listener
     * here.
     */
    private static final String TAG;
    /**
     * Set only inside the main-process branch of onCreate, so getContext returns null in other
     * processes or before onCreate runs; the AppsFlyer listener also reads it.
     */
    private static Context appContext;

    /**
     * Both preloaders are started in initTrackers with their own pair of strings; they are public
     * so other code can reach them through getInstance.
     */
    public AdPreloader primaryTracker = new AdPreloader();
    public AdPreloader secondaryTracker = new AdPreloader();
    private NotifyReceivers notificationHelper;
    /**
     * Assigned near the end of the main-process branch of onCreate; isFeatureEnabled depends on it
     * being set first.
     */
    private AdLifecycleManager featureFlags;

    /**
     * Kept as a field so the asynchronous referrer listener can read the result and close the same
     * connection.
     */
    private InstallReferrerClient referrerClient = null;

    private static SparkApp instance = null;

    static {
        // These two results are discarded; only TAG is kept from this block.
        StringDecryptor.decrypt("");
        StringDecryptor.decrypt("");
        TAG = SparkApp.class.getSimpleName();
    }

    @Override
    protected void attachBaseContext(Context base) {
        // The base context must be attached before MultiDex.install can load secondary dex files;
        // a RuntimeException from the install is swallowed so startup continues.
        super.attachBaseContext(base);
        try {
            MultiDex.install(this);
        } catch (RuntimeException ignored) {
        }
        try {
            // Any exception here is printed and ignored, so a failure does not stop the
            // application from starting.
            com.bossy.DaemonHelper.install(this, KSparkService.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Called from the Adjust attribution-changed listener; a null attribution is ignored. On the
     * first callback the boolean flag reads false, so network and trackerName are reported and the
     * flag is set to true; later callbacks only log the attribution.
     */
    private void onAdjustAttribution(Application application, AdjustAttribution adjustAttribution) {
        if (adjustAttribution != null) {
            Log.d(TAG, StringDecryptor.decrypt("") + adjustAttribution);

            boolean first = PrefsUtils.getBoolean2(this, StringDecryptor.decrypt(""), false);
            if (!first) {
                Map<String, Object> params = new HashMap<>();
                params.put(StringDecryptor.decrypt(""), adjustAttribution.network);
                params.put(StringDecryptor.decrypt(""), adjustAttribution.trackerName);
                StatReporter.reportBundleStaticDefault(application, StringDecryptor.decrypt(""), null, params);
                // The flag is written after the report call, so reporting happens at most once per
                // stored preference value.
                PrefsUtils.putBoolean(this, StringDecryptor.decrypt(""), true);
            }
        }
    }


    private void initTrackers() {
        primaryTracker.start2(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        secondaryTracker.start2(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
    }

    private void initAppsFlyer() {
        // Start time in milliseconds, used by the final log call to print how long AppsFlyer setup
        // took.
        long start = new Date().getTime();
        String debugStr = AssetReader.readAsset(this, StringDecryptor.decrypt(""));
        // Debug logging is on only when the asset text equals the expected string;
        // TextUtils.equals returns false when exactly one side is null.
        AppsFlyerLib.getInstance().setDebugLog(TextUtils.equals(debugStr, StringDecryptor.decrypt("")));

        AppsFlyerConversionListener conversionDataListener = new AppsFlyerConversionListener() {
            @Override
            public void onConversionDataSuccess(Map<String, Object> map) {
                // The whole body is wrapped so that a bad cast or a preference failure is printed
                // instead of leaving the callback.
                try {
                    PreferencesManager pref = PreferencesManager.getInstance();
                    String mediaSource = null;
                    if (map.containsKey(StringDecryptor.decrypt(""))) {
                        mediaSource = (String) map.get(StringDecryptor.decrypt(""));
                        Log.d(TAG, StringDecryptor.decrypt("") + mediaSource);

                        String key1 = StringDecryptor.decrypt("");
                        // Each user property is set at most once: it needs the stored flag to be
                        // false and the remote module switch to be on, and a flag is then written
                        // to true before the property is sent.
                        if (!PreferencesManager.getInstance().getBooleanByKey(key1) && RemoteConfigManager.isModuleOn()) {
                            PreferencesManager.getInstance().putBoolean2(StringDecryptor.decrypt(""), true);
                            String fuid = AppsFlyerLib.getInstance().getAppsFlyerUID(appContext);
                            FirebaseHelper.UserAnalytics.setUserProperty(StringDecryptor.decrypt(""), fuid);
                        }

                        String key2 = StringDecryptor.decrypt("");
                        if (!PreferencesManager.getInstance().getBooleanByKey(key2) && RemoteConfigManager.isModuleOn()) {
                            PreferencesManager.getInstance().putBoolean2(StringDecryptor.decrypt(""), true);

                            String uid = OpenUDIDClient.getOpenUDID(appContext);
                            FirebaseHelper.UserAnalytics.setUserProperty(StringDecryptor.decrypt(""), uid);
                        }
                    }

                    String campaign = null;
                    if (map.containsKey(StringDecryptor.decrypt(""))) {
                        campaign = (String) map.get(StringDecryptor.decrypt(""));
                        Log.d(TAG, StringDecryptor.decrypt("") + campaign);
                        // The campaign is stored as the token before it is lowercased below, so
                        // the stored token keeps its original case.
                        pref.setToken(campaign);
                    }

                    if (!TextUtils.isEmpty(mediaSource)) {
                        mediaSource = mediaSource.toLowerCase(Locale.getDefault());

                        // Only the first non-empty media source becomes the channel; later
                        // conversions leave an existing channel alone.
                        if (TextUtils.isEmpty(PrefsHelper.getChannel(SparkApp.this))) {
                            PrefsHelper.setChannel(SparkApp.this, mediaSource);
                        }

                        // The media source is sent lowercased with the default locale, so
                        // differently cased sources produce the same event value.
                        AnalyticsHelper.sendEventOnce(StringDecryptor.decrypt(""), mediaSource, null);
                    }

                    if (!TextUtils.isEmpty(campaign)) {
                        campaign = campaign.toLowerCase(Locale.getDefault());

                        AnalyticsHelper.sendEventOnce(StringDecryptor.decrypt(""), campaign, null);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onConversionDataFail(String s) {
                Log.d(TAG, StringDecryptor.decrypt("") + s);
            }

            @Override
            public void onAppOpenAttribution(Map<String, String> map) {

            }

            @Override
            public void onAttributionFailure(String s) {
                Log.d(TAG, StringDecryptor.decrypt("") + s);
            }
        };
        // The same listener is both registered and passed to init before tracking starts, so
        // conversion data has a receiver from the first callback.
        AppsFlyerLib.getInstance().registerConversionListener(getApplicationContext(), conversionDataListener);
        AppsFlyerLib.getInstance().init(StringDecryptor.decrypt(""), conversionDataListener, getApplicationContext());
        AppsFlyerLib.getInstance().startTracking(this);

        Log.d(TAG, StringDecryptor.decrypt("") + (new Date().getTime() - start));
    }

    private void initAdjust(final Application application) {
        // A null application skips Adjust setup entirely.
        if (application == null) return;

        // The stat reporter target is configured before the Adjust SDK is created.
        StatReporter.putConfig(StatReporter.configTargetKey, StringDecryptor.decrypt(""));
        String appToken = StringDecryptor.decrypt("");
        String environment = StringDecryptor.decrypt("");

        AdjustConfig config = new AdjustConfig(application, appToken, environment);
        config.setLogLevel(LogLevel.VERBOSE);

        // Attribution changes are forwarded with the application so the report can use it as its
        // context.
        config.setOnAttributionChangedListener(adjustAttribution -> {
            onAdjustAttribution(application, adjustAttribution);
        });

        config.setOnEventTrackingSucceededListener(adjustEventSuccess -> {
            if (adjustEventSuccess != null) {
                Log.d(TAG, StringDecryptor.decrypt("") + adjustEventSuccess);
            }
        });

        config.setOnEventTrackingFailedListener(adjustEventFailure -> {
            if (adjustEventFailure != null) {
                Log.d(TAG, StringDecryptor.decrypt("") + adjustEventFailure);
            }
        });

        // Adjust is created before the lifecycle callbacks are registered; only resume and pause
        // are forwarded, which lets Adjust track sessions as activities come and go.
        Adjust.onCreate(config);
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle savedInstanceState) {
            }

            @Override
            public void onActivityStarted(@NonNull Activity activity) {
            }

            @Override
            public void onActivityResumed(@NonNull Activity activity) {
                Adjust.onResume();
            }

            @Override
            public void onActivityPaused(@NonNull Activity activity) {
                Adjust.onPause();
            }

            @Override
            public void onActivityStopped(@NonNull Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {

            }

            @Override
            public void onActivityDestroyed(@NonNull Activity activity) {
            }
        });
    }

    /**
     * Returns null until onCreate has run.
     */
    public static SparkApp getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        long start = new Date().getTime();
        // The parent onCreate runs first so its setup exists before any initialization here.
        super.onCreate();

        // Set before any other setup so code started below can already reach this object through
        // getInstance.
        instance = this;

        // Analytics and the file manager are set up in every process, unlike the main-process
        // block below.
        AnalyticsHelper.init(this);
        initFileManager();

        if (isMainProcess()) {
            com.spark.boost.clean.utils.log.Logger.enabled = false;

            appContext = getApplicationContext();

            // Both preference stores are initialized before the attribution SDKs start, because
            // their callbacks read and write PreferencesManager.
            SharedPrefsManager.getInstance().init(this);
            PreferencesManager.getInstance().init(this);

            Log.d(TAG, StringDecryptor.decrypt("") + (new Date().getTime() - start));

            //init ads sdk
            AdManager.initAds(this);

            initAppsFlyer();
            initInstallReferrer();
            initAdjust(this);

            initRemoteConfig();

            // ThreadHelper must exist before scheduleBackgroundTask submits work through it.
            ThreadHelper.createInstance();

            TemperatureMonitor.getInstance().attachContext(this);

            BatteryMonitor.getInstance().start(this);

            BatteryUtils.registerLevelReceiver(this);

            // Uses appContext, which was assigned above in this same branch.
            PFService.startPFService(appContext);

            MemoryBooster.INSTANCE.init(this);
            MemoryBooster.SECONDARY_INSTANCE.init(this);

            scheduleBackgroundTask();

            // Records the first-time value only if none is stored yet, so restarts keep the
            // original value.
            flushPrefs();
            initReserved();

            initTrackers();

            // Sent through sendEventOnce, so repeated launches do not repeat it.
            AnalyticsHelper.sendEventOnce(StringDecryptor.decrypt(""), null, null);

            long end = new Date().getTime();
            Log.d(TAG, StringDecryptor.decrypt("") + (end - start));

            notificationHelper = new NotifyReceivers(this);
            notificationHelper.registerReceivers();

            // After register runs, isFeatureEnabled can report the foreground state.
            featureFlags = new AdLifecycleManager();
            featureFlags.register(this);

            OneSignalInitializer.initOneSignal(this);

            KSparkService.startKeepAlive(this);
        }
    }


    private void initRemoteConfig() {
        RemoteConfigManager.init(this);
    }

    /**
     * Installs the image loader and type resolver into the shared file config and forwards every
     * file-manager event name to analytics.
     */
    private void initFileManager() {
        FileConfig fileConfig = FileContent.getConfig();
        fileConfig.setImageLoader(new DiyImageLoader());
        fileConfig.setTypeResolver(new DiyTypeResolver());
        FileManager.setEventCallback(new FileManager.EventCallback() {
            @Override
            public void onEvent(String event) {
                AnalyticsHelper.onEvent(event);
            }
        });
    }

    public static Context getContext() {
        return appContext;
    }

    public void flushPrefs() {
        PreferencesManager.getInstance().setFirstTimeIfUnset();
    }

    public boolean isFeatureEnabled() {
        // Returns the foreground state tracked by AdLifecycleManager; callable only after onCreate
        // has assigned featureFlags in the main process.
        return featureFlags.isInForeground();
    }

    public boolean isMainProcess() {
        // The main process is the one whose name equals the package name; a secondary process
        // named as the package plus a colon suffix gives false, as does an empty name or any
        // exception.
        try {
            String packageName = this.getApplicationContext().getPackageName();
            String processName = this.getCurrentProcessName();
            return packageName.equals(processName);
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Scans the running processes for the current pid and returns its name, or an empty string
     * when no entry matches or the lookup throws; if several entries matched, the last one would
     * win.
     */
    private String getCurrentProcessName() {
        int pid = android.os.Process.myPid();
        String processName = "";
        try {
            ActivityManager manager = (ActivityManager) this.getApplicationContext().getSystemService(StringDecryptor.decrypt(""));
            if (manager != null) {
                for (ActivityManager.RunningAppProcessInfo process : manager.getRunningAppProcesses()) {
                    if (process.pid == pid) {
                        processName = process.processName;
                    }
                }
            }
        } catch (Exception ignored) {

        }
        return processName;
    }

    private void initInstallReferrer() {
        // Skipped once a referrer is stored, so the lookup repeats on each launch until one is
        // saved.
        if (!TextUtils.isEmpty(PrefsHelper.getReferrer(this))) {
            return;
        }

        referrerClient = InstallReferrerClient.newBuilder(this).build();
        // The connection is asynchronous; the result arrives later in
        // onInstallReferrerSetupFinished.
        referrerClient.startConnection(new InstallReferrerStateListener() {
            @Override
            public void onInstallReferrerSetupFinished(int responseCode) {
                Log.d(TAG, StringDecryptor.decrypt("") + responseCode);

                if (responseCode == InstallReferrerClient.InstallReferrerResponse.OK) {
                    String response = null;
                    try {
                        // If reading the referrer throws, response stays null and the event and
                        // referrer steps below are skipped.
                        response = referrerClient.getInstallReferrer().getInstallReferrer();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    Log.d(TAG, StringDecryptor.decrypt("") + response);

                    if (!TextUtils.isEmpty(response)) {
                        response = response.toLowerCase(Locale.getDefault());

                        Map<String, Object> params = new HashMap<>();
                        params.put(StringDecryptor.decrypt(""), response);
                        AnalyticsHelper.sendEventOnce(StringDecryptor.decrypt(""), null, params);

                        // The stored referrer is one of two fixed names chosen by whether the
                        // lowercased response contains a marker string, not the raw response
                        // itself.
                        String refName = response.contains(StringDecryptor.decrypt("")) ? StringDecryptor.decrypt("") : StringDecryptor.decrypt("");
                        // Checked again because the value could have been stored since the check
                        // at the top of initInstallReferrer.
                        if (TextUtils.isEmpty(PrefsHelper.getReferrer(SparkApp.this))) {
                            PrefsHelper.setReferrer(SparkApp.this, refName);
                        }
                    }

                    // The connection is closed here, in the OK branch, once the result has been
                    // read.
                    referrerClient.endConnection();
                }

                // Unsupported or unavailable referrer services are only logged, and no referrer is
                // stored.
                if (responseCode == InstallReferrerClient.InstallReferrerResponse.FEATURE_NOT_SUPPORTED) {
                    Logger.verbose(TAG, StringDecryptor.decrypt(""));
                }

                if (responseCode == InstallReferrerClient.InstallReferrerResponse.SERVICE_UNAVAILABLE) {
                    Logger.verbose(TAG, StringDecryptor.decrypt(""));
                }
            }

            @Override
            public void onInstallReferrerServiceDisconnected() {
                Log.d(TAG, StringDecryptor.decrypt(""));
            }
        });
        // Logged right after the connection request, usually before the setup callback arrives.
        Log.d(TAG, StringDecryptor.decrypt(""));
    }

    private void scheduleBackgroundTask() {
        // Runs the notification cleaner sync off the calling thread, using the executor that
        // onCreate has already created.
        ThreadHelper.executeAsync(this::runNotificationCleaner);
    }

    private void runNotificationCleaner() {
        // Syncs the installed apps in the notification cleaner manager, using this application as
        // its context.
        NotificationCleanerManager.getInstance(this).syncInstalledApps();
    }

    private void initReserved() {
    }
}
