/*
 * Shows a guide that asks the user to turn on one system permission, either as a full page or as a
 * PermissionGuideDialog, depending on the PermissionGuideInfo in the launching Intent. initData
 * reads that info and initView picks the mode. The enable button, pressed on the page or passed on
 * by the dialog's listener, opens the matching settings screen. It then schedules
 * AppUsgGuideWindowActivity for 500 ms later and checks the permission every 200 ms. When a check
 * finds it granted, this activity is started again, and onResume cancels both timers whenever the
 * screen comes back to the front.
 */
package com.spark.boost.clean.app.ui.permissionguide;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bytedance.applog.tracker.Tracker;
import com.spark.boost.clean.app.ui.base.BaseActivity;
import com.spark.boost.clean.data.permissionguide.PermissionGuideInfo;
import com.spark.boost.clean.StringDecryptor;
import com.spark.boost.clean.utils.PackageUtils;
import com.spark.boost.clean.utils.PermissionChecks;
import com.spark.boost.clean.utils.log.Logger;
import com.spark.boost.clean.utils.statistics.AnalyticsHelper;
import com.tapjoy.sdk.R;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.Observable;

import java.util.concurrent.TimeUnit;

public class PermissionGuideActivity extends BaseActivity implements PermissionGuideDialog.Listener {
    private static final String TAG = PermissionGuideActivity.class.getSimpleName();

    /**
     * Request codes given to startActivityForResult in onEnableClick; onActivityResult only
     * compares against REQUEST_NOTIF_ACCESS_SETTINGS.
     */
    private static final int REQUEST_USAGE_ACCESS_SETTINGS = 1;
    private static final int REQUEST_NOTIF_ACCESS_SETTINGS = 2;

    /**
     * These views are filled by ButterKnife.bind in initPageModeView only, so in popup mode all
     * six stay null.
     */
    @BindView(R.id.tv_top_msg1)
    TextView tv_topMsg1;
    @BindView(R.id.tv_top_msg2)
    TextView tv_topMsg2;
    @BindView(R.id.tv_bottom_msg1)
    TextView tv_bottomMsg1;
    @BindView(R.id.tv_bottom_msg2)
    TextView tv_bottomMsg2;
    @BindView(R.id.iv_top)
    ImageView iv_top;
    @BindView(R.id.iv_center)
    ImageView iv_center;

    /**
     * Subscription for the 200 ms permission check. Observable.interval emits on RxJava's
     * computation scheduler, so pollPermission runs off the main thread. pollPermission disposes
     * it once the permission is granted, and onResume disposes it earlier.
     */
    private Disposable mDis;
    /**
     * One-shot 500 ms timer that delivers on the main thread. showGuideWindow disposes it after it
     * fires, and onResume disposes it if it has not fired yet.
     */
    private Disposable mGuideWinDis;
    private PermissionGuideDialog mDialog;
    /**
     * descriptionResId picks page or popup mode, titleResId picks the content variant, and
     * pageIndex picks which permission is requested. It is null when the extra is missing.
     */
    private PermissionGuideInfo mGuideInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initData must run first because initView branches on mGuideInfo.
        initData();
        initView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    private void initData() {
        // The analytics report is sent only when the extra is present.
        mGuideInfo = getIntent().getParcelableExtra(StringDecryptor.decrypt(""));
        if (mGuideInfo != null) {
            AnalyticsHelper.reportPermissionGuideFromInfo(mGuideInfo);
        }
    }

    /**
     * A descriptionResId of exactly 1 selects the full page. Any other value, including 0, shows
     * the popup dialog. A null info only logs an error and sets no content.
     */
    private void initView() {
        if (mGuideInfo != null) {
            if (mGuideInfo.descriptionResId == 1) {
                initPageModeView();
            } else {
                initPopupModeView();
            }
        } else {
            Logger.error(TAG, StringDecryptor.decrypt(""));
        }
    }

    /**
     * Sets RESULT_CANCELED for the caller before the default back handling finishes the activity.
     */
    @Override
    public void onBackPressed() {
        setResult(RESULT_CANCELED);
        super.onBackPressed();
    }

