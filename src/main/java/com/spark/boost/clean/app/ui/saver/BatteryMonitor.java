/*
 * Keeps one shared monitor that tracks the latest battery status, the app usage list and a drain
 * ratio, and publishes changes on the default EventBus. start must run first: it keeps the
 * application context, registers this object for BatteryStatus events and creates the BatteryInfo
 * that scheduleUpdate and the usage task read. Each BatteryStatus event compares plug state and
 * level with the previous status to start or stop a one-minute RefreshEvent poll, which runs for
 * at most fifteen minutes from its start. Usage and drain results are written under the monitor's
 * lock and announced with UsageUpdatedEvent.
 */
package com.spark.boost.clean.app.ui.saver;

import android.content.Context;
import android.os.AsyncTask;
import android.os.BatteryManager;
import android.os.Build;
import android.os.PowerManager;
import android.telephony.PhoneStateListener;
import android.telephony.SignalStrength;
import android.telephony.TelephonyManager;

import com.android.internal.os.PowerProfile;
import com.spark.boost.clean.StringDecryptor;
import com.spark.boost.clean.utils.ReflectUtils;
import com.spark.boost.clean.utils.log.Logger;
import com.spark.boost.clean.utils.thread.ThreadHelper;

import java.lang.reflect.Method;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class BatteryMonitor extends PhoneStateListener{
    /**
     * Only decides whether the sample and usage tasks reschedule themselves every thirty minutes.
     */
    private boolean monitoring = false;
    private Context context;

    private static final String tag = StringDecryptor.decrypt("");
    /**
     * Zero means no poll window is open; getRemainingSeconds measures the window from this time.
     */
    private long lastUpdateTime = 0;
    /**
     * Posts a RefreshEvent, then requeues itself one minute later while the fifteen-minute window
     * has time left, removing any queued copy first so reposts do not stack.
     */
    private Runnable pollRunnable = new Runnable() {
        @Override
        public void run() {
            EventBus.getDefault().post(new RefreshEvent());

            if(getRemainingSeconds() > 0){
                ThreadHelper.removeFromWorker(pollRunnable);
                ThreadHelper.postOnWorkerDelayed(pollRunnable, 1000 * 60);
            }

        }
    };
    private Runnable sampleRunnable = new Runnable() {
        @Override
        public void run() {
            try {

                new BatteryMonitor.DrainSampleTask().executeOnExecutor(
                        AsyncTask.THREAD_POOL_EXECUTOR);
            } catch (Exception ex) {

            }
        }
    };
    private Runnable usageRunnable = new Runnable() {
        @Override
        public void run() {
            try {

                new BatteryMonitor.UsageLoadTask().executeOnExecutor(
                        AsyncTask.THREAD_POOL_EXECUTOR);
            } catch (Exception ex) {

            }
        }
    };
    private BatteryInfo batteryInfo;

    public static BatteryMonitor getInstance() {
        if (instance == null) {
            instance = new BatteryMonitor();
        }

        return instance;
    }

    private BatteryMonitor() {
    }

    private BatteryStatus lastStatus;
    /**
     * Written by the worker runnable and by the usage task, each holding the lock on this monitor.
     */
    private List<AppPowerUsage> appUsages;
    private static BatteryMonitor instance;

    private double drainRatio;

    private Runnable updateRunnable = new Runnable() {
        public void run() {
            try {
                final long now = System.currentTimeMillis();

                // The lock keeps the ratio and list from being replaced halfway by the usage task,
                // which locks the same object.
                synchronized (BatteryMonitor.this) {
                    drainRatio = computeDrainRatio();
                    // Throws if start has not yet created batteryInfo; the catch below then prints
                    // the exception and no event is posted.
                    appUsages = batteryInfo.getUsageList();
                }

                Logger.debug(StringDecryptor.decrypt(""), StringDecryptor.decrypt("") + (System.currentTimeMillis() - now) + StringDecryptor.decrypt(""));

                EventBus.getDefault().post(new UsageUpdatedEvent());
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    };

    /**
     * Fills a four-slot array through a reflective call and returns (result[1] + result[2] +
     * result[3]) / result[0]. If the call leaves the seeded values 30, -30, 0, 0 in place, this
     * gives -30 / 30 = -1; any exception gives 0.
     */
    private static double computeDrainRatio() {

        try {
            Method method = ReflectUtils.getMethod2(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), String.class,
                    String[].class, long[].class);
            String[] args2 = {
                    StringDecryptor.decrypt(""),
                    StringDecryptor.decrypt(""),
                    StringDecryptor.decrypt(""),
                    StringDecryptor.decrypt("")};
            long[] result = new long[4];

            result[0] = 30 * 1L;
            result[1] = -30 * 1L;
            result[2] = 0;
            result[3] = 0;

            // The reflective call fills in the result array
            method.invoke(null, StringDecryptor.decrypt(""), args2, result);
            for (int i = 0; i < result.length; i++) {
                Logger.debug(tag, StringDecryptor.decrypt("") + i + StringDecryptor.decrypt("") + result[i]);
            }
            return (0.0d + (result[1] + result[2]) + result[3]) * 1.0f / (result[0]);
        } catch (Exception ex) {
            return 0;
        }


    }


    /**
     * Restarts the fifteen-minute window from now and runs the first poll at once.
     */
    private void startPolling() {
            lastUpdateTime = System.currentTimeMillis();
            ThreadHelper.postOnWorker(pollRunnable);
    }

    private void stopPolling() {
        ThreadHelper.removeFromWorker(pollRunnable);
        lastUpdateTime = 0;
    }

    /**
     * Takes the queued update off the worker before posting it again, so repeated calls lead to a
     * fresh run.
     */
    public void scheduleUpdate() {
        ThreadHelper.removeFromWorker(updateRunnable);
        ThreadHelper.postOnWorker(updateRunnable);
    }

    /**
     * Converts to float before dividing, so level 45 with scale 50 gives 90 rather than 0; returns
     * 0 before any status has arrived.
     */
    public int getLevelPercent() {
        if (lastStatus != null)
            return (int) ((float) lastStatus.level / lastStatus.scale * 100);

        return 0;
    }

    public int getPlugged() {
        if (lastStatus != null) {
            return lastStatus.plugged;
        }
        return 0;
    }

    /**
     * 剩余时间（秒）
     */
    public int getRemainingSeconds() {
        // Counts down a fifteen-minute window from lastUpdateTime: 5 minutes after startPolling it
        // returns 600, and it never goes below 0.
        if (lastUpdateTime == 0) {
            return 0;
        }
        long remaining = 15 * 60 - (System.currentTimeMillis() - lastUpdateTime) / 1000;
        if (remaining < 0) {
            remaining = 0;
        }

        return (int) remaining;
    }

    /**
     * Must be called before scheduleUpdate or either task runs, since they read batteryInfo.
     */
    public void start(Context context) {
        this.context = context.getApplicationContext();

        BatteryManager bm = (BatteryManager) this.context.getSystemService(StringDecryptor.decrypt(""));


        PowerProfile p = new PowerProfile(this.context);

        final TelephonyManager tm = (TelephonyManager) this.context.getSystemService(StringDecryptor.decrypt(""));

        PowerManager pm = (PowerManager) this.context.getSystemService(StringDecryptor.decrypt(""));

        EventBus.getDefault().register(this);

        batteryInfo = new BatteryInfo(context);
        init();
    }

    /**
     * isCharging reads lastStatus, so inside this method it describes the previous status until
     * the assignment at the end.
     */
    @Subscribe
    public void onEvent(BatteryStatus status) {

        if (lastStatus != null) {
            final int oldLevel = getLevelPercent();

            final int levelPercent = (int) ((float) status.level / status.scale * 100);

            if (isCharging() || status.plugged != 0) {
                if (isCharging() && lastStatus.plugged != status.plugged) {
                } else if (isCharging()) {
                }
            }

            // Polling starts when a full battery becomes plugged, or when a charging device
            // reaches 100 from below, and unplugging stops it. For example, a previous reading of
            // 99 percent on the charger followed by 100 percent still on the charger takes the
            // third branch.
            if (!isCharging() && status.plugged != 0
                    && levelPercent == 100) {
                Logger.debug(tag, StringDecryptor.decrypt(""));

                startPolling();
            } else if (isCharging() && status.plugged == 0) {
                stopPolling();
            }else if(isCharging() && oldLevel != 100 &&  levelPercent == 100) {
                Logger.debug(tag, StringDecryptor.decrypt(""));

                startPolling();
            }

        } else {
            // For the first status received, only a plugged and full battery starts polling.
            final int levelPercent = (int) ((float) status.level / status.scale * 100);
            if (status.plugged != 0
                    && levelPercent == 100) {
                Logger.debug(tag, StringDecryptor.decrypt(""));

                startPolling();
            }
        }

        lastStatus = status;
    }

    @Override
    public void onSignalStrengthsChanged(SignalStrength signalStrength) {
        super.onSignalStrengthsChanged(signalStrength);
        // The GSM signal strength is only logged; no monitor state changes here.
        int dbm = signalStrength.getGsmSignalStrength();
        Logger.debug(tag, StringDecryptor.decrypt("") + dbm);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            signalStrength.getLevel();
        }

    }

    /**
     * Reflects the last stored status, so it is false before any status arrives.
     */
    public boolean isCharging() {
        return getPlugged() != 0;
    }

    public void init() {
    }

    /**
     * Computes the drain ratio off the main thread and stores it in onPostExecute.
     */
    private class DrainSampleTask extends AsyncTask<Void, Void, Double> {

        @Override
        protected Double doInBackground(Void... params) {
            android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND);

            return computeDrainRatio();
        }

        @Override
        protected void onPostExecute(Double result) {
            super.onPostExecute(result);

            drainRatio = result;

            if (lastStatus != null) {
                // This monitor's onEvent sees the same status again; because plug state and level
                // are unchanged, none of its branches fire, so polling is not affected.
                EventBus.getDefault().post(lastStatus);
            }

            if (monitoring) {
                ThreadHelper.removeFromWorker(sampleRunnable);
                ThreadHelper.postOnWorkerDelayed(sampleRunnable, 30 * 60 * 1000);
            }
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            Logger.debug(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        }
    }

    /**
     * Reloads the usage list in the background; true means the list was replaced without an
     * exception.
     */
    private class UsageLoadTask extends AsyncTask<Void, Void, Boolean> {

        @Override
        protected Boolean doInBackground(Void... params) {
            android.os.Process
                    .setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND);

            Logger.debug(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
            try {
                synchronized (BatteryMonitor.this) {
                    appUsages = batteryInfo.getUsageList();

                }

                return true;
            } catch (Exception ex) {
                ex.printStackTrace();
            }

            return false;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            super.onPostExecute(result);

            Logger.debug(StringDecryptor.decrypt(""), StringDecryptor.decrypt("") + result);

            // Listeners hear about the list only after a successful load.
            if (result) {
                EventBus.getDefault().post(new UsageUpdatedEvent());
            }

            if (monitoring) {
                ThreadHelper.removeFromWorker(usageRunnable);
                ThreadHelper.postOnWorkerDelayed(usageRunnable, 30 * 60 * 1000);
            }
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            Logger.debug(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        }
    }
}
