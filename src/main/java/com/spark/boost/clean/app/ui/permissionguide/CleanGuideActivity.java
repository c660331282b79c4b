/*
 * Guides the user to grant usage access and then moves on to memory cleaning. Tapping Allow opens
 * the usage-access settings, or shows a dialog when no exported activity handles that intent.
 * After 500 ms it puts AppUsgGuideWindowActivity over the settings, and it polls for the grant
 * every 200 ms. When the poll sees the grant, it relaunches this activity, and onNewIntent or
 * onResume then opens MemoryCleanActivity and finishes. Both Rx subscriptions live in fields and
 * are disposed in onResume and onDestroy, so returning to this screen stops them.
 */
package com.spark.boost.clean.app.ui.permissionguide;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bytedance.applog.tracker.Tracker;
import com.spark.boost.clean.app.ui.base.BaseActivity;
import com.spark.boost.clean.app.ui.junkclean.MemoryCleanActivity;
import com.spark.boost.clean.StringDecryptor;
import com.spark.boost.clean.utils.PackageUtils;
import com.spark.boost.clean.utils.PermissionChecks;
import com.spark.boost.clean.utils.log.Logger;
import com.spark.boost.clean.utils.statistics.AnalyticsHelper;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.Observable;

import java.util.concurrent.TimeUnit;

import org.litepal.R;

public class CleanGuideActivity extends BaseActivity implements View.OnClickListener {
    private static final String TAG = CleanGuideActivity.class.getSimpleName();

    /**
     * Request code for the usage-access settings launch in gotoPermission.
     */
    private static final int REQUEST_USAGE_ACCESS_SETTINGS = 1;

    @BindView(com.spark.boost.clean.R.id.btnAllow)
    Button allowBtn;

    /**
     * mDis holds the 200 ms permission poll, and mGuideWinDis holds the one-shot timer that opens
     * the guide window.
     */
    private Disposable mDis;
    private Disposable mGuideWinDis;

    /**
     * Runs on the main thread because of observeOn. It opens the guide window only while the
     * activity is still present, then disposes its own timer subscription.
     */
    private void openSettingsAfterDelay(Intent intent, Long aLong) throws Exception{
        if(!PackageUtils.isActivityGone(this)){
            this.startActivity(intent);
            overridePendingTransition(2130772022, 0);
        }
        mGuideWinDis.dispose();
    }

    /**
     * Called on each interval tick. With no observeOn, this runs on RxJava's computation
     * scheduler. It keeps ticking every 200 ms until the grant is seen, then relaunches this
     * screen and disposes the poll.
     */
    private void checkPermissionPeriodically(Long aLong) throws Exception {
        Log.d(TAG,StringDecryptor.decrypt(""));
        if (isPermissionGranted()) {
            Log.d(TAG,StringDecryptor.decrypt(""));
            if(!PackageUtils.isActivityGone(this)){
                Log.d(TAG,StringDecryptor.decrypt(""));
                Intent intent = new Intent(this,CleanGuideActivity.class);
                this.startActivity(intent);
            }

            mDis.dispose();
        }
    }

    /**
     * Launches the settings only after confirming that an exported activity handles the intent.
     */
    private void gotoPermission() {
        Intent intent = new Intent(StringDecryptor.decrypt(""));
        if (PermissionChecks.hasExportedActivity(this, intent)) {
            AnalyticsHelper.onEvent(StringDecryptor.decrypt(""));
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            // Above Android P, a URI ending in this package name is attached. If no exported
            // activity accepts the intent with that data, the data is cleared and the plain intent
            // is used.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.P) {
                intent.setData(Uri.parse(StringDecryptor.decrypt("") + getPackageName()));
            }
            if (!PermissionChecks.hasExportedActivity(this, intent)) {
                intent.setData(null);
            }
            startActivityForResult(intent, REQUEST_USAGE_ACCESS_SETTINGS);
            String messageString = getString(2131886135, getString(R.string.app_name));

            Intent windowIntent = new Intent(this,AppUsgGuideWindowActivity.class);

            windowIntent.putExtra(StringDecryptor.decrypt(""), messageString);

            // The 500 ms delay lets the settings screen open before the guide window is placed
            // over it.
            mGuideWinDis = Observable.timer(500, TimeUnit.MILLISECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(aLong -> openSettingsAfterDelay(windowIntent,aLong));

            // Polling starts with the timer and runs until the grant is seen or until onResume or
            // onDestroy disposes it.
            mDis = Observable.interval(200, TimeUnit.MILLISECONDS)
                    .subscribe(aLong -> checkPermissionPeriodically(aLong));

        } else {
            // Reached when no exported activity handles the intent; it logs an event and shows a
            // dialog whose only button dismisses it.
            AnalyticsHelper.onEvent(StringDecryptor.decrypt(""));
            new AlertDialog.Builder(this)
                    .setMessage(2131886764)
                    .setPositiveButton(com.tapjoy.sdk.R.string.ok, (dialog, which) -> {
                        Tracker.onClick(dialog, which);
                        dialog.dismiss();
                    })
                    .create()
                    .show();
        }

    }

