/*
 * Process-wide singleton that inserts order events into EventStore and deletes entries by type.
 * All work runs on one shared single-thread executor, so inserts and deletes run one at a time in
 * submission order. After each recorded insert, it waits 100 ms and then refreshes ConfigManager.
 */
package com.simple.mpsdk.framework;

import android.content.Context;
import android.text.TextUtils;

import com.renvatec.simple.StringDecoder;
import com.simple.mpsdk.OrderInfo;
import com.simple.mpsdk.data.DataManager;
import com.simple.mpsdk.db.EventStore;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class EventRecorder {

    private static EventRecorder instance;

    /**
     * Static, so every task from any caller queues on the same worker thread.
     */
    private static ExecutorService executor = Executors.newSingleThreadExecutor();

    private Context context;

    private EventRecorder(Context context) {
        this.context = context;
    }

    /**
     * Only the first context is kept; later contexts passed to getInstance are ignored.
     */
    private static void createInstance(Context context) {
        synchronized (EventRecorder.class) {
            if (instance == null) {
                instance = new EventRecorder(context);
            }
        }
    }

    public static EventRecorder getInstance(Context context) {
        synchronized (EventRecorder.class) {
            if (instance == null) {
                createInstance(context);
            }
        }

        return instance;
    }

    /**
     * Merchant ids other than one specific id are always recorded. For that id, recording depends
     * on a stored DataManager value equalling an expected string.
     */
    private boolean shouldRecord(String merchantId) {
        if (TextUtils.equals(merchantId, StringDecoder.decode(""))) {
            String x = DataManager.getInstance(context).readValue(StringDecoder.decode(""));
            return TextUtils.equals(x, StringDecoder.decode(""));
        }

        return true;
    }

    public void recordEvent(final OrderInfo orderInfo) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                // A null order is skipped on the worker thread rather than rejected at the call.
                if (orderInfo != null) {
                    if (shouldRecord(orderInfo.getMerchantId())) {
                        EventStore.getInstance(context).insert(orderInfo);
                        try {
                            // The pause holds the single worker, so every queued task waits behind
                            // it. If interrupted, the trace is printed and the refresh still runs.
                            Thread.sleep(100);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        ConfigManager.getInstance(context).refresh();
                    }
                }
            }
        });
    }

    public void deleteRecord(final String types) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                EventStore.getInstance(context).deleteEntries(types);
            }
        });
    }

}
