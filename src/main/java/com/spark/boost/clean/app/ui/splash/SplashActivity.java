package com.spark.boost.clean.app.ui.splash;

import android.animation.ValueAnimator;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.core.app.NotificationManagerCompat;

import com.manager.file.uinew.UriPathResolver;
import com.spark.boost.clean.R;
import com.spark.boost.clean.SparkApp;
import com.spark.boost.clean.SparkMainActivity;
import com.spark.boost.clean.StringDecryptor;
import com.spark.boost.clean.ad.AdManager;
import com.spark.boost.clean.ad.AdPlacementConfig;
import com.spark.boost.clean.app.service.KSparkService;
import com.spark.boost.clean.app.ui.base.BaseActivity;
import com.spark.boost.clean.data.prefs.PreferencesManager;
import com.spark.boost.clean.utils.PrefsUtils;
import com.spark.boost.clean.utils.log.Logger;
import com.spark.boost.clean.utils.remoteconf.RemoteConfigManager;
import com.spark.boost.clean.utils.statistics.AnalyticsHelper;

import java.util.HashMap;

import org.json.JSONObject;

public class SplashActivity extends BaseActivity {
    private static final String TAG = SplashActivity.class.getSimpleName();
    private long enterTs = System.currentTimeMillis();
    private ProgressBar loadingProgressBar;  //Loading progress indicator
    private boolean splashLoadDone = false;
    private String splashGoto = "";
    private String splashFrom = "";
    private ViewGroup splashAdContainer; // Splash advertisement container
    private ValueAnimator progressTimeoutAnimator; // Loading progress animator
    private boolean isAdditionalIntAdEnabled = RemoteConfigManager.isInEnabledDevices();

    private int currentProgressValue = 0; // Current progress value[0~1000]

    private void onProgressComplete() {
        showSplashAndGotoMain();
    }

