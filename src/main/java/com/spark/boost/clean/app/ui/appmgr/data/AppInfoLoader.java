/*
 * Keeps a per-package cache of installed-app entries and fills it in stages on a worker Looper,
 * then hands filtered, sorted lists to callers. startLoading reads the installed applications and
 * posts worker message 2, which creates entries six at a time. It then moves to message 3, which
 * loads icons two at a time, and to message 4, which measures storage one package per message
 * until all are measured. queryApps queues this loader and blocks up to 500 ms for loadEntries to
 * deliver a list on the worker thread. Package broadcasts add, remove or refresh entries while
 * running. The entriesByPackage monitor guards the shared lists, lock guards the query hand-off,
 * and progress is reported as numbered messages on appHandler.
 */
package com.spark.boost.clean.app.ui.appmgr.data;

import android.app.usage.StorageStats;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.IPackageStatsObserver;
import android.content.pm.PackageManager;
import android.content.pm.PackageStats;
import android.content.pm.ResolveInfo;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Process;
import android.os.SystemClock;
import android.os.UserHandle;
import android.text.format.Formatter;
import android.util.Log;

import com.spark.boost.clean.StringDecryptor;
import com.spark.boost.clean.app.ui.appmgr.handlers.AppTaskHandler;
import com.spark.boost.clean.app.ui.appmgr.interfaces.AppFilter;
import com.spark.boost.clean.app.ui.appmgr.interfaces.AppMgrView;
import com.spark.boost.clean.utils.StorageUtils;
import com.spark.boost.clean.utils.log.Logger;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

/**
 * Each instance owns its worker handler, receiver and caches, but the context, package manager and
 * user id are static and are overwritten by every construction.
 */
public class AppInfoLoader {
    private static final String TAG = StringDecryptor.decrypt("");
    /**
     * Passed as the second argument to the PackageManager application lookups in addPackage and
     * startLoading.
     */
    static int userId;
    static PackageManager packageManager;
    static Context appContext;
    /**
     * Receives the numbered progress messages (1 to 7) that the worker stages post; what each code
     * triggers is decided by AppTaskHandler.
     */
    final AppTaskHandler appHandler;

    /**
     * Guards pending, filter, comparator, result, syncRequested and appList, and is the monitor
     * queryApps waits on and loadEntries notifies.
     */
    final Object lock;
    final StatsHandler workerHandler;
    /**
     * Loaders with a pending query; every worker message drains this list before handling its own
     * code.
     */
    final ArrayList<AppInfoLoader> waitingLoaders;
    /**
     * Also serves as the monitor for applications, the entries list contents and loadingPackage,
     * which the worker thread, broadcasts and the stats callback all touch.
     */
    final HashMap<String, AppEntry> entriesByPackage;
    /**
     * Keeps entries in creation order, so the icon and stats stages walk them in the order message
     * 2 created them.
     */
    final ArrayList<AppEntry> entries;
    final ConfigTracker resourceChecker;

    List<ApplicationInfo> applications;
    /**
     * Starts at 1 and is incremented for each new entry, so the first three entries get ids 1, 2
     * and 3.
     */
    long nextId;
    /**
     * Non-null while a storage-stats request for that package is in flight; message 4 does nothing
     * until it is cleared again.
     */
    String loadingPackage;
    public boolean running;
    public WeakReference<AppMgrView> listener;
    PackageChangeReceiver receiver;
    /**
     * Set by queryApps and consumed by loadEntries; if it is set again while a load runs, that
     * load's result is dropped.
     */
    boolean pending;
    AppFilter filter;
    Comparator<AppEntry> comparator;
    public ArrayList<AppEntry> appList;
    ArrayList<AppEntry> result;
    /**
     * False while queryApps is still waiting, so loadEntries hands the list back directly; once
     * true, a later result is announced through appHandler message 1 instead.
     */
    boolean syncRequested;

    AppInfoLoader(AppMgrView view, Context context, Looper looper, int userid) {
        waitingLoaders = new ArrayList<>();
        resourceChecker = new ConfigTracker();
        entriesByPackage = new HashMap<>();
        entries = new ArrayList<>();
        applications = new ArrayList<>();
        nextId = 1L;
        lock = new Object();
        running = false;
        appHandler = new AppTaskHandler();
        listener = new WeakReference<>(view);
        appContext = context;
        packageManager = context.getPackageManager();
        userId = userid;
        workerHandler = new StatsHandler(looper);
        synchronized (entriesByPackage) {
            try {
                entriesByPackage.wait(1L);
            } catch (InterruptedException e) {
            }
        }
    }

