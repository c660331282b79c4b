/*
 * Runs the main screen: a drawer of feature entries over a fragment container, plus startup work
 * such as shortcut and notification checks, analytics and device reports. Launch intents, and
 * later intents from onNewIntent, can first wait for an interstitial ad and then go to checkGoTo,
 * which maps a string extra to a feature screen. Drawer entries that need storage go through
 * gotoFunction. On API 30+ it shows a tip dialog and asks for all-files access via
 * PermissionResultHandler and GrantedCallback; on older versions it asks for a runtime permission.
 * Routed launches, except the notification guide case, and the storage-gated entries end in
 * doGoTo.
 */
package com.spark.boost.clean;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.NotificationManagerCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.FragmentManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bytedance.applog.tracker.Tracker;
import com.manager.file.ftp.ui.FtpServerActivity;
import com.manager.file.similar.SimilarActivity;
import com.manager.file.uinew.ExoPlayVideoActivity;
import com.spark.boost.clean.ad.AdManager;
import com.spark.boost.clean.ad.AdPlacementConfig;
import com.spark.boost.clean.app.service.PFService;
import com.spark.boost.clean.app.ui.base.BaseActivity;
import com.spark.boost.clean.app.ui.boost.BoostActivity;
import com.spark.boost.clean.app.ui.cool.CoolerActivity;
import com.spark.boost.clean.app.ui.featureguide.FeatureGuideManager;
import com.spark.boost.clean.app.ui.junkclean.MemoryCleanActivity;
import com.spark.boost.clean.app.ui.largefile.BigFileActivity;
import com.spark.boost.clean.app.ui.light.FlashLightActivity;
import com.spark.boost.clean.app.ui.notificationcleaner.notificationclean.NoticeCleanerActivity;
import com.spark.boost.clean.app.ui.permission.PermissionUI;
import com.spark.boost.clean.app.ui.permissionguide.NotificationCleanGuideActivity;
import com.spark.boost.clean.app.ui.permissionguide.PermissionTipDialog;
import com.spark.boost.clean.app.ui.privatePhoto.ui.SafePhotoMainActivity;
import com.spark.boost.clean.app.ui.saver.BatterySaverActivity;
import com.spark.boost.clean.app.ui.settings.AppSettingsActivity;
import com.spark.boost.clean.app.ui.shortcut.ShortcutHelper;
import com.spark.boost.clean.app.ui.widgets.RateUs;
import com.spark.boost.clean.appclear.act.ApplicationClearActivity;
import com.spark.boost.clean.data.prefs.PreferencesManager;
import com.spark.boost.clean.safe.SecurityActivity;
import com.spark.boost.clean.utils.AllFilesAccessHelper;
import com.spark.boost.clean.utils.ManufacturerChecker;
import com.spark.boost.clean.utils.PackageUtils;
import com.spark.boost.clean.utils.PermissionChecks;
import com.spark.boost.clean.utils.SharedPrefsManager;
import com.spark.boost.clean.utils.log.Logger;
import com.spark.boost.clean.utils.remoteconf.RemoteConfigManager;
import com.spark.boost.clean.utils.statistics.AnalyticsHelper;
import com.simple.mpsdk.stat.StatReporter;
import com.spark.boost.clean.widget.ui.SparkWidgetSettingActivity;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

/**
 * Keeps the all-files-access launcher in a package-visible field so PermissionResultHandler can
 * use it. The intent field records the last intent built by some drawer clicks.
 */
public class SparkMainActivity extends BaseActivity {

    /**
     * Static, so it survives across instances. onResume clears it before showing the rate-us
     * dialog, so each request shows the dialog at most once.
     */
    public static boolean needShowRateUsWhenResume = false;
    /**
     * Final and set in the constructor, so the helper is attached to this activity before any
     * lifecycle callback runs.
     */
    final AllFilesAccessHelper android11PermissionLauncher;

