/*
 * Connects the MemoryBooster scan to an AppScanView. Attaching the view registers this object as
 * the booster's scan listener and starts a scan at once. Each listener callback is reposted
 * through a main-looper Handler, so the view is only touched on the main thread. The view field is
 * read inside the posted runnables, so a view detached before a runnable runs simply misses that
 * event. attachView must run before any callback arrives, because the handler is created there and
 * is null until then.
 */
package com.spark.boost.clean.app.ui.saver.presenter;

import android.os.Handler;
import android.os.Looper;

import com.spark.boost.clean.StringDecryptor;
import com.spark.boost.clean.app.ui.saver.constract.AppScanPresenter;
import com.spark.boost.clean.app.ui.saver.constract.AppScanView;
import com.spark.boost.clean.data.memorymodel.AppScanListener;
import com.spark.boost.clean.data.memorymodel.MemoryBooster;
import com.spark.boost.clean.data.memorymodel.RunningAppInfo;
import com.spark.boost.clean.utils.log.Logger;

public class AppScanPresenterImpl implements AppScanPresenter,AppScanListener{

    private static final String TAG = StringDecryptor.decrypt("");

    private AppScanView view;
    private Handler handler ;

    @Override
    public void detachView() {
        // Only the view is cleared. The booster still holds this object as its listener, so later
        // callbacks still post runnables, but the null checks drop them.
        this.view = null;
    }

    @Override
    public void attachView(AppScanView appScanView) {
        this.view = appScanView;
        handler = new Handler(Looper.getMainLooper());
        // The listener is set before startScan so the start callback and early per-app callbacks
        // are not missed.
        MemoryBooster.INSTANCE.setScanListener(AppScanPresenterImpl.this);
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
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (view != null) {
                    view.onAppScanStart();
                }
            }
        });
        Logger.debug(TAG, StringDecryptor.decrypt(""));
    }

    @Override
    public void onAppScanning(RunningAppInfo app) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (view != null) {
                    // The captured app is passed to the view unchanged.
                    view.onAppScanning(app);
                }
            }
        });
        Logger.debug(TAG, StringDecryptor.decrypt(""));
    }

}