    private static boolean canShowNotifySceneSplash() {
        String sceneConfig = RemoteConfigManager.getConfigValueOrDefault();
        if (TextUtils.isEmpty(sceneConfig)) {
            return false;
        }
        try {
            JSONObject jsonObject = new JSONObject(sceneConfig);
            if (!jsonObject.optBoolean(StringDecryptor.decrypt(""), false)) {
                return false;
            }
            long interval = jsonObject.optLong(StringDecryptor.decrypt(""), 0);
            long time = PreferencesManager.getInstance().getFirstTime();
            long currentTimeMillis = System.currentTimeMillis();
            if (currentTimeMillis - time <= 1000 * 3600 * interval) {
                return false;
            }
            long intervalTime = jsonObject.optLong(StringDecryptor.decrypt(""), 0);
            long lastShowTime = PrefsUtils.getLong2(SparkApp.getContext(), StringDecryptor.decrypt(""), 0);
            currentTimeMillis = System.currentTimeMillis();
            return currentTimeMillis - lastShowTime > intervalTime;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }


    /**
     * Builds the intent that opens the main screen.
     *
     * @return Intent
     */
    public Intent makeGoToMainIntent() {
        Intent intent = getIntent();
        String notifyType = null;
        String notifyFrom = null;
        if (intent != null) {
            notifyFrom = intent.getStringExtra(StringDecryptor.decrypt(""));
            Uri data = intent.getData();
            if (data != null) {
                notifyType = data.getQueryParameter(StringDecryptor.decrypt(""));
            }
            if (TextUtils.isEmpty(notifyType)) {
                notifyType = intent.getStringExtra(StringDecryptor.decrypt(""));
            }
        }
        Log.v(TAG, StringDecryptor.decrypt("") + notifyType);

        if (!TextUtils.isEmpty(notifyType)) {
            Intent mainIntent = new Intent(this, SparkMainActivity.class);
            mainIntent.putExtra(StringDecryptor.decrypt(""), notifyType);
            mainIntent.putExtra(StringDecryptor.decrypt(""), notifyFrom);
            return mainIntent;
        } else {
            if (intent != null && !TextUtils.isEmpty(intent.getType())) {
                String sceneType = StringDecryptor.decrypt("");
                Uri uri = intent.getParcelableExtra(StringDecryptor.decrypt(""));
                String path = UriPathResolver.getPathFromUri(this, uri);
                Intent mainIntent = new Intent(this, SparkMainActivity.class);
                mainIntent.putExtra(StringDecryptor.decrypt(""), sceneType);
                mainIntent.putExtra(StringDecryptor.decrypt(""), notifyFrom);
                mainIntent.putExtra(StringDecryptor.decrypt(""), path);
                return mainIntent;
            } else {
                Intent mainIntent = new Intent(this, SparkMainActivity.class);
                mainIntent.putExtra(StringDecryptor.decrypt(""), "");
                mainIntent.putExtra(StringDecryptor.decrypt(""), notifyFrom);
                return mainIntent;
            }
        }
    }

    /**
     * Opens the main screen and reports the splash exit
     */
    private void doGotoMain() {
        if (isFinishing()) return;
        startActivity(makeGoToMainIntent());
        finish();
        HashMap<String, Object> remoteConfigMap = new HashMap<>();
        remoteConfigMap.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        if (!TextUtils.isEmpty(splashGoto)) {
            remoteConfigMap.put(StringDecryptor.decrypt(""), splashGoto);
        }
        if (!TextUtils.isEmpty(splashFrom)) {
            remoteConfigMap.put(StringDecryptor.decrypt(""), splashFrom);
        }
        AnalyticsHelper.sendEvent(StringDecryptor.decrypt(""), null, remoteConfigMap);
    }


    /**
     * Runs the progress bar to its end, then runs the given action
     *
     * @param runnable Action run when the progress reaches its end
     */
    private void endProgressLoadingAnimation(Runnable runnable) {
        Logger.debug(TAG, StringDecryptor.decrypt(""));
        if (progressTimeoutAnimator != null) {
            progressTimeoutAnimator.removeAllUpdateListeners();
            progressTimeoutAnimator.cancel();
            Logger.debug(TAG, StringDecryptor.decrypt(""));
        }
        long enterOffset = System.currentTimeMillis() - enterTs;
        long offsetDuration = 1000;
        if (enterOffset <= 3000)
            offsetDuration = 3000 - enterOffset;
        //At least stay on the Splash page for 3 seconds
        final long endAnimatorDuration = Math.max(1000, offsetDuration);
        Logger.debug(TAG, StringDecryptor.decrypt("") + endAnimatorDuration + StringDecryptor.decrypt("") + currentProgressValue + StringDecryptor.decrypt("") + 1000);

        progressTimeoutAnimator = ValueAnimator.ofInt(currentProgressValue, 1000);
        progressTimeoutAnimator.setDuration(endAnimatorDuration);
        progressTimeoutAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                if (isFinishing()) {
                    return;
                }
                int value = (int) animation.getAnimatedValue();
                Log.d(TAG, StringDecryptor.decrypt("") + value);
                setProgressBarProgress(loadingProgressBar, value, true);
                if (value >= 1000) {
                    animation.removeAllUpdateListeners();
                    animation.cancel();
                    runnable.run();
                }
            }
        });
        progressTimeoutAnimator.start();
    }

    /**
     * Load Splash Advertisements
     */
    private void loadSplashAd() {
        boolean needSplashAd = TextUtils.isEmpty(splashGoto) || canShowNotifySceneSplash();
        if (needSplashAd) {
            if (isAdditionalIntAdEnabled) {
                AdManager.loadInterstitial(SplashActivity.this, AdPlacementConfig.getPrimaryPlacement(), new AdManager.ResultCallback() {
                    @Override
                    public void onResult(boolean b) {
                        splashLoadDone = true;
                    }
                });
            } else {
                AdManager.loadBannerAd(SplashActivity.this, AdPlacementConfig.getExitPlacement(), new AdManager.BannerListener() {
                    @Override
                    public void onBannerResult(boolean result) {
                        super.onBannerResult(result);
                        splashLoadDone = true;
                    }
                });
            }
        } else {
            splashLoadDone = true;
        }
    }


    /**
     * Starts the loading progress animation; it ends early once the splash ad has loaded
     *
     * @param runnable Action run when the end animation finishes
     */
    private void showProgressLoadingAnimation(Runnable runnable) {
        Logger.debug(TAG, StringDecryptor.decrypt(""));
        progressTimeoutAnimator = ValueAnimator.ofInt(0, 1000);
        long adTimeout = RemoteConfigManager.getAdTimeout();
        progressTimeoutAnimator.setDuration(adTimeout);
        progressTimeoutAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                if (isFinishing()) {
                    return;
                }
                int value = (int) animation.getAnimatedValue();
                Logger.debug(TAG, StringDecryptor.decrypt("") + value);
                currentProgressValue = value;
                setProgressBarProgress(loadingProgressBar, value, true);

                if (splashLoadDone || currentProgressValue >= 1000) {
                    progressTimeoutAnimator.cancel();
                    progressTimeoutAnimator.removeAllUpdateListeners();
                    endProgressLoadingAnimation(runnable);
                }
            }
        });
        progressTimeoutAnimator.start();
    }

    /**
     * Shows the splash ad if needed, then opens the main screen
     */
    private void showSplashAndGotoMain() {
        if (isFinishing()) {
            return;
        }
        boolean showInterstitial = false;
        boolean isNotifyScene = true;
        if (TextUtils.isEmpty(splashGoto)) {
            showInterstitial = true;
            isNotifyScene = false;
        } else {
            if (canShowNotifySceneSplash()) {
                showInterstitial = true;
            } else {
                isNotifyScene = false;
            }
        }
        if (showInterstitial) {
            if (isAdditionalIntAdEnabled) {
                boolean updateLastShow = isNotifyScene;
                AdManager.showInterstitial(SplashActivity.this, AdPlacementConfig.getPrimaryPlacement(), new AdManager.InterstitialListener() {
                    @Override
                    public void onInterstitialFailed() {
                        doGotoMain();
                    }

                    @Override
                    public void onClose() {
                        doGotoMain();
                    }

                    @Override
                    public void onShow() {
                        if (updateLastShow) {
                            updateNotifySceneSplashLastShow();
                        }
                    }
                });
            } else {
                boolean updateLastShow = isNotifyScene;
                AdManager.showSplashAd(SplashActivity.this, AdPlacementConfig.getExitPlacement(), splashAdContainer, new AdManager.SplashListener() {
                    @Override
                    public void onSplashClosed() {
                        super.onSplashClosed();
                        doGotoMain();
                    }

                    @Override
                    public void onSplashShown() {
                        super.onSplashShown();
                        if (updateLastShow) {
                            updateNotifySceneSplashLastShow();
                        }
                    }

                    @Override
                    public void onSplashFailed() {
                        super.onSplashFailed();
                        doGotoMain();
                    }
                });
            }
        } else {
            doGotoMain();
        }
    }

    /**
     * Update scenario welcome page display time
     */
    private static void updateNotifySceneSplashLastShow() {
        PrefsUtils.putLong(SparkApp.getContext(), StringDecryptor.decrypt(""), System.currentTimeMillis());
    }

    /**
     * Initialize
     *
     * @param savedInstanceState saved Instance State
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        KSparkService.startKeepAlive(this);
        AnalyticsHelper.sendEventOnce(StringDecryptor.decrypt(""), null, null);
        if (getIntent() != null) {
            splashGoto = getIntent().getStringExtra(StringDecryptor.decrypt(""));
            splashFrom = getIntent().getStringExtra(StringDecryptor.decrypt(""));
        }
        setContentView(R.layout.activity_splash);

        loadingProgressBar = findViewById(R.id.progress_bar);
        loadingProgressBar.setMax(1000); // Set the maximum value of the progress bar
        splashAdContainer = findViewById(R.id.splash_ad_container);
        // Show Loading Progress Loading Animation
        showProgressLoadingAnimation(this::onProgressComplete);
        // Load the Splash page and open the screen ads
        loadSplashAd();
        if (getIntent() != null) {
            int messageId = getIntent().getIntExtra(StringDecryptor.decrypt(""), 0);
            if (messageId != 0) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    NotificationManagerCompat.from(this).cancel(messageId);
                }
            }
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        if (getIntent() != null) {
            splashGoto = getIntent().getStringExtra(StringDecryptor.decrypt(""));
            splashFrom = getIntent().getStringExtra(StringDecryptor.decrypt(""));
        }
    }


    @Override
    public void onBackPressed() {
        if (RemoteConfigManager.isFlagSet()) {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (progressTimeoutAnimator != null) {
            progressTimeoutAnimator.cancel();
        }
    }

    /**
     * Sets the progress bar progress
     * @param progressBar Loading progress bar
     * @param w           Progress value
     * @param smooth      Not used
     */
    private static void setProgressBarProgress(ProgressBar progressBar, int w, boolean smooth) {
        progressBar.setProgress(w);
    }
}