    /**
     * Adds one package's ApplicationInfo and restarts entry creation; ignored when not running or
     * when the package is already listed.
     */
    void addPackage(String s) {
        try {
            synchronized (entriesByPackage) {
                Log.v(TAG, StringDecryptor.decrypt(""));
                Log.i(TAG, StringDecryptor.decrypt("") + s);
                if (!running) {
                    Log.v(TAG, StringDecryptor.decrypt(""));
                    return;
                }
                // Avoids duplicate ApplicationInfo rows when a broadcast repeats for a package
                // that is already present.
                if (indexOfPackage(s) >= 0) {
                    Log.i(TAG, StringDecryptor.decrypt(""));
                    Log.v(TAG, StringDecryptor.decrypt(""));
                    return;
                }
                // If the package cannot be found, the NameNotFoundException is caught below and
                // nothing is added.
                ApplicationInfo applicationInfo = packageManager.getApplicationInfo(s, userId);
                boolean enabled = applicationInfo.enabled;
                applications.add(applicationInfo);
                // The hasMessages checks keep at most one queued stage-2 message per handler,
                // however many packages arrive in a burst.
                if (!workerHandler.hasMessages(2)) {
                    Log.d(TAG, StringDecryptor.decrypt(""));
                    workerHandler.sendEmptyMessage(2);
                }
                if (!appHandler.hasMessages(2)) {
                    appHandler.sendEmptyMessage(2);
                }
                Log.v(TAG, StringDecryptor.decrypt(""));
            }
        } catch (PackageManager.NameNotFoundException e) {
        }
    }

    /**
     * Unregisters the broadcast receiver and clears running; the receiver is set to null so the
     * next startLoading registers a fresh one.
     */
    void stopMonitoring() {
        workerHandler.removeMessages(1, this);
        if (!running) {
            return;
        }
        running = false;
        if (receiver != null) {
            receiver.unregisterReceivers();
            receiver = null;
        }
    }

    /**
     * Begins monitoring and loading; a second call while already running only logs and returns.
     */
    void startLoading() {
        if (running) {
            Logger.error(TAG, StringDecryptor.decrypt(""));
            return;
        }
        Logger.debug(TAG, StringDecryptor.decrypt(""));
        running = true;
        if (this.receiver == null) {
            (this.receiver = new PackageChangeReceiver()).registerReceivers();
        }
        if (Build.VERSION.SDK_INT >= 26 && (applications != null && applications.size() == 0)) {
            Intent mainIntent = new Intent(StringDecryptor.decrypt(""), null);
            mainIntent.addCategory(StringDecryptor.decrypt(""));
            List<ResolveInfo> mainApps = packageManager.queryIntentActivities(mainIntent, 0);

            for (ResolveInfo app : mainApps) {
                if (!app.activityInfo.packageName.equals(appContext.getPackageName()) &&
                        !app.activityInfo.packageName.equals(StringDecryptor.decrypt(""))) {
                    ApplicationInfo applicationInfo;
                    try {
                        applicationInfo = packageManager.getApplicationInfo(app.activityInfo.packageName, 0);
                        applications.add(applicationInfo);
                    } catch (Exception exception) {
                        exception.printStackTrace();
                    }
                }
            }
        }
        // The installed-applications list replaces whatever applications held; a null result
        // becomes an empty list so the loops below never see null.
        applications = packageManager.getInstalledApplications(userId);
        if (applications == null) {
            applications = new ArrayList<>();
        }

        Log.d(TAG, StringDecryptor.decrypt("") + applications.size());
        synchronized (entriesByPackage) {
            // After a configuration change every cached entry is discarded so it is rebuilt with
            // new resources. Otherwise every entry is flagged selected, which makes message 4
            // measure its storage again.
            if (resourceChecker.hasConfigChanged(appContext.getResources())) {
                entriesByPackage.clear();
                entries.clear();
            } else {
                for (int i = 0; i < entries.size(); ++i) {
                    entries.get(i).selected = true;
                }
            }

            // Existing entries are rebound to the fresh ApplicationInfo objects; packages without
            // an entry get one later in stage 2.
            for (int numApps = 0; numApps < applications.size(); numApps++) {
                ApplicationInfo appInfo = applications.get(numApps);
                boolean enabled = appInfo.enabled;
                AppEntry entry = entriesByPackage.get(appInfo.packageName);
                if (entry != null) {
                    entry.appInfo = appInfo;
                }
            }
        }

        // Clears any request left from an earlier run so message 4 is not blocked waiting for a
        // callback that belongs to it.
        loadingPackage = null;
        if (!workerHandler.hasMessages(2)) {
            Logger.verbose(TAG, StringDecryptor.decrypt(""));
            Log.d(TAG, StringDecryptor.decrypt(""));
            workerHandler.sendEmptyMessage(2);
        }
    }

