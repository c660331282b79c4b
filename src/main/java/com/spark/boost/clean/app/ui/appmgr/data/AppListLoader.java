/*
 * Process-wide singleton that owns one background HandlerThread and hands out AppInfoLoader tasks
 * bound to that thread's Looper. createTask registers a task for a view and asks it to start
 * updating. removeTask first resumes the task, then stops its updates and drops it. Pause and
 * resume share a single paused flag across all tasks, so after a pause through any task, further
 * pauses do nothing until a resume clears the flag.
 */
package com.spark.boost.clean.app.ui.appmgr.data;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.HandlerThread;
import android.os.Process;

import com.spark.boost.clean.StringDecryptor;
import com.spark.boost.clean.app.ui.appmgr.interfaces.AppMgrView;
import com.spark.boost.clean.utils.log.Logger;

import java.util.ArrayList;
import java.util.regex.Pattern;

public class AppListLoader {

    static final String TAG = StringDecryptor.decrypt("");
    /**
     * Tasks created here and not yet removed. This list is not synchronized.
     */
    final ArrayList<AppInfoLoader> tasks = new ArrayList<>();

    static {
        Pattern.compile(StringDecryptor.decrypt(""));
    }

    static AppListLoader instance;
    final Context context;
    final int priority;
    final HandlerThread thread;
    final PackageManager packageManager;
    boolean paused;

    static final Object lock = new Object();

    private AppListLoader(Context context) {
        this.context = context;
        this.packageManager = context.getPackageManager();
        // Background priority keeps loading off the UI thread's footing. The thread starts
        // immediately so its Looper exists for every task created later.
        thread = new HandlerThread(StringDecryptor.decrypt(""), Process.THREAD_PRIORITY_BACKGROUND);
        thread.start();
        this.priority = 33280;
    }

    /**
     * Guarded by lock, so concurrent first calls build only one instance. The first caller's
     * Context is kept for as long as the instance lives.
     */
    public static AppListLoader getInstance(Context context) {
        synchronized (lock) {
            if (instance == null) {
                instance = new AppListLoader(context);
            }
            return instance;
        }
    }

    public void loadEntryIcon(AppEntry entry) {
        // Skips locking when an icon is already set. The synchronized block keeps two threads from
        // loading the same entry at once.
        if (entry.icon != null) return;

        synchronized (entry) {
            entry.loadIcon(context, packageManager);
        }
    }

    public AppInfoLoader createTask(AppMgrView callBack) {
        String flag = Thread.currentThread().getName();
        Logger.debug(TAG,StringDecryptor.decrypt("") + flag);
        AppInfoLoader task = new AppInfoLoader(callBack, context, thread.getLooper(), priority);
        tasks.add(task);
        // requestUpdate(true) starts the task's first load right after it is registered.
        task.requestUpdate(true);
        return task;
    }

    public void resumeTask(AppInfoLoader task) {
        Logger.verbose(TAG,StringDecryptor.decrypt(""));
        // Acts only when paused, so repeated resumes do not call setRunning again.
        if (paused) {
            paused = false;
            if (task != null) task.setRunning(false);
        }
        Logger.verbose(TAG,StringDecryptor.decrypt(""));
    }

    public void removeTask(AppInfoLoader task) {
        // Resuming first clears any pause before updates are turned off for this task.
        resumeTask(task);
        if (task != null) {
            task.requestUpdate(false);
        }
        tasks.remove(task);
    }

    public void pauseTask(AppInfoLoader task) {
        Logger.verbose(TAG,StringDecryptor.decrypt("") + paused);
        if (!paused) {
            paused = true;
            if (task != null) task.setRunning(true);
        }
        Logger.verbose(TAG,StringDecryptor.decrypt(""));
    }
}
