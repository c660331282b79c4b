/*
 * Shows a privacy consent screen at launch. After consent it moves on to SplashScanActivity,
 * showing an interstitial ad first when remote config allows. When a stored preference is already
 * set, onCreate forwards straight to SplashActivity instead. Otherwise initView sets the sequence
 * running: a Lottie animation, a logo fade, and the consent panel sliding up. Tapping agree saves
 * the preference, requests a permission and calls doAgreeAction. That method either shows a ready
 * ad at once or runs a 0–1000 progress bar; when the bar completes, showAdAndGotoNext runs, and
 * its ad callbacks or the no-ad branch lead to gotoSplashScanActivity.
 */
package com.spark.boost.clean.app.ui.splash;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.UnderlineSpan;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.LottieCompositionFactory;
import com.bytedance.applog.tracker.Tracker;
import com.spark.boost.clean.R;
import com.spark.boost.clean.SparkApp;
import com.spark.boost.clean.StringDecryptor;
import com.spark.boost.clean.ad.AdManager;
import com.spark.boost.clean.ad.AdPlacementConfig;
import com.spark.boost.clean.app.service.KSparkService;
import com.spark.boost.clean.app.ui.base.BaseActivity;
import com.spark.boost.clean.app.ui.permission.PermissionUI;
import com.spark.boost.clean.push.PushIntentKt;
import com.spark.boost.clean.utils.MainThreadExecutor;
import com.spark.boost.clean.utils.PackageUtils;
import com.spark.boost.clean.utils.SharedPrefsManager;
import com.spark.boost.clean.utils.log.Logger;
import com.spark.boost.clean.utils.remoteconf.RemoteConfigManager;
import com.spark.boost.clean.utils.statistics.AnalyticsHelper;

import java.util.Arrays;
import java.util.List;

public class PrivacyActivity extends BaseActivity {
    private final static String TAG = PrivacyActivity.class.getSimpleName();

    @BindView(R.id.privacy_layout)
    LinearLayout privacyLayout;
    @BindView(R.id.app_logo)
    TextView appLogo;
    @BindView(R.id.loading_progress_view)
    View loadingProgressView;
    @BindView(R.id.open_btn)
    View openBtn;

    /**
     * Kept so that a later run of the delayed logo step can cancel a fade that is still running.
     */
    private ValueAnimator logoAnimator;
    /**
     * The one progress bar animation. playLoadingAnimation replaces it whenever a load result
     * arrives, so only one animator drives the bar at a time.
     */
    private ValueAnimator progressTimeoutAnimator;

    /**
     * Limits the retry after a failed interstitial load to one, because the retry in
     * loadFirstSplashAd passes no callback.
     */
    private boolean splashRetry = false;
    /**
     * Last value drawn on the progress bar, from 0 to 1000. A restarted animation continues from
     * here rather than jumping back to 0.
     */
    private int currentProgressValue = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        KSparkService.startKeepAlive(this);
        setContentView(R.layout.activity_privacy);
        ButterKnife.bind(this);

        AnalyticsHelper.sendEventOnce(StringDecryptor.decrypt(""), null, null);