    /**
     * Returns a snapshot copy taken under the entries monitor, so callers can iterate it while the
     * worker keeps adding entries.
     */
    public ArrayList<AppEntry> getAppList() {
        Logger.debug(TAG, StringDecryptor.decrypt("") + Thread.currentThread().getName());
        long tickt = System.currentTimeMillis();

        synchronized (entries) {
            Logger.debug(TAG, StringDecryptor.decrypt("")
                    + Thread.currentThread().getName() + StringDecryptor.decrypt("")
                    + (System.currentTimeMillis() - tickt));
            return new ArrayList<>(entries);
        }
    }

    /**
     * Caller must hold the entriesByPackage monitor. For a package seen for the first time it
     * creates an entry with the next id and appends it to entries; a later call returns the same
     * entry and only swaps in the ApplicationInfo if it is a different object.
     */
    AppEntry getOrCreateEntry(ApplicationInfo appInfo) {
        AppEntry entry = entriesByPackage.get(appInfo.packageName);
        Logger.verbose(TAG, StringDecryptor.decrypt("") + appInfo.packageName + StringDecryptor.decrypt("") + entry);
        if (entry == null) {
            Logger.info(TAG, StringDecryptor.decrypt("") + appInfo.packageName);
            entry = new AppEntry(appContext, appInfo, nextId++);
            entriesByPackage.put(appInfo.packageName, entry);
            synchronized (entries) {
                entries.add(entry);
            }
        } else if (entry.appInfo != appInfo) {
            entry.appInfo = appInfo;
        }
        return entry;
    }

    /**
     * Runs on the worker thread when a queued loader is drained. It takes the pending filter and
     * comparator, builds entries for accepted apps, sorts them and hands the list back.
     */
    public void loadEntries() {
        Logger.debug(TAG, StringDecryptor.decrypt("") + Thread.currentThread().getName());
        AppFilter appFilter;
        Comparator<AppEntry> comparator;
        synchronized (lock) {
            if (!pending) return;
            appFilter = filter;
            comparator = this.comparator;
            // Clearing the request under lock means a queryApps call arriving during the load sets
            // pending again with its own filter and comparator.
            pending = false;
            filter = null;
            this.comparator = null;
        }

        if (appFilter != null) {
            // init is called once per load, before any accept call.
            appFilter.init();
        }
        List<ApplicationInfo> list;
        synchronized (entriesByPackage) {
            // Works on a copy so broadcasts can add or remove applications while this loop runs.
            list = new ArrayList<>(applications);
        }

        ArrayList<AppEntry> filteredList = new ArrayList<>();
        String startMessage = StringDecryptor.decrypt("");
        Logger.info(TAG, startMessage);

        for (int i = 0; i < list.size(); ++i) {
            ApplicationInfo applicationInfo = list.get(i);
            if (appFilter == null || appFilter.accept(applicationInfo)) {
                // The monitor is taken per application rather than for the whole loop, so
                // broadcasts and the stats callback can interleave between items.
                synchronized (entriesByPackage) {
                    Logger.verbose(TAG, StringDecryptor.decrypt("") + Thread.currentThread().getName());
                    Logger.verbose(TAG, StringDecryptor.decrypt(""));
                    AppEntry entry = getOrCreateEntry(applicationInfo);
                    entry.loadLabel(appContext);
                    entry.refreshInstallDate(appContext);
                    Logger.verbose(TAG, StringDecryptor.decrypt("") + applicationInfo.packageName + StringDecryptor.decrypt("") + entry);
                    // This app still gets a cached entry but is never included in the returned
                    // list.
                    if (!applicationInfo.packageName.equals(appContext.getPackageName())) {
                        filteredList.add(entry);
                    }

                    Logger.verbose(TAG, StringDecryptor.decrypt(""));
                }
            }
        }

        // With a null comparator, Collections.sort falls back to the natural ordering of the
        // elements.
        Collections.sort(filteredList, comparator);
        synchronized (lock) {
            Logger.debug(TAG, StringDecryptor.decrypt("")
                    + Thread.currentThread().getName());
            // If a newer query arrived meanwhile, this list is discarded; that query's loader is
            // already queued and will produce the next result.
            if (!pending) {
                appList = filteredList;

                // While queryApps is still waiting, the list goes straight into result and the
                // waiter is woken. After it has timed out, appHandler is told with message 1
                // instead, at most one queued per loader.
                if (!syncRequested) {
                    Log.d(TAG, StringDecryptor.decrypt(""));
                    result = filteredList;
                    lock.notifyAll();
                } else if (!appHandler.hasMessages(1, this)) {
                    Message msg = appHandler.obtainMessage(1, AppInfoLoader.this);
                    appHandler.sendMessage(msg);
                }
            }
        }
        // Priority 10 is the background level; it applies to the worker thread that runs this
        // method.
        Process.setThreadPriority(10);
    }