    /**
     * setTheme comes before setContentView so the layout is inflated with that theme. titleResId 0
     * to 4 each choose two top texts, two images and two bottom texts; any other value leaves the
     * layout's own content. For example, cases 2, 3 and 4 share the same first bottom text, and
     * cases 0 and 2 share the centre image.
     */
    private void initPageModeView() {
        setTheme(R.style.AppTheme);
        setContentView(2131558452);
        // bind must follow setContentView, because it looks the views up in the content just set.
        ButterKnife.bind(this);
        switch (mGuideInfo.titleResId) {
            case 0:
                tv_topMsg1.setText(2131886785);
                tv_topMsg2.setText(2131886786);
                iv_top.setImageResource(2131689567);
                iv_center.setImageResource(2131689562);
                tv_bottomMsg1.setText(2131886780);
                tv_bottomMsg2.setText(2131886784);
                break;
            case 1:
                tv_topMsg1.setText(2131886762);
                tv_topMsg2.setText(2131886763);
                iv_top.setImageResource(2131689563);
                iv_center.setImageResource(2131689558);
                tv_bottomMsg1.setText(2131886760);
                tv_bottomMsg2.setText(2131886761);
                break;
            case 2:
                tv_topMsg1.setText(2131886782);
                tv_topMsg2.setText(2131886783);
                iv_top.setImageResource(2131689566);
                iv_center.setImageResource(2131689562);
                tv_bottomMsg1.setText(2131886779);
                tv_bottomMsg2.setText(2131886781);
                break;
            case 3:
                tv_topMsg1.setText(2131886766);
                tv_topMsg2.setText(2131886767);
                iv_top.setImageResource(2131689564);
                iv_center.setImageResource(2131689560);
                tv_bottomMsg1.setText(2131886779);
                tv_bottomMsg2.setText(2131886765);
                break;
            case 4:
                tv_topMsg1.setText(2131886758);
                tv_topMsg2.setText(2131886759);
                iv_top.setImageResource(2131689565);
                iv_center.setImageResource(2131689561);
                tv_bottomMsg1.setText(2131886779);
                tv_bottomMsg2.setText(2131886768);
                break;
            default:
                break;
        }
    }

    private void initPopupModeView() {
        showPermissionGuideDialog();
    }

    /**
     * Does nothing if the activity is already finishing. Because the dialog is non-cancelable,
     * touching outside does not close it, but its own key listener still dismisses it on Back.
     * Every dismissal reaches onDismiss here, which finishes this activity.
     */
    private void showPermissionGuideDialog() {
        if (!isFinishing()) {
            FragmentManager fragmentManager = getSupportFragmentManager();
            mDialog = PermissionGuideDialog.newInstance(mGuideInfo);
            mDialog.setListener(this);
            mDialog.setCancelable(false);
            mDialog.show(fragmentManager, StringDecryptor.decrypt(""));
        }
    }

    @Override
    public void onDismiss() {
        // Dialog消失的时候，界面也关闭
        if (!isFinishing()) {
            finish();
        }
    }

