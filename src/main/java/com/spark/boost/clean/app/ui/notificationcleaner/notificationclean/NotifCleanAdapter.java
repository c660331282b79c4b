/*
 * Feeds the junk-notification list. It keeps its own list of NotificationInfo items and binds each
 * one to a JunkNotificationViewHolder with app icon, title, content and post time. Tapping a row
 * opens the notification's target. The list changes only through resetNotifications, remove and
 * removeNotif, each of which sends the matching RecyclerView notification so the rows stay in step
 * with the data. Opening a row also deletes that notification from NotificationCleanerManager.
 */
package com.spark.boost.clean.app.ui.notificationcleaner.notificationclean;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bytedance.applog.tracker.Tracker;
import com.spark.boost.clean.R;
import com.spark.boost.clean.StringDecryptor;
import com.spark.boost.clean.data.db.model.notificationcleaner.NotificationInfo;
import com.spark.boost.clean.data.notificationcleaner.NotificationCleanerManager;
import com.spark.boost.clean.utils.log.Logger;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class NotifCleanAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final String TAG = NotifCleanAdapter.class.getSimpleName();
    private Context mContext;
    // 存放清理的通知
    private List<NotificationInfo> mJunkNotifications;

    // 加载应用icon至通知列表
    public void loadIconInto(ImageView imageView, ApplicationInfo appInfo) {
        // A null view or app info returns without starting a load, so the image keeps whatever it
        // showed before.
        if (imageView == null || appInfo == null) {
            return;
        }
        // Disk caching is turned off for these icons, and the ApplicationInfo itself is the load
        // model.
        RequestBuilder<Drawable> drawableTypeRequest = (RequestBuilder<Drawable>)
                Glide.with(imageView.getContext()).as(Drawable.class)
                        .diskCacheStrategy(DiskCacheStrategy.NONE);
        drawableTypeRequest.load(appInfo);
        drawableTypeRequest.into(imageView);
    }

    /**
     * Measures one unit of the given field from now by adding 1 to a Calendar; for DAY_OF_YEAR
     * this is usually 86,400,000 ms.
     */
    private final long getFieldInMillis(int field) {
        Calendar calendar = Calendar.getInstance();
        long day1 = calendar.getTimeInMillis();
        calendar.add(field, 1);
        long day2 = calendar.getTimeInMillis();
        return day2 - day1;
    }

    /**
     * 获得指定毫秒值与当前时间相差多少个指定的field,如传入Calendar.DAY_OF_MONTH计算相差多少天
     */
    public long diff(long millis2, int field) {
        // Both times are cut into whole units counted from the epoch, and the counts are
        // subtracted. With a unit of 86,400,000 ms, millis2 = 172,900,000 gives count1 = 2 and now
        // = 259,300,000 gives count2 = 3, so the result is -1, one unit earlier. Zero means both
        // times fall in the same unit.
        long fieldInMillis = this.getFieldInMillis(field);
        long time1 = Calendar.getInstance().getTimeInMillis();
        long count1 = millis2 / fieldInMillis;
        long count2 = time1 / fieldInMillis;
        return count1 - count2;
    }

    public NotifCleanAdapter(Context context) {
        mContext = context;
        mJunkNotifications = new ArrayList<NotificationInfo>();
    }

    public void initData() {
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater
                .from(parent.getContext());
        JunkNotificationViewHolder viewHolder = new JunkNotificationViewHolder(inflater.inflate(
                R.layout.item_junk_notification, parent, false));
        return viewHolder;
    }

    public List<NotificationInfo> getData() {
        return mJunkNotifications;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        final JunkNotificationViewHolder junkHolder = (JunkNotificationViewHolder) holder;
        final NotificationInfo notificationInfo = mJunkNotifications.get(position);
        // Visibility is set in both branches because holders are reused, and a row without content
        // text must hide a view that an earlier row showed.
        if (notificationInfo.getContentText() != null) {
            junkHolder.mContentView.setText(notificationInfo.getContentText());
            junkHolder.mContentView.setVisibility(View.VISIBLE);
        } else {
            junkHolder.mContentView.setVisibility(View.GONE);
        }

        try {
            // getApplicationInfo throws NameNotFoundException when the target package is not
            // installed; the exception is printed and the click listener and time are still bound.
            ApplicationInfo info = mContext.getPackageManager()
                    .getApplicationInfo(notificationInfo.getTargetPackage(), 0);
            loadIconInto(junkHolder.mNotificationIcon, info);
            // A null or empty notification title falls back to the app's label, so every row whose
            // package is found gets some title.
            if (notificationInfo.getNotificationTitle() != null && !notificationInfo.getNotificationTitle().isEmpty()) {
                junkHolder.mTitleView.setText(notificationInfo.getNotificationTitle());
            } else {
                junkHolder.mTitleView.setText(mContext.getPackageManager()
                        .getApplicationLabel(info));
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        // The listener is set on every bind, so a reused row opens the item it shows now and not
        // its earlier one.
        junkHolder.rootView.setOnClickListener(v -> {
            openNotification(notificationInfo, v);
        });

        SimpleDateFormat simpleDateFormat;
        // 当天之内的通知与更早的通知使用不同的时间格式
        if (diff(notificationInfo.getPostTime(), Calendar.DAY_OF_YEAR) == 0) {
            simpleDateFormat = new SimpleDateFormat(StringDecryptor.decrypt(""));
        } else {
            simpleDateFormat = new SimpleDateFormat(StringDecryptor.decrypt(""));
        }
        junkHolder.mNotificationTime.setText(simpleDateFormat.format(new Date(notificationInfo.getPostTime())));
    }

    private void openNotification(NotificationInfo notificationInfo, View v) {
        Tracker.onClick(v);
        // With no pending intent the app's launch intent is started; getLaunchIntentForPackage may
        // return null, and any failure from startActivity is caught and logged.
        if (notificationInfo.pendingIntent == null) {
            Logger.error(TAG, StringDecryptor.decrypt(""));
            PackageManager pm = mContext.getPackageManager();
            Intent intent = pm.getLaunchIntentForPackage(notificationInfo.getTargetPackage());
            try {
                mContext.startActivity(intent);
            } catch (Exception e) {
                Logger.error(TAG, StringDecryptor.decrypt(""));
                e.printStackTrace();
            }
        } else {
            Logger.error(TAG, StringDecryptor.decrypt("") + notificationInfo.pendingIntent.toString());
            try {
                // A canceled pending intent falls back to the app's launch intent, the same path
                // as when none is stored.
                notificationInfo.pendingIntent.send();
            } catch (PendingIntent.CanceledException e) {
                Logger.error(TAG, StringDecryptor.decrypt(""));
                e.printStackTrace();
                PackageManager pm = mContext.getPackageManager();
                Intent intent = pm.getLaunchIntentForPackage(notificationInfo.getTargetPackage());
                try {
                    mContext.startActivity(intent);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        }
        // Deletion from the manager happens whatever the outcome above, but the adapter's own list
        // keeps the item until the next reset or removal.
        NotificationCleanerManager.getInstance(mContext).deleteNotification(notificationInfo);
    }

    @Override
    public int getItemCount() {
        return mJunkNotifications.size();
    }

    /**
     * Removes and returns the item at position and sends an item-removed notification; get throws
     * IndexOutOfBoundsException for a position outside 0 to size-1, such as -1.
     */
    public NotificationInfo remove(int position) {
        NotificationInfo mNotificationInfo = mJunkNotifications.get(position);
        synchronized (this) {
            if (mJunkNotifications.contains(mNotificationInfo)) {
                mJunkNotifications.remove(position);
                notifyItemRemoved(position);
            }
        }
        return mNotificationInfo;
    }

    /**
     * Removes the first item whose id matches and sends an item-removed notification; with no
     * match the list is unchanged. For ids 5, 7 and 9 and an info id of 7, the loop stops at
     * position 1.
     */
    public void removeNotif(NotificationInfo mNotificationInfo) {
        boolean haveNotificationInList = false;
        int position = 0;
        synchronized (this) {
            for (NotificationInfo info : mJunkNotifications) {
                if (info.getId() == mNotificationInfo.getId()) {
                    haveNotificationInList = true;
                    break;
                }
                position++;
            }
            if (haveNotificationInList) {
                mJunkNotifications.remove(position);
                notifyItemRemoved(position);
            }
        }
    }

    /**
     * Copies newData into the adapter's list instead of keeping it, so removals here do not change
     * the caller's list; every row is then redrawn.
     */
    public void resetNotifications(List<NotificationInfo> newData) {
        mJunkNotifications.clear();
        mJunkNotifications.addAll(newData);
        notifyDataSetChanged();
    }
}
