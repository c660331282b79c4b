/*
 * Does all its work in onCreate and finishes in the same call without setting a layout. It cancels
 * a notification by the id given in the intent and, depending on two boolean extras, reports
 * analytics events tagged with a notification type.
 */
package com.spark.boost.clean.notify;

import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.NotificationManagerCompat;

import com.spark.boost.clean.StringDecryptor;
import com.spark.boost.clean.utils.statistics.AnalyticsHelper;

import java.util.HashMap;

public class ScNotifyCancelAct extends AppCompatActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getIntent() != null) {
            // An id of 0 is the default for a missing extra and means there is nothing to cancel.
            // Cancellation happens only on Android 10 (Q) and later.
            int notifyId = getIntent().getIntExtra(StringDecryptor.decrypt(""), 0);
            if (notifyId != 0 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                NotificationManagerCompat.from(this).cancel(notifyId);
            }
            // Both events below need a non-empty type. The two flags are independent, so one
            // intent can send both events, each carrying the type in its own map.
            boolean isAlert = getIntent().getBooleanExtra(StringDecryptor.decrypt(""), false);
            String notifyType = getIntent().getStringExtra(StringDecryptor.decrypt(""));
            if (isAlert && !TextUtils.isEmpty(notifyType)) {
                HashMap<String, Object> map = new HashMap<>();
                map.put(StringDecryptor.decrypt(""), notifyType);
                AnalyticsHelper.sendEvent(StringDecryptor.decrypt(""), null, map);
            }

            boolean isAlertHeads = getIntent().getBooleanExtra(StringDecryptor.decrypt(""), false);
            if (isAlertHeads && !TextUtils.isEmpty(notifyType)) {
                HashMap<String, Object> map = new HashMap<>();
                map.put(StringDecryptor.decrypt(""), notifyType);
                AnalyticsHelper.sendEvent(StringDecryptor.decrypt(""), null, map);
            }
        }

        // finish runs whether or not an intent was present, so the activity never stays open.
        finish();
    }
}
