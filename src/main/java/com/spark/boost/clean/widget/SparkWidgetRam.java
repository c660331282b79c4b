/*
 * Drives the small RAM widget. onUpdate rebuilds each requested widget id, showing memory use as a
 * percentage label and on one of two progress bars, and makes the whole widget area open
 * SplashActivity on tap.
 */
package com.spark.boost.clean.widget;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.RemoteViews;

import com.spark.boost.clean.R;
import com.spark.boost.clean.app.ui.splash.SplashActivity;
import com.spark.boost.clean.data.memorymodel.MemoryBooster;
import com.spark.boost.clean.StringDecryptor;
import com.spark.boost.clean.utils.FileSizeFormatter;

public class SparkWidgetRam extends AppWidgetProvider {
    /**
     * The request code is the current time cast to int, so each refresh normally registers a new
     * PendingIntent instead of updating an earlier one through FLAG_UPDATE_CURRENT.
     */
    private static void setClickIntent(Context context, RemoteViews remoteViews) {
        Intent mainIntent = new Intent(context, SplashActivity.class);
        mainIntent.putExtra(StringDecryptor.decrypt("")
                , StringDecryptor.decrypt(""));
        mainIntent.putExtra(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        remoteViews.setOnClickPendingIntent(R.id.ll_bos_widget_ram,
                PendingIntent.getActivity(context, (int) System.currentTimeMillis(), mainIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));

    }

    private void updateWidget(Context context, AppWidgetManager appWidgetManager, int appWidgetId) {
        RemoteViews remoteViews;
        remoteViews = new RemoteViews(context.getPackageName(), R.layout.layout_boost_widget_ram);

        //setup click
        setClickIntent(context, remoteViews);

        // Memory info is read fresh on every update, and the same percentage feeds the label and
        // the bar.
        int memoryProgress = FileSizeFormatter.getMemoryUsagePercent(MemoryBooster.INSTANCE.refreshMemoryInfo());
        remoteViews.setTextViewText(R.id.tv_bos_widget_ram_memory, memoryProgress + StringDecryptor.decrypt(""));
        // Above 60 percent the uppb bar shows the value and pb is hidden, so 61 uses uppb and 60
        // uses pb. INVISIBLE keeps the hidden bar's space, so the layout does not shift when the
        // bars swap.
        if (memoryProgress > 60) {
            remoteViews.setViewVisibility(R.id.pb_bos_widget_ram_memory, View.INVISIBLE);
            remoteViews.setViewVisibility(R.id.uppb_bos_widget_ram_memory, View.VISIBLE);
            remoteViews.setProgressBar(R.id.uppb_bos_widget_ram_memory, 100, memoryProgress, false);
        } else {
            remoteViews.setViewVisibility(R.id.uppb_bos_widget_ram_memory, View.INVISIBLE);
            remoteViews.setViewVisibility(R.id.pb_bos_widget_ram_memory, View.VISIBLE);
            remoteViews.setProgressBar(R.id.pb_bos_widget_ram_memory, 100, memoryProgress, false);
        }
        // Only this call hands the built views to the widget host.
        appWidgetManager.updateAppWidget(appWidgetId, remoteViews);
    }

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        super.onUpdate(context, appWidgetManager, appWidgetIds);
        for (int appWidgetId : appWidgetIds) {
            updateWidget(context, appWidgetManager, appWidgetId);
        }
    }
}
