/*
 * Watches every activity in the application to tell a listener either that the app has gone to the
 * background or that the current screen should be reported. A single shared instance registers
 * itself with the Application. Each resume stores the activity weakly and posts a delayed report.
 * Each pause posts a delayed background check, and both delays come from a stored value that falls
 * back to 500 ms. The resumed and paused flags, read by the check task under a shared lock, decide
 * which listener method fires; callbacks and posted tasks all run on the main looper.
 */
package com.simple.mpsdk.framework;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.renvatec.simple.StringDecoder;
import com.simple.mpsdk.data.DataManager;
import com.simple.mpsdk.log.Logger;

import java.lang.ref.WeakReference;
import java.util.concurrent.atomic.AtomicInteger;

public class ActivityLifecycleTracker implements Application.ActivityLifecycleCallbacks {
    /**
     * Keeps the application context rather than an activity, so the singleton holds no activity
     * alive; stays null when a null context was passed.
     */
    private Context appContext;

    private static ActivityLifecycleTracker instance;


    /**
     * Net number of activities that have started and not yet stopped.
     */
    private AtomicInteger startedCount = new AtomicInteger(0);

    private ActivityStateListener listener;

    /**
     * Weak so a finished activity can be collected; get() may return null even after a resume was
     * recorded.
     */
    private WeakReference<Activity> resumedActivity = null;

    private final Object lock = new Object();

    private Runnable pendingCheck;

    /**
     * Starts true so the first pause with no later resume can still reach onBackground.
     */
    private boolean resumed = true;

    private boolean paused = false;

    private ActivityLifecycleTracker(Context context) {
        if (null != context) {
            this.appContext = context.getApplicationContext();
        }
    }

    private static void initInstance(Context context) {
        synchronized (ActivityLifecycleTracker.class) {
            if (null == instance) {
                instance = new ActivityLifecycleTracker(context);
            }
        }

    }

    /**
     * The context only matters on the first call; later calls return the existing instance and
     * ignore it.
     */
    public static ActivityLifecycleTracker getInstance(Context context) {
        synchronized (ActivityLifecycleTracker.class) {

            if (null == instance) {
                initInstance(context);

            }
        }

        return instance;
    }

    private Handler mainHandler = new Handler(Looper.getMainLooper());

    private ReportTask reportRunnable = new ReportTask();


    /**
     * 获取应用退到后台的时间间隔（毫秒）
     */
    private long getBackgroundDelay() {
        // The stored text must be a plain number of milliseconds: "800" gives 800, while "abc" or
        // an empty value gives the 500 fallback.
        String delay = DataManager.getInstance(this.appContext)
                .readValue(StringDecoder.decode(""));

        if (!TextUtils.isEmpty(delay)) {
            try {
                return Long.parseLong(delay);
            } catch (Exception ignored) {
            }
        }

        return 500L; // 默认
    }

    /**
     * 获取当前 resume 的 Activity
     */
    public Activity getCurrentActivity() {
        return null != this.resumedActivity ? this.resumedActivity.get() : null;
    }

    /**
     * 注册回调
     */
    public void registerCallbacks() {
        try {
            // Unregistering first means repeated calls leave exactly one registration; nothing
            // happens when appContext is null or not an Application.
            if (this.appContext instanceof Application) {
                ((Application) this.appContext).unregisterActivityLifecycleCallbacks(this);
                ((Application) this.appContext).registerActivityLifecycleCallbacks(this);
            }
        } catch (Exception | Error e) {
            Logger.error(StringDecoder.decode(""), StringDecoder.decode("") + e);
        }
    }

    /**
     * Called on every pause; it cancels any earlier check so only the latest pause is measured
     * from.
     */
    void scheduleBackgroundCheck() {
        paused = true;

        if (null != pendingCheck) {
            mainHandler.removeCallbacks(pendingCheck);
        }

        pendingCheck = new BackgroundCheckTask(this);
        mainHandler.postDelayed(pendingCheck, this.getBackgroundDelay());
    }

    /**
     * 延迟后上报当前界面
     */
    void scheduleReport() {
        // A resume cancels the pending background check, so a pause followed by a resume within
        // the delay never reaches onBackground.
        resumed = true;

        paused = false;

        if (null != pendingCheck) {
            mainHandler.removeCallbacks(pendingCheck);
        }

        synchronized (this.lock) {
            if (resumed) {
                // Removing before posting collapses rapid resumes into a single report, fired one
                // delay after the last one.
                mainHandler.removeCallbacks(reportRunnable);
                mainHandler.postDelayed(reportRunnable, this.getBackgroundDelay());
            }
        }

    }


    public void setListener(ActivityStateListener listener) {
        this.listener = listener;
    }

    public interface ActivityStateListener {
        void onBackground();

        void onReport(WeakReference<Activity> resumedActivity);
    }

    @Override
    public void onActivityPaused(Activity activity) {
        this.scheduleBackgroundCheck();
    }

    @Override
    public void onActivityResumed(Activity activity) {
        this.resumedActivity = new WeakReference<>(activity);
        this.scheduleReport();
    }

    @Override
    public void onActivityStarted(Activity activity) {
        if (null != this.startedCount) {
            this.startedCount.incrementAndGet();
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        if (null != this.startedCount) {
            this.startedCount.decrementAndGet();
        }
    }


    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        // no-op
    }


    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        // no-op
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // no-op
    }

    final class BackgroundCheckTask implements Runnable {

        final ActivityLifecycleTracker outer;

        BackgroundCheckTask(ActivityLifecycleTracker tracker) {
            this.outer = tracker;
        }

        public final void run() {
            synchronized (outer.lock) {
                // Background fires only after a pause with no resume within the delay. For
                // example, with a pause at t=0, a 500 ms delay and no resume, onBackground fires
                // at 500 and resumed becomes false. A later check that finds the flags changed
                // reports the stored activity instead.
                if (outer.resumed && outer.paused) {
                    outer.resumed = false;
                    if (null != listener) {
                        listener.onBackground();
                    }
                } else {
                    if (null != listener) {
                        listener.onReport(resumedActivity);
                    }

                }
            }

        }
    }


    /**
     * Reads resumedActivity when it runs, not when posted, so it reports the most recently resumed
     * activity.
     */
    final class ReportTask implements Runnable {

        @Override
        public void run() {
            if (null != listener) {
                listener.onReport(resumedActivity);
            }
        }
    }

}
