/*
 * Home-screen widget that shows a temperature value and a half-ring gauge. updateWidget takes the
 * reading from TemperatureMonitor, or on API 24 and later falls back to averaging the hardware CPU
 * sensors. It derives the gauge progress from that reading, draws the gauge off-screen into a
 * bitmap and pushes RemoteViews for each widget id. A tap opens the splash screen.
 */
package com.spark.boost.clean.widget;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Build;
import android.os.HardwarePropertiesManager;
import android.util.Log;
import android.widget.RemoteViews;

import androidx.annotation.RequiresApi;

import com.spark.boost.clean.R;
import com.spark.boost.clean.StringDecryptor;
import com.spark.boost.clean.app.ui.cool.TemperatureMonitor;
import com.spark.boost.clean.app.ui.splash.SplashActivity;
import com.spark.boost.clean.app.ui.widgets.CycleHalfProgressImageView;
import com.spark.boost.clean.utils.DeviceUtils;

public class SparkWidgetCpu extends AppWidgetProvider {

    private final static String LOG_TAG = SparkWidgetCpu.class.getSimpleName();
    /**
     * Averages the current CPU temperatures from HardwarePropertiesManager, where type and source
     * 0 select CPU and current values; readings of 40, 44 and 48 give 44. A missing service, a
     * null or empty array, or any exception from the call yields 0.
     */
    @RequiresApi(api = Build.VERSION_CODES.N)
    private static float readTemperature(Context context) {
        try {
            HardwarePropertiesManager hardwarePropertiesManager = (HardwarePropertiesManager) context.getSystemService(StringDecryptor.decrypt(""));
            if (hardwarePropertiesManager == null) return 0;
            float[] temp = hardwarePropertiesManager.getDeviceTemperatures(0, 0);
            Log.d(LOG_TAG, StringDecryptor.decrypt("") + temp);
            if (temp != null && temp.length > 0) {
                float total = 0;
                for (int i = 0; i < temp.length; i++) {
                    total += temp[i];
                    Log.d(LOG_TAG, StringDecryptor.decrypt("") + temp[i]);
                }
                return (total / temp.length);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * Same off-screen rendering as the battery ring, but for a half ring 82 by 37 dp whose radius
     * is set to the height. Color tiers start at 80 and at 50, so 85, 60 and 20 each take a
     * different color.
     */
    private static Bitmap renderCpuBitmap(Context context, int progress) {
        CycleHalfProgressImageView progressView = new CycleHalfProgressImageView(context);
        int width = DeviceUtils.dpToPx(context, 82.0F);
        int height = DeviceUtils.dpToPx(context, 37.0F);
        progressView.measure(width, height);
        progressView.layout(0, 0, width, height);
        progressView.setRadius(height);
        progressView.setDrawingCacheEnabled(true);
        progressView.setProgress(progress);
        if (progress >= 80) {
            progressView.setFillColor(Color.parseColor(StringDecryptor.decrypt("")));
        } else if (progress >= 50) {
            progressView.setFillColor(Color.parseColor(StringDecryptor.decrypt("")));
        } else {
            progressView.setFillColor(Color.parseColor(StringDecryptor.decrypt("")));
        }
        // A copy is taken before the view's cache is disabled and the original recycled; the
        // result is null when no cache was produced.
        Bitmap bitmap = progressView.getDrawingCache();
        Bitmap result = null;
        if (bitmap != null) {
            result = bitmap.copy(bitmap.getConfig(), false);
        }
        progressView.setDrawingCacheEnabled(false);
        if (bitmap != null && !bitmap.isRecycled()) bitmap.recycle();
        return result;
    }

    private static void bindClickIntent(Context context, RemoteViews remoteViews) {

        Intent intent = new Intent(context, SplashActivity.class);
        intent.putExtra(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        intent.putExtra(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        // The time-based request code keeps each update's PendingIntent distinct, and
        // FLAG_IMMUTABLE is required for apps targeting Android 12 and later.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, (int) System.currentTimeMillis(), intent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
        remoteViews.setOnClickPendingIntent(R.id.widget_cpu_container, pendingIntent);
    }

    private void updateWidget(Context context, AppWidgetManager appWidgetManager, int appWidgetId) {
        RemoteViews remoteViews = new RemoteViews(context.getPackageName(), R.layout.spark_widget_cpu);
        // Bound before the try block, so the widget stays tappable and is still updated if reading
        // or drawing fails.
        bindClickIntent(context, remoteViews);
        try {
            // The monitor value is truncated to an int; only zero or below triggers the hardware
            // fallback, and that fallback exists only from API 24.
            int temperature = (int) TemperatureMonitor.getInstance().getTemperature();
            if (temperature <= 0 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                temperature = (int) readTemperature(context);
            }
            Log.d(LOG_TAG, StringDecryptor.decrypt("") + temperature);

            int progress = 0;
            if (temperature > 0) {
                // Progress is the temperature minus a fixed 0.41666666, truncated: 45 gives 44.58,
                // so 44, and 1 gives 0.
                int value = (int) (temperature - 0.41666666F);
                if (value >= 0) progress = value;
                remoteViews.setTextViewText(R.id.widget_cpu_text, temperature + StringDecryptor.decrypt(""));
            }else {
                // With no usable reading, a placeholder text is shown and the gauge is drawn at 0.
                remoteViews.setTextViewText(R.id.widget_cpu_text, StringDecryptor.decrypt(""));
            }
            // The gauge is drawn in both branches, so a missing reading still replaces the image.
            Bitmap bitmap = renderCpuBitmap(context, progress);
            if (bitmap != null) remoteViews.setImageViewBitmap(R.id.widget_cpu_image, bitmap);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        appWidgetManager.updateAppWidget(appWidgetId, remoteViews);
    }

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        super.onUpdate(context, appWidgetManager, appWidgetIds);
        // Each id gets its own RemoteViews and its own reading.
        for (int appWidgetId : appWidgetIds) {
            updateWidget(context, appWidgetManager, appWidgetId);
        }
    }
}
