/*
 * Home-screen widget that shows battery charge as text and as a colored ring drawn off-screen. For
 * each widget id, onUpdate builds RemoteViews, attaches a tap intent that opens the splash screen,
 * reads the capacity, renders the ring into a bitmap and pushes the views to the AppWidgetManager.
 */
package com.spark.boost.clean.widget;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.widget.RemoteViews;

import com.spark.boost.clean.R;
import com.spark.boost.clean.StringDecryptor;
import com.spark.boost.clean.app.ui.saver.BatteryUtils;
import com.spark.boost.clean.app.ui.splash.SplashActivity;
import com.spark.boost.clean.app.ui.widgets.CycleProgressImageView;
import com.spark.boost.clean.utils.DeviceUtils;

public class SparkWidgetBattery extends AppWidgetProvider {


    /**
     * Draws a detached progress view into a bitmap; it is sized and laid out by hand at 86 dp
     * square because it is never attached to a window. The fill color has three tiers: 80 takes
     * the first, 60 the second and 30 the third.
     */
    private static Bitmap renderBatteryBitmap(Context context, int progress) {
        CycleProgressImageView progressView = new CycleProgressImageView(context);
        int width = DeviceUtils.dpToPx(context, 86.0F);
        int height = DeviceUtils.dpToPx(context, 86.0F);
        progressView.setThickness(12);
        progressView.measure(width, height);
        progressView.layout(0, 0, width, height);
        progressView.setRadius(width / 2);
        progressView.setDrawingCacheEnabled(true);
        progressView.setProgress(progress);
        if (progress >= 75) {
            progressView.setFillColor(Color.parseColor(StringDecryptor.decrypt("")));
        } else if (progress >= 50) {
            progressView.setFillColor(Color.parseColor(StringDecryptor.decrypt("")));
        } else {
            progressView.setFillColor(Color.parseColor(StringDecryptor.decrypt("")));
        }
        // The drawing cache belongs to the view, so a copy is taken before the cache is disabled
        // and the original recycled; the result is null if no cache was produced.
        Bitmap bitmap = progressView.getDrawingCache();
        Bitmap result = null;
        if (bitmap != null) {
            result = bitmap.copy(bitmap.getConfig(), false);
        }
        progressView.setDrawingCacheEnabled(false);
        if(bitmap!=null && !bitmap.isRecycled())bitmap.recycle();
        return result;
    }


    private static void bindClickIntent(Context context, RemoteViews remoteViews) {

        Intent intent = new Intent(context, SplashActivity.class);
        intent.putExtra(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        intent.putExtra(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        // Using the truncated current time as the request code gives each update its own
        // PendingIntent; FLAG_IMMUTABLE is required for apps targeting Android 12 and later.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, (int) System.currentTimeMillis(), intent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
        remoteViews.setOnClickPendingIntent(R.id.widget_battery_container, pendingIntent);
    }

    private void updateWidget(Context context, AppWidgetManager appWidgetManager, int appWidgetId) {
        RemoteViews remoteViews = new RemoteViews(context.getPackageName(), R.layout.spark_widget_battery);
        // Bound before the try block, so the widget stays tappable and is still updated if reading
        // or drawing fails.
        bindClickIntent(context, remoteViews);
        try {
            int batteryLevel = BatteryUtils.getCapacity(context);
            // A negative capacity reading is shown as 100.
            if (batteryLevel < 0) batteryLevel = 100;

            remoteViews.setTextViewText(R.id.widget_battery_text, batteryLevel + StringDecryptor.decrypt(""));
            Bitmap bitmap = renderBatteryBitmap(context, batteryLevel);
            if (bitmap != null) remoteViews.setImageViewBitmap(R.id.widget_battery_image, bitmap);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        appWidgetManager.updateAppWidget(appWidgetId, remoteViews);
    }

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        super.onUpdate(context, appWidgetManager, appWidgetIds);
        // Each id gets its own RemoteViews and its own capacity reading.
        for (int appWidgetId : appWidgetIds) {
            updateWidget(context, appWidgetManager, appWidgetId);
        }
    }
}
