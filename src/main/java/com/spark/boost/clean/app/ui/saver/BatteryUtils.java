/*
 * Reports the battery charge percentage. It prefers the last value seen by a shared broadcast
 * receiver and otherwise asks BatteryManager on API 23 and later. registerLevelReceiver must run
 * before the receiver's value can ever become non-negative.
 */
package com.spark.boost.clean.app.ui.saver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;
import android.os.Build;

import com.spark.boost.clean.StringDecryptor;

public class BatteryUtils {
    /***
     * 获取电池容量
     */
    public static int getCapacity(Context ctx) {

        // A non-negative level means a broadcast has already been received, so no system call is
        // made.
        if(BatteryLevelReceiver.instance.level >= 0){
            return BatteryLevelReceiver.instance.level;
        }
        if (ctx == null) {
            return BatteryLevelReceiver.instance.level;
        }
        // Below API 23 only the receiver's value, possibly -1, is available.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return BatteryLevelReceiver.instance.level;
        }
        try {
            BatteryManager batteryManager = (BatteryManager) ctx.getSystemService(StringDecryptor.decrypt(""));
            if (batteryManager != null) {
                return batteryManager.getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        // Reached when the manager is null or the query throws, returning the receiver's negative
        // value.
        return BatteryLevelReceiver.instance.level;

    }

    public static void registerLevelReceiver(Context context) {
        final IntentFilter filter = new IntentFilter();
        filter.addAction(StringDecryptor.decrypt(""));
        context.registerReceiver(BatteryLevelReceiver.instance, filter);
    }

    private static class BatteryLevelReceiver extends BroadcastReceiver {
        static BatteryLevelReceiver instance = new BatteryLevelReceiver();

        /**
         * Stays -1 until a broadcast arrives, and becomes -1 again when a broadcast lacks the
         * extra.
         */
        int level = -1;

        @Override
        public void onReceive(Context context, Intent intent) {
            if(intent != null){
                level = intent.getIntExtra(StringDecryptor.decrypt(""), -1);
            }
        }
    }
}