    /**
     * Sends the dialog's enable button to the same handler as the page's button, so both modes
     * share one settings-and-polling flow.
     */
    @Override
    public void onDialogEnableClick(View view) {
        onEnableClick(view);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_NOTIF_ACCESS_SETTINGS) {
            PermissionChecks.isNotificationListenerEnabled(this);
        }
    }

    /**
     * Any Intent delivered to this running instance counts as success: the activity sets RESULT_OK
     * and finishes, whatever the Intent contains. pollPermission starts this class once the
     * permission is granted.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Logger.debug(TAG, StringDecryptor.decrypt(""));
        setResult(RESULT_OK);
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();

        Logger.debug(TAG, StringDecryptor.decrypt(""));
        // Coming back to the front, for example from the settings screen, cancels the pending
        // guide window and the polling. On the first resume both fields are null and nothing is
        // disposed.
        if (mDis != null && !mDis.isDisposed()) {
            mDis.dispose();
        }
        if (mGuideWinDis != null && !mGuideWinDis.isDisposed()) {
            mGuideWinDis.dispose();
        }
    }

    /**
     * For pageIndex 0 or 1, opens the settings screen for that permission and builds a guide
     * message formatted with the app name. For any other index no screen opens, the message stays
     * empty, and both timers still start.
     */
    @OnClick(R.id.btn_enable)
    public void onEnableClick(View view) {
        AnalyticsHelper.reportPermissionGuide(mGuideInfo);
        // 根据不同弹窗进行处理
        String guideWindowContent = "";
        switch (mGuideInfo.pageIndex) {
            case 0:
                // 引导通知使用权
                Intent guideNoticeIntent = new Intent(StringDecryptor.decrypt(""));
                // The guide text is a format string whose argument is the app's name.
                startActivityForResult(guideNoticeIntent, REQUEST_NOTIF_ACCESS_SETTINGS);
                guideWindowContent = getString(2131886704, getString(org.litepal.R.string.app_name));
                break;
            case 1:
                // 引导Usage权限
                Intent guideUsageIntent = new Intent(StringDecryptor.decrypt(""));
                // If no exported activity answers this Intent, an OK-only alert is shown and the
                // method returns before any timer starts, so nothing polls.
                if (!PermissionChecks.hasExportedActivity(this, guideUsageIntent)) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(this);
                    builder.setMessage(2131886764);
                    builder.setPositiveButton(R.string.ok, (dialog, which) -> {
                        Tracker.onClick(dialog, which);
                        dialog.dismiss();
                    });
                    builder.create().show();
                    return;
                }
                // Only above Android P (API 29 and up) is a URI ending in this app's package name
                // attached. If no exported activity matches the Intent with that data, the next
                // check drops the data and the plain Intent is used.
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.P) {
                    guideUsageIntent.setData(Uri.parse(StringDecryptor.decrypt("") + getPackageName()));
                }
                if (!PermissionChecks.hasExportedActivity(this, guideUsageIntent)) {
                    guideUsageIntent.setData(null);
                }
                startActivityForResult(guideUsageIntent, REQUEST_USAGE_ACCESS_SETTINGS);
                guideWindowContent = getString(2131886135, getString(org.litepal.R.string.app_name));
                break;
            default:
                break;
        }
        // The guide window receives the message prepared above as a string extra.
        Intent intent = new Intent(this, AppUsgGuideWindowActivity.class);
        intent.putExtra(StringDecryptor.decrypt(""), guideWindowContent);

        // Delays the guide window by 500 ms on the main thread, so it opens after the settings
        // screen has been started.
        mGuideWinDis = Observable.timer(500l, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(aLong -> showGuideWindow(intent, aLong));

        // For example, a grant noticed on the fifth tick, about 1 s in, starts this activity and
        // ends the polling.
        mDis = Observable.interval(200l, TimeUnit.MILLISECONDS)
                .subscribe(aLong -> pollPermission(aLong));
    }

    /**
     * Starts the guide window only while this activity is not gone, with a custom enter animation
     * and none for the exit. The timer is disposed in both cases.
     */
    private void showGuideWindow(Intent intent, Long aLong) throws Exception {
        // 如果页面还在显示就跳转到引导界面
        if (!PackageUtils.isActivityGone(this)) {
            startActivity(intent);
            overridePendingTransition(2130772022, 0);
        }
        mGuideWinDis.dispose();
    }

    /**
     * Sets RESULT_CANCELED and finishes, using a custom enter animation and the system fade-out.
     */
    @OnClick(R.id.btn_cancel)
    public void onCancelClicked(View view) {
        overridePendingTransition(2130772020, android.R.anim.fade_out);
        setResult(RESULT_CANCELED);
        finish();
    }

    /**
     * pageIndex 0 checks the notification listener and 1 checks usage access. Any other index, or
     * an activity that is gone, counts as not granted, so polling goes on until onResume disposes
     * it.
     */
    private boolean isPermissionGranted() {
        if (!PackageUtils.isActivityGone(this)) {
            switch (mGuideInfo.pageIndex) {
                case 0:
                    return PermissionChecks.isNotificationListenerEnabled(getBaseContext());
                case 1:
                    return PermissionChecks.isUsageAccessGranted(getBaseContext());
                default:break;
            }
        }
        return false;
    }

    /**
     * On a grant, this activity is started again with a fresh Intent and the grant is reported,
     * unless the activity is gone. The poll is disposed either way, so later ticks stop.
     */
    private void pollPermission(Long aLong) throws Exception {
        if (isPermissionGranted()) {
            if (!PackageUtils.isActivityGone(this)) {
                Intent intent = new Intent(this, PermissionGuideActivity.class);
                startActivity(intent);
                AnalyticsHelper.reportPermissionGuideWithContext(this, mGuideInfo);
            }
            mDis.dispose();
        }
    }

}
