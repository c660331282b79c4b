/*
 * Bridges MemoryBooster's scan callbacks to an AppScanView. Attaching the view creates a
 * main-looper Handler, registers this object as the scan listener and starts the scan. Each scan
 * callback then reposts itself onto the main thread and forwards to the view only if one is still
 * attached, so callbacks after detachView are dropped. The scanned list is handed to
 * RunningAppCache, where BoostPresenterImpl.loadRunningApps later reads it, and postBoostEvent
 * signals on the default EventBus with an EmptyPlaceholder.
 */
package com.spark.boost.clean.app.ui.boost.presenter;

import android.os.Handler;
import android.os.Looper;

import com.spark.boost.clean.StringDecryptor;
import com.spark.boost.clean.app.ui.base.EmptyPlaceholder;
import com.spark.boost.clean.app.ui.boost.RunningAppCache;
import com.spark.boost.clean.app.ui.boost.constract.AppScanPresenter;
import com.spark.boost.clean.app.ui.boost.constract.AppScanView;
import com.spark.boost.clean.data.memorymodel.AppScanListener;
import com.spark.boost.clean.data.memorymodel.MemoryBooster;
import com.spark.boost.clean.data.memorymodel.RunningAppInfo;
import com.spark.boost.clean.utils.log.Logger;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

public class AppScanPresenterImpl implements AppScanPresenter, AppScanListener {
    private static final String TAG = StringDecryptor.decrypt("");

    private AppScanView view;

    private Handler handler;

    @Override
    public void detachView() {
        // Only clears the view; runnables that are already posted still run, but they find it null
        // and do nothing.
        this.view = null;
    }

    @Override
    public void saveAppList(List<RunningAppInfo> apps) {
        RunningAppCache.getInstance().setApps(apps);
    }

    @Override
    public void postBoostEvent() {
        EventBus.getDefault().post(new EmptyPlaceholder());
    }

    @Override
    public void attachView(AppScanView view) {
        this.view = view;
        // The handler must exist before startScan runs, because every scan callback posts through
        // it; the listener is also registered before the scan starts so onAppScanStart is not
        // missed.
        this.handler = new Handler(Looper.getMainLooper());

        MemoryBooster.INSTANCE.setScanListener(this);
        MemoryBooster.INSTANCE.startScan();
    }

    @Override
    public void onAppScanFinished() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (view != null) {
                    view.onAppScanFinished();
                }
            }
        });
        Logger.debug(TAG, StringDecryptor.decrypt(""));
    }

    @Override
    public void onAppScanStart() {
        handler.post(this::dispatchAppScanStart);
        Logger.debug(TAG, StringDecryptor.decrypt(""));
    }

    private void dispatchAppScanStart() {
        if (view != null) {
            this.view.onAppScanStart();
        }
    }

    @Override
    public void onAppScanning(RunningAppInfo scanningApp) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (view != null) {
                    view.onAppScanning(scanningApp);
                }
            }
        });

        Logger.debug(TAG, StringDecryptor.decrypt(""));
    }
}
