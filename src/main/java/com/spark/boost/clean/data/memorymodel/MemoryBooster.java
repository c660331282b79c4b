/*
 * Scans for apps to list as running, then stops the chosen ones, reporting each step to listeners.
 * init binds the Android services and a Handler, startScan runs a ScanThread that fills
 * scannedApps, and startBoost runs a BoostThread that stops packages and sets recentlyBoosted. A
 * scan reads different sources by SDK level: usage stats on O and later, running services between
 * M and O, and ProcessLister before that. Each path filters packages by fixed names, this app's
 * own package, the white list, and (on the two older paths) the uid. A flag set after a boost is
 * cleared 30 seconds later through a Handler message.
 */
package com.spark.boost.clean.data.memorymodel;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.app.usage.StorageStats;
import android.app.usage.UsageStats;
import android.app.usage.UsageStatsManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Build;
import android.os.Debug;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Process;
import android.util.Log;
import android.util.SparseArray;

import com.spark.boost.clean.StringDecryptor;
import com.spark.boost.clean.process.models.AndroidAppProcess;
import com.spark.boost.clean.process.ProcessLister;
import com.spark.boost.clean.utils.DisplayUtils;
import com.spark.boost.clean.utils.PermissionChecks;
import com.spark.boost.clean.utils.StorageUtils;
import com.spark.boost.clean.utils.thread.ThreadHelper;
import com.spark.boost.clean.utils.log.Logger;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Every instance, including INSTANCE, SECONDARY_INSTANCE and those from create(), holds its own
 * services, threads and lists. Each one needs its own init call before startScan or startBoost.
 */
public class MemoryBooster {
    public static final String TAG = StringDecryptor.decrypt("");
    public static final MemoryBooster INSTANCE = new MemoryBooster();
    public static final MemoryBooster SECONDARY_INSTANCE = new MemoryBooster();
    /**
     * Message code for the Handler. When MessageCallback receives it, recentlyBoosted goes back to
     * false.
     */
    private static final int HANDLER_CLEAR_TIME = 65537;
    private ActivityManager activityManager;
    private PackageManager packageManager;
    private Context context;
    private BoostThread boostThread;
    private ScanThread scanThread;
    private ActivityManager.MemoryInfo memoryInfo;
    /**
     * Set true at the end of every boost run and cleared by the delayed HANDLER_CLEAR_TIME
     * message. It is written from the boost thread and from the handler's looper thread.
     */
    private boolean recentlyBoosted;
    private Handler handler;
    private BoostListener boostListener;
    private AppScanListener scanListener;
    /**
     * Filled only by collectLaunchableApps, which clears it first. getRunningApps hands out this
     * same list, so callers see later changes to it.
     */
    private ArrayList<RunningAppInfo> runningApps = new ArrayList<RunningAppInfo>();
    // Reschedules itself every five seconds once run
    private Runnable periodicTask = new Runnable() {

        @Override
        public void run() {
            ThreadHelper.postOnWorkerDelayed(periodicTask, 5 * 1000L);

        }
    };
    /**
     * Holds every RunningAppInfo reported to scanListener during the current scan. It is cleared
     * at the start of each ScanThread.run, and entries are added only while a listener is set.
     */
    private ArrayList<RunningAppInfo> scannedApps = new ArrayList<RunningAppInfo>();

    /**
     * Private constructor, so instances come only from the two static fields and create().
     */
    private MemoryBooster() {
    }

    public static MemoryBooster create() {
        MemoryBooster memoryBooster = new MemoryBooster();
        return memoryBooster;
    }

    /**
     * Reuses one MemoryInfo object and fills it in place on each call. Before init, or if
     * getMemoryInfo throws, it returns the object unchanged: zeroed on first use, otherwise
     * holding the last values.
     */
    public ActivityManager.MemoryInfo refreshMemoryInfo() {
        if (memoryInfo == null) {
            memoryInfo = new ActivityManager.MemoryInfo();
        }
        if (activityManager != null) {
            try {
                activityManager.getMemoryInfo(memoryInfo);
            } catch (Exception e) {
                Logger.debug(TAG, StringDecryptor.decrypt("") + e.toString());
            }
        }
        return memoryInfo;
    }

