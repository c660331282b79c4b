/*
 * Builds and posts a custom-layout notification from a NotificationInfo2 record, then logs it and
 * reports an analytics event. show stamps a random id on the record and calls buildRemoteViews,
 * which fills the chosen layout with the record's images and texts and wires the click intents.
 * The content click comes from createContentIntent and leads to SplashActivity, plus
 * ScNotifyCancelAct unless DeviceUtils.needsSimpleNotification holds. The finished views go to
 * NotificationHelper2. NotificationInfo2 is a mutable record with chainable setters; toBundle and
 * fromBundle carry it through intent extras, and getLayoutId picks the layout from the device and
 * API level.
 */
package com.spark.boost.clean.notify;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.widget.RemoteViews;

import com.spark.boost.clean.StringDecryptor;
import com.spark.boost.clean.PrefsHelper;
import com.spark.boost.clean.app.ui.splash.SplashActivity;
import com.spark.boost.clean.utils.DeviceUtils;
import com.spark.boost.clean.utils.statistics.AnalyticsHelper;

import java.util.Random;

public class NotificationHelper {
    public static void show(Context context, NotificationInfo2 info) {
        // The id falls in 0–9999 and must be set before the views are built, because the content
        // request code and the dismiss extras read it. Two notifications can draw the same id.
        info.setNotifyId(new Random().nextInt(10000));
        // Any exception while building or posting is only printed, so the log and the analytics
        // event below still run even when nothing was posted.
        try {
            RemoteViews customContent = buildRemoteViews(context, info);
            Intent fullScreenIntent = null;
            // A full-screen intent is prepared only when PrefsHelper reports a channel or
            // referrer; otherwise null is passed on.
            if (PrefsHelper.isChannelOrReferrerSet(context)) {
                fullScreenIntent = new Intent(context, ScNotifyHeadsAct.class);
                // The whole record travels as one Bundle extra, so the receiving side can rebuild
                // it with fromBundle.
                fullScreenIntent.putExtra(StringDecryptor.decrypt(""), info.toBundle());
                fullScreenIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            }
            // The first argument is a separate random draw from info.notifyId, and the two need
            // not match.
            NotificationHelper2.show(context, new Random().nextInt(10000), fullScreenIntent, info.notifyId, customContent);
        } catch (Exception e) {
            e.printStackTrace();
        }
        Log.d(StringDecryptor.decrypt(""), StringDecryptor.decrypt("") + info);
        // Falls back to a fixed label when info.source is null or empty, so the event still gets a
        // value.
        String source = StringDecryptor.decrypt("");
        if (info != null && !TextUtils.isEmpty(info.source)) {
            source = info.source;
        }
        AnalyticsHelper.onEvent(StringDecryptor.decrypt(""), source);
    }