        // A true flag skips the consent UI entirely. Extras for SplashActivity are chosen by
        // comparing the incoming data string against three fixed values, with at most one pair
        // added per match, and this activity finishes so it leaves no back-stack entry.
        if (SharedPrefsManager.getInstance().getBoolean(StringDecryptor.decrypt(""), false)) {
            Intent intent = new Intent(this, SplashActivity.class);
            if (getIntent() != null) {
                String dataString = getIntent().getDataString();
                Log.d(TAG, StringDecryptor.decrypt("") + dataString);
                if (TextUtils.equals(StringDecryptor.decrypt(""), dataString)) {
                    intent.putExtra(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
                    intent.putExtra(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
                }
                if (TextUtils.equals(StringDecryptor.decrypt(""), dataString)) {
                    intent.putExtra(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
                    intent.putExtra(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
                }
                if (TextUtils.equals(StringDecryptor.decrypt(""), dataString)) {
                    intent.putExtra(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
                    intent.putExtra(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
                }
            }
            // Runs whether or not any of the three comparisons matched, so the data path from the
            // launching intent is always passed along.
            PushIntentKt.appendDataPathExtras(intent, getIntent());
            startActivity(intent);
            finish();
            return;
        }
        initView();
    }

    private void initView() {
        final LottieAnimationView lottieView = findViewById(R.id.lav_view);
        // The panel's height is known only after layout, so the setup waits for the first global
        // layout pass.
        lottieView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

            private void showAnimation(LottieAnimationView lottieAnimationView) {
                showSplashAnimation(lottieAnimationView);
            }

            @Override
            public void onGlobalLayout() {
                // Pushes the panel down by its own height so it sits hidden until
                // showSplashAnimation slides it back to 0.
                privacyLayout.setTranslationY(privacyLayout.getHeight());
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    // Removing the listener makes the setup run once; otherwise every later layout
                    // pass would reset the translation and queue another animation.
                    lottieView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                } else {
                    lottieView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                }
                new Handler().postDelayed(() -> showAnimation(lottieView), 500);
            }
        });
        openBtn.setOnClickListener(this::onAgreeClicked);

        TextView privacyPolicyBtn = findViewById(R.id.privacy_policy_btn);
        SpannableString spannableString = new SpannableString(getString(R.string.string_privacy_policy));
        spannableString.setSpan(new UnderlineSpan(), 0, spannableString.length(), 0);
        privacyPolicyBtn.setText(spannableString);
        findViewById(R.id.privacy_policy_btn).setOnClickListener(this::onPolicyClicked);
        CheckBox privacyBox = (AppCompatCheckBox) findViewById(R.id.privacy_checkbox);
        // The listener is attached before setChecked(true), so the initial check goes through
        // onAgreeCheckedChanged and enables openBtn.
        privacyBox.setOnCheckedChangeListener(this::onAgreeCheckedChanged);
        privacyBox.setChecked(true);
    }

    private void onAgreeClicked(View v) {
        Tracker.onClick(v);
        // Starts loading the ad before the permission prompt, so it has the prompt's duration to
        // become ready.
        loadFirstSplashAd();
        SharedPrefsManager.getInstance().putBoolean(StringDecryptor.decrypt(""), true);

        PermissionUI.requestPermissions(this, Arrays.asList(
                StringDecryptor.decrypt("")), new PermissionUI.PermissionListener() {
            @Override
            public void onPermissionResult(List<String> grantedPermissions, List<String> deniedPermissions, boolean allPermissionGranted) {
                AnalyticsHelper.onEvent(StringDecryptor.decrypt(""));
                doAgreeAction();
            }
        });
    }

    private void onPolicyClicked(View v) {
        Tracker.onClick(v);
        try {
            Intent intent = new Intent(StringDecryptor.decrypt(""), Uri.parse(StringDecryptor.decrypt("")));
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void onAgreeCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        Tracker.onCheckedChanged(buttonView, isChecked);
        if (isChecked) {
            openBtn.setEnabled(true);
        } else {
            openBtn.setEnabled(false);
        }
    }

    private void doAgreeAction() {
        boolean splashEnabled = RemoteConfigManager.isInEnabledDevices();

        // Showing the ad at once is possible only when the device is enabled in remote config and
        // an ad is already loaded. Otherwise the progress bar acts as a timeout, and
        // showAdAndGotoNext runs when it ends.
        if (splashEnabled && AdManager.isAdReady(this, AdPlacementConfig.getPrimaryPlacement(),
                StringDecryptor.decrypt(""))) {
            showAdAndGotoNext();
        } else {
            long delayMillis = 2000;
            if (splashEnabled) {
                // With ads enabled, the timeout comes from remote config, falling back to 6000 ms;
                // without ads it stays a fixed 2000 ms.
                delayMillis = RemoteConfigManager.getDelayMillis(6000);
                AdManager.loadInterstitial(this, AdPlacementConfig.getPrimaryPlacement(), new AdManager.ResultCallback() {
                    @Override
                    public void onResult(boolean success) {
                        if (isFinishing()) {
                            return;
                        }
                        if (success) {
                            // A successful load restarts the bar from where it is and finishes it
                            // in 800 ms. For example, at value 400 it animates 400→1000 over 800
                            // ms instead of waiting out the full delay.
                            playLoadingAnimation(currentProgressValue, 1000, 800);
                        } else if (!splashRetry) {
                            splashRetry = true;
                            // After the single retry a second failure changes nothing, and the
                            // running bar still ends in showAdAndGotoNext.
                            loadFirstSplashAd();
                        }
                    }
                });
            }

            currentProgressValue = 0;
            playLoadingAnimation(currentProgressValue, 1000, delayMillis);
            // Disabling the button stops a second tap from starting another load and bar.
            openBtn.setEnabled(false);
        }
    }

    private void gotoSplashScanActivity() {
        MainThreadExecutor.postDelayed(new Runnable() {
            @Override
            public void run() {
                // The 300 ms delay gives the ad or panel time to close before this activity
                // finishes and the fade transition plays.
                finish();
                Intent intent = new Intent(PrivacyActivity.this, SplashScanActivity.class);
                startActivity(intent);
                overridePendingTransition(R.anim.activity_fade_in, R.anim.activity_fade_out);

            }
        }, 300);
    }


    /**
     * 加载开屏广告
     */
    private void loadFirstSplashAd() {
        if (RemoteConfigManager.isInEnabledDevices()) {
            AdManager.loadInterstitial(SparkApp.getContext(), AdPlacementConfig.getPrimaryPlacement(), null);
        }
    }

    private void playLoadingAnimation(int start, int end, long duration) {

        // Listeners are removed before cancel so the old animator cannot push a stale value to the
        // bar or trigger navigation.
        if (progressTimeoutAnimator != null) {
            progressTimeoutAnimator.removeAllUpdateListeners();
            progressTimeoutAnimator.cancel();
        }
        progressTimeoutAnimator = ValueAnimator.ofInt(start, end);
        progressTimeoutAnimator.setDuration(duration);
        progressTimeoutAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        progressTimeoutAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                if (isFinishing()) {
                    return;
                }
                int value = (int) animation.getAnimatedValue();
                currentProgressValue = value;
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) loadingProgressView.getLayoutParams();
                // The bar's fill is its layout weight, taken straight from the animated value of 0
                // to 1000.
                layoutParams.weight = value;
                loadingProgressView.setLayoutParams(layoutParams);

                if (currentProgressValue >= 1000) {
                    // Removing listeners once the value reaches 1000 makes showAdAndGotoNext run
                    // only once, even if another update frame follows.
                    progressTimeoutAnimator.removeAllUpdateListeners();
                    showAdAndGotoNext();
                }
            }
        });
        progressTimeoutAnimator.start();
    }

    private void showAdAndGotoNext() {
        // Hides the panel first so it is not visible behind the ad or during the transition.
        privacyLayout.setVisibility(View.GONE);
        if (RemoteConfigManager.isInEnabledDevices()) {
            AdManager.showInterstitial(this, AdPlacementConfig.getPrimaryPlacement(), new AdManager.InterstitialListener() {
                @Override
                public void onInterstitialFailed() {
                    // Navigation follows whether the ad fails or is closed, so the user never gets
                    // stuck on this screen.
                    gotoSplashScanActivity();
                }

                @Override
                public void onClose() {
                    gotoSplashScanActivity();
                }

                @Override
                public void onShow() {
                }
            });
        } else {
            gotoSplashScanActivity();
        }

    }

    private void showSplashAnimation(LottieAnimationView lav) {
        // Needed because this runs 500 ms after layout, when the activity may already be finishing
        // or destroyed.
        if (PackageUtils.isActivityGone(this)) {
            return;
        }
        // Loads the composition synchronously on the calling thread and loops it until the
        // activity goes away.
        lav.setComposition((LottieComposition) LottieCompositionFactory.fromAssetSync(this, StringDecryptor.decrypt("")).getValue());
        lav.setRepeatCount(ValueAnimator.INFINITE);
        lav.playAnimation();


        // Waits 2 s into the Lottie loop, fades the logo from 0 to 1 over 500 ms, and only when
        // that fade ends slides the panel up.
        MainThreadExecutor.postDelayed(new Runnable() {
            private void updateLogoAlpha(ValueAnimator valueAnimator) {
                float val = valueAnimator.getAnimatedFraction();
                appLogo.setAlpha(val);
            }

            @Override
            public void run() {

                if (logoAnimator != null && logoAnimator.isRunning()) {
                    logoAnimator.cancel();
                }
                logoAnimator = ValueAnimator.ofFloat(0, 1);

                logoAnimator.setDuration(500);
                logoAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
                logoAnimator.start();
                logoAnimator.addUpdateListener((valueAnimator) -> updateLogoAlpha(valueAnimator));
                logoAnimator.addListener(new AnimatorListenerAdapter() {
                    private void updateLayoutTranslation(ValueAnimator valueAnimator) {
                        float val = (float) (valueAnimator.getAnimatedValue());
                        privacyLayout.setTranslationY(val);
                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        Logger.debug(TAG, StringDecryptor.decrypt("") + privacyLayout.getHeight());

                        // Animates translationY from the panel's height down to 0 over 500 ms,
                        // undoing the offset set in onGlobalLayout.
                        ValueAnimator privacyLayoutAnimator02 = ValueAnimator.ofFloat(privacyLayout.getHeight(), 0);
                        privacyLayoutAnimator02.setDuration(500);
                        privacyLayoutAnimator02.setInterpolator(new LinearInterpolator());
                        privacyLayoutAnimator02.addUpdateListener((valueAnimator) -> updateLayoutTranslation(valueAnimator));
                        privacyLayoutAnimator02.start();
                    }
                });
            }
        }, 2000);
    }
}