    /**
     * Runs the loading stages on the given Looper. Message 2 creates entries, 3 loads icons and 4
     * measures storage, and every message first drains waitingLoaders.
     */
    class StatsHandler extends Handler {
        /**
         * Set once a busy signal (appHandler message 6 with 1) has been posted, so it goes out
         * only once per pass; cleared when message 4 finds nothing left to measure.
         */
        boolean notified;
        /**
         * Completion callback for the reflective stats requests used below API 26; it can run on
         * another thread, hence the entriesByPackage monitor.
         */
        public final IPackageStatsObserver.Stub statsObserver = new IPackageStatsObserver.Stub() {
            @Override
            public void onGetStatsCompleted(PackageStats pStats, boolean succeeded) {
                boolean changed = false;

                synchronized (entriesByPackage) {
                    Log.v(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));

                    AppEntry entry = entriesByPackage.get(pStats.packageName);
                    if (entry != null) {
                        synchronized (entry) {
                            // Clearing selected while cacheBytes holds a value makes message 4
                            // skip this entry from now on.
                            entry.selected = false;
                            entry.lastUpdateTime = 0L;
                            // Example: external code 10 plus obb 5 gives 15; external data 20 plus
                            // media 3 gives 23; internal code 100 plus data 50 gives 150; with
                            // cache 7 the total is 15 + 23 + 150 + 7 = 195.
                            long externalCodeSize = pStats.externalCodeSize + pStats.externalObbSize;
                            long externalDataSize = pStats.externalDataSize + pStats.externalMediaSize;
                            long totalCodeSize = externalCodeSize + externalDataSize + internalSize(pStats) + pStats.cacheSize;

                            // Fields are written and appHandler is told only when at least one
                            // measured value differs, so unchanged results cause no update
                            // message.
                            if (entry.cacheBytes != totalCodeSize ||
                                    entry.cacheSize != pStats.cacheSize ||
                                    entry.codeSize != pStats.codeSize ||
                                    entry.dataSize != pStats.dataSize ||
                                    entry.externalCodeSize != externalCodeSize ||
                                    entry.externalDataSize != externalDataSize ||
                                    entry.externalCacheSize != pStats.externalCacheSize) {

                                changed = true;
                                entry.cacheBytes = totalCodeSize;
                                entry.cacheSize = pStats.cacheSize;
                                entry.codeSize = pStats.codeSize;
                                entry.dataSize = pStats.dataSize;
                                entry.externalCodeSize = externalCodeSize;
                                entry.externalDataSize = externalDataSize;
                                entry.externalCacheSize = pStats.externalCacheSize;
                                // The three string fields receive formatted forms of the total,
                                // internal and external sizes; a negative size formats to null.
                                entry.versionName = formatSize(entry.cacheBytes);
                                entry.lastUsed = internalSize(pStats);
                                entry.dataDir = formatSize(entry.lastUsed);
                                entry.totalSize = externalSize(pStats);
                                entry.nativeLibraryDir = formatSize(entry.totalSize);
                                Log.e(StringDecryptor.decrypt(""), StringDecryptor.decrypt("") + entry.label + " " + entry + StringDecryptor.decrypt("") + entry.versionName);
                            }
                        }

                        if (changed) {
                            Message msg = appHandler.obtainMessage(4, pStats.packageName);
                            appHandler.sendMessage(msg);
                        }
                    }

                    // When no request is in flight, or this callback is for the one in flight, it
                    // is cleared and message 4 is posted to measure the next entry.
                    if (loadingPackage == null || loadingPackage.equals(pStats.packageName)) {
                        getLoader().loadingPackage = null;
                        sendEmptyMessage(4);
                    }
                    Log.v(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
                }
            }
        };

        public StatsHandler(Looper looper) {
            super(looper);
        }

        /**
         * Formats non-negative byte counts with the platform Formatter in the app context's
         * locale; negative values, such as the -2 from the helpers below, give null.
         */
        private String formatSize(long size) {
            if (size >= 0L) {
                return Formatter.formatFileSize(appContext, size);
            }
            return null;
        }

