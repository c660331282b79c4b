package com.spark.boost.clean.utils.thread;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.os.Process;

import androidx.annotation.NonNull;

import com.spark.boost.clean.StringDecryptor;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ThreadHelper {
    private static final ExecutorService executor = Executors.newCachedThreadPool();
    private static Handler mainHandler;

    static Handler.Callback callback;

    private static HandlerThread handlerThread;
    private static Handler workHandler;

    static {
        new HashMap<>();
        new HashMap<>();
        new ArrayList<>();
        mainHandler = new Handler(Looper.getMainLooper());
        callback = new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                int what = msg.what;
                return false;
            }
        };
        handlerThread = new HandlerThread(
            StringDecryptor.decrypt(""),
            Process.THREAD_PRIORITY_BACKGROUND);
        handlerThread.start();
        workHandler = new CallbackHandler(handlerThread.getLooper(), callback);
    }

    public static void executeAsync(@NonNull Runnable runnable) {
        executor.execute(runnable);
    }

    public static ThreadHelper createInstance() {
        return new ThreadHelper();
    }

    /**
     * Post a runnable on the UI handler. The runnable will be run after the delay.
     *
     * @param runnable the action.
     */
    public static void postToMainDelayed(@NonNull Runnable runnable, long delay) {
        mainHandler.postDelayed(runnable, delay);
    }

    /**
     * Post a runnable on the background worker handler.
     *
     * @param runnable the action.
     */
    public static void postOnWorker(@NonNull Runnable runnable) {
        postOnWorkerDelayed(runnable, 0);
    }

    /**
     * Post a runnable on the background worker handler. The runnable will be run after the delay.
     *
     * @param runnable the action.
     * @param delay    the delay in milliseconds.
     * @see #removeFromWorker(Runnable)
     */
    public static void postOnWorkerDelayed(@NonNull Runnable runnable, long delay) {
        workHandler.postDelayed(runnable, delay);
    }

    /**
     * Remove a queued runnable from the background worker handler.
     *
     * @param runnable the action.
     */
    public static void removeFromWorker(@NonNull Runnable runnable) {
        workHandler.removeCallbacks(runnable);
    }


    static class CallbackHandler extends Handler {
        public CallbackHandler(Looper backgroundLooper, Callback callback) {
            super(backgroundLooper, callback);
        }
    }

}
