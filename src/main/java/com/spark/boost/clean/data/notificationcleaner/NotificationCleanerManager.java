/*
 * Keeps an in-memory list of notifications in step with their database rows, and tells registered
 * listeners about each addition, update, removal and reload. Callers get the shared instance from
 * getInstance, which also records the application context. loadFromDatabase fills or refreshes the
 * list, and addNotification, updateNotification and deleteNotification change the list and the
 * database before firing the matching listener type. The notification list and each listener list
 * are guarded by locking on the list object itself. syncInstalledApps separately reconciles the
 * stored app table with a package query, using a preference flag to tell the first run from later
 * ones.
 */
package com.spark.boost.clean.data.notificationcleaner;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import com.spark.boost.clean.StringDecryptor;
import com.spark.boost.clean.data.db.model.notificationcleaner.NotificationAppInfo;
import com.spark.boost.clean.data.db.model.notificationcleaner.NotificationAppManager;
import com.spark.boost.clean.data.db.model.notificationcleaner.NotificationInfo;
import com.spark.boost.clean.data.prefs.PreferencesManager;
import com.spark.boost.clean.utils.log.Logger;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

import org.litepal.crud.DataSupport;

public class NotificationCleanerManager {


    /**
     * Sorted newest first after each load and update. Every change below locks on this list
     * object, and getNotifications hands out this same list.
     */
    private List<NotificationInfo> notifications;
    /**
     * Set from the latest getInstance call; it is static so the instance created by the holder can
     * read it.
     */
    private static Context appContext;
    /**
     * Copied once, when the single instance is built. The holder class loads on the first
     * getInstance call, after appContext has been set, so this keeps the first caller's
     * application context even if later calls pass a different one.
     */
    private Context context = appContext;
    /**
     * Assigned only inside syncInstalledApps.
     */
    private PackageManager packageManager;
    private ArrayList<NotificationChangeListener> changeListeners;
    private ArrayList<RefreshListener> refreshListeners;
    private ArrayList<NotificationRemoveListener> removeListeners;
    private Comparator<NotificationInfo> postTimeComparator;
    public static final String TAG = "";

    /**
     * Holder
     */
    private static class NotificationCleanerHolder {
        /**
         * Class initialization runs once, so concurrent first calls still share this one instance
         * without explicit locking.
         */
        public static NotificationCleanerManager instance = new NotificationCleanerManager();
    }

    /**
     * Get instance.
     *
     * @param context Context
     * @return manager instance
     */
    public static NotificationCleanerManager getInstance(Context context) {
        // Overwritten on every call, but only the first value reaches the instance's context
        // field.
        appContext = context.getApplicationContext();
        return NotificationCleanerHolder.instance;
    }

    /**
     * Constructor.
     */
    private NotificationCleanerManager() {
        initFields();
    }


    /**
     * Initialize all the fields.
     */
    private void initFields() {
        notifications = new LinkedList<>();
        changeListeners = new ArrayList<>();
        refreshListeners = new ArrayList<>();
        removeListeners = new ArrayList<>();

        // Returns -1 when lhs was posted later, so sorting puts the latest post first: post times
        // 100 and 200 sort as 200, 100. Comparing the longs instead of subtracting them avoids
        // overflow when narrowing to int.
        postTimeComparator = (lhs, rhs) -> {
            if (lhs.getPostTime() > rhs.getPostTime()) return -1;
            else if (lhs.getPostTime() < rhs.getPostTime()) return 1;
            return 0;
        };
    }

    /**
     * Merge pending intents from notifications.
     * @param toBeMerged notifications loaded from database
     */
    private void mergePendingIntents(List<NotificationInfo> toBeMerged) {
        // Callers hold the notifications lock. For each cached entry, the first loaded entry with
        // the same id and target package takes its pendingIntent, so reloaded rows keep the
        // intents the cached objects carried. The loaded objects then replace the cache wholesale,
        // and cached entries with no match are dropped.
        for (NotificationInfo beforeInfo : notifications) {
            for (NotificationInfo afterInfo : toBeMerged) {
                if (beforeInfo.getId() == afterInfo.getId()
                        && beforeInfo.getTargetPackage().equals(afterInfo.getTargetPackage())) {
                    afterInfo.pendingIntent = beforeInfo.pendingIntent;
                    break;
                }
            }
        }
        notifications.clear();
        notifications.addAll(toBeMerged);
    }