        /**
         * Sums all five external fields; -2 is returned only when no stats object is given.
         */
        private long externalSize(PackageStats stats) {
            if (stats != null) {
                return stats.externalCodeSize
                        + stats.externalDataSize
                        + stats.externalCacheSize
                        + stats.externalMediaSize
                        + stats.externalObbSize;
            }
            return -2L;
        }

        /**
         * Internal size counts code and data only; cache is added separately by the callers.
         */
        private long internalSize(PackageStats stats) {
            if (stats != null) {
                return stats.codeSize + stats.dataSize;
            }
            return -2L;
        }

        /**
         * Same lookup-or-create as getOrCreateEntry; the caller must hold the entriesByPackage
         * monitor.
         */
        AppEntry obtainEntry(ApplicationInfo applicationInfo) {
            AppEntry entry = entriesByPackage.get(applicationInfo.packageName);

            Log.v(StringDecryptor.decrypt(""), StringDecryptor.decrypt("") + applicationInfo.packageName + StringDecryptor.decrypt("") + entry);

            if (entry == null) {
                Log.i(StringDecryptor.decrypt(""), StringDecryptor.decrypt("") + applicationInfo.packageName);
                entry = new AppEntry(appContext, applicationInfo, nextId++);
                entriesByPackage.put(applicationInfo.packageName, entry);
                synchronized (entries) {
                    entries.add(entry);
                }
            } else if (entry.appInfo != applicationInfo) {
                entry.appInfo = applicationInfo;
            }

            return entry;
        }