    @BindView(R.id.img_drawer)
    ImageView imgDrawer;
    @BindView(R.id.img_more)
    ImageView imgMore;
    @BindView(R.id.linear_home)
    TextView linearHome;
    @BindView(R.id.linear_browse)
    TextView linearBrowse;
    @BindView(R.id.linear_battery_saver)
    TextView linearBatterySaver;
    @BindView(R.id.linear_cpu_cooler)
    TextView linearCpuCooler;
    @BindView(R.id.linear_duplicate_photo)
    TextView linearDuplicatePhoto;
    @BindView(R.id.linear_notification_cleaner)
    TextView linearNotificationCleaner;
    @BindView(R.id.linear_safe_photo)
    TextView linearSafePhoto;
    @BindView(R.id.linear_large_file)
    TextView linearLargeFile;
    @BindView(R.id.linear_transfer_pc)
    TextView linearTransferPc;
    @BindView(R.id.linear_set_up)
    TextView linearSetUp;
    @BindView(R.id.linear_drawer)
    LinearLayout linearDrawer;
    @BindView(R.id.drawer_layout)
    DrawerLayout drawerLayout;
    /**
     * A red dot that stays visible until the widget-settings flag is stored; see
     * updateWidgetPoint.
     */
    @BindView(R.id.home_go_widget_redpoint)
    ImageView homeGoWidgetRedpoint;
    /**
     * Assigned only by drawer clicks. checkGoTo has a parameter of the same name that shadows this
     * field, so routing never reads or writes it.
     */
    Intent intent;//功能处理

    private static final String TAG = SparkMainActivity.class.getSimpleName();

    /**
     * Attaches the helper at construction time, before onCreate, and stores it in the final
     * launcher field.
     */
    public SparkMainActivity() {
        AllFilesAccessHelper helper = new AllFilesAccessHelper();
        helper.attachToActivity(this);
        android11PermissionLauncher = helper;
    }

