package com.spark.boost.clean.app.service;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Build;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.MessageQueue;
import android.os.PowerManager;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.widget.RemoteViews;

import androidx.annotation.Nullable;
import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;

import butterknife.R;

import com.spark.boost.clean.StringDecryptor;
import com.spark.boost.clean.app.ui.cool.TemperatureEvent;
import com.spark.boost.clean.app.ui.cool.TemperatureMonitor;
import com.spark.boost.clean.app.ui.settings.SettingsStubOne;
import com.spark.boost.clean.app.ui.settings.SettingsStubTwo;
import com.spark.boost.clean.app.ui.splash.SplashActivity;
import com.spark.boost.clean.data.memorymodel.AppScanListener;
import com.spark.boost.clean.data.memorymodel.MemoryBooster;
import com.spark.boost.clean.data.memorymodel.RunningAppInfo;
import com.spark.boost.clean.data.prefs.PreferencesManager;
import com.spark.boost.clean.notify.receiver.NotifyBtReceiver;
import com.spark.boost.clean.utils.ClipboardMonitor;
import com.spark.boost.clean.utils.FileSizeFormatter;
import com.spark.boost.clean.utils.PermissionChecks;
import com.spark.boost.clean.utils.SharedPrefsManager;
import com.spark.boost.clean.utils.log.Logger;
import com.spark.boost.clean.utils.remoteconf.RemoteConfigManager;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.Random;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PFService extends Service {

    private static final String TAG = PFService.class.getSimpleName();
    private NotifyBtReceiver notifyReceiver;
    private int memoryThreshold = 0;
    private CompositeDisposable disposables = new CompositeDisposable();
    private PowerManager.WakeLock wakeLock;
    private Disposable memoryCheckSubscription = null;
    private Disposable appScanSubscription = null;

    private Notification notification;
    private RemoteViews remoteViews;
    private NotificationChannel notificationChannel;
    private NotificationCompat.Builder notificationBuilder;
    private NotificationManager notificationManager;

    private int scannedAppCount = 0;

    static String getTag() {
        return TAG;
    }

    // 每3秒重复发送消息101
    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 101:
                    handler.removeCallbacksAndMessages(null);
                    scheduleUpdate(false);
            }
            super.handleMessage(msg);
        }
    };
    private CountDownTimer timer = null;

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        long s = System.currentTimeMillis();

        EventBus.getDefault().register(this);

        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            try {
                ensureNotificationChannel();
                NotificationCompat.Builder builder = new NotificationCompat.Builder(this, StringDecryptor.decrypt(""));

                startForeground(4130, builder.build());
            } catch (Exception ignore) {

            }
        }

        PowerManager pm = (PowerManager) this.getSystemService(StringDecryptor.decrypt(""));

        wakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, TAG);
        wakeLock.acquire();

        refreshNotifications();

        initialize();

        float ss = (System.currentTimeMillis() - s) / 1000.0f;
        Logger.debug(TAG, StringDecryptor.decrypt("") + ss + StringDecryptor.decrypt(""));
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        String action;
        if (intent != null) {
            action = intent.getAction();
        } else {
            action = null;
        }
        Logger.debug(TAG, StringDecryptor.decrypt("") + action);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            try {
                NotificationCompat.Builder builder = new NotificationCompat.Builder(this, StringDecryptor.decrypt(""));
                startForeground(4130, builder.build());
            } catch (Exception ignore) {

            }
        }

        if (action != null) {
            switch (action) {
                default:
                    refreshNotifications();
            }
        } else {
            refreshNotifications();
        }

        scheduleUpdate(true);
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Logger.debug(TAG, StringDecryptor.decrypt(""));

        EventBus.getDefault().unregister(this);

        TemperatureMonitor.getInstance().stop();

        if (wakeLock != null && wakeLock.isHeld()) {
            wakeLock.release();
        }

        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }

        disposables.dispose();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SettingsStubOne evt) {
        Logger.debug(TAG, StringDecryptor.decrypt(""));

        if (PreferencesManager.getInstance().isEnabled()) {
            startForeground(4130, notification);
        } else stopForeground(true);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SettingsStubTwo evt) {
        Log.d(TAG, StringDecryptor.decrypt(""));
        updateForegroundNotification();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(TemperatureEvent evt) {
        long ts = SharedPrefsManager.getInstance().getLong(StringDecryptor.decrypt(""));
        long ss = System.currentTimeMillis() - ts;

        if (ss > 60 * 60 * 1000) {
            SharedPrefsManager.getInstance().putLong(StringDecryptor.decrypt(""), System.currentTimeMillis());

            int v = ((int) ((evt.temperature / 10.0))) * 10;
            Logger.debug(TAG, StringDecryptor.decrypt("") + v);
        }
    }

    // 已开启通知使用权时，重新启用 NotificationListener 组件
    private void refreshNotificationListener() {
        if (PermissionChecks.isNotificationListenerEnabled(this)) {
            toggleNotificationListener(this);
        }
    }

    public static void startPFService(final Context appContext) {
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            Looper.myQueue().addIdleHandler(new MessageQueue.IdleHandler() {
                @Override
                public boolean queueIdle() {
                    try {
                        ContextCompat.startForegroundService(appContext, new Intent(appContext, PFService.class));
                    } catch (Exception ignore) {
                        ignore.printStackTrace();
                    }
                    return false;
                }
            });
        } else {
            try {
                ContextCompat.startForegroundService(appContext, new Intent(appContext, PFService.class));
            } catch (Exception ignore) {
                ignore.printStackTrace();
            }
        }

    }

    // 先禁用再启用 NotificationListener 组件
    public static void toggleNotificationListener(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            PackageManager packageManager = context.getPackageManager();
            packageManager.setComponentEnabledSetting(new ComponentName(context, NotificationListener.class),
                PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP);
            packageManager.setComponentEnabledSetting(new ComponentName(context, NotificationListener.class),
                PackageManager.COMPONENT_ENABLED_STATE_ENABLED, PackageManager.DONT_KILL_APP);
        }
    }

    @SuppressLint("WrongConstant")
    private void showNotification(String msg, int type) {
        Log.d(TAG, StringDecryptor.decrypt(""));

        boolean hideTitile = false;
        String btLabel = "";
        String pkg = "";
        int title = 2131886666;
        int appIcon = 0;
        int requestCode = 0;

        if (notificationManager == null) {
            notificationManager = (NotificationManager) getSystemService(StringDecryptor.decrypt(""));
        }

        RemoteViews views = new RemoteViews(getPackageName(), 2131558749);
        views.setTextViewText(2131361948, Html.fromHtml(msg));

        switch (type) {
            case 0:
                appIcon = 2131231282;
                title = 2131886673;
                btLabel = getString(2131886700);
                pkg = StringDecryptor.decrypt("");

                requestCode = 40;

                break;
            case 1:
                appIcon = 2131231411;
                btLabel = getString(2131886699);
                pkg = StringDecryptor.decrypt("");

                requestCode = 41;

                break;
            case 3:
                hideTitile = true;

                appIcon = 2131231417;
                btLabel = getString(2131886701);
                pkg = StringDecryptor.decrypt("");

                requestCode = 43;

                break;
            default:
                title = 0;
                btLabel = getString(0);
                break;
        }

        if (hideTitile) {
            views.setViewVisibility(2131361947, View.GONE);
        }

        views.setImageViewResource(R.id.icon, appIcon);
        views.setTextViewText(2131361947, getString(title));
        views.setTextViewText(2131362065,
            btLabel);

        Intent intent = new Intent(this, SplashActivity.class);
        intent.putExtra(StringDecryptor.decrypt(""), pkg);
        intent.putExtra(StringDecryptor.decrypt(""),
            StringDecryptor.decrypt(""));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        PendingIntent pendingIntent = PendingIntent.getActivity(this, requestCode, intent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);

        NotificationCompat.Builder nb = new NotificationCompat.Builder(this, StringDecryptor.decrypt(""));

        nb.setSmallIcon(2131231335)
            .setAutoCancel(true)
            .setSound(null)
            .setVibrate(new long[]{0})
            .setOnlyAlertOnce(true)
            .setContentIntent(pendingIntent)
            .setContent(views)
            .setWhen(System.currentTimeMillis())
            .setPriority(NotificationCompat.PRIORITY_MAX);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            nb.setVisibility(Notification.VISIBILITY_SECRET);
        }

        try {
            notificationManager.notify(requestCode, nb.build());
        } catch (Exception ignore) {
        }
    }

    @SuppressLint("WrongConstant")
    private void updateForegroundNotification() {
        if (!PreferencesManager.getInstance().isEnabled()) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                try {
                    NotificationCompat.Builder builder = new NotificationCompat.Builder(this, StringDecryptor.decrypt(""));
                    startForeground(4130, builder.build());
                } catch (Exception ignored) {

                }
            }

            return;
        }

        remoteViews = new RemoteViews(this.getPackageName(), 2131558766);

        Intent cleanRamIntent = new Intent(this, SplashActivity.class);
        cleanRamIntent.putExtra(StringDecryptor.decrypt(""),
            StringDecryptor.decrypt(""));
        cleanRamIntent.putExtra(StringDecryptor.decrypt(""),
            StringDecryptor.decrypt(""));
        cleanRamIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        cleanRamIntent.putExtra(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        PendingIntent sIntent = PendingIntent.getActivity(this, 0x05, cleanRamIntent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
        remoteViews.setOnClickPendingIntent(2131362556, sIntent);

        Intent boostIntent = new Intent(this, SplashActivity.class);
        boostIntent.putExtra(StringDecryptor.decrypt(""),
            StringDecryptor.decrypt(""));
        boostIntent.putExtra(StringDecryptor.decrypt(""),
            StringDecryptor.decrypt(""));
        boostIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        boostIntent.putExtra(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        PendingIntent bIntent = PendingIntent.getActivity(this, 0x06, boostIntent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
        remoteViews.setOnClickPendingIntent(2131362957, bIntent);

        float temp = new Random().nextInt(10) + 40;

        remoteViews.setImageViewResource(2131362431,
            2131689537);

        ActivityManager.MemoryInfo memoryInfo = null;

        memoryInfo = MemoryBooster.INSTANCE.refreshMemoryInfo();

        int memPercent = (int) temp;

        if (memoryInfo != null) {
            memPercent = FileSizeFormatter.getMemoryUsagePercent(memoryInfo);
            Log.d(TAG, StringDecryptor.decrypt("") + memPercent + StringDecryptor.decrypt(""));

            if (memPercent >= 0) {
                remoteViews.setImageViewResource(2131362431, 2131689539);
            }

            if (memPercent >= 20) {
                remoteViews.setImageViewResource(2131362431, 2131689540);
            }

            if (memPercent >= 40) {
                remoteViews.setImageViewResource(2131362431, 2131689541);
            }

            if (memPercent >= 60) {
                remoteViews.setImageViewResource(2131362431, 2131689542);
            }

            if (memPercent >= 80) {
                remoteViews.setImageViewResource(2131362431, 2131689538);
            }
        }

        remoteViews.setTextViewText(2131363652, memPercent + StringDecryptor.decrypt(""));

        Intent coolDownCenterIntent = new Intent(this, SplashActivity.class);
        coolDownCenterIntent.putExtra(StringDecryptor.decrypt(""),
            StringDecryptor.decrypt(""));
        coolDownCenterIntent.putExtra(StringDecryptor.decrypt(""),
            StringDecryptor.decrypt(""));
        coolDownCenterIntent.putExtra(StringDecryptor.decrypt(""),
            StringDecryptor.decrypt(""));
        coolDownCenterIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        PendingIntent coolDownCenterIntentPending = PendingIntent.getActivity(this, 0x07, coolDownCenterIntent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
        remoteViews.setOnClickPendingIntent(2131362558, coolDownCenterIntentPending);

        remoteViews.setImageViewResource(2131362513,
            2131689544);

        Intent mainIntent = new Intent(this, SplashActivity.class);
        mainIntent.putExtra(StringDecryptor.decrypt(""),
            StringDecryptor.decrypt(""));
        mainIntent.putExtra(StringDecryptor.decrypt(""),
            StringDecryptor.decrypt(""));
        mainIntent.putExtra(StringDecryptor.decrypt(""),
            StringDecryptor.decrypt(""));
        mainIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        PendingIntent mainIntentPending = PendingIntent.getActivity(this, 0x08, mainIntent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
        remoteViews.setOnClickPendingIntent(2131362552, mainIntentPending);

        remoteViews.setImageViewResource(2131362511,
            2131689536);

        Intent batteryIntent = new Intent(this, SplashActivity.class);
        batteryIntent.putExtra(StringDecryptor.decrypt(""),
            StringDecryptor.decrypt(""));
        batteryIntent.putExtra(StringDecryptor.decrypt(""),
            StringDecryptor.decrypt(""));
        batteryIntent.putExtra(StringDecryptor.decrypt(""),
            StringDecryptor.decrypt(""));
        batteryIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        PendingIntent batteryIntentPending = PendingIntent.getActivity(this, 0x09, batteryIntent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
        remoteViews.setOnClickPendingIntent(2131362565, batteryIntentPending);

        notificationBuilder = new NotificationCompat.Builder(this, StringDecryptor.decrypt(""));
        Intent nullIntent = new Intent(this, SplashActivity.class);
        nullIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        PendingIntent nIntent = PendingIntent.getActivity(this, 0x0a, nullIntent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
        notificationBuilder.setContentIntent(nIntent);

        notificationBuilder.setSmallIcon(2131231335);
        notificationBuilder.setAutoCancel(false)
            .setSound(null)
            .setVibrate(new long[]{0})
            .setOnlyAlertOnce(true);
        notificationBuilder.setContent(remoteViews);
        notificationBuilder.setOngoing(true);
        notificationBuilder.setOnlyAlertOnce(true);
        notificationBuilder.setPriority(NotificationCompat.PRIORITY_DEFAULT);
        notificationBuilder.setVisibility(Notification.VISIBILITY_SECRET);

        notification = notificationBuilder.build();

        loadMemoryThreshold();

        if (PreferencesManager.getInstance().isEnabled()) {
            startForeground(4130, notification);
        }
    }

    private void loadMemoryThreshold() {
        if (memoryThreshold == 0) {
            memoryThreshold = RemoteConfigManager.getRemoteInt();
        }

        if (memoryThreshold == 0) {
            memoryThreshold = 50;
        }
    }

    private void scheduleTasks() {
        scheduleMemoryCheck(); // 监测温度，提醒降温
        scheduleAppScan(); // 扫描所有正在运行的应用列表
        scheduleDelayedPrompt(); // 开启一分钟后的提醒
    }

    private void ensureNotificationChannel() {
        notificationManager = (NotificationManager) getSystemService(StringDecryptor.decrypt(""));

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if (notificationChannel == null) {
                notificationChannel = new NotificationChannel(StringDecryptor.decrypt(""),
                    StringDecryptor.decrypt(""),
                    NotificationManager.IMPORTANCE_DEFAULT);
                notificationChannel.enableLights(true);
                notificationChannel.setLightColor(Color.RED);
                notificationChannel.setShowBadge(true);
                notificationChannel.setSound(null, null);
            }

            if (notificationManager != null && notificationManager.getNotificationChannel(StringDecryptor.decrypt("")) == null) {
                if (notificationManager != null) {
                    notificationManager.createNotificationChannel(notificationChannel);
                }
            }
        }
    }

    private void refreshNotifications() {
        long s = System.currentTimeMillis();

        // 确保通知channel存在
        ensureNotificationChannel();

        // 刷新 Notification
        updateForegroundNotification();

        float ss = (System.currentTimeMillis() - s) / 1000.0f;
        Logger.debug(TAG, StringDecryptor.decrypt("") + ss + StringDecryptor.decrypt(""));
    }

    private void initialize() {
        long s = System.currentTimeMillis();

        new IntentFilter(StringDecryptor.decrypt(""))
            .addAction(StringDecryptor.decrypt(""));

        IntentFilter filter = new IntentFilter(StringDecryptor.decrypt(""));
        filter.addAction(StringDecryptor.decrypt(""));
        filter.addAction(StringDecryptor.decrypt(""));

        notifyReceiver = new NotifyBtReceiver();

        IntentFilter receiverFilter = new IntentFilter();
        receiverFilter.addAction(StringDecryptor.decrypt(""));
        receiverFilter.addAction(StringDecryptor.decrypt(""));
        registerReceiver(notifyReceiver, receiverFilter);

        // 注册剪切板监听
        ClipboardMonitor.getInstance().init(this);
        disposables.add(Observable.just(1)
            .observeOn(Schedulers.io())
            .subscribe(
                new Consumer<Integer>() {
                    @Override
                    public void accept(Integer integer) throws Exception {
                        ClipboardMonitor.getInstance().start();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        Log.e(TAG, throwable.getLocalizedMessage());
                    }
                }
            )
        );

        refreshNotificationListener();

        // 开启冷却相关监听
        TemperatureMonitor.getInstance().start();

        // 定时任务调度
        scheduleTasks();

        // 定时刷新Foreground Notification
        startTimer();

        float ss = (System.currentTimeMillis() - s) / 1000.0f;
        Logger.debug(TAG, StringDecryptor.decrypt("") + ss + StringDecryptor.decrypt(""));
    }

    private void scheduleDelayedPrompt() {
        if (!PreferencesManager.getInstance().getBoolean(StringDecryptor.decrypt(""), false)) {
            disposables.add(Observable.timer(1, TimeUnit.MINUTES)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    new Consumer<Long>() {
                        @Override
                        public void accept(Long i) throws Exception {
                            showPromptNotification(i);
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            Log.e(TAG, throwable.getLocalizedMessage());
                        }
                    }
                )
            );
        }
    }

    private void scheduleMemoryCheck() {
        // 间隔2分钟检查温度
        memoryCheckSubscription = Observable.interval(1, 2, TimeUnit.MINUTES)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                new Consumer<Long>() {
                    @Override
                    public void accept(Long i) throws Exception {
                        checkMemoryUsage(i);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        Log.e(TAG, throwable.getLocalizedMessage());
                    }
                });

        disposables.add(memoryCheckSubscription);
    }

    private void scheduleAppScan() {
        // 扫描应用列表  // 间隔3小时扫描
        appScanSubscription = Observable.interval(5, 180, TimeUnit.MINUTES)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                new Consumer<Long>() {
                    @Override
                    public void accept(Long i) throws Exception {
                        scanRunningApps(i);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        Log.e(TAG, throwable.getLocalizedMessage());
                    }
                });

        disposables.add(appScanSubscription);
    }

    private void checkMemoryUsage(Long i) throws Exception {
        float temperature = TemperatureMonitor.getInstance().getTemperature();
        Log.d(TAG, StringDecryptor.decrypt("") + temperature);

        if (temperature > 40) {
            showNotification(getString(2131886348, (int) temperature),
                0);

            memoryCheckSubscription.dispose();

            // 3小时后重试
            disposables.add(Observable.timer(180, TimeUnit.MINUTES)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    new Consumer<Long>() {
                        @Override
                        public void accept(Long i) throws Exception {
                            rescheduleMemoryCheck(i);
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            Log.e(TAG, throwable.getLocalizedMessage());
                        }
                    }
                )
            );
        }
    }

    private void scanRunningApps(Long i) throws Exception {
        scannedAppCount = 0;

        MemoryBooster booster = MemoryBooster.create();
        booster.init(this);
        booster.setScanListener(new AppScanListener() {
            @Override
            public void onAppScanStart() {
                Log.d(getTag(), StringDecryptor.decrypt(""));
            }

            @Override
            public void onAppScanning(RunningAppInfo app) {
                scannedAppCount++;
            }

            @Override
            public void onAppScanFinished() {
                Log.d(getTag(), StringDecryptor.decrypt("") + scannedAppCount);
                if (scannedAppCount > 0) {
                    String msg = getString(2131886281, scannedAppCount);

                    showNotification(msg, 1);
                }
            }
        });

        booster.startScan();
    }

    /**
     * 重置memory check定时任务
     */
    private void rescheduleMemoryCheck(Long i) throws Exception {
        scheduleMemoryCheck();
    }

    private void showPromptNotification(Long i) throws Exception {
        showNotification(getString(2131886702), 3);

        PreferencesManager.getInstance().putBoolean2(StringDecryptor.decrypt(""), true);
    }

    private void scheduleUpdate(Boolean immediately) {
        if (immediately) {
            handler.removeMessages(101);
            handler.sendEmptyMessageDelayed(101, 0);
        } else {
            handler.sendEmptyMessageDelayed(101, 3 * 1000);
        }
    }

    private void startTimer() {
        timer = new CountDownTimer(Long.MAX_VALUE, 30 * 1000) {
            @Override
            public void onTick(long l) {
                updateForegroundNotification();
            }

            @Override
            public void onFinish() {
            }
        };

        timer.start();
    }
}
