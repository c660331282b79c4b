/*
 * Measures the gap between the app going to the background and the next report callback from
 * ActivityLifecycleTracker. When the gap is below a configured interval, it sends the extras given
 * to start through five StatReporter calls. start opens a session only when the feature is
 * enabled, and posts resetTask on the main looper to close it after the interval plus 1000 ms.
 * register must be called before any callbacks arrive. The interval (default 2500 ms) and the
 * enabled flag (default true) are read from DataManager on every use.
 */
package com.simple.mpsdk.framework;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.renvatec.simple.StringDecoder;
import com.simple.mpsdk.data.DataManager;
import com.simple.mpsdk.log.Logger;
import com.simple.mpsdk.stat.StatReporter;

import java.lang.ref.WeakReference;
import java.util.Map;

public class SessionTracker implements ActivityLifecycleTracker.ActivityStateListener {

    private static SessionTracker instance;

    private Context context;
    /**
     * A value of 0 means no timestamp is pending.
     */
    private long startTime = 0;
    private Map<String, Object> extras;
    /**
     * Read by the lifecycle callbacks and cleared by resetTask on the main looper.
     */
    private volatile boolean active = false;
    private Handler handler =  new Handler(Looper.getMainLooper());

    /**
     * Closes the session: later callbacks do nothing until start is called again.
     */
    private Runnable resetTask = new Runnable() {
        @Override
        public void run() {
            active = false;
            startTime = 0;
            extras = null;
        }
    };

    private SessionTracker(Context context) {
        this.context = context;
    }

    private static void createInstance(Context context) {
        synchronized (SessionTracker.class) {
            if (instance == null) {
                instance = new SessionTracker(context);
            }
        }
    }

    public static SessionTracker getInstance(Context context) {
        synchronized (SessionTracker.class) {
            if (instance == null) {
                createInstance(context);
            }
        }

        return instance;
    }

    /**
     * An empty or non-numeric stored value leaves the 2500 ms default.
     */
    private long getIntervalMillis() {
        String item = DataManager.getInstance(context).readValue(StringDecoder.decode(""));
        long res = 2500L;
        try {
            if (!TextUtils.isEmpty(item)) {
                res = Long.parseLong(item);
            }
        } catch (Exception ignored) {
        }

        return res;
    }

    /**
     * With the default interval, this is 2500 + 1000 = 3500 ms before the session resets.
     */
    private long getDelayMillis() {
        return getIntervalMillis() + 1000;
    }

    private boolean isEnabled() {
        // 默认启用
        String item = DataManager.getInstance(context).readValue(StringDecoder.decode(""));
        boolean res = true;
        try {
            if (!TextUtils.isEmpty(item)) {
                // parseBoolean never throws; any text other than "true" in any letter case
                // disables tracking.
                res = Boolean.parseBoolean(item);
            }
        } catch (Exception ignored) {
        }

        return res;
    }

    @Override
    public void onBackground() {
        Logger.verboseAlways(StringDecoder.decode(""), StringDecoder.decode(""));
        // Only stamps while a session is active; repeated background events overwrite the earlier
        // stamp.
        if (isEnabled() && active) {
            this.startTime = System.currentTimeMillis();
        }
    }

    @Override
    public void onReport(WeakReference<Activity> ref) {
        String activityClass = "";
        if (ref != null) {
            Activity act = ref.get();
            if (act != null) {
                activityClass = StringDecoder.decode("") + act.getClass();
            }
        }

        Logger.verboseAlways(StringDecoder.decode(""), StringDecoder.decode("") + activityClass);
        // With no pending stamp, this report starts the timing; otherwise the gap is measured. For
        // example, a background stamp at 10000 and a report at 11800 give 1800, which is under
        // 2500 and so is reported.
        if (isEnabled() && active) {
            if (this.startTime > 0) {
                long interval = System.currentTimeMillis() - startTime;
                boolean valid = interval < getIntervalMillis();
                Logger.verboseAlways(StringDecoder.decode(""), StringDecoder.decode("") + interval + StringDecoder.decode("") + valid);
                // The stamp is cleared whether or not the gap qualifies.
                this.startTime = 0;
                if (valid) {
                    // Null extras skip the interval entry, but the five reports are still sent
                    // with null extras.
                    if (this.extras != null) {
                        // Writes into the caller's map passed to start, which is not a copy.
                        this.extras.put(StringDecoder.decode(""), interval);
                    }
                    StatReporter.reportStaticDefault(context, StringDecoder.decode(""), null, extras);
                    StatReporter.reportObjectChannel(context, StringDecoder.decode(""), null, extras, false);
                    StatReporter.reportBundleInstanceDefault(context, StringDecoder.decode(""), null, extras);
                    StatReporter.reportMapStaticDefault(context, StringDecoder.decode(""), null, extras);
                    StatReporter.reportBundleStaticDefault(context, StringDecoder.decode(""), null, extras);
                    Logger.verboseAlways(StringDecoder.decode(""), StringDecoder.decode("") + extras);
                    // Clearing extras stops a second report from reusing the same map in this
                    // session.
                    this.extras = null;
                }
            }else {
                this.startTime = System.currentTimeMillis();
            }
        }
    }

    public void register() {
        ActivityLifecycleTracker.getInstance(context).setListener(this);
    }

    /**
     * Each call cancels the pending reset and posts a new one, so the window runs from the latest
     * start. When disabled, it changes nothing.
     */
    public void start(Map<String, Object> extras) {
        if (isEnabled()) {
            this.extras = extras;
            Logger.verboseAlways(StringDecoder.decode(""), StringDecoder.decode(""));
            active = true;
            handler.removeCallbacks(resetTask);
            handler.postDelayed(resetTask, getDelayMillis());
        }
    }
}
