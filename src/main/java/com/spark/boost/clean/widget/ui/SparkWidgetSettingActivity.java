/*
 * Lets the user pick one of five home-screen widgets and asks the launcher to pin it. onCreate
 * inflates the layout, sets up the toolbar, gives each widget preview a click listener and logs an
 * analytics event. Each listener records the click and passes the matching provider class to
 * requestPingAppWidgetAction, which makes the pin request and sends an analytics event naming that
 * class.
 */
package com.spark.boost.clean.widget.ui;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;

import com.applovin.mediation.adapters.facebook.R;
import com.bytedance.applog.tracker.Tracker;
import com.spark.boost.clean.app.ui.base.BaseToolBarActivity;
import com.spark.boost.clean.StringDecryptor;
import com.spark.boost.clean.utils.statistics.AnalyticsHelper;
import com.spark.boost.clean.widget.SparkWidgetBattery;
import com.spark.boost.clean.widget.SparkWidgetCpu;
import com.spark.boost.clean.widget.SparkWidgetLarge;
import com.spark.boost.clean.widget.SparkWidgetRam;
import com.spark.boost.clean.widget.SparkWidgetStorage;

import java.util.HashMap;

public class SparkWidgetSettingActivity extends BaseToolBarActivity {
    private AppWidgetManager mAppWidgetManager;
    private Toolbar mToolbar;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The content view must be set before initToolBar and initView, since both look up views
        // in this layout and would get null otherwise.
        setContentView(com.spark.boost.clean.R.layout.activity_boost_widget_setting);
        mAppWidgetManager = AppWidgetManager.getInstance(this);
        initToolBar();
        initView();
        AnalyticsHelper.onEvent(StringDecryptor.decrypt(""));
    }

    /**
     * If the layout has a toolbar, it becomes the action bar with the up arrow enabled. The title
     * is set only when an action bar exists.
     */
    private void initToolBar() {
        mToolbar = findViewById(R.id.toolbar);
        if (null != mToolbar) {
            setSupportActionBar(mToolbar);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        if (null != getSupportActionBar()) {
            getSupportActionBar().setTitle(com.spark.boost.clean.R.string.bos_widget_setting);
        }
        switchStatusBar();
    }

    private void initView() {
        // Each preview maps to one provider class, and the click tracker is called before the pin
        // request.
        findViewById(com.spark.boost.clean.R.id.small_widget_large).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Tracker.onClick(v);
                requestPingAppWidgetAction(SparkWidgetSettingActivity.this, SparkWidgetLarge.class);
            }
        });
        findViewById(com.spark.boost.clean.R.id.small_widget_storage).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Tracker.onClick(v);
                requestPingAppWidgetAction(SparkWidgetSettingActivity.this, SparkWidgetStorage.class);
            }
        });
        findViewById(com.spark.boost.clean.R.id.small_widget_ram).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Tracker.onClick(v);
                requestPingAppWidgetAction(SparkWidgetSettingActivity.this, SparkWidgetRam.class);
            }
        });
        findViewById(com.spark.boost.clean.R.id.small_widget_battery).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Tracker.onClick(v);
                requestPingAppWidgetAction(SparkWidgetSettingActivity.this, SparkWidgetBattery.class);
            }
        });
        findViewById(com.spark.boost.clean.R.id.small_widget_cpu).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Tracker.onClick(v);
                requestPingAppWidgetAction(SparkWidgetSettingActivity.this, SparkWidgetCpu.class);
            }
        });
    }

    /**
     * Works only on API 26 (Android 8.0) and later, where requestPinAppWidget exists. On older
     * devices the call does nothing and sends no analytics event. The component is built from
     * pinClass, so it must be a widget provider the launcher can find in the manifest.
     */
    public static void requestPingAppWidgetAction(final Context context, Class<?> pinClass) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            ComponentName componentName = new ComponentName(context, pinClass);
            AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);

            // The success callback is a broadcast PendingIntent with an empty Intent and a
            // time-based request code. Passing null extras gives the pinned widget no extra
            // options.
            PendingIntent callbackIntent = PendingIntent.getBroadcast(context, (int) System.currentTimeMillis(), new Intent(), PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
            appWidgetManager.requestPinAppWidget(componentName, null, callbackIntent);
            // The event is sent right after the request, whether or not the user later confirms
            // the pin, and it records only the simple class name.
            HashMap<String, Object> infoMap = new HashMap<>();
            infoMap.put(StringDecryptor.decrypt(""), pinClass.getSimpleName());
            AnalyticsHelper.sendEvent(StringDecryptor.decrypt(""), null, infoMap);
        }
    }

}
