/*
 * A started, unbound service whose only state is a static flag. The flag is true from its start
 * command until it is destroyed, and START_STICKY asks the system to recreate the service after
 * its process is killed.
 */
package com.spark.boost.clean.app.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

public class KSparkService extends Service {
    public static boolean activityStarted;

    public static void startKeepAlive(Context context) {
        context.startService(new Intent(context, KSparkService.class));
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        activityStarted = true;
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        activityStarted = false;
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