    /**
     * Blocks the caller until any earlier scan thread has finished. This means two scans never run
     * at once on the same instance.
     */
    public void startScan() {
        if (context == null) {
            throw new IllegalStateException(StringDecryptor.decrypt(""));
        }
        if (scanThread != null) {
            scanThread.awaitScan();
            scanThread = null;
        }
        scanThread = new ScanThread();
        scanThread.start();

    }


    public ArrayList<RunningAppInfo> getRunningApps() {

        Logger.debug(TAG, StringDecryptor.decrypt("") + runningApps);
        return runningApps;
    }


    /**
     * The Handler is bound to the calling thread's Looper. init therefore has to run on a thread
     * that has one, and the 30-second reset message is delivered there.
     */
    public void init(Context ctx) {
        if (ctx == null) {
            throw new IllegalArgumentException(StringDecryptor.decrypt(""));
        }
        // Keeps the application context, not the caller's context, so the stored reference lives
        // as long as the process.
        context = ctx.getApplicationContext();
        activityManager = (ActivityManager) ctx.getSystemService(StringDecryptor.decrypt(""));
        packageManager = ctx.getPackageManager();
        handler = new Handler(Looper.myLooper(), new MessageCallback());
    }

    /**
     * Builds a list of apps from activities that match a fixed intent, not from running processes.
     * Each entry goes into runningApps and, while a listener is set, to the listener and
     * scannedApps. If the query throws or matches nothing, runningApps is simply left empty. A
     * package with several matching activities yields one entry per activity, because no step
     * removes duplicates.
     */
    public void collectLaunchableApps() {

        if (packageManager == null) {

            return;
        }

        if (runningApps != null) {
            runningApps.clear();
        }

        List<ResolveInfo> results = null;
        Intent filter = new Intent(StringDecryptor.decrypt(""), null);
        filter.addCategory(StringDecryptor.decrypt(""));
        try {
            results = packageManager.queryIntentActivities(filter, 0);
        } catch (Exception e) {
            Logger.error(TAG, StringDecryptor.decrypt("") + e.toString());
        }

        if (results != null && results.size() > 0) {
            boolean ignorable;
            for (ResolveInfo info : results) {
                ignorable = false;
                if (info.activityInfo != null && info.activityInfo.packageName != null) {

                    // Skips fixed package names, this app itself, one prefix, and two substrings.
                    // It also skips names that split into fewer than two pieces on the separator.
                    if (StringDecryptor.decrypt("").equals(info.activityInfo.packageName)
                            || StringDecryptor.decrypt("").equals(info.activityInfo.packageName)
                            || StringDecryptor.decrypt("").equals(info.activityInfo.packageName)
                            || StringDecryptor.decrypt("").equals(info.activityInfo.packageName)
                            || StringDecryptor.decrypt("").equals(info.activityInfo.packageName)
                            || context.getPackageName().equals(info.activityInfo.packageName)
                            || info.activityInfo.packageName.startsWith(StringDecryptor.decrypt(""))
                            || (info.activityInfo.packageName.split(StringDecryptor.decrypt("")).length < 2)
                            || (info.activityInfo.packageName.contains(StringDecryptor.decrypt("")))
                            || (info.activityInfo.packageName.contains(StringDecryptor.decrypt("")))
                       ) {
                        ignorable = true;
                    }
                }

                if (!ignorable) {
                    // Stays 0 below O or if the storage query fails. In both cases the entry is
                    // still added, with a usage of 0.
                    int memoryValue = 0;
                    try {
                        long memSize = 0;
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                            memSize = ((StorageStats) StorageUtils.queryStorageStats(context, info.activityInfo.packageName).get(0)).getAppBytes();
                        }
                        // Converts app bytes to thousands by integer division. For example,
                        // 52,345,678 bytes gives 52,345, and anything under 1,000 bytes gives 0.
                        memoryValue = (int) (memSize / 1000);
                        try {
                            Logger.debug(TAG, StringDecryptor.decrypt("") + memoryValue);
                        } catch (Exception e) {
                        }
                    } catch (Exception e) {
                    }
                    // The one-element array holds the application uid, and it is passed where the
                    // other paths pass process ids.
                    int[] pids = new int[]{info.activityInfo.applicationInfo.uid};


                    // An entry is kept only when DisplayUtils.rollPercent(80) returns true for it,
                    // so the same app may be in or out on different calls.
                    if (DisplayUtils.rollPercent(80) && runningApps != null) {
                        RunningAppInfo appInfo = new RunningAppInfo(pids, info.activityInfo.applicationInfo.uid,
                                info.activityInfo.packageName, info.activityInfo.applicationInfo.loadLabel(packageManager).toString(),
                                memoryValue, info.activityInfo.loadIcon(packageManager), info.activityInfo.applicationInfo);

                        runningApps.add(appInfo);

                        // Locks the MemoryBooster instance while the listener is called and
                        // scannedApps is updated.
                        synchronized (MemoryBooster.this) {
                            if (scanListener != null) {

                                scanListener.onAppScanning(appInfo);
                                scannedApps.add(appInfo);
                            }
                        }


                    }
                }
            }
        }
    }

    /**
     * Returns null on any Throwable, such as a package that is not installed, so callers must
     * check for null.
     */
    private ApplicationInfo getApplicationInfo(String packageName) {
        try {
            return packageManager.getApplicationInfo(packageName, PackageManager.GET_META_DATA);
        } catch (Throwable e) {
        }
        return null;
    }

    /**
     * Looks up an ActivityManager method by name that takes one String. It returns null if the
     * method is not declared, which makes killPackage use its fallback.
     */
    private Method findRestartMethod() {
        try {
            return ActivityManager.class.getDeclaredMethod(StringDecryptor.decrypt(""), String.class);
        } catch (Exception e) {
        }
        return null;
    }

    /**
     * Uses the reflected method when it exists, otherwise restartPackage. Any exception, including
     * one from a call made before init, is logged and swallowed, so the caller cannot tell whether
     * the package was stopped.
     */
    public void killPackage(String packageName) {
        Method methodKill = findRestartMethod();
        try {
            if (methodKill != null) {
                Log.d(TAG, StringDecryptor.decrypt("") + packageName);
                methodKill.invoke(activityManager, packageName);
            } else {
                Log.d(TAG, StringDecryptor.decrypt("") + packageName);
                activityManager.restartPackage(packageName);
            }
        } catch (Exception e) {
            Logger.error(TAG, e.toString());
        }
    }

    /**
     * Requires init. It waits on the previous boost thread before starting a new one.
     */
    public void startBoost(List<RunningAppInfo> targets) {
        if (context == null) {
            throw new IllegalStateException(StringDecryptor.decrypt(""));
        }
        if (boostThread != null) {
            boostThread.awaitBoost();
            boostThread = null;
        }
        // Copies the caller's list, so later changes to it do not affect the running boost. Only
        // the RunningAppInfo objects inside are shared.
        ArrayList<RunningAppInfo> safeTargets = new ArrayList<RunningAppInfo>(targets);
        boostThread = new BoostThread(safeTargets);
        boostThread.start();
    }

    public void setScanListener(AppScanListener listener) {
        scanListener = listener;
    }

    public void setBoostListener(BoostListener listener) {
        boostListener = listener;
    }

    /**
     * Runs one scan off the caller's thread. It reports onAppScanStart, then one onAppScanning per
     * kept app, then onAppScanFinished.
     */
    private final class ScanThread extends Thread {
        private Map<String, Integer> activityCounts = new HashMap<String, Integer>();

        /**
         * Waits for this scan thread to end. An interrupt stops the wait early without rethrowing.
         */
        public void awaitScan() {
            try {
                join();
            } catch (InterruptedException e) {
            }
        }

        @SuppressLint("NewApi")
        @Override
        public void run() {
            Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
            // Cleared before the listener check. A scan started without a listener empties
            // scannedApps and returns at once, without calling onAppScanFinished.
            scannedApps.clear();
            synchronized (this) {
                if (scanListener == null)
                    return;
                scanListener.onAppScanStart();
            }

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                long time = System.currentTimeMillis();
                // The window is 3600 × 1000 × 24 = 86,400,000 ms, the last 24 hours, and it fits
                // in an int.
                long startTime = time - 3600 * 1000 * 24;
                Map<String, UsageStats> recentlyUsageStats = null;
                if (PermissionChecks.isUsageAccessGranted(context)) {
                    recentlyUsageStats = ((UsageStatsManager) context.getSystemService(StringDecryptor.decrypt(""))).queryAndAggregateUsageStats(startTime, time);
                }
                // Without usage access, or with no stats in the window, falls back to the
                // launchable-app list. Those entries use storage size and the uid array described
                // above.
                if (recentlyUsageStats == null || recentlyUsageStats.isEmpty()) {
                    collectLaunchableApps();
                    synchronized (this) {
                        if (scanListener != null) {

                            scanListener.onAppScanFinished();
                            Logger.debug(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
                        }
                    }

                    return;
                }

                for (Map.Entry<String, UsageStats> stats : recentlyUsageStats.entrySet()) {
                    UsageStats usageStats = stats.getValue();
                    String pkgName = usageStats.getPackageName();
                    ApplicationInfo applicationInfo = null;
                    try {
                        applicationInfo = packageManager.getApplicationInfo(pkgName, 0);
                    } catch (PackageManager.NameNotFoundException e) {

                    }
                    // Stats can name packages that are no longer installed. These are skipped
                    // rather than reported.
                    if (applicationInfo == null) {
                        Logger.warning(StringDecryptor.decrypt(""), StringDecryptor.decrypt("") + pkgName + StringDecryptor.decrypt(""));
                        continue;
                    }
                    // Hidden UsageStats counters, read by reflection
                    int activityCount = 0;
                    // Stays 0 if the field is missing or unreadable. If both counters stay 0, the
                    // app fails the filter below.
                    try {
                        activityCount = UsageStats.class.getField(StringDecryptor.decrypt("")).getInt(usageStats);
                    } catch (Exception e) {
                    }
                    int offScreenCount = 0;
                    try {
                        offScreenCount = UsageStats.class.getField(StringDecryptor.decrypt("")).getInt(usageStats);
                    } catch (Exception e) {
                    }
                    long firstTime = usageStats.getFirstTimeStamp();
                    long lastTime = usageStats.getLastTimeStamp();
                    long foregroundTime = usageStats.getTotalTimeInForeground();
                   Logger.debug(StringDecryptor.decrypt(""), StringDecryptor.decrypt("") + pkgName
                            + StringDecryptor.decrypt("") + offScreenCount
                            + StringDecryptor.decrypt("") + activityCount
                            + StringDecryptor.decrypt("") + firstTime
                            + StringDecryptor.decrypt("") + lastTime
                            + StringDecryptor.decrypt("") + foregroundTime);
                    WhiteList whiteList = WhiteListManager.INSTANCE;
                    // The package that answers this intent is added to the white list again for
                    // every package, so it is always excluded by the whiteList check.
                    Intent homeIntent = new Intent(StringDecryptor.decrypt(""));
                    homeIntent.addCategory(StringDecryptor.decrypt(""));

                    ResolveInfo home = packageManager.resolveActivity(homeIntent, PackageManager.MATCH_DEFAULT_ONLY);
                    if (home != null && home.activityInfo != null) {
                        whiteList.add(home.activityInfo.packageName);
                    }
                    // An app is kept only if it passes the same name filters as
                    // collectLaunchableApps and is not on the white list. It also needs a positive
                    // offScreenCount or a non-zero activityCount.
                    if (!StringDecryptor.decrypt("").equals(pkgName)
                            && !StringDecryptor.decrypt("").equals(pkgName)
                            && !StringDecryptor.decrypt("").equals(pkgName)
                            && !StringDecryptor.decrypt("").equals(pkgName)
                            && !StringDecryptor.decrypt("").equals(pkgName)
                            && !context.getPackageName().equals(pkgName)
                            && !pkgName.startsWith(StringDecryptor.decrypt(""))
                            && !(pkgName.split(StringDecryptor.decrypt("")).length < 2)
                            && !(pkgName.contains(StringDecryptor.decrypt("")))
                            && !(pkgName.contains(StringDecryptor.decrypt("")))
                            && !(whiteList.contains(pkgName))
                            && (offScreenCount > 0 || activityCount != 0)
                    ) {
                        CharSequence appName = applicationInfo.loadLabel(packageManager);
                        String appLabelName = appName != null ? appName.toString() : pkgName;

                        long memUsage = 0;
                        int memVal = 0;
                        try {
                            memUsage = ((StorageStats) StorageUtils.queryStorageStats(context, pkgName).get(0)).getAppBytes();
                           Logger.debug(StringDecryptor.decrypt(""), StringDecryptor.decrypt("") + memUsage);
                            // Same bytes-to-thousands division as in collectLaunchableApps. Apps
                            // whose result is 0, or whose storage query failed, are not reported.
                            memVal = (int) (memUsage / 1000);

                        } catch (Exception e) {
                        }
                        // A one-element array whose only value is 0, since this path has no
                        // process ids.
                        int[] pids = new int[1];
                        if (memVal != 0) {

                            try {
                                RunningAppInfo memoryProcess = new RunningAppInfo(pids, applicationInfo.uid,
                                        pkgName, appLabelName, memVal,
                                        packageManager.getApplicationIcon(applicationInfo), applicationInfo);
                               Logger.debug(StringDecryptor.decrypt(""), StringDecryptor.decrypt("") + memoryProcess);
                                // This path locks the scannedApps list, while the other two paths
                                // lock the ScanThread itself.
                                synchronized (scannedApps) {
                                    if (scanListener != null) {
                                        scanListener.onAppScanning(memoryProcess);
                                        scannedApps.add(memoryProcess);
                                    }
                                }
                            } catch (Exception e) {
                                Logger.error(StringDecryptor.decrypt(""), e.toString());
                            }
                        }
                    }
                }
                synchronized (this) {
                    if (scanListener != null) {

                        scanListener.onAppScanFinished();
                        Logger.debug(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
                    }
                }
            } else if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
                // Collects one RunningService per distinct process name. The first service seen in
                // a process decides its pid, uid and package.
                final List<RunningService> runningServiceInfoList = new ArrayList<RunningService>();
                final ActivityManager am = (ActivityManager) context.getSystemService(StringDecryptor.decrypt(""));
                final List<ActivityManager.RunningServiceInfo> runningServiceInfos = am.getRunningServices(Integer.MAX_VALUE);
                List<String> processes = new ArrayList<String>();
                if (runningServiceInfos != null && runningServiceInfos.size() > 0) {
                    for (ActivityManager.RunningServiceInfo info : runningServiceInfos) {
                        // The contains check scans the list each time, so deduplication is linear
                        // in the number of processes seen so far.
                        if (!processes.contains(info.process)) {

                            processes.add(info.process);

                            RunningService runningService = new RunningService(info.pid, info.uid, info.service.getPackageName());
                            runningServiceInfoList.add(runningService);
                        }
                    }
                }


                WhiteList whiteList = WhiteListManager.INSTANCE;
                Intent intent = new Intent(StringDecryptor.decrypt(""));
                intent.addCategory(StringDecryptor.decrypt(""));


                ResolveInfo infoHome = packageManager.resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY);
                if (infoHome != null && infoHome.activityInfo != null) {
                    whiteList.add(infoHome.activityInfo.packageName);
                }

                // Group the running services by uid
                SparseArray<List<RunningService>> runningProcessesMap = new SparseArray<List<RunningService>>();
                if (runningServiceInfoList.size() > 0) {
                    for (int i = 0; i < runningServiceInfoList.size(); i++) {
                        RunningService process = runningServiceInfoList.get(i);
                        List<RunningService> list = runningProcessesMap.get(process.uid);
                        if (list == null) {
                            list = new ArrayList<RunningService>();
                        }
                        list.add(process);
                        // The put is needed only for a newly created list. For an existing list it
                        // stores the same reference again.
                        runningProcessesMap.put(process.uid, list);
                    }
                }
                if (runningProcessesMap.size() > 0) {
                    for (int i = 0; i < runningProcessesMap.size(); i++) {
                        List<RunningService> processes1 = runningProcessesMap.get(runningProcessesMap.keyAt(i));
                        if (processes1 == null || processes1.isEmpty()) {
                            continue;
                        }

                        // The first service's package stands for the whole uid. Apps sharing a uid
                        // are reported under that one name.
                        RunningService process0 = processes1.get(0);
                        String pkgName = process0.getPackageName();
                        // Uids below 10000, the start of the Android application uid range, are
                        // system and skipped, along with the fixed names, this app and the white
                        // list.
                        if (process0.uid < 10000
                                || StringDecryptor.decrypt("").equals(pkgName)
                                || StringDecryptor.decrypt("").equals(pkgName)
                                || StringDecryptor.decrypt("").equals(pkgName)
                                || StringDecryptor.decrypt("").equals(pkgName)
                                || StringDecryptor.decrypt("").equals(pkgName)
                                || context.getPackageName().equals(pkgName)
                                || pkgName.startsWith(StringDecryptor.decrypt(""))
                                || whiteList.contains(pkgName)
                        ) {
                            continue;
                        }
                        ApplicationInfo appInfo = getApplicationInfo(pkgName);
                        if (appInfo == null) {
                            Logger.error(StringDecryptor.decrypt(""), StringDecryptor.decrypt("") + pkgName + StringDecryptor.decrypt(""));
                            continue;
                        }
                        CharSequence appName = appInfo.loadLabel(packageManager);
                        String appLabelName = appName != null ? appName.toString() : pkgName;
                        int memUsage = 0;
                        int[] pids = new int[processes1.size()];
                        for (int j = 0; j < processes1.size(); j++) {
                            pids[j] = processes1.get(j).pid;
                        }

                        if (am != null) {
                            // Sums total PSS, which Android reports in kilobytes, across all pids
                            // of the uid. For example, two processes at 12,000 and 8,000 kB give
                            // 20,000.
                            Debug.MemoryInfo[] infos = am.getProcessMemoryInfo(pids);
                            if (infos != null && infos.length > 0) {
                                for (Debug.MemoryInfo info : infos) {
                                    if (info == null) {
                                        continue;
                                    }
                                    memUsage += info.getTotalPss();
                                }
                            }
                        }

                        // A uid whose memory sum is 0, including when no memory info came back, is
                        // not reported.
                        if (memUsage != 0) {

                            try {
                                RunningAppInfo memoryProcess = new RunningAppInfo(pids, process0.uid, pkgName, appLabelName, memUsage, packageManager.getApplicationIcon(appInfo), appInfo);

                                synchronized (this) {
                                    if (scanListener != null) {
                                        scanListener.onAppScanning(memoryProcess);
                                        scannedApps.add(memoryProcess);
                                    }
                                }

                            } catch (Exception e) {
                                Logger.error(StringDecryptor.decrypt(""), e.toString());
                            }
                        }
                    }
                }


                synchronized (this) {
                    if (scanListener != null) {
                        scanListener.onAppScanFinished();
                        Logger.debug(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
                    }
                }
            } else {

                long start = System.currentTimeMillis();
                // Before N, running processes come from ProcessLister. A null result ends the scan
                // with only onAppScanFinished.
                List<AndroidAppProcess> runningProcesses = ProcessLister.getRunningAppProcesses();
                Logger.debug(StringDecryptor.decrypt(""), StringDecryptor.decrypt("") + (System.currentTimeMillis() - start) + StringDecryptor.decrypt(""));
                if (runningProcesses == null) {
                    synchronized (this) {
                        if (scanListener != null) {

                            scanListener.onAppScanFinished();
                            Logger.debug(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
                        }
                    }

                    return;
                }

                WhiteList whiteList = WhiteListManager.INSTANCE;
                Intent intent = new Intent(StringDecryptor.decrypt(""));
                intent.addCategory(StringDecryptor.decrypt(""));

                ResolveInfo infoHome = packageManager.resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY);
                if (infoHome != null && infoHome.activityInfo != null) {
                    whiteList.add(infoHome.activityInfo.packageName);
                }

                // Group the running processes by uid
                SparseArray<List<AndroidAppProcess>> runningProcessesMap = new SparseArray<List<AndroidAppProcess>>();
                for (int i = 0; i < runningProcesses.size(); i++) {
                    AndroidAppProcess process = runningProcesses.get(i);
                    List<AndroidAppProcess> list = runningProcessesMap.get(process.uid);
                    if (list == null) {
                        list = new ArrayList<AndroidAppProcess>();
                    }
                    list.add(process);
                    runningProcessesMap.put(process.uid, list);
                }
                // Applies the same uid, name and white-list filters as the N branch, with the
                // first process's package standing for the uid.
                for (int i = 0; i < runningProcessesMap.size(); i++) {
                    List<AndroidAppProcess> processes = runningProcessesMap.get(runningProcessesMap.keyAt(i));
                    if (processes == null || processes.isEmpty()) {
                        continue;
                    }

                    AndroidAppProcess process0 = processes.get(0);
                    String pkgName = process0.getPackageName();
                    if (process0.uid < 10000
                            || StringDecryptor.decrypt("").equals(pkgName)
                            || StringDecryptor.decrypt("").equals(pkgName)
                            || StringDecryptor.decrypt("").equals(pkgName)
                            || StringDecryptor.decrypt("").equals(pkgName)
                            || StringDecryptor.decrypt("").equals(pkgName)
                            || context.getPackageName().equals(pkgName)
                            || pkgName.startsWith(StringDecryptor.decrypt(""))
                            || whiteList.contains(pkgName)
                    ) {
                        continue;
                    }
                    ApplicationInfo appInfo = getApplicationInfo(pkgName);
                    if (appInfo == null) {
                        Logger.error(StringDecryptor.decrypt(""), StringDecryptor.decrypt("") + pkgName + StringDecryptor.decrypt(""));
                        continue;
                    }
                    CharSequence appName = appInfo.loadLabel(packageManager);
                    String appLabelName = appName != null ? appName.toString() : pkgName;
                    int memUsage = 0;
                    int[] pids = new int[processes.size()];
                    for (int j = 0; j < processes.size(); j++) {
                        pids[j] = processes.get(j).pid;
                    }
                    if (activityManager != null) {
                        // Unlike the N branch, this sum neither skips null entries nor drops apps
                        // whose total is 0, so zero-usage apps are reported here.
                        Debug.MemoryInfo[] infos = activityManager.getProcessMemoryInfo(pids);
                        if (infos != null && infos.length > 0) {
                            for (Debug.MemoryInfo info : infos) {
                                memUsage += info.getTotalPss();
                            }
                        }
                    }

                    try {
                        RunningAppInfo memoryProcess = new RunningAppInfo(pids, process0.uid, pkgName, appLabelName, memUsage, packageManager.getApplicationIcon(appInfo), appInfo);

                        synchronized (this) {
                            if (scanListener != null) {
                                scanListener.onAppScanning(memoryProcess);
                                scannedApps.add(memoryProcess);
                            }
                        }


                    } catch (Exception e) {
                        Logger.error(StringDecryptor.decrypt(""), e.toString());
                    }
                }


                synchronized (this) {
                    if (scanListener != null) {
                        scanListener.onAppScanFinished();
                        Logger.debug(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
                    }
                }

            }

        }
    }

    /**
     * Stops the selected targets one at a time, holding its own monitor for the whole run.
     * awaitBoost can only enter that monitor after run has left it.
     */
    private final class BoostThread extends Thread {
        private List<RunningAppInfo> targets;

        public BoostThread(List<RunningAppInfo> targets) {
            this.targets = targets;
        }

        /**
         * Takes and releases the thread's monitor. It returns at once if run has not yet locked
         * it, and otherwise waits until the boost finishes.
         */
        public void awaitBoost() {
            synchronized (this) {
            }
        }

        @Override
        public void run() {
            Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
            synchronized (this) {

                if (boostListener != null) {
                    boostListener.onBoostStart();
                }
                if (targets != null && targets.size() > 0) {
                    int total = 0;
                    // The total includes unselected targets, so the remaining figure never drops
                    // below the sum of the unselected ones.
                    for (RunningAppInfo target : targets) {
                        total += target.memoryUsage;
                    }
                    final int totalMem = total;
                    final int count = targets.size();
                    int releasedMem = total;
                    int interval = 1000;
                    // Only selected targets are stopped, yet progress is reported as i + 1 over
                    // all targets. Unselected ones leave gaps in the count.
                    for (int i = 0; i < count; i++) {
                        RunningAppInfo target = targets.get(i);
                        if (target.selected) {
                            // Always stops the package through INSTANCE, whichever instance
                            // started the boost, so INSTANCE must have been initialised.
                            MemoryBooster.INSTANCE.killPackage(target.packageName);
                            // releasedMem starts at the total and falls by each stopped app. With
                            // 300 and 200 selected and 500 unselected, it goes 1000 → 700 → 500.
                            releasedMem -= target.memoryUsage;
                            if (boostListener != null) {
                                boostListener.onBoostInProgress(totalMem, releasedMem);
                                boostListener.onBoostProgress(i + 1, count);
                            }

                            // Shorter pause per app when there are more apps to stop
                            if (count <= 3) {
                                interval = 1000;
                            } else if (count < 10) {
                                interval = 500;
                            } else {
                                interval = 300;
                            }
                            try {
                                Thread.sleep(interval);
                            } catch (InterruptedException e) {

                                // An interrupt only cuts that pause short. The loop goes on with
                                // the next target.
                                e.printStackTrace();
                            }
                        }
                    }
                } else {

                    try {
                        // An empty or null target list still waits 2 s before finishing, so the
                        // listener always sees a start and a finish.
                        Thread.sleep(2000);
                    } catch (InterruptedException e) {

                        e.printStackTrace();
                    }
                }

                recentlyBoosted = true;

                // A new message is scheduled only if none is pending. A second boost within 30
                // seconds keeps the earlier deadline, so the flag may clear sooner than 30 s after
                // it.
                if (!handler.hasMessages(HANDLER_CLEAR_TIME)) {
                    handler.sendEmptyMessageDelayed(HANDLER_CLEAR_TIME, 30 * 1000);
                }
                if (boostListener != null) {
                    boostListener.onBoostFinished();
                }
            }

        }
    }

    /**
     * Runs on the looper passed in init. It handles only HANDLER_CLEAR_TIME and ignores every
     * other code.
     */
    class MessageCallback implements Handler.Callback {

        @Override
        public boolean handleMessage(Message msg) {
            Logger.debug(StringDecryptor.decrypt(""), StringDecryptor.decrypt("") + msg.what);
            if (msg == null) {
                return false;
            }
            switch (msg.what) {
                case HANDLER_CLEAR_TIME: {
                    recentlyBoosted = false;

                    break;
                }
                default:
                    break;
            }
            // Returning false lets the Handler's own handleMessage also run after this callback.
            return false;
        }

    }


}
