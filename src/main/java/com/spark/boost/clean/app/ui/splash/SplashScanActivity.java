package com.spark.boost.clean.app.ui.splash;

import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bytedance.applog.tracker.Tracker;
import com.spark.boost.clean.R;
import com.spark.boost.clean.SparkMainActivity;
import com.spark.boost.clean.StringDecryptor;
import com.spark.boost.clean.ad.AdManager;
import com.spark.boost.clean.ad.AdPlacementConfig;
import com.spark.boost.clean.app.ui.base.BaseActivity;
import com.spark.boost.clean.data.junk.JunkManager;
import com.spark.boost.clean.data.junk.memcache.MemoryJunkScanner;
import com.spark.boost.clean.utils.FileSizeFormatter;
import com.spark.boost.clean.utils.remoteconf.RemoteConfigManager;
import com.spark.boost.clean.utils.statistics.AnalyticsHelper;

public class SplashScanActivity extends BaseActivity {
    private static String TAG = SplashScanActivity.class.getSimpleName();
    @BindView(R.id.progress_layout)
    ViewGroup progressLayout;
    @BindView(R.id.result_layout)
    ViewGroup resultLayout;
    @BindView(R.id.scan_progress)
    ProgressBar scanProgress;
    @BindView(R.id.scan_result_tv)
    TextView scanResultTv;
    @BindView(R.id.open_btn)
    Button openBtn;
    @BindView(R.id.img_close)
    ImageView imgClose;
    @BindView(R.id.bottom_ad_container)
    ViewGroup bottomAdContainer;
    private ValueAnimator progressTimeoutAnimator;

    private void onOpenBtnClick(View view) {
        Tracker.onClick(view);
        gotoMainActivity();
    }

    private void onCloseBtnClick(View view) {
        Tracker.onClick(view);
        goSkipMain();
    }

    private void goSkipMain() {

        AnalyticsHelper.onEvent(StringDecryptor.decrypt(""));
        startActivity(new Intent(SplashScanActivity.this,SparkMainActivity.class));
        finish();
    }

    private void gotoMainActivity() {
        AnalyticsHelper.onEvent(StringDecryptor.decrypt(""));
        Intent intent = new Intent(this, SparkMainActivity.class);
        intent.putExtra(StringDecryptor.decrypt(""),StringDecryptor.decrypt(""));
        this.startActivity(intent);
        this.finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash_scan);
        ButterKnife.bind(this);
        initView();
        startScanProgress();
        loadScanResultAd();
        showBottomAd();
    }

    @SuppressLint("WrongConstant")
    private void initView() {
        openBtn.setOnClickListener(
                this::onOpenBtnClick
        );
        imgClose.setOnClickListener(
                this::onCloseBtnClick
        );
    }

    private void loadScanResultAd() {
        if (RemoteConfigManager.isInEnabledDevices()) {
            AdManager.loadInterstitial(this, AdPlacementConfig.getPrimaryPlacement(), null);
        }
    }

    /**
     * Display the advertisement at the bottom of the scanning results page
     */
    private void showBottomAd() {

        if (RemoteConfigManager.isInEnabledDevices()) {
            AdManager.showNativeAd(this, AdPlacementConfig.getSplashPlacement(), bottomAdContainer, R.layout.view_native_ad_scan, null);
        }
    }

    /**
     * Show scanned results
     */
    private void showScanResult() {
        resultLayout.setVisibility(View.VISIBLE);
        TranslateAnimation transAnim1 = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, -1, Animation.RELATIVE_TO_SELF,
                0, Animation.RELATIVE_TO_SELF, 0);
        transAnim1.setDuration(500);
        progressLayout.startAnimation(transAnim1);

        TranslateAnimation transAnim0 = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 1, Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF,
                0, Animation.RELATIVE_TO_SELF, 0);
        transAnim0.setDuration(300);
        resultLayout.startAnimation(transAnim0);

        long junkSize = JunkManager.getInstance(getApplicationContext()).getTotalSize();
        if (junkSize == 0) {
            junkSize = MemoryJunkScanner.getJunkSize();
        }

        if (junkSize == 0) {
            junkSize = (System.currentTimeMillis() % 1024) * 1024 * 1024;
        }
        String[] sizes = FileSizeFormatter.splitSize(junkSize);
        scanResultTv.setText(String.format(StringDecryptor.decrypt(""), sizes[0], sizes[1]));
        showScanResultAd();
    }

    private void showScanResultAd() {
        if (RemoteConfigManager.isInEnabledDevices()) {
            AdManager.showInterstitial(this, AdPlacementConfig.getPrimaryPlacement(), null);
        }
    }

    /**
     * Start the scanning progress animation
     */
    private void startScanProgress() {
        scanProgress.setMax(1000);
        long timeout = 2000;
        if (RemoteConfigManager.isInEnabledDevices()) {
            timeout = RemoteConfigManager.getRequestTimeout();
        }
        progressTimeoutAnimator = ValueAnimator.ofInt(0, 1000);
        progressTimeoutAnimator.setDuration(timeout);
        progressTimeoutAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        progressTimeoutAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                if (isFinishing()) {
                    return;
                }
                int value = (int) animation.getAnimatedValue();
                Log.d(TAG, StringDecryptor.decrypt("") + value);
                scanProgress.setProgress(value);
                if (value >= 1000) {
                    progressTimeoutAnimator.removeAllUpdateListeners();
                    showScanResult();
                }
            }
        });
        progressTimeoutAnimator.start();
    }


    @Override
    public void onBackPressed() {
        int visibility = resultLayout.getVisibility();
        if (visibility == View.VISIBLE) {
           goSkipMain();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (progressTimeoutAnimator != null) {
            progressTimeoutAnimator.cancel();
        }
    }
}
