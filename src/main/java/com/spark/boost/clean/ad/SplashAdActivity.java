/*
 * Hosts a full-screen splash ad over the caller's screen. showSplashAdIfNeeded checks readiness,
 * saves a background bitmap in a static field and starts this activity with no animation. onCreate
 * shows that bitmap and posts showSplashAd to the main thread. The activity finishes when the
 * splash closes or fails, or when the close button is tapped, and the finish override keeps every
 * exit without animation.
 */
package com.spark.boost.clean.ad;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.bytedance.applog.tracker.Tracker;
import com.spark.boost.clean.R;
import com.spark.boost.clean.StringDecryptor;
import com.spark.boost.clean.utils.BitmapHelper;
import com.spark.boost.clean.utils.MainThreadExecutor;
import com.spark.boost.clean.utils.SharedPrefsManager;

public class SplashAdActivity extends AppCompatActivity {
    /**
     * Static so the bitmap captured before startActivity can be read in onCreate. Only
     * showSplashAdIfNeeded assigns it, so it keeps the last captured bitmap until the next call
     * replaces it.
     */
    private static Bitmap backgroundPlaceHolder = null;
    private ViewGroup adContainer = null;
    private ImageView rootBg = null;

    private void showSplashAd() {
        AdManager.showSplashAd(this, AdPlacementConfig.getSplashPlacement(), this.adContainer, new AdManager.SplashListener() {
            @Override
            public void onSplashClosed() {
                super.onSplashClosed();
                SplashAdActivity.this.rootBg.setImageBitmap(null);
                SplashAdActivity.this.adContainer.removeAllViews();
                SplashAdActivity.this.finish();
            }

            @Override
            public void onSplashShown() {
                super.onSplashShown();
                // Records the current time under a preference key at the moment the splash is
                // shown.
                SharedPrefsManager.getInstance().putLong(StringDecryptor.decrypt(""), System.currentTimeMillis());
                // After 800 ms the background is replaced with a newly captured bitmap from this
                // activity.
                MainThreadExecutor.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        SplashAdActivity.this.rootBg.setImageBitmap(BitmapHelper.getBackgroundBitmap(SplashAdActivity.this));
                    }
                }, 800L);
            }

            @Override
            public void onSplashFailed() {
                super.onSplashFailed();
                SplashAdActivity.this.finish();
            }
        });
    }

    /**
     * Returns false and starts nothing when no splash candidate is loaded. The intent extra
     * carries the caller's simple class name.
     */
    public static boolean showSplashAdIfNeeded(Activity activity) {
        if (!AdManager.isAdReady(activity, AdPlacementConfig.getSplashPlacement(), StringDecryptor.decrypt(""))) {
            return false;
        }
        backgroundPlaceHolder = BitmapHelper.getBackgroundBitmap(activity);
        Intent intent = new Intent(activity, SplashAdActivity.class);
        intent.putExtra(StringDecryptor.decrypt(""), activity.getClass().getSimpleName());
        activity.startActivity(intent);
        activity.overridePendingTransition(0, 0);
        return true;
    }

    @Override
    public void finish() {
        overridePendingTransition(0, 0);
        super.finish();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Portrait (1) is requested before super.onCreate, and only when SDK_INT is not 26.
        if (Build.VERSION.SDK_INT != 26) {
            setRequestedOrientation(1);
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash_ad);
        this.rootBg = findViewById(R.id.activity_splash_ad_root_bg_im);
        this.adContainer = findViewById(R.id.activity_splash_ad_container_lay);
        this.rootBg.setImageBitmap(backgroundPlaceHolder);
        // Posting defers the show until after onCreate returns, and the isFinishing check skips it
        // if the activity was closed in the meantime.
        MainThreadExecutor.post(new Runnable() {
            @Override
            public void run() {
                if (!SplashAdActivity.this.isFinishing()) {
                    SplashAdActivity.this.showSplashAd();
                }
            }
        });
        // The close button finishes the activity whether or not the splash has shown;
        // Tracker.onClick records the tap first.
        findViewById(R.id.activity_splash_ad_close_iv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Tracker.onClick(v);
                SplashAdActivity.this.finish();
            }
        });
    }
}