    /**
     * Reads a source string extra; if it is absent or empty, nothing opens. Otherwise a hash
     * switch picks a target from 0 to 20, and a second switch builds the destination. A non-empty
     * value that matches no key leaves target at -1 and falls to the default BoostActivity. Every
     * target goes to gotoFunction without the storage check, except that target 19 may start the
     * notification guide and return instead.
     */
    private void checkGoTo(Intent intent) {
        String extraFrom = null;
        // The intent here is the one passed in: the launch intent from initData, or the new one
        // from onNewIntent.
        if (intent.hasExtra(StringDecryptor.decrypt(""))) {
            extraFrom = intent.getStringExtra(StringDecryptor.decrypt(""));
            Logger.debug(TAG, StringDecryptor.decrypt("") + extraFrom);
        }

        // A null or empty value means a plain launch, so the screen stays on the home content.
        if (TextUtils.isEmpty(extraFrom))
            return;
        // the keys are decrypted at run time, so they are matched by their hash first
        int target = -1;
        // hashCode only narrows the candidates. Each case still calls equals, so a different
        // string with a colliding hash keeps target at -1 and reaches the default.
        switch (extraFrom.hashCode()) {
            case -1822848122:
                if (extraFrom.equals(StringDecryptor.decrypt(""))) {
                    target = 20;
                }
                break;
            case -1791408785:
                if (extraFrom.equals(StringDecryptor.decrypt(""))) {
                    target = 3;
                }
                break;
            case -1716009793:
                if (extraFrom.equals(StringDecryptor.decrypt(""))) {
                    target = 6;
                }
                break;
            case -1537940312:
                if (extraFrom.equals(StringDecryptor.decrypt(""))) {
                    target = 16;
                }
                break;
            case -1379983194:
                if (extraFrom.equals(StringDecryptor.decrypt(""))) {
                    target = 0;
                }
                break;
            case -1144103637:
                if (extraFrom.equals(StringDecryptor.decrypt(""))) {
                    target = 19;
                }
                break;
            case -1113623969:
                if (extraFrom.equals(StringDecryptor.decrypt(""))) {
                    target = 4;
                }
                break;
            case -1077595338:
                if (extraFrom.equals(StringDecryptor.decrypt(""))) {
                    target = 12;
                }
                break;
            case -536646197:
                if (extraFrom.equals(StringDecryptor.decrypt(""))) {
                    target = 10;
                }
                break;
            case 64369539:
                if (extraFrom.equals(StringDecryptor.decrypt(""))) {
                    target = 13;
                }
                break;
            case 65193513:
                if (extraFrom.equals(StringDecryptor.decrypt(""))) {
                    target = 14;
                }
                break;
            case 351387390:
                if (extraFrom.equals(StringDecryptor.decrypt(""))) {
                    target = 2;
                }
                break;
            case 780838694:
                if (extraFrom.equals(StringDecryptor.decrypt(""))) {
                    target = 18;
                }
                break;
            case 858742405:
                if (extraFrom.equals(StringDecryptor.decrypt(""))) {
                    target = 17;
                }
                break;
            case 1013767008:
                if (extraFrom.equals(StringDecryptor.decrypt(""))) {
                    target = 11;
                }
                break;
            case 1264631126:
                if (extraFrom.equals(StringDecryptor.decrypt(""))) {
                    target = 5;
                }
                break;
            case 1317217550:
                if (extraFrom.equals(StringDecryptor.decrypt(""))) {
                    target = 7;
                }
                break;
            case 1398238074:
                if (extraFrom.equals(StringDecryptor.decrypt(""))) {
                    target = 9;
                }
                break;
            case 1477364218:
                if (extraFrom.equals(StringDecryptor.decrypt(""))) {
                    target = 1;
                }
                break;
            case 1516214568:
                if (extraFrom.equals(StringDecryptor.decrypt(""))) {
                    target = 8;
                }
                break;
            case 2024077782:
                if (extraFrom.equals(StringDecryptor.decrypt(""))) {
                    target = 15;
                }
                break;
            default:
                break;
        }
        // Targets 0 to 9 all open ApplicationClearActivity with one extra pair. Targets 10, 11,
        // 12, 20 and the default build new intents, so the incoming extras are dropped. Targets 13
        // to 19 call setClass on the incoming intent, so its action, data and extras carry over to
        // the new screen.
        switch (target) {
            case 0:
                intent = new Intent(this, ApplicationClearActivity.class);
                intent.putExtra(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
                break;
            case 1:
                intent = new Intent(this, ApplicationClearActivity.class);
                intent.putExtra(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
                break;
            case 2:
                intent = new Intent(this, ApplicationClearActivity.class);
                intent.putExtra(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
                break;
            case 3:
                intent = new Intent(this, ApplicationClearActivity.class);
                intent.putExtra(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
                break;
            case 4:
                intent = new Intent(this, ApplicationClearActivity.class);
                intent.putExtra(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
                break;
            case 5:
                intent = new Intent(this, ApplicationClearActivity.class);
                intent.putExtra(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
                break;
            case 6:
                intent = new Intent(this, ApplicationClearActivity.class);
                intent.putExtra(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
                break;
            case 7:
                intent = new Intent(this, ApplicationClearActivity.class);
                intent.putExtra(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
                break;
            case 8:
                intent = new Intent(this, ApplicationClearActivity.class);
                intent.putExtra(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
                break;
            case 9:
                intent = new Intent(this, ApplicationClearActivity.class);
                intent.putExtra(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
                break;
            case 10:
                intent = new Intent(this, SimilarActivity.class);
                break;
            case 11:
                intent = new Intent(this, SecurityActivity.class);
                break;
            case 12:
                // Copies only the file path from the incoming intent into a new player intent,
                // then logs the path read back from that new intent.
                String filePath = intent.getStringExtra(StringDecryptor.decrypt(""));
                Intent intentPlay = new Intent(this, ExoPlayVideoActivity.class);
                intentPlay.putExtra(StringDecryptor.decrypt(""), filePath);
                AnalyticsHelper.onEvent(StringDecryptor.decrypt(""));
                Logger.debug(TAG, StringDecryptor.decrypt("") + intentPlay.getStringExtra(StringDecryptor.decrypt("")));
                intent = intentPlay;
                break;
            case 13:
                intent.setClass(this, BoostActivity.class);
                break;
            case 14:
                intent.setClass(this, MemoryCleanActivity.class);
                // Unlike target 20, this path keeps the incoming extras and adds one boolean extra
                // on top.
                intent.putExtra(StringDecryptor.decrypt(""), true);
                break;
            case 15:
                intent.setClass(this, CoolerActivity.class);
                break;
            case 16:
                intent.setClass(this, BatterySaverActivity.class);
                break;
            case 17:
                intent.setClass(this, SafePhotoMainActivity.class);
                break;
            case 18:
                intent.setClass(this, FlashLightActivity.class);
                break;
            case 19:
                // Reads getIntent rather than the parameter. onNewIntent calls setIntent first,
                // and initData passes getIntent, so on both paths they refer to the same intent.
                if (getIntent().hasExtra(StringDecryptor.decrypt("")) && getIntent()
                        .getStringExtra(StringDecryptor.decrypt(""))
                        .equalsIgnoreCase(StringDecryptor.decrypt(""))) {
                    AnalyticsHelper.onEvent(StringDecryptor.decrypt(""));
                }
                // Without notification-listener access, the guide opens for a result and the
                // method returns before gotoFunction, so NoticeCleanerActivity is not started on
                // this pass.
                if (!PermissionChecks.isNotificationListenerEnabled(this)) {
                    startActivityForResult(new Intent(this, NotificationCleanGuideActivity.class), REQUEST_CODE_ALLOW_ACCESS);
                    return;
                }
                intent.setClass(this, NoticeCleanerActivity.class);
                break;
            case 20:
                // Builds a fresh intent, so none of the incoming extras reach MemoryCleanActivity,
                // unlike target 14.
                intent = new Intent(this, MemoryCleanActivity.class);
                break;
            default:
                // Reached for target -1, a non-empty extra that matched none of the keys.
                intent = new Intent(this, BoostActivity.class);
        }
        // Passes false, so no storage permission is requested here, even for file screens such as
        // SimilarActivity.
        this.gotoFunction(intent, false);
    }

    /**
     * Request code used for both launches of NotificationCleanGuideActivity: from checkGoTo and
     * from the drawer entry.
     */
    static final int REQUEST_CODE_ALLOW_ACCESS = 0;

    /**
     * Shared by gotoFunction and both permission callbacks, so those launches get the
     * slide-in-from-right and fade-out transition. Drawer entries that call startActivity directly
     * do not get it.
     */
    void doGoTo(Intent intent) {
        startActivity(intent);
        overridePendingTransition(R.anim.slide_enter_from_right, android.R.anim.fade_out);
    }

    /**
     * When needStoragePermission is false, the screen opens at once. On API 30+, where
     * canResolveIntent is true, it opens at once if the app is already the external storage
     * manager; otherwise the tip dialog is shown. Other devices ask for the runtime permission. In
     * every branch the destination finally opens whatever the user chose, unless the activity is
     * gone by then.
     */
    private void gotoFunction(Intent destinationIntent, boolean needStoragePermission) {
        if (!needStoragePermission) {
            doGoTo(destinationIntent);
            return;
        }
        // Even on API 30+, the runtime-permission path is used when canResolveIntent returns
        // false.
        if (Build.VERSION.SDK_INT >= 30 && AllFilesAccessHelper.canResolveIntent(this)) {
            if (Environment.isExternalStorageManager()) {
                doGoTo(destinationIntent);
                return;
            }
            PermissionTipDialog dialog = new PermissionTipDialog(this, new PermissionResultHandler(this, destinationIntent));
            dialog.show();
        } else {
            PermissionUI.requestPermissions(this, Arrays.asList(StringDecryptor.decrypt("")), (granted, userReject, screenBlocked) -> {
                handlePermissionResult(destinationIntent, granted, userReject, screenBlocked);
            });
        }
    }

    /**
     * Ignores both permission lists and screenBlocked. The only check is that the activity still
     * exists, because the answer can arrive after it has been destroyed.
     */
    private void handlePermissionResult(Intent destinationIntent, List granted, List userReject, boolean screenBlocked) {
        if (PackageUtils.isActivityGone(this)) return;

        doGoTo(destinationIntent);
    }

    /**
     * Skips the shortcut and notification checks when the launch intent carries the tested extra.
     * The entry ad and routing run only on a fresh start: after recreation savedInstanceState is
     * non-null, so a restored activity does not repeat the launch route.
     */
    private void initData(Bundle savedInstanceState) {

        if (!getIntent().hasExtra(StringDecryptor.decrypt(""))) {
            // The shortcut is offered only when ShortcutHelper accepts the fallback remote config
            // text.
            if (ShortcutHelper.isSupported(RemoteConfigManager.getConfigTextFallback())) {
                ShortcutHelper.addShortcutIfNeeded(this);
            }

            if (ManufacturerChecker.isSpecialManufacturer()) {
                checkNotificationPermission();
            }
        }

        if (savedInstanceState == null) {
            showEnterAdAndCheckGoto(getIntent());
        }

        // Depends on initViews having run first, because it touches the bound homeGoWidgetRedpoint
        // view.
        updateWidgetPoint();
    }

    /**
     * Must run before initData, since ButterKnife.bind fills the view fields that initData and the
     * click handlers use.
     */
    private void initViews(Bundle savedInstanceState) {
        setContentView(R.layout.activity_main);
        ButterKnife.bind(this);
        imgDrawer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Tracker.onClick(v);
                drawerLayout.openDrawer(Gravity.START);
            }
        });
        // A click on the drawer layout itself also opens the drawer, just as the drawer icon does.
        drawerLayout.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Tracker.onClick(v);
                        drawerLayout.openDrawer(Gravity.START);
                    }
                });
        // Adds the home fragment only on first creation. After recreation the fragment manager
        // restores it, and adding it again would stack a second copy.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.act_main_container, new DradeLixFragment()).commit();
        }
    }

    /**
     * Reports the lower-cased manufacturer once, behind a stored boolean, and then runs the
     * key-manufacturer check. Any exception is printed and swallowed, so reporting cannot break
     * onCreate.
     */
    private void reportDeviceInfo() {
        try {
            String manufacturer = Build.MANUFACTURER.toLowerCase();
            Log.d(TAG, StringDecryptor.decrypt("") + manufacturer);
            if (!PreferencesManager.getInstance().getBooleanByKey(StringDecryptor.decrypt(""))) {
                // The flag is written before the reports are sent, so a report that throws is not
                // retried on a later start.
                PreferencesManager.getInstance().putBoolean2(StringDecryptor.decrypt(""), true);

                HashMap<String, Object> params = new HashMap<>();
                params.put(StringDecryptor.decrypt(""), manufacturer);

                StatReporter.reportBundleInstanceDefault(this, StringDecryptor.decrypt(""), null, params);
                StatReporter.reportBundleStaticDefault(this, StringDecryptor.decrypt(""), null, params);
            }

            reportDeviceKeyEvent(manufacturer);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns at once when the stored flag is set. Otherwise it splits the remote manufacturer
     * list and, on an exact match, sets the flag and sends three reports. Empty config or no match
     * sends nothing and leaves the flag unset, so the check runs again on the next start.
     */
    private void reportDeviceKeyEvent(String manufacturer) {
        if (PreferencesManager.getInstance().getBooleanByKey(StringDecryptor.decrypt(""))) return;

        String contentStr = RemoteConfigManager.getKeyDeviceManufacturers();
        if (TextUtils.isEmpty(contentStr))
            return;

        // Matching is exact and case-sensitive against the lower-cased manufacturer, so list
        // entries only match when they are lower case and have no spaces around the separator.
        List<String> list = Arrays.asList(contentStr.split(StringDecryptor.decrypt("")));
        if (list.contains(manufacturer)) {
            PreferencesManager.getInstance().putBoolean2(StringDecryptor.decrypt(""), true);

            HashMap<String, Object> params = new HashMap<>();
            params.put(StringDecryptor.decrypt(""), manufacturer);

            StatReporter.reportJsonDefault(this, StringDecryptor.decrypt(""), null, params);
            StatReporter.reportBundleInstanceDefault(this, StringDecryptor.decrypt(""), null, params);
            StatReporter.reportBundleStaticDefault(this, StringDecryptor.decrypt(""), null, params);
        }
    }

    /**
     * When the remote switch enables the entry ad, routing waits for the interstitial to close or
     * fail; otherwise it routes at once. If neither callback fires, checkGoTo never runs for this
     * intent.
     */
    private void showEnterAdAndCheckGoto(final Intent intent) {
        if (RemoteConfigManager.isEnterAdEnabled()) {

            AdManager.showInterstitial(
                    this,
                    AdPlacementConfig.getPrimaryPlacement(),

                    new AdManager.InterstitialListener() {

                        // Nothing happens when the ad shows; routing waits for onClose or
                        // onInterstitialFailed.
                        @Override
                        public void onShow() {

                        }

                        @Override
                        public void onInterstitialFailed() {
                            checkGoTo(intent);
                        }

                        @Override
                        public void onClose() {
                            checkGoTo(intent);
                        }
                    });
        } else {
            checkGoTo(intent);
        }

    }

    /**
     * Sends one analytics event whose value depends on whether notifications are enabled.
     * Exceptions are printed and ignored, so a failure here does not stop onCreate.
     */
    private void statNotification() {
        try {
            String status = StringDecryptor.decrypt(NotificationManagerCompat.from(this).areNotificationsEnabled() ? "" : "");
            AnalyticsHelper.onEvent(StringDecryptor.decrypt(""), status);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows the red dot until the flag written by the img_more click is true. It runs in initData
     * and again in onResume, so the dot hides after returning from the widget settings screen.
     */
    private void updateWidgetPoint() {

        if (!SharedPrefsManager.getInstance().getBoolean(StringDecryptor.decrypt(""), false)) {
            homeGoWidgetRedpoint.setVisibility(View.VISIBLE);
        } else {
            homeGoWidgetRedpoint.setVisibility(View.GONE);
        }

    }

    //检测通知栏权限
    public void checkNotificationPermission() {

        // Uses the application context for the check. If notifications are on, PFService starts
        // right away. If they are off, a dialog is shown, and this method does not start the
        // service even after the user returns from settings.
        boolean isOpened = NotificationManagerCompat.from(SparkApp.getContext()).areNotificationsEnabled();
        if (!isOpened) {
            new AlertDialog.Builder(this)
                    .setIcon(R.drawable.ic_launcher)
                    .setTitle(R.string.message)
                    .setMessage(R.string.apk_need_to_open_the_notification_bar_permissions)
                    .setPositiveButton(R.string.btn_setting_notification_title, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            Tracker.onClick(dialog, which);
                            Intent intent = new Intent();
                            // Branches by API level: 26 and up, and 21 to 25, set an action plus
                            // package name and uid extras; 19 sets an action, a category and a
                            // package URI. The final else covers API 20, which takes the inner API
                            // 19 check, and API 18 and below, which use the class-name form.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                intent.setAction(StringDecryptor.decrypt(""));
                                intent.putExtra(StringDecryptor.decrypt(""), getPackageName());
                                intent.putExtra(StringDecryptor.decrypt(""), getApplicationInfo().uid);
                            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                                intent.setAction(StringDecryptor.decrypt(""));
                                intent.putExtra(StringDecryptor.decrypt(""), getPackageName());
                                intent.putExtra(StringDecryptor.decrypt(""), getApplicationInfo().uid);
                            } else if (Build.VERSION.SDK_INT == Build.VERSION_CODES.KITKAT) {
                                intent.setAction(StringDecryptor.decrypt(""));
                                intent.addCategory(StringDecryptor.decrypt(""));
                                intent.setData(Uri.parse(StringDecryptor.decrypt("") + getPackageName()));
                            } else {
                                // Only this final branch adds FLAG_ACTIVITY_NEW_TASK; the other
                                // branches launch without it.
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                if (Build.VERSION.SDK_INT >= 19) {
                                    intent.setAction(StringDecryptor.decrypt(""));
                                    intent.setData(Uri.fromParts(StringDecryptor.decrypt(""), getPackageName(), null));
                                } else if (Build.VERSION.SDK_INT <= 18) {
                                    intent.setAction(StringDecryptor.decrypt(""));
                                    intent.setClassName(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
                                    intent.putExtra(StringDecryptor.decrypt(""), getPackageName());
                                }
                            }
                            startActivity(intent);
                        }
                    })
                    .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            Tracker.onClick(dialog, which);
                            dialog.dismiss();
                        }
                    }).create().show();
        } else {
            PFService.startPFService(this);
        }
    }

    /**
     * When remote config reports opted out and the feature guide is still needed, the guide is
     * shown instead of finishing, so the activity stays open. Otherwise the guide flag is cleared,
     * an event is sent and the activity finishes. When not opted out, it finishes directly.
     */
    @Override
    public void finish() {
        if (RemoteConfigManager.isOptedOut()) {
            if (FeatureGuideManager.getInstance().isGuideNeeded()) {
                AnalyticsHelper.onEvent(StringDecryptor.decrypt(""));
                FeatureGuideManager.getInstance().showGuide(this);
            } else {
                FeatureGuideManager.getInstance().guideActive = false;
                AnalyticsHelper.onEvent(StringDecryptor.decrypt(""));
                super.finish();
            }
        } else {
            super.finish();
        }
    }

    /**
     * With nothing else to handle the press, default back handling ends in finish, so the guide
     * check above also applies to the back key.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Handles the drawer entries and the img_more icon. Duplicate photo, safe photo and large file
     * go through gotoFunction with the storage check and store their intent in the intent field.
     * The other entries call startActivity directly.
     */
    @OnClick({R.id.linear_home, R.id.linear_browse, R.id.linear_battery_saver, R.id.linear_cpu_cooler, R.id.linear_duplicate_photo, R.id.linear_notification_cleaner, R.id.linear_safe_photo, R.id.linear_large_file, R.id.linear_transfer_pc, R.id.img_more, R.id.linear_set_up})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.linear_home:
                AnalyticsHelper.onEvent(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
                // Home only closes the drawer, because the home content is already showing in this
                // activity.
                drawerLayout.closeDrawers();
                break;
            case R.id.img_more:
                startActivity(new Intent(this, SparkWidgetSettingActivity.class));
                // Marks the widget settings as visited, which hides the red dot on the next
                // onResume.
                SharedPrefsManager.getInstance().putBoolean(StringDecryptor.decrypt(""), true);
                AnalyticsHelper.onEvent(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
                break;
            case R.id.linear_battery_saver:
                startActivity(new Intent(this, BatterySaverActivity.class));
                AnalyticsHelper.onEvent(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
                break;
            case R.id.linear_cpu_cooler:
                AnalyticsHelper.onEvent(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
                startActivity(new Intent(this, CoolerActivity.class));
                break;
            case R.id.linear_browse:
                AnalyticsHelper.onEvent(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
                startActivity(new Intent(this, FileManagerActivity.class));
                break;
            case R.id.linear_duplicate_photo:
                AnalyticsHelper.onEvent(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
                gotoFunction(intent = new Intent(this, SimilarActivity.class), true);
                break;
            case R.id.linear_notification_cleaner:
                // Without listener access the guide opens instead, and no analytics event is sent
                // for this click.
                if (!PermissionChecks.isNotificationListenerEnabled(this)) {
                    startActivityForResult(intent = new Intent(this, NotificationCleanGuideActivity.class), REQUEST_CODE_ALLOW_ACCESS);
                    return;
                }
                AnalyticsHelper.onEvent(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
                startActivity(new Intent(this, NoticeCleanerActivity.class));
                break;
            case R.id.linear_safe_photo:
                AnalyticsHelper.onEvent(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
                gotoFunction(intent = new Intent(this, SafePhotoMainActivity.class), true);
                break;
            case R.id.linear_large_file:
                AnalyticsHelper.onEvent(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
                gotoFunction(intent = new Intent(this, BigFileActivity.class), true);
                break;
            case R.id.linear_transfer_pc:
                AnalyticsHelper.onEvent(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
                startActivity(new Intent(this, FtpServerActivity.class));
                break;
            case R.id.linear_set_up:
                AnalyticsHelper.onEvent(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
                startActivity(new Intent(this, AppSettingsActivity.class));
                break;

        }
    }

    /**
     * The order matters: initViews binds the views before initData uses them, and initData routes
     * the launch intent. The device report and the status bar color come last.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.d(TAG, StringDecryptor.decrypt(""));
        AnalyticsHelper.onEvent(StringDecryptor.decrypt(""));
        statNotification();
        initViews(savedInstanceState);
        initData(savedInstanceState);
        reportDeviceInfo();
        switchStatusBar(Color.parseColor(StringDecryptor.decrypt("")));
    }

    /**
     * setIntent runs first so that getIntent calls inside checkGoTo see the new intent. The entry
     * ad may show again before routing, and no savedInstanceState check applies on this path.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        showEnterAdAndCheckGoto(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (needShowRateUsWhenResume) {
            // Cleared before the dialog is shown, so later resumes do not show it again unless the
            // flag is set once more.
            needShowRateUsWhenResume = false;
            showRateUsDialogIfNeed();
        }

        updateWidgetPoint();
    }

    /**
     * Checks no condition itself; the only gate is the flag in onResume. It always shows the
     * dialog and then stores a boolean in the shared prefs.
     */
    public void showRateUsDialogIfNeed() {
        FragmentManager fm = getSupportFragmentManager();
        RateUs rateUs = RateUs.newInstance();
        rateUs.show(fm, StringDecryptor.decrypt(""));
        SharedPrefsManager.getInstance().putBoolean(StringDecryptor.decrypt(""), true);
    }
}
