/*
 * Posts one custom-layout notification built from the given RemoteViews, after first clearing this
 * app's existing notifications and, on API 26 and later, creating its channel. show hands
 * everything to postNotification. postNotification builds a full-screen PendingIntent from the
 * caller's intent, or from an empty one, and asks shouldBeOngoing whether the notification may be
 * pinned, using the remote notify config and the time since first run. When an intent is given and
 * KSparkService reports a started activity, that intent is also opened directly through
 * DeepLinkUtils.
 */
package com.spark.boost.clean.notify;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;

import com.spark.boost.clean.StringDecryptor;
import com.spark.boost.clean.app.service.KSparkService;
import com.spark.boost.clean.notify.config.ConfigLoader;
import com.spark.boost.clean.notify.config.NotifyConfig;
import com.spark.boost.clean.data.prefs.PreferencesManager;
import com.spark.boost.clean.utils.download.DeepLinkUtils;

public class NotificationHelper2 {

    /**
     * Returns true only when the config and its on-going section both exist, the section is
     * enabled, the caller supplied an intent, and the milliseconds since PreferencesManager's
     * first time are at least delay. For example, a first time of 1,000 and a current time of
     * 61,000 pass a delay of 60,000 but fail a delay of 60,001.
     */
    private static boolean shouldBeOngoing(Context context, boolean hasActivity) {
        NotifyConfig config = ConfigLoader.loadConfig(context);
        if (config == null) {
            return false;
        }
        NotifyConfig.OnGoingConfig onGoingConfig = config.onGoing;
        if (onGoingConfig == null) {
            return false;
        }
        boolean pastDelay = (System.currentTimeMillis() - PreferencesManager.getInstance().getFirstTime()) >= onGoingConfig.delay;
        return onGoingConfig.enable && pastDelay && hasActivity;
    }

    /**
     * The reserved argument is ignored, and the other arguments pass through unchanged.
     */
    public static void show(Context context, int reserved, Intent intent, int notificationId, RemoteViews remoteViews) {
        postNotification(context, intent, notificationId, remoteViews);
    }

    private static void postNotification(Context context, Intent intent, int notificationId, RemoteViews remoteViews) {
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(StringDecryptor.decrypt(""));
        if (notificationManager != null) {
            // cancelAll removes every notification this app has posted, so earlier ones do not
            // stay alongside the new one.
            notificationManager.cancelAll();
        }
        // Notification channels exist only from API 26. Creating a channel again with an existing
        // id updates it rather than failing, so this can run on every call.
        if (Build.VERSION.SDK_INT >= 26) {
            NotificationChannel notificationChannel = new NotificationChannel(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), NotificationManager.IMPORTANCE_HIGH);
            notificationChannel.setDescription(StringDecryptor.decrypt(""));
            notificationChannel.setSound(null, null);
            if (notificationManager != null) {
                notificationManager.createNotificationChannel(notificationChannel);
            }
        }
        // The empty Intent is a fallback, so setFullScreenIntent always receives a PendingIntent,
        // and a non-null caller intent replaces it. FLAG_IMMUTABLE is mandatory on recent API
        // levels.
        PendingIntent activity = PendingIntent.getActivities(context, 100, new Intent[]{new Intent()}, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        if (intent != null) {
            activity = PendingIntent.getActivities(context, 100, new Intent[]{intent}, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        }
        // With no intent, priority is MAX and the same views also become the heads-up layout. With
        // an intent, priority is HIGH and only then can the ongoing check pass. Every post is
        // marked as its group's summary.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, StringDecryptor.decrypt("")).setSmallIcon(2131231335).setPriority(intent != null ? NotificationCompat.PRIORITY_HIGH : NotificationCompat.PRIORITY_MAX).setCustomContentView(remoteViews).setCustomBigContentView(remoteViews).setFullScreenIntent(activity, true).setOngoing(shouldBeOngoing(context, intent != null)).setSound(null).setGroup(StringDecryptor.decrypt("")).setGroupSummary(true);
        if (intent == null) {
            builder.setCustomHeadsUpContentView(remoteViews);
        }
        if (notificationManager != null) {
            notificationManager.notify(notificationId, builder.build());
        }
        // The deep link is opened in addition to posting, and only when both conditions hold.
        if (intent != null && KSparkService.activityStarted) {
            DeepLinkUtils.openDeepLink(context, intent);
        }
    }
}
