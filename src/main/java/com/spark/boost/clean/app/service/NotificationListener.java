/*
 * Catches clearable notifications that other apps post, records them and then removes them from
 * the status bar, while keeping one ongoing summary notification of its own up to date.
 * onNotificationPosted filters each incoming notification, stores or updates it in memory and in
 * NotificationCleanerManager, then cancels the original. The manager's refresh, insert and remove
 * callbacks all lead to updateSummaryNotification, which redraws the summary from the manager's
 * list. The callbacks are registered in onCreate before the database load and unregistered in
 * onDestroy.
 */
package com.spark.boost.clean.app.service;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.service.notification.NotificationListenerService;
import android.service.notification.StatusBarNotification;
import android.util.Log;
import android.view.View;
import android.widget.RemoteViews;

import androidx.annotation.RequiresApi;
import androidx.core.app.NotificationCompat;

import com.bytedance.R;
import com.spark.boost.clean.StringDecryptor;
import com.spark.boost.clean.app.ui.splash.SplashActivity;
import com.spark.boost.clean.data.db.model.notificationcleaner.NotificationAppManager;
import com.spark.boost.clean.data.db.model.notificationcleaner.NotificationInfo;
import com.spark.boost.clean.data.notificationcleaner.NotificationCleanerManager;
import com.spark.boost.clean.data.prefs.PreferencesManager;
import com.spark.boost.clean.utils.PermissionChecks;
import com.spark.boost.clean.utils.log.Logger;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

@RequiresApi(api = Build.VERSION_CODES.KITKAT)
public class NotificationListener extends NotificationListenerService {

    private static final String TAG = NotificationListener.class.getSimpleName();
    /**
     * In-memory copies of the captured notifications. saveNotification adds to it,
     * updateNotification replaces an entry and onRemoved drops one. Entries are matched by
     * notification id alone.
     */
    private ArrayList<StatusBarNotification> notifications;
    private NotificationManager notificationManager;
    /**
     * Created at most once per service instance, and only on Android O and above.
     */
    private NotificationChannel channel;
    private NotificationAppManager packageFilter;
    private Notification notification;

    /**
     * Each callback is kept in a field so that onDestroy passes the same instance to the remove
     * methods that onCreate passed to the add methods.
     */
    private NotificationCleanerManager.RefreshListener refreshListener = () -> refresh();
    private NotificationCleanerManager.NotificationChangeListener insertListener = info -> onInserted(info);
    private NotificationCleanerManager.NotificationRemoveListener removeListener = info -> onRemoved(info);


    public NotificationListener() {
        notifications = new ArrayList<>();
    }


    /**
     * To cache/store the status-bar notification into memory
     */
    private void saveNotification(StatusBarNotification notification) {
        // The raw notification is kept before the NotificationInfo is built, so isTracked finds it
        // on the next post with the same id.
        notifications.add(notification);


        int id = notification.getId();
        String packageName = notification.getPackageName();
        Bundle extras = notification.getNotification().extras;
        String title = extras.getString(StringDecryptor.decrypt(""));
        String content = extras.getString(StringDecryptor.decrypt(""));
        // Content falls back twice: first to the ticker text when the extras value is null or
        // empty, then to a second extras key if the content is still empty.
        if (content == null || content.isEmpty()) if (notification.getNotification().tickerText != null) {
            content = new StringBuilder(notification.getNotification().tickerText).toString();

        }
        if (content == null || content.isEmpty())

            content = extras.getString(StringDecryptor.decrypt(""));

        long datetime = notification.getPostTime();
        // The notification tag is passed as the NotificationInfo's identifier argument, so it may
        // be null when the posting app set no tag.
        String notificationUUID = notification.getTag();

        NotificationInfo info = new NotificationInfo(id, packageName, notificationUUID, datetime, title, content);
        // The original content intent is stored with the record so it is not lost once the
        // status-bar notification is cancelled.
        info.pendingIntent = notification.getNotification().contentIntent;
        NotificationCleanerManager.getInstance(this).addNotification(info);
    }