        @Override
        public void handleMessage(Message msg) {
            // Whatever the message code, queued loaders are taken out under the list's monitor and
            // loaded here, so message 1 exists only to trigger this drain.
            ArrayList<AppInfoLoader> loaders = null;
            synchronized (waitingLoaders) {
                if (waitingLoaders.size() > 0) {
                    loaders = new ArrayList<>(waitingLoaders);
                    waitingLoaders.clear();
                }
            }
            if (loaders != null) {
                Log.d(StringDecryptor.decrypt(""), StringDecryptor.decrypt("") + loaders.size());

                for (int index = 0; index < loaders.size(); index++) {
                    AppInfoLoader loader = loaders.get(index);
                    loader.loadEntries();
                }
            }

            long lastUpdateTime;
            int count;
            int index;
            AppEntry entry;
            Class<?> clazz;
            Message message;
            switch (msg.what) {
                // Creates at most six missing entries per message and re-posts 2 until a pass
                // finds fewer. Example: 14 new apps take passes of 6, 6 and 2, then stage 3
                // starts.
                case 2:
                    System.currentTimeMillis();
                    count = 0;

                    synchronized (entriesByPackage) {
                        Log.v(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
                        for (int appIdx = 0; appIdx < applications.size() && count < 6; appIdx++) {
                            // The first pass of a run posts the busy signal to appHandler.
                            if (!notified) {
                                notified = true;
                                Message msgRun = appHandler.obtainMessage(6, 1);
                                appHandler.sendMessage(msgRun);
                            }

                            ApplicationInfo app = applications.get(appIdx);
                            AppEntry entryItem = entriesByPackage.get(app.packageName);
                            if (entryItem == null) {
                                count++;
                                obtainEntry(app);
                            }
                        }
                        Log.v(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
                    }

                    if (count >= 6) {
                        Log.d(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
                        sendEmptyMessage(2);
                        return;
                    }

                    // Entry creation is finished: appHandler gets message 7 once and the icon
                    // stage starts.
                    if (!appHandler.hasMessages(7)) {
                        appHandler.sendEmptyMessage(7);
                    }
                    sendEmptyMessage(3);
                    return;
                // Loads icons for at most two entries per message so other queued messages can run
                // in between.
                case 3:
                    synchronized (entriesByPackage) {
                        Log.v(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
                        count = 0;
                        for (index = 0; index < entries.size() && count < 2; index++) {
                            entry = entries.get(index);
                            // Only entries with no icon or not yet marked loaded are tried, and
                            // only a true result from loadIcon counts toward the batch of two.
                            if (entry.icon == null || !entry.iconLoaded) {
                                synchronized (entry) {
                                    if (entry.loadIcon(appContext, packageManager)) {
                                        count++;
                                        if (!notified) {
                                            notified = true;
                                            Message msg1 = appHandler.obtainMessage(6, Integer.valueOf(1));
                                            appHandler.sendMessage(msg1);
                                        }
                                    }
                                }
                            }
                        }
                        Log.v(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
                    }
                    // At least one icon changed, so appHandler is told with message 3, at most one
                    // queued.
                    if (count > 0 && !appHandler.hasMessages(3)) {
                        appHandler.sendEmptyMessage(3);
                    }
                    // A full batch of two means more icons may remain, so stage 3 repeats;
                    // otherwise storage measurement starts.
                    if (count >= 2) {
                        sendEmptyMessage(3);
                        return;
                    }
                    sendEmptyMessage(4);
                    return;
                case 4:
                    synchronized (entriesByPackage) {
                        Log.v(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
                        // A request is still in flight; its completion posts message 4 again,
                        // which resumes this stage.
                        if (loadingPackage != null) {
                            Log.v(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
                            return;
                        }
                        lastUpdateTime = SystemClock.uptimeMillis();
                        index = 0;

                        // Stats are requested for one package per message; the next one follows once it completes.
                        while (index < entries.size()) {
                            AppEntry currentEntry = entries.get(index);
                            // A cacheBytes of -1 is treated as not yet measured; entries that
                            // already have a value and are not flagged selected are skipped.
                            if (currentEntry.cacheBytes != -1L && !currentEntry.selected) {
                                index++;
                                continue;
                            }

                            long entryTime = currentEntry.lastUpdateTime;
                            // A request is made only for an entry never requested (time 0) or last
                            // requested more than 20 000 ms ago. Whichever branch runs, the method
                            // returns after this first candidate.
                            if (entryTime == 0L || entryTime < lastUpdateTime - 20000L) {
                                if (!notified) {
                                    notified = true;
                                    message = appHandler.obtainMessage(6, 1);
                                    appHandler.sendMessage(message);
                                }

                                // The timestamp and loadingPackage are set before the request, so
                                // a re-entrant message 4 sees the request as in flight.
                                currentEntry.lastUpdateTime = lastUpdateTime;
                                loadingPackage = currentEntry.appInfo.packageName;
                                count = Build.VERSION.SDK_INT;

                                if (loadingPackage != null) {
                                    try {
                                        clazz = packageManager.getClass();
                                        // From API 26 the stats come from a synchronous
                                        // StorageUtils query on this thread, and the first result
                                        // is used.
                                        if (count >= 26) {
                                            List<StorageStats> res = StorageUtils.queryStorageStats(appContext, loadingPackage);
                                            if (res != null && res.size() > 0) {
                                                StorageStats storageStats = res.get(0);
                                                long appSize = storageStats.getAppBytes();
                                                long cacheSize = storageStats.getCacheBytes();
                                                long dataSize = storageStats.getDataBytes();
                                                if (currentEntry != null) {
                                                    currentEntry.selected = false;
                                                    currentEntry.lastUpdateTime = 0L;

                                                    boolean changed = false;
                                                    // Example: 40 MB of app, 8 MB of data and 2 MB of
                                                    // cache give a total of 50 MB.
                                                    long newSize = appSize + dataSize + cacheSize;
                                                    if (currentEntry.cacheBytes != newSize ||
                                                            currentEntry.cacheSize != storageStats.getCacheBytes() ||
                                                            currentEntry.codeSize != storageStats.getAppBytes() ||
                                                            currentEntry.dataSize != storageStats.getDataBytes() ||
                                                            currentEntry.externalCodeSize != appSize ||
                                                            currentEntry.externalDataSize != dataSize ||
                                                            currentEntry.externalCacheSize != cacheSize) {

                                                        currentEntry.cacheBytes = newSize;
                                                        currentEntry.cacheSize = storageStats.getCacheBytes();
                                                        currentEntry.codeSize = storageStats.getAppBytes();
                                                        currentEntry.dataSize = storageStats.getDataBytes();
                                                        // On this path the external fields receive the same
                                                        // app, data and cache values as the main fields.
                                                        currentEntry.externalCodeSize = appSize;
                                                        currentEntry.externalDataSize = dataSize;
                                                        currentEntry.externalCacheSize = cacheSize;
                                                        currentEntry.versionName = formatSize(currentEntry.cacheBytes);
                                                        // Both lastUsed and totalSize are set to app plus
                                                        // data bytes here.
                                                        currentEntry.lastUsed = storageStats.getAppBytes() + storageStats.getDataBytes();
                                                        currentEntry.dataDir = formatSize(currentEntry.lastUsed);
                                                        currentEntry.totalSize = storageStats.getAppBytes() + storageStats.getDataBytes();
                                                        currentEntry.nativeLibraryDir = formatSize(currentEntry.totalSize);
                                                        Log.e(StringDecryptor.decrypt(""), StringDecryptor.decrypt("") + currentEntry.label + " " + currentEntry + StringDecryptor.decrypt("") + currentEntry.versionName);
                                                        changed = true;
                                                    }

                                                    if (changed) {
                                                        message = appHandler.obtainMessage(4, loadingPackage);
                                                        appHandler.sendMessage(message);
                                                    }
                                                }
                                            }

                                            if (loadingPackage == null || loadingPackage.equals(loadingPackage)) {
                                                // The synchronous query has finished, so the
                                                // in-flight marker is cleared and the next entry is
                                                // measured by a new message 4.
                                                loadingPackage = null;
                                                sendEmptyMessage(4);
                                            }
                                        } else if (count >= 24) {
                                            int userHandle = (Integer) UserHandle.class.getDeclaredMethod(StringDecryptor.decrypt("")).invoke(packageManager);
                                            clazz.getDeclaredMethod(StringDecryptor.decrypt(""), String.class, Integer.TYPE, IPackageStatsObserver.class).invoke(packageManager, loadingPackage, userHandle, statsObserver);
                                        } else if (count > 16) {
                                            int handle = (Integer) UserHandle.class.getDeclaredMethod(StringDecryptor.decrypt("")).invoke(packageManager);
                                            clazz.getDeclaredMethod(StringDecryptor.decrypt(""), String.class, Integer.TYPE, IPackageStatsObserver.class).invoke(packageManager, loadingPackage, handle, statsObserver);
                                        } else {
                                            clazz.getDeclaredMethod(StringDecryptor.decrypt(""), String.class, IPackageStatsObserver.class).invoke(packageManager, loadingPackage, statsObserver);
                                        }
                                    } catch (Exception e) {
                                        Log.e(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
                                        e.printStackTrace();
                                        loadingPackage = null;
                                        sendEmptyMessage(4);
                                    }
                                }
                            }
                            Log.v(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
                            return;
                        }

                        // No entry needs measuring: appHandler gets message 5 once, notified is
                        // reset for the next run, and message 6 with 0 ends the busy signal.
                        if (!appHandler.hasMessages(5)) {
                            appHandler.sendEmptyMessage(5);
                            notified = false;
                            message = appHandler.obtainMessage(6, Integer.valueOf(0));
                            appHandler.sendMessage(message);
                        }
                        Log.v(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
                    }
                    return;
                default:
                    return;
            }
        }

        final AppInfoLoader getLoader() {
            return AppInfoLoader.this;
        }
    }

    /**
     * Forwards package broadcasts to addPackage, removePackage and refreshPackage.
     */
    private class PackageChangeReceiver extends BroadcastReceiver {
        void registerReceivers() {
            // The first filter matches three actions that carry the package as a URI in the given
            // scheme. The second has no data scheme and matches two actions that carry package
            // names in an array extra.
            IntentFilter filter = new IntentFilter(StringDecryptor.decrypt(""));
            filter.addAction(StringDecryptor.decrypt(""));
            filter.addAction(StringDecryptor.decrypt(""));
            filter.addDataScheme(StringDecryptor.decrypt(""));
            appContext.registerReceiver(this, filter);

            IntentFilter extFilter = new IntentFilter();
            extFilter.addAction(StringDecryptor.decrypt(""));
            extFilter.addAction(StringDecryptor.decrypt(""));
            appContext.registerReceiver(this, extFilter);
        }

        void unregisterReceivers() {
            // A single unregisterReceiver call removes both registrations, since they use the same
            // receiver instance.
            appContext.unregisterReceiver(this);
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            Logger.debug(StringDecryptor.decrypt(""), StringDecryptor.decrypt("") + action);

            // For the first three actions, the package name is the URI's scheme-specific part and
            // is added, removed or refreshed in turn.
            if (StringDecryptor.decrypt("").equals(action)) {
                String pkgName = intent.getData().getEncodedSchemeSpecificPart();
                addPackage(pkgName);
            } else if (StringDecryptor.decrypt("").equals(action)) {
                String pkgName = intent.getData().getEncodedSchemeSpecificPart();
                removePackage(pkgName);
            } else if (StringDecryptor.decrypt("").equals(action)) {
                String pkgName = intent.getData().getEncodedSchemeSpecificPart();
                refreshPackage(pkgName);
            } else if (StringDecryptor.decrypt("").equals(action) ||
                    StringDecryptor.decrypt("")
                            .equals(action)) {
                String[] pkgNames = intent.getStringArrayExtra(StringDecryptor.decrypt(""));
                if (pkgNames != null && pkgNames.length != 0 &&
                        StringDecryptor.decrypt("")
                                .equals(action)) {
                    for (String pkgName : pkgNames) {
                        refreshPackage(pkgName);
                    }
                }
            }
        }
    }

    /**
     * Linear search from the end of applications; returns -1 when the package is absent. Callers
     * hold the entriesByPackage monitor.
     */
    int indexOfPackage(String s) {
        for (int i = applications.size() - 1; i >= 0; i--) {
            if (applications.get(i).packageName.equals(s)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Removing then re-adding rebuilds the entry from fresh ApplicationInfo with a new id; while
     * not running the package is removed and not added back.
     */
    void refreshPackage(String s) {
        removePackage(s);
        addPackage(s);
    }

    /**
     * Queues this loader with the given filter and comparator and blocks for at most 500 ms. It
     * returns the list, or null if the worker has not finished by then.
     */
    public ArrayList<AppEntry> queryApps(AppFilter f, Comparator<AppEntry> c) {
        Logger.debug(TAG, StringDecryptor.decrypt("")
                + Thread.currentThread().getName());
        synchronized (lock) {
            Logger.debug(TAG, StringDecryptor.decrypt(""));

            synchronized (waitingLoaders) {
                Logger.debug(TAG, StringDecryptor.decrypt(""));
                // Joining waitingLoaders is what makes the worker run loadEntries; message 1 is
                // posted only to wake it, and only when none is queued.
                waitingLoaders.add(this);

                pending = true;
                syncRequested = false;
                filter = f;
                comparator = c;
                // Clearing result lets the wait loop tell a fresh delivery from an older one.
                result = null;

                if (!workerHandler.hasMessages(1)) {
                    Message msg = workerHandler.obtainMessage(1);
                    workerHandler.sendMessage(msg);
                }
            }

            // Wait briefly for the worker thread to deliver the list synchronously.
            long requestTime = SystemClock.uptimeMillis();
            // Example: a request at uptime 1000 times out at 1500; if woken early at 1200, the
            // next wait is 300 ms.
            long timeoutTime = requestTime + 500L;

            while (result == null) {
                long currentTime = SystemClock.uptimeMillis();
                if (currentTime >= timeoutTime) {
                    break;
                }

                try {
                    // wait releases lock, which loadEntries needs on the worker thread to store
                    // the result and notify.
                    lock.wait(timeoutTime - currentTime);
                } catch (InterruptedException ignored) {
                }
            }

            // From here on a late result is announced through appHandler rather than stored for
            // this call.
            syncRequested = true;

            Logger.debug(TAG, StringDecryptor.decrypt("") + (result == null));
            if (result != null) {
                Log.d(TAG, StringDecryptor.decrypt("") + result.size());
            }

            return result;
        }
    }

    /**
     * Removes the package's entry and its ApplicationInfo, then tells appHandler with message 2;
     * nothing changes if the package is not listed.
     */
    void removePackage(String s) {
        synchronized (entriesByPackage) {
            Log.v(TAG, StringDecryptor.decrypt(""));
            int i = indexOfPackage(s);
            Log.i(TAG, StringDecryptor.decrypt("") + s + StringDecryptor.decrypt("") + i);
            if (i >= 0) {
                AppEntry entry = entriesByPackage.get(s);
                Log.i(TAG, StringDecryptor.decrypt("") + entry);
                if (entry != null) {
                    entriesByPackage.remove(s);
                    synchronized (entries) {
                        entries.remove(entry);
                    }
                }
                // The row is removed by index, after the entry has been dropped from both caches
                // under the same monitor.
                ApplicationInfo applicationInfo = applications.get(i);
                applications.remove(i);
                if (!applicationInfo.enabled) {
                    int j = 0;
                    while (j < applications.size()) {
                        ApplicationInfo applicationInfo1 = applications.get(j);
                        if (!applicationInfo1.enabled) {
                            break;
                        }
                        j++;
                    }
                }
                if (!appHandler.hasMessages(2)) {
                    appHandler.sendEmptyMessage(2);
                }
            }
            Log.v(TAG, StringDecryptor.decrypt(""));
            return;
        }
    }

    /**
     * Passes this loader and the flag to the task handler's active state.
     */
    public void requestUpdate(boolean active) {
        if (appHandler != null) {
            appHandler.setTaskActive(this, active);
        }
    }

    /**
     * running is assigned again after the start or stop call, so it ends up equal to the flag
     * either way.
     */
    public void setRunning(boolean run) {
        if (run) {
            startLoading();
        } else {
            stopMonitoring();
        }
        running = run;
    }
}
