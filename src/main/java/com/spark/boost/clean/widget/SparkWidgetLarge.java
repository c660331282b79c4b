/*
 * Builds the large home-screen widget that shows the time, memory use, free storage and battery
 * level, with a tap area that opens SplashActivity. onUpdate hands every widget id to
 * updateWidget. updateWidget inflates a fresh RemoteViews, wires the click intents through
 * setClickIntents, fills each section and then pushes the views with updateAppWidget. Each gauge
 * section has two progress bars, pb and uppb, and a per-section threshold decides which one is
 * shown and given the value. No state is kept between updates, so every call reads the current
 * values again.
 */
package com.spark.boost.clean.widget;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.RemoteViews;

import com.spark.boost.clean.R;
import com.spark.boost.clean.app.ui.saver.BatteryUtils;
import com.spark.boost.clean.app.ui.splash.SplashActivity;
import com.spark.boost.clean.data.memorymodel.MemoryBooster;
import com.spark.boost.clean.StringDecryptor;
import com.spark.boost.clean.utils.FileSizeFormatter;
import com.spark.boost.clean.widget.util.StorageUtils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class SparkWidgetLarge extends AppWidgetProvider{
    private static final String TAG = SparkWidgetLarge.class.getSimpleName();

    /**
     * Attaches one activity PendingIntent each to the cpu, memory and storage areas. Each one uses
     * its view id as request code, which keeps the three distinct even though they target the same
     * activity. FLAG_UPDATE_CURRENT makes a later update replace their extras rather than add new
     * entries.
     */
    private static void setClickIntents(Context context, RemoteViews remoteViews) {
        Intent mainIntent = new Intent(context, SplashActivity.class);
        mainIntent.putExtra(StringDecryptor.decrypt("")
                , StringDecryptor.decrypt(""));
        mainIntent.putExtra(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        remoteViews.setOnClickPendingIntent(R.id.ll_bos_widget_large_cpu,
                PendingIntent.getActivity(context, R.id.ll_bos_widget_large_cpu, mainIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));

        Intent memoryIntent = new Intent(context, SplashActivity.class);
        memoryIntent.putExtra(StringDecryptor.decrypt("")
                , StringDecryptor.decrypt(""));
        memoryIntent.putExtra(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        remoteViews.setOnClickPendingIntent(R.id.ll_bos_widget_large_memory,
                PendingIntent.getActivity(context, R.id.ll_bos_widget_large_memory, memoryIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));

        Intent storageIntent = new Intent(context, SplashActivity.class);
        storageIntent.putExtra(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        storageIntent.putExtra(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        remoteViews.setOnClickPendingIntent(R.id.ll_bos_widget_large_storage,
                PendingIntent.getActivity(context, R.id.ll_bos_widget_large_storage, storageIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
    }

    /**
     * Rebuilds the whole layout for one widget id, because the RemoteViews carries only the
     * operations set here. It is public and static, so it can refresh a widget without a provider
     * instance.
     */
    public static void updateWidget(Context context, AppWidgetManager appWidgetManager, int appWidgetId) {
        RemoteViews remoteViews;
        remoteViews = new RemoteViews(context.getPackageName(), R.layout.layout_boost_widget_large);

        //setup click
        setClickIntents(context, remoteViews);

        Log.d(TAG, StringDecryptor.decrypt(""));

        // One Calendar snapshot feeds both the clock field and the time field, so the two show the
        // same instant.
        Calendar calendar = Calendar.getInstance();
        SimpleDateFormat format = new SimpleDateFormat(StringDecryptor.decrypt(""), Locale.getDefault());
        SimpleDateFormat dateFormat = new SimpleDateFormat(StringDecryptor.decrypt(""));
        dateFormat.format(calendar.getTime());
        remoteViews.setTextViewText(R.id.tv_bos_widget_large_time_clock, dateFormat.format(calendar.getTime()));
        remoteViews.setTextViewText(R.id.tv_bos_widget_large_time, format.format(calendar.getTime()));

        // Memory info is refreshed on every call, and one percentage drives both the label and the
        // bar.
        int memoryProgress = FileSizeFormatter.getMemoryUsagePercent(MemoryBooster.INSTANCE.refreshMemoryInfo());
        remoteViews.setTextViewText(R.id.tv_bos_widget_large_memory, context.getString(R.string.bos_widget_large_memory_value
                , (memoryProgress  + StringDecryptor.decrypt(""))));

        //update widget memory process
        if (memoryProgress > 50) {
            // Above 50 percent the uppb bar replaces pb. For example, 72 hides pb and sets uppb to
            // 72 of 100, while exactly 50 stays on pb. GONE takes the hidden bar out of the
            // layout, so only one bar fills the slot.
            remoteViews.setViewVisibility(R.id.pb_bos_widget_large_memory, View.GONE);
            remoteViews.setViewVisibility(R.id.uppb_bos_widget_large_memory, View.VISIBLE);
            remoteViews.setProgressBar(R.id.uppb_bos_widget_large_memory, 100, memoryProgress, false);
        } else {
            remoteViews.setViewVisibility(R.id.uppb_bos_widget_large_memory, View.GONE);
            remoteViews.setViewVisibility(R.id.pb_bos_widget_large_memory, View.VISIBLE);
            remoteViews.setProgressBar(R.id.pb_bos_widget_large_memory, 100, memoryProgress, false);
        }

        //set storage
        final String[] storageInfo = StorageUtils.getStorageSummary(context);
        // Indexes 0 to 3 are joined into one label, so getStorageSummary must return at least four
        // entries or this throws ArrayIndexOutOfBoundsException.
        remoteViews.setTextViewText(R.id.tv_bos_widget_large_storage, context.getString(R.string.bos_widget_large_storage_value,
                (storageInfo[0] + storageInfo[1] + StringDecryptor.decrypt("") + storageInfo[2] + storageInfo[3])));
        // The bar shows the free share, not the used one. With usedRatio 0.25, freeRatio is 0.75,
        // which is above 0.6, so uppb is shown at (int) 75.0 = 75. The cast truncates, so the
        // value is never rounded up.
        float usedRatio = StorageUtils.getUsedRatio(context);
        float freeRatio = 1 - usedRatio;
        Log.d(TAG, StringDecryptor.decrypt("") + freeRatio);
        if (freeRatio > 0.6F) {
            remoteViews.setViewVisibility(R.id.pb_bos_widget_large_storage, View.GONE);
            remoteViews.setViewVisibility(R.id.uppb_bos_widget_large_storage, View.VISIBLE);
            remoteViews.setProgressBar(R.id.uppb_bos_widget_large_storage, 100, (int) (freeRatio * 100), false);
        } else {
            // At 0.6 or below, including a full disk at 0, the pb bar carries the value.
            remoteViews.setViewVisibility(R.id.uppb_bos_widget_large_storage, View.GONE);
            remoteViews.setViewVisibility(R.id.pb_bos_widget_large_storage, View.VISIBLE);
            remoteViews.setProgressBar(R.id.pb_bos_widget_large_storage, 100, (int) (freeRatio * 100), false);
        }

        //set battery
        int currentLevel = BatteryUtils.getCapacity(context);
        Log.d(TAG, StringDecryptor.decrypt("") + currentLevel);
        // A negative capacity is treated as no reading and shown as full, so -1 becomes 100 and
        // lands on the pb bar.
        if (currentLevel < 0) {
            currentLevel = 100;
        }
        remoteViews.setTextViewText(R.id.tv_bos_widget_large_battery, context.getString(R.string.bos_widget_large_battery_value, (currentLevel + StringDecryptor.decrypt(""))));
        // Below 30 percent the uppb bar is used, so 29 goes there and 30 stays on pb.
        if (currentLevel < 30) {
            remoteViews.setViewVisibility(R.id.pb_bos_widget_large_battery, View.GONE);
            remoteViews.setViewVisibility(R.id.uppb_bos_widget_large_battery, View.VISIBLE);
            remoteViews.setProgressBar(R.id.uppb_bos_widget_large_battery, 100, currentLevel, false);
        } else {
            remoteViews.setViewVisibility(R.id.uppb_bos_widget_large_battery, View.GONE);
            remoteViews.setViewVisibility(R.id.pb_bos_widget_large_battery, View.VISIBLE);
            remoteViews.setProgressBar(R.id.pb_bos_widget_large_battery, 100, currentLevel, false);
        }

        // Nothing set above reaches the widget until this call sends the finished views.
        appWidgetManager.updateAppWidget(appWidgetId, remoteViews);
    }

    /**
     * Both lifecycle hooks only pass through to AppWidgetProvider.
     */
    @Override public void onDisabled(Context context) {
        super.onDisabled(context);
    }

    @Override public void onEnabled(Context context) {
        super.onEnabled(context);
    }

    /**
     * The ids are the ones the system asks to refresh. Each is rebuilt on its own, and an empty
     * array does nothing.
     */
    @Override public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        super.onUpdate(context, appWidgetManager, appWidgetIds);
        for (int appWidgetId : appWidgetIds) {
            updateWidget(context, appWidgetManager, appWidgetId);
        }
    }

}
