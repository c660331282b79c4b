/*
 * Asks for notification-listener access after a cleaning result, then opens the notification
 * cleaner. The launching intent carries a clean mode and an info string; initData turns these into
 * the toolbar title and a result line before initView inflates the layout and plays a Lottie
 * animation. Allow opens the notification-access settings, falling back to an explicit component
 * and then to a dialog. It then shows AppUsgGuideWindowActivity after 300 ms and polls every 200
 * ms. When the grant is seen, the activity is relaunched and finishes. The overridden finish()
 * opens NoticeCleanerActivity whenever access is enabled, so every exit leads there once access is
 * granted.
 */
package com.spark.boost.clean.app.ui.permissionguide;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieComposition;
import com.applovin.mediation.adapters.facebook.R;
import com.bytedance.applog.tracker.Tracker;
import com.spark.boost.clean.app.ui.base.BaseActivity;
import com.spark.boost.clean.app.ui.notificationcleaner.notificationclean.NoticeCleanerActivity;
import com.spark.boost.clean.StringDecryptor;
import com.spark.boost.clean.data.prefs.PreferencesManager;
import com.spark.boost.clean.utils.PackageUtils;
import com.spark.boost.clean.utils.PermissionChecks;
import com.spark.boost.clean.utils.log.Logger;
import com.spark.boost.clean.utils.statistics.AnalyticsHelper;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.Observable;

import java.util.concurrent.TimeUnit;

