/*
 * Drives the storage widget. Each update writes four storage summary strings into their own text
 * fields and shows the free share of storage on one of two progress bars. Tapping the widget opens
 * SplashActivity. onUpdate rebuilds every requested id the same way.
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
import com.spark.boost.clean.StringDecryptor;
import com.spark.boost.clean.widget.util.StorageUtils;

public class SparkWidgetStorage extends AppWidgetProvider {
    /**
     * The request code is the current time cast to int, so repeated refreshes generally register
     * separate PendingIntents rather than updating one.
     */
    private static void setClickIntent(Context context, RemoteViews remoteViews) {
        Intent mainIntent = new Intent(context, SplashActivity.class);
        mainIntent.putExtra(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        mainIntent.putExtra(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        remoteViews.setOnClickPendingIntent(R.id.ll_bos_widget_storage,
                PendingIntent.getActivity(context, (int) System.currentTimeMillis(), mainIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
    }

    private void updateWidget(Context context, AppWidgetManager appWidgetManager, int appWidgetId) {
        RemoteViews remoteViews;
        remoteViews = new RemoteViews(context.getPackageName(), R.layout.layout_boost_widget_storage);

        //setup click
        setClickIntent(context, remoteViews);

        //update widget storage text
        final String[] storageInfo = StorageUtils.getStorageSummary(context);
        // getStorageSummary must return at least four entries, and indexes 0 to 3 go to the all,
        // total, cache and available fields in that order.
        remoteViews.setTextViewText(R.id.tv_bos_widget_storage_all, storageInfo[0]);
        remoteViews.setTextViewText(R.id.tv_bos_widget_storage_total, storageInfo[1]);
        remoteViews.setTextViewText(R.id.tv_bos_widget_storage_cache, storageInfo[2]);
        remoteViews.setTextViewText(R.id.tv_bos_widget_storage_available, storageInfo[3]);

        //update widget storage process
        float usedRatio = StorageUtils.getUsedRatio(context);
        // The bar tracks free space. With usedRatio 0.25, freeRatio is 0.75, above 0.6, so uppb
        // shows 75. With usedRatio 0.5, freeRatio is 0.5 and pb shows 50. INVISIBLE keeps the
        // hidden bar's space reserved.
        float freeRatio = 1 - usedRatio;
        if (freeRatio > 0.6F) {
            remoteViews.setViewVisibility(R.id.pb_bos_widget_storage, View.INVISIBLE);
            remoteViews.setViewVisibility(R.id.uppb_bos_widget_storage, View.VISIBLE);
            remoteViews.setProgressBar(R.id.uppb_bos_widget_storage, 100, (int) (freeRatio * 100), false);
        } else {
            remoteViews.setViewVisibility(R.id.uppb_bos_widget_storage, View.INVISIBLE);
            remoteViews.setViewVisibility(R.id.pb_bos_widget_storage, View.VISIBLE);
            remoteViews.setProgressBar(R.id.pb_bos_widget_storage, 100, (int) (freeRatio * 100), false);
        }

        // The widget changes only once this call sends the views.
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
