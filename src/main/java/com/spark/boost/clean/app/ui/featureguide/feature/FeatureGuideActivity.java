/*
 * Shows a result screen after a cleaning task, then promotes a follow-up feature: either an
 * app-lock card, or a notification-cleaner card that asks for notification-listener access.
 * onCreate reads the clean mode, guide mode and result text from the launch intent and builds the
 * layout. onStart plays a Lottie check mark, and when it ends a 100 ms timer reveals the result
 * text and promo content with an animated transition. In notification mode the button opens the
 * system settings screen, shows a full-screen hint over it after 500 ms, and polls every 200 ms
 * for the grant. Once access is seen, the poll relaunches this screen, and finish() routes to the
 * notification cleaner.
 */
package com.spark.boost.clean.app.ui.featureguide.feature;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.transition.ChangeBounds;
import androidx.transition.Fade;
import androidx.transition.TransitionManager;
import androidx.transition.TransitionSet;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieComposition;
import com.applovin.mediation.adapters.facebook.R;
import com.bytedance.applog.tracker.Tracker;
import com.spark.boost.clean.StringDecryptor;
import com.spark.boost.clean.app.ui.base.BaseToolBarActivity;
import com.spark.boost.clean.app.ui.notificationcleaner.notificationclean.NoticeCleanerActivity;
import com.spark.boost.clean.app.ui.permissionguide.AppUsgGuideWindowActivity;
import com.spark.boost.clean.data.prefs.PreferencesManager;
import com.spark.boost.clean.utils.DeviceUtils;
import com.spark.boost.clean.utils.PackageUtils;
import com.spark.boost.clean.utils.PermissionChecks;
import com.spark.boost.clean.utils.statistics.AnalyticsHelper;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.concurrent.TimeUnit;

public class FeatureGuideActivity extends BaseToolBarActivity {

    /** 清理模式 */
    public static final int CLEAN_MODE_JUNK_CLEAN = 0;
    public static final int CLEAN_MODE_PHONE_BOOST = 1;
    public static final int CLEAN_MODE_CPU_COOLER = 2;
    public static final int CLEAN_MODE_BATTERY_SAVER = 3;
    public static final int CLEAN_MODE_LARGE_FILE = 4;

    /** 指引模式 */
    public static final int GUIDE_APPLOCK_MODE = 0;
    public static final int GUIDE_NOTIFICATION_MODE = 1;

    /**
     * Intent extra keys shared by both factory methods and initData, so extras written by the
     * factories are read back under the same keys.
     */
    public static final String EXTRA_CLEAN_MODE = StringDecryptor.decrypt("");
    public static final String GUIDE_MODE = StringDecryptor.decrypt("");
    public static final String EXTRA_JUNK_CLEAN_INFO = StringDecryptor.decrypt("");

    private static final String TAG = FeatureGuideActivity.class.getSimpleName();

    /**
     * Request code used when opening the notification-access settings screen.
     */
    private static final int REQUEST_NOTIF_ACCESS_SETTINGS = 2;

    /**
     * Delays the result reveal after the check-mark animation ends; it is disposed in onStop so
     * the reveal does not run on a stopped screen.
     */
    private Disposable mDisposable;
    /**
     * Polls every 200 ms for notification-listener access while the user is in settings; it stops
     * once access is seen or when this screen resumes.
     */
    private Disposable notificationGuideDisposable;
    /**
     * One-shot 500 ms timer that shows the full-screen hint over the settings screen.
     */
    private Disposable mGuideWinDis;

    @BindView(R.id.toolbar)
    Toolbar mToolbar;

    @BindView(R.id.root_container)
    LinearLayout mRootContainer;

    @BindView(R.id.info_container)
    RelativeLayout mInfoContainer;

    @BindView(R.id.ic_yes)
    LottieAnimationView mIcYes;

    @BindView(R.id.scan_result)
    TextView mScanResult;
    @BindView(R.id.lin_content)
    LinearLayout linContent;
    @BindView(R.id.rl_content)
    RelativeLayout rlContent;