    private void initView() {
        // The theme is set before setContentView so the layout inflates with it; ButterKnife.bind
        // must fill allowBtn before the listener is attached.
        setTheme(com.tapjoy.sdk.R.style.AppTheme);
        setContentView(2131558443);
        ButterKnife.bind(this);
        allowBtn.setOnClickListener(this);

        // setStatusBarColor exists from Lollipop and needs the system-bar-backgrounds flag to take
        // effect.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(2131099711));
        }

    }

    /**
     * Returns false once the activity is gone, so a late poll tick never reports a grant for a
     * dead screen.
     */
    private boolean isPermissionGranted(){
        if(!PackageUtils.isActivityGone(this)){
            return PermissionChecks.isUsageAccessGranted(this);
        }
        return false;
    }

    @Override
    public void onBackPressed() {
        // Marks the result as canceled, so the caller sees a back press as a refusal.
        setResult(Activity.RESULT_CANCELED);
        super.onBackPressed();
    }

    @Override
    public void onClick(View v) {
        Tracker.onClick(v);
        // Only allowBtn uses this listener; the close button is wired through @OnClick.
        if (v == allowBtn) {
            AnalyticsHelper.onEvent(StringDecryptor.decrypt(""));
            gotoPermission();
        }
    }

    @OnClick(com.spark.boost.clean.R.id.close_btn)
    public void onCloseClick(View view) {
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }

    @Override
    public void onDestroy() {
        if (mDis != null && !mDis.isDisposed()) {
            mDis.dispose();
        }
        if (mGuideWinDis != null && !mGuideWinDis.isDisposed()) {
            mGuideWinDis.dispose();
        }
        super.onDestroy();
    }

    /**
     * Reached when the poll relaunches this activity. RESULT_OK is set first. The incoming intent
     * is reused with its class changed to MemoryCleanActivity only if access is granted, and the
     * screen finishes in either case.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Logger.debug(TAG, StringDecryptor.decrypt(""));
        setResult(Activity.RESULT_OK);

        if (PermissionChecks.isUsageAccessGranted(this)) {
            AnalyticsHelper.onEvent(StringDecryptor.decrypt(""));
            startActivity(intent.setClass(this, MemoryCleanActivity.class));
        }
        finish();
    }

    /**
     * Returning from settings stops both subscriptions first, so no stale tick or guide-window
     * launch fires. The screen then moves on to cleaning if access is granted.
     */
    @Override
    protected void onResume() {
        super.onResume();
        Logger.debug(TAG, StringDecryptor.decrypt(""));
        if (mDis != null && !mDis.isDisposed()) {
            mDis.dispose();
        }

        if (mGuideWinDis != null && !mGuideWinDis.isDisposed()) {
            mGuideWinDis.dispose();
        }

        if(isPermissionGranted()){
            if(!PackageUtils.isActivityGone(this)){
                AnalyticsHelper.onEvent(StringDecryptor.decrypt(""));
                startActivity(new Intent(this, MemoryCleanActivity.class));
                setResult(Activity.RESULT_OK);
                finish();
            }
        }
    }
}