    private static RemoteViews buildRemoteViews(Context context, NotificationInfo2 info) {
        // The layout id comes from getLayoutId, so the device check and API level decide which
        // layout these view ids are applied to.
        final RemoteViews views = new RemoteViews(context.getPackageName(),
                info.getLayoutId(context));

        views.setOnClickPendingIntent(2131362878, null);

        // Set contentView click action
        PendingIntent contentIntent = createContentIntent(context, info);
        // The same content PendingIntent is attached to two views, so tapping either one does the
        // same thing.
        views.setOnClickPendingIntent(2131362872, contentIntent);
        views.setOnClickPendingIntent(2131362878, contentIntent);
        views.setImageViewResource(2131362877, info.iconRes);
        views.setImageViewResource(2131362882, info.badgeRes);
        views.setTextViewText(2131362883, info.title);
        views.setTextViewText(2131362875, info.summary);
        views.setTextViewText(2131362872, info.buttonText);

        // Zero means no overlay, and then the layout's own image for that view is left unchanged.
        if (info.overlayRes > 0) {
            views.setImageViewResource(2131362871, info.overlayRes);
        }

        // Set dismiss
        Intent dismissIntent = new Intent(context, ScNotifyCancelAct.class);
        dismissIntent.putExtra(StringDecryptor.decrypt(""), true);
        dismissIntent.putExtra(StringDecryptor.decrypt(""), info.notifyId);
        dismissIntent.putExtra(StringDecryptor.decrypt(""), info.source);
        // The request code is the current time cut to an int. Calls made in different milliseconds
        // therefore get distinct PendingIntents, and FLAG_UPDATE_CURRENT does not rewrite another
        // notification's dismiss extras.
        PendingIntent dismissPendingIntent =
                PendingIntent.getActivity(context, (int) System.currentTimeMillis(), dismissIntent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
        views.setOnClickPendingIntent(2131362874, dismissPendingIntent);

        return views;
    }

    private static PendingIntent createContentIntent(Context context, NotificationInfo2 info) {
        // SplashActivity receives the target action, a fixed marker and the notification id.
        Intent contentIntent = new Intent(context, SplashActivity.class);
        contentIntent.putExtra(StringDecryptor.decrypt(""), info.targetAction);
        contentIntent.putExtra(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        contentIntent.putExtra(StringDecryptor.decrypt(""), info.notifyId);
        if (DeviceUtils.needsSimpleNotification(context)) {
            // start directly
            return PendingIntent.getActivity(context, info.notifyId, contentIntent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
        }

        // otherwise also start ScNotifyCancelAct
        Intent dismissIntent = new Intent(context, ScNotifyCancelAct.class);
        dismissIntent.putExtra(StringDecryptor.decrypt(""), true);
        dismissIntent.putExtra(StringDecryptor.decrypt(""), info.notifyId);
        dismissIntent.putExtra(StringDecryptor.decrypt(""), info.source);
        // getActivities starts both activities in array order, leaving ScNotifyCancelAct on top of
        // SplashActivity. Its extras match the dismiss button's, so a content tap also takes the
        // dismiss path.
        return PendingIntent.getActivities(context, info.notifyId,
                new Intent[]{contentIntent, dismissIntent}, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
    }

    /**
     * Plain field holder that show and buildRemoteViews read directly. The setters return this so
     * a record can be built in one chain.
     */
    public static class NotificationInfo2 {
        public int compatLayout;
        public int iconRes;
        public int badgeRes;
        public String title;
        public CharSequence summary;
        public CharSequence detail;
        public String buttonText;
        public int type;
        public int overlayRes;
        public String targetAction;
        public int notifyId;
        public String source;

        /**
         * Restores what toBundle wrote, key for key, so the two key lists must stay in step. A
         * null bundle gives null. A missing int becomes 0, and a missing or null string or char
         * sequence becomes "". For example, a null title saved by toBundle comes back as "".
         */
        public static NotificationInfo2 fromBundle(Bundle data) {
            if (data == null) {
                return null;
            }
            NotificationInfo2 info = new NotificationInfo2();
            info.setCompatLayout(data.getInt(StringDecryptor.decrypt(""), 0))
                    .setIconRes(data.getInt(StringDecryptor.decrypt(""), 0))
                    .setBadgeRes(data.getInt(StringDecryptor.decrypt(""), 0))
                    .setTitle(data.getString(StringDecryptor.decrypt(""), ""))
                    .setSummary(data.getCharSequence(StringDecryptor.decrypt(""), ""))
                    .setDetail(data.getCharSequence(StringDecryptor.decrypt(""), ""))
                    .setType(data.getInt(StringDecryptor.decrypt(""), 0))
                    .setButtonText(data.getString(StringDecryptor.decrypt(""), ""))
                    .setOverlayRes(data.getInt(StringDecryptor.decrypt(""), 0))
                    .setTargetAction(data.getString(StringDecryptor.decrypt(""), ""))
                    .setNotifyId(data.getInt(StringDecryptor.decrypt(""), 0))
                    .setSource(data.getString(StringDecryptor.decrypt(""), ""));
            return info;
        }

        /**
         * Example: a device that needs no simple notification and runs API 30 gets compatLayout,
         * which is 0 if it was never set. API 27 and API 33 both get the same layout.
         */
        public int getLayoutId(Context context) {
            if (DeviceUtils.needsSimpleNotification(context)) {
                return 2131558772;
            }

            if (Build.VERSION.SDK_INT >= 31) {
                return 2131558773;
            }
            if (Build.VERSION.SDK_INT >= 28) {
                // API 28-30: use the compat layout.
                return compatLayout;
            }
            return 2131558773;
        }

        public NotificationInfo2 setCompatLayout(int compatLayout) {
            this.compatLayout = compatLayout;
            return this;
        }

        public NotificationInfo2 setIconRes(int iconRes) {
            this.iconRes = iconRes;
            return this;
        }

        public NotificationInfo2 setBadgeRes(int badgeRes) {
            this.badgeRes = badgeRes;
            return this;
        }

        public NotificationInfo2 setTitle(String title) {
            this.title = title;
            return this;
        }

        public NotificationInfo2 setSummary(CharSequence summary) {
            this.summary = summary;
            return this;
        }

        public NotificationInfo2 setDetail(CharSequence detail) {
            this.detail = detail;
            return this;
        }

        public NotificationInfo2 setType(int type) {
            this.type = type;
            return this;
        }

        public NotificationInfo2 setButtonText(String buttonText) {
            this.buttonText = buttonText;
            return this;
        }

        public NotificationInfo2 setOverlayRes(int overlayRes) {
            this.overlayRes = overlayRes;
            return this;
        }

        public NotificationInfo2 setTargetAction(String targetAction) {
            this.targetAction = targetAction;
            return this;
        }

        public NotificationInfo2 setNotifyId(int notifyId) {
            this.notifyId = notifyId;
            return this;
        }

        public NotificationInfo2 setSource(String source) {
            this.source = source;
            return this;
        }

        /**
         * Writes every field under its own key. It is the inverse of fromBundle and is used for
         * the full-screen intent extra.
         */
        public Bundle toBundle() {
            Bundle data = new Bundle();
            data.putInt(StringDecryptor.decrypt(""), compatLayout);
            data.putInt(StringDecryptor.decrypt(""), iconRes);
            data.putInt(StringDecryptor.decrypt(""), badgeRes);
            data.putString(StringDecryptor.decrypt(""), title);
            data.putCharSequence(StringDecryptor.decrypt(""), summary);
            data.putCharSequence(StringDecryptor.decrypt(""), detail);
            data.putInt(StringDecryptor.decrypt(""), type);
            data.putString(StringDecryptor.decrypt(""), buttonText);
            data.putInt(StringDecryptor.decrypt(""), overlayRes);
            data.putString(StringDecryptor.decrypt(""), targetAction);
            data.putInt(StringDecryptor.decrypt(""), notifyId);
            data.putString(StringDecryptor.decrypt(""), source);
            return data;
        }

        @Override
        public String toString() {
            // Each field follows its own label, and title, buttonText, targetAction and source get
            // a closing quote. The debug log in show prints this string.
            return StringDecryptor.decrypt("") + compatLayout +
                    StringDecryptor.decrypt("") + iconRes +
                    StringDecryptor.decrypt("") + badgeRes +
                    StringDecryptor.decrypt("") + type +
                    StringDecryptor.decrypt("") + title + '\'' +
                    StringDecryptor.decrypt("") + summary +
                    StringDecryptor.decrypt("") + detail +
                    StringDecryptor.decrypt("") + buttonText + '\'' +
                    StringDecryptor.decrypt("") + overlayRes +
                    StringDecryptor.decrypt("") + targetAction + '\'' +
                    StringDecryptor.decrypt("") + notifyId +
                    StringDecryptor.decrypt("") + source + "'}";
        }
    }
}