    @BindView(R.id.ic_content)
    ImageView ic_content;
    @BindView(R.id.ic_logo)
    ImageView ic_logo;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_sub_title)
    TextView tvSubTitle;

    /**
     * Text placed in mScanResult on reveal; it stays null for unknown clean modes, or when a
     * non-junk mode gets no extra, leaving the text view empty.
     */
    private String mJunkCleanInfo;

    private int mCleanMode;
    private int mGuideMode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initData must run before initView, because the toolbar title and the guide card both
        // depend on the modes read there.
        initData();
        initView();
        AnalyticsHelper.onEvent(StringDecryptor.decrypt(""));

    }

    /**
     * Runs on the main thread after the 500 ms delay and skips the launch when
     * PackageUtils.isActivityGone reports this activity gone. The slide-in animation replaces the
     * default enter animation, and 0 means no exit animation.
     */
    private void launchGuideWindow(Intent it, Long g) throws Exception {
        if (!PackageUtils.isActivityGone(this)) {
            startActivity(it);
            overridePendingTransition(R.anim.ppsettings_anim_in, 0);
        }
        mGuideWinDis.dispose();
    }

    /**
     * Called on each poll tick. While access is missing it does nothing, so polling continues. On
     * the first tick that sees access, it starts this activity again in notification mode with an
     * empty result and the same clean mode, then stops the poll.
     */
    private void launchNotificationGuide(Long g) throws Exception {

        boolean isGranted = isPermissionGranted();

        if (isGranted) {
            if (!PackageUtils.isActivityGone(FeatureGuideActivity.this)) {
                Intent it = showNotificationGuideActivity(getBaseContext(), "", mCleanMode);
                startActivity(it);
            }
            notificationGuideDisposable.dispose();
        }
    }

    /**
     * Maps mCleanMode to the toolbar title; any value outside 0..4 keeps the junk-clean title set
     * as the default, e.g. mode 7 gives TEXT_CLEAN_JUNK.
     */
    private String getResultTitle() {

        String result = getString(R.string.TEXT_CLEAN_JUNK);

        switch (mCleanMode) {
            case CLEAN_MODE_JUNK_CLEAN:
                result = getString(R.string.TEXT_CLEAN_JUNK);
                break;
            case CLEAN_MODE_PHONE_BOOST:
                result = getString(R.string.TEXT_PHONE_BOOST);
                break;
            case CLEAN_MODE_CPU_COOLER:
                result = getString(R.string.TEXT_CPU_COOLER);
                break;
            case CLEAN_MODE_BATTERY_SAVER:
                result = getString(R.string.TEXT_BATTERY_SAVER);
                break;
            case CLEAN_MODE_LARGE_FILE:
                result = getString(R.string.large_file_detector);
                break;
        }

        return result;
    }

    /**
     * Builds the launch intent for the app-lock card; result is the cleaning summary, formatted
     * per clean mode in initData.
     */
    public static Intent showAppLockGuideActivity(Context context, String result, int cleanMode) {
        Intent intent = new Intent(context, FeatureGuideActivity.class);
        intent.putExtra(EXTRA_CLEAN_MODE, cleanMode);
        intent.putExtra(GUIDE_MODE, GUIDE_APPLOCK_MODE);
        intent.putExtra(EXTRA_JUNK_CLEAN_INFO, result);
        return intent;
    }

    /**
     * Same as showAppLockGuideActivity but selects the notification-access card, whose button
     * leads to settings.
     */
    public static Intent showNotificationGuideActivity(Context context, String result, int cleanMode) {
        Intent intent = new Intent(context, FeatureGuideActivity.class);
        intent.putExtra(EXTRA_CLEAN_MODE, cleanMode);
        intent.putExtra(GUIDE_MODE, GUIDE_NOTIFICATION_MODE);
        intent.putExtra(EXTRA_JUNK_CLEAN_INFO, result);
        return intent;
    }

    @Override
    public void finish() {
        // In notification mode, closing with listener access granted enables the feature in
        // preferences and opens the notification cleaner first. In app-lock mode, or without
        // access, the screen simply closes.
        if (mGuideMode == GUIDE_NOTIFICATION_MODE) {
            if (PermissionChecks.isNotificationListenerEnabled(FeatureGuideActivity.this)) {
                AnalyticsHelper.onEvent(StringDecryptor.decrypt(""));
                PreferencesManager.getInstance().setSdk18FeatureEnabled(true);
                Intent intent = new Intent(this, NoticeCleanerActivity.class);
                startActivity(intent);
            }
        }
        super.finish();
    }

    /**
     * If no exported activity handles the settings action, or starting it throws, a dialog says
     * the screen is missing and nothing is scheduled. Otherwise it builds the hint text from the
     * app name, schedules the hint window after 500 ms and starts the 200 ms poll. Both keep
     * working while this activity sits behind settings.
     */
    private void gotoPermission() {
        if (!PermissionChecks.hasExportedActivity(FeatureGuideActivity.this,
                new Intent(StringDecryptor.decrypt("")))) {

            AnalyticsHelper.onEvent(StringDecryptor.decrypt(""));

            new AlertDialog.Builder(FeatureGuideActivity.this).setMessage(R.string.notification_list_manage_not_found)
                    .setPositiveButton(com.tapjoy.sdk.R.string.ok, (dialog, which) -> {
                        Tracker.onClick(dialog, which);
                        dialog.dismiss();
                    }).create().show();
            return;
        }

        AnalyticsHelper.onEvent(StringDecryptor.decrypt(""));

        try {
            Intent intent = new Intent(StringDecryptor.decrypt(""));
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivityForResult(intent, REQUEST_NOTIF_ACCESS_SETTINGS);
        } catch (Exception e) {
            AnalyticsHelper.onEvent(StringDecryptor.decrypt(""));

            new AlertDialog.Builder(FeatureGuideActivity.this).setMessage(R.string.notification_list_manage_not_found)
                    .setPositiveButton(com.tapjoy.sdk.R.string.ok, (dialog, which) -> {
                        Tracker.onClick(dialog, which);
                        dialog.dismiss();
                    }).create().show();
            return;
        }

        // 全屏弹窗
        String packageName = getString(R.string.postvoucher_app_usage_set_notification,
                getString(org.litepal.R.string.app_name));
        Intent intent = new Intent(FeatureGuideActivity.this, AppUsgGuideWindowActivity.class);
        intent.putExtra(StringDecryptor.decrypt(""), packageName);

        // The delay lets the settings screen come up first, so the hint window lands on top of it.
        mGuideWinDis = Observable.timer(500, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(g -> launchGuideWindow(intent, g));

        notificationGuideDisposable = Observable.interval(200, TimeUnit.MILLISECONDS)
                .subscribe(this::launchNotificationGuide);
    }

    /**
     * Missing extras default to junk-clean mode and app-lock mode. For junk clean, an empty or
     * null extra gives a fixed phrase; otherwise the text is the cleaned label, a space and the
     * extra, e.g. "<label> 120 MB". The other four modes show the extra as is.
     */
    private void initData() {
        Intent intent = getIntent();

        if (null != intent) {

            mCleanMode = intent.getIntExtra(EXTRA_CLEAN_MODE, CLEAN_MODE_JUNK_CLEAN);
            mGuideMode = intent.getIntExtra(GUIDE_MODE, GUIDE_APPLOCK_MODE);

            switch (mCleanMode) {
                case CLEAN_MODE_JUNK_CLEAN: {
                    String result = intent.getStringExtra(EXTRA_JUNK_CLEAN_INFO);

                    if (TextUtils.isEmpty(result)) {
                        mJunkCleanInfo = getString(R.string.junk_cleaned);
                    } else {
                        mJunkCleanInfo = getString(R.string.text_junk_files_cleaned)
                                + " " + result;
                    }
                    break;
                }
                case CLEAN_MODE_PHONE_BOOST:
                case CLEAN_MODE_CPU_COOLER:
                case CLEAN_MODE_BATTERY_SAVER:
                case CLEAN_MODE_LARGE_FILE:
                    mJunkCleanInfo = intent.getStringExtra(EXTRA_JUNK_CLEAN_INFO);
                    break;
            }
        }
    }

    /**
     * ButterKnife.bind must follow setContentView so the bound views exist. An unknown guide mode
     * leaves the layout's own images and text on the card.
     */
    private void initView() {
        setContentView(R.layout.activity_clean_result_notify);
        ButterKnife.bind(this);

        initActionBar(mToolbar, getResultTitle());

        switch (mGuideMode) {
            case GUIDE_APPLOCK_MODE:
                ic_content.setImageDrawable(getResources().getDrawable(R.mipmap.icon_active_4));
                ic_logo.setImageDrawable(getResources().getDrawable(R.mipmap.logo_5));
                tvTitle.setText(getResources().getString(R.string.title_active_4));
                tvSubTitle.setText(getResources().getString(R.string.sub_title_active_4));
                break;
            case GUIDE_NOTIFICATION_MODE:
                ic_content.setImageDrawable(getResources().getDrawable(R.mipmap.icon_active_3));
                ic_logo.setImageDrawable(getResources().getDrawable(R.mipmap.logo_ncs));
                tvTitle.setText(R.string.title_Active_3);
                tvSubTitle.setText(R.string.sub_title_active_3);
                break;
        }

        initIconYes();
    }

    /**
     * Loads the check-mark animation synchronously from assets and, when it ends, waits 100 ms
     * before revealing the result. Since onStart replays the animation, the listener fires again
     * after each restart and reassigns mDisposable.
     */
    private void initIconYes() {
        LottieComposition composition =
                LottieComposition.Factory.fromFileSync(this, StringDecryptor.decrypt(""));

        mIcYes.setComposition(composition);
        mIcYes.addAnimatorListener(new AnimatorListenerAdapter() {

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);

                mDisposable = Observable.timer(100, TimeUnit.MILLISECONDS)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(FeatureGuideActivity.this::revealResultLayout);
            }
        });
    }

    /**
     * beginDelayedTransition records the current layout so the changes below animate. setDuration
     * applies to each child, and ordering is sequential, so bounds (excluding the result text,
     * which only fades) take 750 ms, then the fade takes 750 ms: 1500 ms in all.
     */
    private void revealResultLayout(Long aLong) throws Exception {
        TransitionSet transitionSet = new TransitionSet();

        transitionSet.addTransition(new ChangeBounds().excludeTarget(mScanResult, true))
                .addTransition(new Fade())
                .setOrdering(TransitionSet.ORDERING_SEQUENTIAL);
        transitionSet.setDuration(750);

        TransitionManager.beginDelayedTransition(mRootContainer, transitionSet);

        // Releasing the fixed height lets the info container grow to fit the newly visible result
        // text.
        LinearLayout.LayoutParams infoParams = (LinearLayout.LayoutParams) mInfoContainer.getLayoutParams();
        infoParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        mInfoContainer.setLayoutParams(infoParams);

        // Shrinks the check mark to 100 dp square and pins it left with a 20 dp margin, making
        // room for the result text beside it.
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) mIcYes.getLayoutParams();
        lp.height = DeviceUtils.dpToPx(this, 100.0F);
        lp.width = DeviceUtils.dpToPx(this, 100.0F);
        lp.leftMargin = DeviceUtils.dpToPx(this, 20.0F);
        lp.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);

        mScanResult.setText(mJunkCleanInfo);
        mScanResult.setVisibility(View.VISIBLE);
        linContent.setVisibility(View.VISIBLE);
        rlContent.setVisibility(View.VISIBLE);
    }

    /**
     * Any new intent delivered to this instance closes it. When it is the relaunch from
     * launchNotificationGuide, access is already on, so finish() opens the notification cleaner.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        finish();
    }

    @Override
    protected void onResume() {
        // Returning to the foreground, e.g. back from settings, cancels a hint window not yet
        // shown and stops the poll.
        super.onResume();

        if (notificationGuideDisposable != null && !notificationGuideDisposable.isDisposed()) {
            notificationGuideDisposable.dispose();
        }

        if (mGuideWinDis != null && !mGuideWinDis.isDisposed()) {
            mGuideWinDis.dispose();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Replays the check mark each time the screen becomes visible.
        mIcYes.playAnimation();
    }

    /**
     * Reports false without checking when the activity is reported gone, so a gone activity never
     * triggers a relaunch.
     */
    private boolean isPermissionGranted() {
        if (!PackageUtils.isActivityGone(FeatureGuideActivity.this)) {
            return PermissionChecks.isNotificationListenerEnabled(getBaseContext());

        }
        return false;
    }

    @Override
    protected void onStop() {

        if (mDisposable != null) {
            mDisposable.dispose();
        }
        super.onStop();
    }

    @OnClick(R.id.btn_clean)
    public void onCleanClick(View view) {

        // App-lock mode only logs this event; notification mode logs a second event and opens
        // settings.
        AnalyticsHelper.onEvent(StringDecryptor.decrypt(""));

        switch (mGuideMode) {
            case GUIDE_APPLOCK_MODE:
                break;
            case GUIDE_NOTIFICATION_MODE:

                AnalyticsHelper.onEvent(StringDecryptor.decrypt(""));

                gotoPermission();
                break;
        }
    }
}