public class NotificationCleanGuideActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Callers pass one of these modes through EXTRA_CLEAN_MODE; the mode picks the toolbar title
     * and how the info extra is shown.
     */
    public static final int CLEAN_MODE_JUNK_CLEAN = 0;
    public static final int CLEAN_MODE_PHONE_BOOST = 1;
    public static final int CLEAN_MODE_CPU_COOLER = 2;
    public static final int CLEAN_MODE_BATTERY_SAVER = 3;
    public static final int CLEAN_MODE_LARGE_FILE = 4;
    public static final String EXTRA_JUNK_CLEAN_INFO = StringDecryptor.decrypt("");
    public static final String EXTRA_CLEAN_MODE = StringDecryptor.decrypt("");
    private static final String TAG = NotificationCleanGuideActivity.class.getSimpleName();

    private static final int REQUEST_NOTIF_ACCESS_SETTINGS = 2;

    @BindView(com.spark.boost.clean.R.id.btnAllow)
    Button allowBtn;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(com.spark.boost.clean.R.id.guide_animation)
    LottieAnimationView animationView;
    @BindView(com.spark.boost.clean.R.id.tv_res_1)
    TextView tvResult;

    /**
     * Text for the result line. It stays "" when the intent has no info extra, and initView then
     * hides the line.
     */
    private String mJunkCleanInfo = "";
    /**
     * -1 matches no case in getResultTitle, so without intent data the default title is used.
     */
    private int mCleanMode = -1;

    private Disposable mDis;
    private Disposable mGuideWinDis;

    /**
     * Same as the usage-access guide: it opens the window only while the activity is present, then
     * disposes its own timer.
     */
    private void openSettingsAfterDelay(Intent intent, Long aLong) throws Exception{
        if(!PackageUtils.isActivityGone(this)){
            this.startActivity(intent);
            overridePendingTransition(2130772022, 0);
        }
        mGuideWinDis.dispose();
    }

    /**
     * On a grant, it restarts this activity with CLEAR_TOP and stops the poll. CLEAR_TOP removes
     * activities above an existing instance in the same task.
     */
    private void checkPermissionPeriodically(Long aLong) throws Exception {
        if (isPermissionGranted()) {
            if(!PackageUtils.isActivityGone(this)){
                Intent intent = new Intent(this,NotificationCleanGuideActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                this.startActivity(intent);
            }

            mDis.dispose();
        }
    }


    /**
     * Example: mode 2 (CLEAN_MODE_CPU_COOLER) selects its own string, while any unlisted mode,
     * including -1, keeps the default assigned first.
     */
    private String getResultTitle() {
        String resultTitle = getString(2131887065);
        switch (mCleanMode) {
            case CLEAN_MODE_JUNK_CLEAN:
                resultTitle = getString(2131886528);
                break;
            case CLEAN_MODE_PHONE_BOOST:
                resultTitle = getString(2131886125);
                break;
            case CLEAN_MODE_CPU_COOLER:
                resultTitle = getString(2131886126);
                break;
            case CLEAN_MODE_BATTERY_SAVER:
                resultTitle = getString(2131886124);
                break;
            case CLEAN_MODE_LARGE_FILE:
                resultTitle = getString(2131886543);
                break;
            default:
                break;
        }
        return resultTitle;
    }

    private void gotoPermission() {
        AnalyticsHelper.onEvent( StringDecryptor.decrypt(""));
        // Each fallback is tried only if the previous start throws, for example
        // ActivityNotFoundException when nothing handles the intent.
        try {
            Intent intent = new Intent(StringDecryptor.decrypt(""));
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivityForResult(intent, REQUEST_NOTIF_ACCESS_SETTINGS);
        } catch (Exception e){
            try
            {
                // The second attempt names an explicit component, adds NEW_TASK and passes an
                // extra.
                Intent intent = new Intent();
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.setComponent(new ComponentName(StringDecryptor.decrypt(""),
                        StringDecryptor.decrypt("")));
                intent.putExtra(StringDecryptor.decrypt(""),StringDecryptor.decrypt(""));
                startActivityForResult(intent,REQUEST_NOTIF_ACCESS_SETTINGS);
            } catch (Exception f){
                // When both starts fail, a dialog is shown and the method returns, so neither the
                // guide window nor the poll starts.
                AnalyticsHelper.onEvent(StringDecryptor.decrypt(""));
                new AlertDialog.Builder(this)
                        .setMessage(2131886787)
                        .setPositiveButton(com.tapjoy.sdk.R.string.ok, (dialog, which) -> {
                            Tracker.onClick(dialog, which);
                            dialog.dismiss();
                        })
                        .create()
                        .show();
                return;
            }
        }

        // Reached only after one of the settings starts succeeded.
        String messageString = getString(2131886704, getString(org.litepal.R.string.app_name));

        Intent windowIntent = new Intent(this,AppUsgGuideWindowActivity.class);

        windowIntent.putExtra(StringDecryptor.decrypt(""), messageString);

        // Same pattern as the usage-access guide, but with a 300 ms delay instead of 500 ms.
        mGuideWinDis = Observable.timer(300, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(aLong -> openSettingsAfterDelay(windowIntent,aLong));

        mDis = Observable.interval(200, TimeUnit.MILLISECONDS)
                .subscribe(aLong -> checkPermissionPeriodically(aLong));

    }

    private void initData() {
        Intent intent = getIntent();
        // Intent data is read only when the info extra is present; a missing mode extra defaults
        // to 0, which is junk clean.
        if (intent != null && intent.getStringExtra(EXTRA_JUNK_CLEAN_INFO) != null) {
            mCleanMode = intent.getIntExtra(EXTRA_CLEAN_MODE, 0);
            switch (mCleanMode) {
                case CLEAN_MODE_JUNK_CLEAN:
                    String size = intent.getStringExtra(EXTRA_JUNK_CLEAN_INFO);
                    // Example: a size of "120 MB" gives a prefix string, a space and "120 MB",
                    // while an empty size selects a separate fixed string.
                    if (!size.isEmpty()) {
                        mJunkCleanInfo = getString(2131886306) + " " + size;
                    } else {
                        mJunkCleanInfo = getString(2131886527);
                    }
                    break;
                // The other four modes show the caller's text unchanged.
                case CLEAN_MODE_PHONE_BOOST:
                case CLEAN_MODE_CPU_COOLER:
                case CLEAN_MODE_BATTERY_SAVER:
                case CLEAN_MODE_LARGE_FILE:
                    mJunkCleanInfo = intent.getStringExtra(EXTRA_JUNK_CLEAN_INFO);
                    break;
                default:
                    break;
            }
        }
    }

    private void initView() {
        setTheme(com.tapjoy.sdk.R.style.AppTheme);
        setContentView(2131558444);
        ButterKnife.bind(this);

        // Needs the toolbar bound first. The title comes from getResultTitle, so mCleanMode must
        // already be set by initData.
        setSupportActionBar(toolbar);

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setTitle(getResultTitle());
            actionBar.setDisplayHomeAsUpEnabled(true);
        }

        // An empty info hides the line with INVISIBLE, which keeps its layout space.
        if (!"".equals(mJunkCleanInfo)) {
            tvResult.setVisibility(View.VISIBLE);
            tvResult.setText(mJunkCleanInfo);
        } else {
            tvResult.setVisibility(View.INVISIBLE);
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(2131100002));
        }

        allowBtn.setOnClickListener(this);

        showAnimation();

    }

    /**
     * Returns false once the activity is gone, so late poll ticks never count as a grant.
     */
    private boolean isPermissionGranted(){
        if(!PackageUtils.isActivityGone(this)){
            return PermissionChecks.isNotificationListenerEnabled(getBaseContext());
        }
        return false;
    }

    /**
     * Loads the composition synchronously on the calling thread. A repeat count of 1 plays the
     * animation twice in total.
     */
    private void showAnimation() {
        LottieComposition composition = LottieComposition.Factory.fromFileSync(this, StringDecryptor.decrypt(""));
        animationView.setImageAssetsFolder(StringDecryptor.decrypt(""));
        animationView.setComposition(composition);
        animationView.setRepeatCount(1);
        animationView.playAnimation();
    }

    /**
     * Only builds the intent; the caller must start it.
     */
    public static Intent showNotificationGuideActivity(Context context, String junkCleanInfo, int cleanMode) {
        Intent i = new Intent(context, NotificationCleanGuideActivity.class);
        i.putExtra(EXTRA_CLEAN_MODE, cleanMode);
        i.putExtra(EXTRA_JUNK_CLEAN_INFO, junkCleanInfo);
        return i;
    }

    /**
     * Back, home, onResume and onNewIntent all end here. When the listener is enabled, it sets the
     * feature preference and opens NoticeCleanerActivity with CLEAR_TOP before finishing.
     */
    @Override
    public void finish() {
        if (PermissionChecks.isNotificationListenerEnabled(this)) {
            AnalyticsHelper.onEvent(StringDecryptor.decrypt(""));
            PreferencesManager.getInstance().setSdk18FeatureEnabled(true);
            Intent intent = new Intent(this, NoticeCleanerActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
        }
        super.finish();
    }

    @Override
    public void onClick(View v) {
        Tracker.onClick(v);
        if (v == allowBtn) {
            AnalyticsHelper.onEvent( StringDecryptor.decrypt(""));
            gotoPermission();
        }
    }

    /**
     * initData must run before initView, because the view setup reads mCleanMode and
     * mJunkCleanInfo.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initData();
        initView();
    }

    /**
     * The relaunch from the poll lands here; finish() then opens the cleaner if access is granted.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Logger.debug(TAG, StringDecryptor.decrypt(""));
        setResult(Activity.RESULT_OK);
        finish();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Home is routed through onBackPressed and handled only while the activity is not already
        // finishing.
        if (item.getItemId() == android.R.id.home) {
            if(!isFinishing()){
                onBackPressed();
                return true;}
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Returning from settings stops both timers, then finishes with RESULT_OK if access is
     * granted.
     */
    @Override
    protected void onResume() {
        super.onResume();
        Logger.debug(TAG, StringDecryptor.decrypt(""));
        disposeTimers();

        if(isPermissionGranted()){
            if(!PackageUtils.isActivityGone(this)){
                setResult(Activity.RESULT_OK);
                finish();
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Stops both subscriptions, so no tick or delayed launch runs for a destroyed screen.
        super.onDestroy();
        disposeTimers();
    }

    /**
     * Each subscription is disposed only if it exists and is still active, so a call before Allow
     * was tapped, or a repeated call, does nothing extra.
     */
    private void disposeTimers() {
        if (mDis != null && !mDis.isDisposed()) {
            mDis.dispose();
        }

        if (mGuideWinDis != null && !mGuideWinDis.isDisposed()) {
            mGuideWinDis.dispose();
        }
    }
}