    /**
     * Notify change listeners when notification changed or added.
     *
     * @param info notification that changed or added
     */
    private void notifyChangeListeners(NotificationInfo info) {
        // Callbacks run on the caller's thread while this list is locked, so a listener must not
        // add or remove change listeners from inside its callback. Null entries, which
        // addChangeListener accepts, are skipped.
        synchronized (changeListeners) {
            for (NotificationChangeListener listener : changeListeners) {
                if (listener != null) {
                    listener.onNotificationChanged(info);
                }
            }
        }
    }

    /**
     * Notify remove listeners when notification removed.
     *
     * @param info removed notification
     */
    private void notifyRemoveListeners(NotificationInfo info) {
        // Runs while deleteNotification still holds the notifications lock, so these callbacks
        // execute inside that lock as well.
        synchronized (removeListeners) {
            for (NotificationRemoveListener listener : removeListeners) {
                if (listener != null) {
                    listener.onNotificationRemoved(info);
                }
            }
        }
    }

    /**
     * Notify refresh listeners when data refreshed.
     */
    private void notifyRefreshListeners() {
        synchronized (refreshListeners) {
            for (RefreshListener listener : refreshListeners) {
                // Every registered entry is called; unlike the other two notifiers, there is no
                // null filtering here.
                listener.onDataRefreshed();
            }
        }
    }

    /**
     * Add refresh listener.
     * @param refreshListener listener
     */
    public void addRefreshListener(RefreshListener refreshListener) {
        synchronized (refreshListeners) {
            // Duplicates are not filtered, so a listener added twice is called twice per refresh;
            // each remove call drops one occurrence.
            refreshListeners.add(refreshListener);
        }
    }

    /**
     * remove refresh listener.
     * @param refreshListener listener
     */
    public void removeRefreshListener(RefreshListener refreshListener) {
        synchronized (refreshListeners) {
            if (refreshListeners.contains(refreshListener)) {
                refreshListeners.remove(refreshListener);
            }
        }
    }

    /**
     * Add notification outside.
     *
     * @param notificationInfo Notification
     */
    public void addNotification(NotificationInfo notificationInfo) {
        Logger.error(TAG,StringDecryptor.decrypt(""));
        synchronized (notifications) {
            // Appended at the end without re-sorting, so newest-first order holds again only after
            // the next update or load.
            notifications.add(notificationInfo);
        }
        // The database write and the change callbacks run outside the list lock.
        notificationInfo.saveOrUpdate();
        notifyChangeListeners(notificationInfo);
    }

    /**
     * Delete notification from cached data and database.
     *
     * @param notificationInfo notification to remove
     */
    public void deleteNotification(NotificationInfo notificationInfo) {
        synchronized (notifications) {
            NotificationInfo foundInfo = null;
            for (NotificationInfo info : notifications) {
                // Matches on id alone; unlike mergePendingIntents, the target package is not
                // compared.
                if (info.getId() == notificationInfo.getId()) {
                    foundInfo = info;
                    break;
                }
            }
            if (foundInfo != null) {
                // The row is deleted through the cached object rather than the argument, and
                // removal listeners receive that cached object. If no id matches, nothing is
                // deleted and no listener fires.
                foundInfo.delete();
                notifications.remove(foundInfo);
                notifyRemoveListeners(foundInfo);
            }
        }
    }

    /**
     * Add change listener.
     *
     * @param changeListener listener
     */
    public void addChangeListener(NotificationChangeListener changeListener) {
        synchronized (changeListeners) {
            // Duplicate registrations are kept and each one is notified.
            changeListeners.add(changeListener);
        }
    }

    /**
     * Add removed listener.
     *
     * @param removeListener removed listener
     */
    public void addRemoveListener(NotificationRemoveListener removeListener) {
        synchronized (removeListeners) {
            removeListeners.add(removeListener);
        }
    }

