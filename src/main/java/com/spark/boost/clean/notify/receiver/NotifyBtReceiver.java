package com.spark.boost.clean.notify.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.spark.boost.clean.app.ui.splash.SplashActivity;

public class NotifyBtReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        Intent splash = new Intent(context, SplashActivity.class);
        if (intent.getExtras() != null) {
            splash.putExtras(intent.getExtras());
        }
        splash.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        context.startActivity(splash);
    }
}
