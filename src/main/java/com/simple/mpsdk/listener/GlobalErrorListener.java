/*
 * Sink for app-wide analytics: generic events, page views, views, starts, payments and
 * completions, keyed by module and tag strings, plus order records. Each order class has its own
 * method: trace for MilliOrderInfo, action for TimestampOrderInfo, notification for
 * DecimalOrderInfo and object for the plain OrderInfo. The methods mirror AdStatReporter, except
 * that recordPayment here has no double amount or map tag, and recordObject has no counterpart
 * there.
 */
package com.simple.mpsdk.listener;

import android.content.Context;

import com.simple.mpsdk.DecimalOrderInfo;
import com.simple.mpsdk.MilliOrderInfo;
import com.simple.mpsdk.OrderInfo;
import com.simple.mpsdk.TimestampOrderInfo;

import java.util.Map;

public interface GlobalErrorListener {

    void recordEvent(Context context, String eventModule, String pageTag, String idTag, String eventName, Map<String, String> params);

    void recordTrace(Context context, String pageTag, MilliOrderInfo orderInfo);

    void recordObject(Context context, String pageTag, OrderInfo orderInfo);

    void recordPageView(Context context, String eventName, String eventModule, String pageTag, Map<String, String> params);

    void recordAction(Context context, String pageTag, TimestampOrderInfo orderInfo);

    void recordPayment(Context context, String eventName, String eventModule, String pageTag, String verboseTag, String idTag, Map<String, String> params);

    void recordCompletion(Context context, String eventName, String eventModule, String pageTag, String verboseTag, String idTag, Map<String, String> params, String mapTag);

    void recordView(Context context, String eventName, String eventModule, String pageTag, Map<String, String> params);

    void recordStart(Context context, String eventName, String eventModule, String pageTag, Map<String, String> params);

    void recordNotification(Context context, String pageTag, DecimalOrderInfo orderInfo);
}