    /**
     * Check to know if we have already a copy of the status-bar notification
     */
    private boolean isTracked(StatusBarNotification notification) {
        // Both the local list and the manager's stored list are searched, so a notification loaded
        // from the database counts as tracked even when this service has not yet seen it.
        for (StatusBarNotification item : notifications) {
            if (item.getId() == notification.getId()) return true;
        }

        for (NotificationInfo item : NotificationCleanerManager.getInstance(this).getNotifications()) {
            if (item.getId() == notification.getId()) return true;
        }

        return false;
    }

    /**
     * Check if cleaning is enabled or not.
     *
     * @return returns true if cleaning is enabled.
     */
    private boolean isCleaningEnabled() {
        return PreferencesManager.getInstance().isSdk18FeatureEnabled();
    }

    private void refresh() {
        Logger.error(TAG, StringDecryptor.decrypt(""));
        updateSummaryNotification();
    }

    private void onInserted(NotificationInfo notificationInfo) {
        Logger.error(TAG, StringDecryptor.decrypt(""));
        updateSummaryNotification();
    }

    /**
     * Runs when the manager reports a removal. Only the first local entry with the same id is
     * removed, and the summary is then rebuilt from the manager's current list.
     */
    private void onRemoved(NotificationInfo notificationInfo) {
        // 1. remove from list
        StatusBarNotification removedSBN = null;
        for (StatusBarNotification item : this.notifications) {
            if (item.getId() == notificationInfo.getId()) {
                removedSBN = item;
                break;
            }
        }

        if (removedSBN != null) this.notifications.remove(removedSBN);

        // 2. update summary
        updateSummaryNotification();
    }


    @Override
    public IBinder onBind(Intent intent) {
        Log.e(TAG, StringDecryptor.decrypt(""));
        return super.onBind(intent);
    }

    @Override
    public void onCreate() {
        Log.e(TAG, StringDecryptor.decrypt(""));
        // The filter and the listeners are set up before loadFromDatabase, so any callbacks fired
        // by the load can already update the summary.
        super.onCreate();
        packageFilter = new NotificationAppManager(this);
        NotificationCleanerManager.getInstance(this).addRefreshListener(refreshListener);
        NotificationCleanerManager.getInstance(this).addChangeListener(insertListener);
        NotificationCleanerManager.getInstance(this).addRemoveListener(removeListener);
        NotificationCleanerManager.getInstance(this).loadFromDatabase();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        NotificationCleanerManager.getInstance(this).removeRefreshListener(refreshListener);
        NotificationCleanerManager.getInstance(this).removeChangeListener(insertListener);
        NotificationCleanerManager.getInstance(this).removeRemoveListener(removeListener);
    }

    @Override
    public void onListenerConnected() {
        Logger.debug(TAG, StringDecryptor.decrypt(""));
    }

    @Override
    public void onNotificationRemoved(StatusBarNotification notification) {
        // Removals are only logged. The stored records are not touched here, so records stay in
        // the manager after this service cancels their notifications.
        if (notification.isClearable()) {
            Logger.debug(TAG, StringDecryptor.decrypt("") + notification.getPackageName());
        }
    }