    /**
     * Remove change listener.
     *
     * @param changeListener change listener
     */
    public void removeChangeListener(NotificationChangeListener changeListener) {
        synchronized (changeListeners) {
            if (changeListeners.contains(changeListener)) {
                changeListeners.remove(changeListener);
            }
        }
    }

    /**
     * Remove remove listener.
     *
     * @param removeListener remove listener
     */
    public void removeRemoveListener(NotificationRemoveListener removeListener) {
        synchronized (removeListeners) {
            if (removeListeners.contains(removeListener)) {
                removeListeners.remove(removeListener);
            }
        }
    }

    /**
     * Update a notification.
     *
     * @param updated notification that updated
     */
    public void updateNotification(NotificationInfo updated) {
        Logger.error(TAG,StringDecryptor.decrypt(""));
        synchronized (notifications) {
            NotificationInfo existed = null;
            for (NotificationInfo info : notifications) {
                // The entry is replaced only when one with the same id is cached. Otherwise the
                // list is just re-sorted, while the database update and change callbacks below
                // still run.
                if (info.getId() == updated.getId()) {
                    existed = info;
                    break;
                }
            }
            if (existed != null) {
                notifications.remove(existed);
                notifications.add(updated);
            }
            // Needed because the replacement was appended at the end; sorting restores
            // newest-first order.
            Collections.sort(notifications, postTimeComparator);
        }
        // LitePal's update by id writes this object's fields to the row with that id.
        updated.update(updated.getId());
        notifyChangeListeners(updated);
    }

    /**
     * Get notifications read from database.
     *
     * @return notifications
     */
    public List<NotificationInfo> getNotifications() {
        // Returns the live list, not a copy; callers see later changes and should lock on it while
        // iterating.
        return notifications;
    }