    @Override
    public void onNotificationPosted(StatusBarNotification notification) {
        // Nothing is captured unless the feature preference is on and notification-listener access
        // is still granted.
        if (!isCleaningEnabled() || !PermissionChecks.isNotificationListenerEnabled(this)) return;

        if (notification != null) {

            if (notification.isClearable()) {
                // Notifications from this app, including the summary itself, and from whitelisted
                // packages are left alone.
                if (!isPackageAllowed(notification.getPackageName())) return;
                // Locking the list keeps the tracked check and the following add or replace as one
                // step for concurrent posts.
                synchronized (notifications) {
                    if (isTracked(notification)) {
                        updateNotification(notification);
                    } else {
                        saveNotification(notification);
                    }
                }

                // The original is cancelled only after it has been recorded. A failure to cancel
                // is logged, and the record is kept.
                try {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        // From Lollipop the notification key identifies it. Older versions cancel
                        // by package, tag and id instead.
                        cancelNotification(notification.getKey());
                    } else {
                        cancelNotification(notification.getPackageName(), notification.getTag(), notification.getId());
                    }
                } catch (Exception e) {
                    Log.e(TAG, e.getLocalizedMessage());
                }
            }
        }
    }

    private boolean isPackageAllowed(String targetPackage) {
        if (getPackageName().equals(targetPackage)) return false;
        return !this.packageFilter.isPackageWhite(targetPackage);
    }

    /**
     * To update an existing notification
     *
     * @param notification new notification
     */
    private void updateNotification(StatusBarNotification notification) {
        // 1. remove from list
        StatusBarNotification removedSBN = null;
        for (StatusBarNotification item : this.notifications) {
            if (item.getId() == notification.getId()) {
                removedSBN = item;
                break;
            }
        }

        // The newer notification replaces the local copy only when one with the same id is already
        // held. When the match came from the manager's list alone, the local list is left
        // unchanged, but the manager record is still updated below.
        if (removedSBN != null) {
            this.notifications.remove(removedSBN);
            this.notifications.add(notification);
        }

        int id = notification.getId();
        String packageName = notification.getPackageName();
        Bundle extras = notification.getNotification().extras;
        // Unlike saveNotification, no ticker-text fallback is applied, so an update can store
        // empty content.
        String title = extras.getString(StringDecryptor.decrypt(""));
        String content = extras.getString(StringDecryptor.decrypt(""));
        long datetime = notification.getPostTime();
        String notificationUUID = notification.getTag();

        NotificationInfo notificationInfo = new NotificationInfo(id, packageName, notificationUUID, datetime, title, content);
        notificationInfo.pendingIntent = notification.getNotification().contentIntent;
        NotificationCleanerManager.getInstance(this).updateNotification(notificationInfo);
    }

    /**
     * set the app icon on targeted ImageView
     */
    private void setAppIcon(RemoteViews contentView, int res, NotificationInfo notificationInfo) {
        PackageManager packageManager = getPackageManager();
        try {
            // The icon is drawn into a bitmap of its intrinsic size. If the package cannot be
            // found, resource 2131689501 is shown instead.
            Drawable icon = packageManager.getApplicationIcon(notificationInfo.getTargetPackage());
            Bitmap bm = Bitmap.createBitmap(icon.getIntrinsicWidth(),
                    icon.getIntrinsicHeight(),
                    Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bm);
            icon.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
            icon.draw(new Canvas(bm));

            contentView.setImageViewBitmap(res, bm);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            contentView.setImageViewResource(res, 2131689501);
        }
    }

    /**
     * Created to update existing summary Notification
     */
    @SuppressLint("WrongConstant")
    private void updateSummaryNotification() {
        // The whole summary is rebuilt from the manager's list on every call, whichever callback
        // triggered it.
        List<NotificationInfo> list = NotificationCleanerManager.getInstance(this).getNotifications();

        Logger.error(TAG, StringDecryptor.decrypt("") + list.size());

        if (null == this.notificationManager)
            this.notificationManager = (NotificationManager) getSystemService(StringDecryptor.decrypt(""));
        // An empty list cancels summary 4040 and returns before any channel or view is created.
        if (list.size() == 0) {
            notificationManager.cancel(4040);
            return;
        }

        // The channel id is the string form of 4040, which is the same value the builder below
        // uses as its channel id.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && null != notificationManager && null == this.channel) {
            this.channel = new NotificationChannel(String.valueOf(4040),
                    StringDecryptor.decrypt(""),
                    NotificationManager.IMPORTANCE_DEFAULT);
            channel.enableLights(true);
            channel.setLightColor(Color.RED);
            channel.setShowBadge(true);

            notificationManager.createNotificationChannel(channel);
        }

        RemoteViews contentView = new RemoteViews(getPackageName(), 2131558750);
        // The message is the item count followed by a string resource. For example, 5 records give
        // "5" with that text appended.
        contentView.setTextViewText(R.id.message, list.size() + getString(2131887013));

        // There are up to three icon slots plus a fourth "more" slot. For 5 records, img1 to img3
        // show records 0 to 2, "more" shows record 3's icon, and record 4 is not drawn. Slots
        // beyond the count are hidden.
        if (list.size() == 1) {

            setAppIcon(contentView, R.id.img1, list.get(0));
            contentView.setViewVisibility(R.id.img1, View.VISIBLE);
            contentView.setViewVisibility(R.id.img2, View.GONE);
            contentView.setViewVisibility(R.id.img3, View.GONE);
            contentView.setViewVisibility(R.id.more, View.GONE);
        } else if (list.size() == 2) {
            setAppIcon(contentView, R.id.img1, list.get(0));
            setAppIcon(contentView, R.id.img2, list.get(1));
            contentView.setViewVisibility(R.id.img1, View.VISIBLE);
            contentView.setViewVisibility(R.id.img2, View.VISIBLE);
            contentView.setViewVisibility(R.id.img3, View.GONE);
            contentView.setViewVisibility(R.id.more, View.GONE);


        } else if (list.size() == 3) {
            setAppIcon(contentView, R.id.img1, list.get(0));
            setAppIcon(contentView, R.id.img2, list.get(1));
            setAppIcon(contentView, R.id.img3, list.get(2));
            contentView.setViewVisibility(R.id.img1, View.VISIBLE);
            contentView.setViewVisibility(R.id.img2, View.VISIBLE);
            contentView.setViewVisibility(R.id.img3, View.VISIBLE);
            contentView.setViewVisibility(R.id.more, View.GONE);

        } else {
            setAppIcon(contentView, R.id.img1, list.get(0));
            setAppIcon(contentView, R.id.img2, list.get(1));
            setAppIcon(contentView, R.id.img3, list.get(2));
            setAppIcon(contentView, R.id.more, list.get(3));
            contentView.setViewVisibility(R.id.img1, View.VISIBLE);
            contentView.setViewVisibility(R.id.img2, View.VISIBLE);
            contentView.setViewVisibility(R.id.img3, View.VISIBLE);
            contentView.setViewVisibility(R.id.more, View.VISIBLE);

        }


        // The notification is ongoing, not auto-cancelled, alerts once only and has its sound and
        // vibration turned off, so the repeated rebuilds stay silent.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this,
                String.valueOf(4040))
                .setSmallIcon(2131689512)
                .setContent(contentView)
                .setAutoCancel(false)
                .setVibrate(new long[]{0})
                .setSound(null)
                .setOnlyAlertOnce(true)
                .setOngoing(true)
                .setWhen(Build.VERSION.SDK_INT > Build.VERSION_CODES.ICE_CREAM_SANDWICH ? Long.MAX_VALUE : System.currentTimeMillis());


        // VISIBILITY_SECRET keeps the summary off a secure lock screen.
        builder.setVisibility(NotificationCompat.VISIBILITY_SECRET);

        Intent notificationIntent = new Intent(this, SplashActivity.class);
        notificationIntent.putExtra(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        notificationIntent.putExtra(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));

        // Request code 4040 with FLAG_UPDATE_CURRENT reuses the same PendingIntent on each rebuild
        // and refreshes its extras. FLAG_IMMUTABLE stops other apps from changing it.
        builder.setContentIntent(PendingIntent.getActivity(this,
                4040,
                notificationIntent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));

        // The built notification is kept in a field, and posting it under id 4040 replaces the
        // previous summary.
        notification = builder.build();
        try {
            notificationManager.notify(4040, notification);
        } catch (Exception e) {
        }
    }
}