    /**
     * Sync the stored app list with the apps found by the package manager.
     */
    public void syncInstalledApps() {
        try {
            // Uses the context captured when the instance was built.
            packageManager = context.getPackageManager();
            NotificationAppManager notificationAppManager = new NotificationAppManager(context);

            // Stays false until the first-run branch below sets it.
            boolean appListSaved = PreferencesManager.getInstance().isAppListSaved();

            if (packageManager != null) {
                List<ResolveInfo> installedApps = null;

                Intent mainIntent = new Intent(StringDecryptor.decrypt(""), null);
                mainIntent.addCategory(StringDecryptor.decrypt(""));
                try {
                    // If the query throws, installedApps stays null and is treated as no apps
                    // found. On a later run with stored apps, that takes the delete branch and
                    // removes every stored app.
                    installedApps = packageManager.queryIntentActivities(mainIntent, 0);
                } catch (Exception e) {
                    Logger.error(TAG, StringDecryptor.decrypt("") + e.toString());
                }

                // 如果已经保存过一次，则对比已保存的和查询的数量，以此来增加或者删除数据库中的应用。否则直接保存全部
                if (appListSaved) {
                    List<ResolveInfo> queryApp = new ArrayList<>();
                    List<NotificationAppInfo> localApps = notificationAppManager.loadApps();

                    if (installedApps != null && installedApps.size() > 0) {
                        for (ResolveInfo resolveInfo1 : installedApps) {
                            queryApp.add(resolveInfo1);
                        }
                    }

                    // Only the counts are compared. With 50 stored and 52 queried the add branch
                    // runs; with 52 stored and 50 queried the delete branch runs; equal counts
                    // change nothing, even if one app was swapped for another.
                    if (localApps != null  && queryApp.size() > localApps.size()) {
                        // 如果查询出的结果比本地数据多，说明有新安装的应用，取差集

                        // 待保存的新应用
                        List<ResolveInfo> data = new ArrayList<>();
                        // 记录已保存的应用包名
                        HashMap<String, NotificationAppInfo> installedPkgNames = new HashMap<>();

                        if (localApps.size() > 0) {
                            for (NotificationAppInfo notificationAppInfo : localApps) {
                                // Keyed by package name; a duplicate package name among the stored
                                // apps keeps the last entry.
                                installedPkgNames.put(notificationAppInfo.getPackageName(), notificationAppInfo);
                            }
                        }

                        // 对查询的数据做遍历和已有的数据做比较，如果有不相同的则添加到新安装的列表中
                        if (queryApp.size() > 0) {
                            for (ResolveInfo resolveInfo : queryApp) {
                                // 如果此包名不存在数据库中，则需要添加
                                if (!installedPkgNames.containsKey(resolveInfo.activityInfo.packageName)) {
                                    data.add(resolveInfo);
                                }
                            }
                        }

                        try {
                            if (data.size() > 0) {
                                // 存储查询后不同的应用
                                notificationAppManager.saveInstalledApps(data);
                            }
                        } catch (PackageManager.NameNotFoundException e) {
                            // The exception is logged and the method carries on as normal.
                            Logger.error(TAG, StringDecryptor.decrypt("") + e.toString());
                        }

                        // 数据库已保存的应用比查询的结果多。说明有应用被卸载，拿本地List和查询的List进行对比，取出不同的进行删除
                    } else if (localApps != null && queryApp.size() < localApps.size()) {

                        // 待删除的数据
                        List<NotificationAppInfo> data = new ArrayList<>();
                        // Keyed by package name, so several queried activities of one package
                        // collapse into one entry.
                        HashMap<String, ResolveInfo> queryAppNames = new HashMap<>();
                        for (ResolveInfo resolveInfo1 : queryApp) {
                            queryAppNames.put(resolveInfo1.activityInfo.packageName, resolveInfo1);
                        }

                        // 对本地应用列表相比较，如果包名不同，则添加到删除的列表中
                        if (localApps != null && localApps.size() > 0) {
                            for (NotificationAppInfo notificationAppInfo : localApps) {
                                if (!queryAppNames.containsKey(notificationAppInfo.getPackageName())) {
                                    data.add(notificationAppInfo);
                                }
                            }
                        }

                        if (data.size() != 0) {
                            // Deletes the stored apps whose package no longer appears in the
                            // query.
                            notificationAppManager.deleteApps(data);
                        }
                    }
                // 第一次初始化，存储所有数据
                } else {
                    // The flag is set before saving, so if this first save fails it is not retried
                    // as a first run; later runs use the count comparison instead.
                    PreferencesManager.getInstance().setAppListSaved(true);
                    if (installedApps != null && installedApps.size() > 0) {
                        try {
                            notificationAppManager.saveInstalledApps(installedApps);
                        } catch (PackageManager.NameNotFoundException e) {
                            Logger.error(TAG, StringDecryptor.decrypt("") + e.toString());
                        }
                    }
                }
            }
        } catch (Exception e) {
            // Any other exception is dropped after a debug log, and callers get no error signal.
            Logger.debug(TAG, e.getMessage());
        }
    }


    /**
     * Load notification from database.
     */
    public void loadFromDatabase() {
        // The database is read before the lock is taken, so other list users are not blocked
        // during the read.
        List<NotificationInfo> fromDatabase = DataSupport.findAll(NotificationInfo.class);
        synchronized (notifications) {
            // An empty cache simply takes every row; otherwise mergePendingIntents carries
            // pendingIntent values over before replacing the contents.
            if (notifications.isEmpty()) {
                notifications.addAll(fromDatabase);
            } else {
                mergePendingIntents(fromDatabase);
            }
            Collections.sort(notifications, postTimeComparator);
        }
            // Refresh listeners run after the lock has been released.
            notifyRefreshListeners();
    }

    /**
     * Change listener.
     */
    public interface NotificationChangeListener {
        void onNotificationChanged(NotificationInfo changedNotification);
    }

    /**
     * Remove listener.
     */
    public interface NotificationRemoveListener {
        void onNotificationRemoved(NotificationInfo removedNotification);
    }

    /**
     * Fired once per loadFromDatabase call, after the list has been reloaded and sorted.
     */
    public interface RefreshListener {
        void onDataRefreshed();
    }

}
