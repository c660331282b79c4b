/*
 * Starts the seven JunkManager scans, owns their subscriptions in one CompositeDisposable, and
 * relays JunkManager listener events to the attached view. onStart either launches a fresh scan
 * or, when one is already running, only registers as a listener. Item events update the shared
 * running total; completion events are reported per type and, once JunkManager says all are
 * finished, with the total size.
 */
package com.spark.boost.clean.app.ui.junkclean.junkscan;

import android.content.Context;

import com.spark.boost.clean.StringDecryptor;
import com.spark.boost.clean.data.junk.JunkManager;
import com.spark.boost.clean.data.junk.base.JunkItem;
import com.spark.boost.clean.data.junk.base.JunkScanListener;
import com.spark.boost.clean.data.junk.base.JunkType;
import com.spark.boost.clean.utils.log.Logger;

import io.reactivex.disposables.CompositeDisposable;

/**
 * Presenter that runs the junk scans and reports their progress to the view.
 */

public class JunkScanPresenterImpl implements JunkScanPresenter, JunkScanListener {
    private static final String LOG_TAG = "";
    private final CompositeDisposable disposables;
    /**
     * True only when this instance launched the current scan; then it adds found items to the
     * total, otherwise it only reads the total.
     */
    private boolean scanStarted;
    private JunkScanView view;
    private Context context;

    public JunkScanPresenterImpl(Context context) {
        this.context = context;
        scanStarted = false;
        this.disposables = new CompositeDisposable();
    }

    /**
     * Each subscribe helper adds the disposable of one JunkManager scan to the composite, so a
     * single dispose stops them all together.
     */
    private void subscribeCacheScan() {
        disposables.add(JunkManager.getInstance(context).scanAdCache());
    }

    private void subscribeResidualScan() {
        disposables.add(JunkManager.getInstance(context).scanAppCache());
    }

    private void subscribeAdScan() {

        disposables.add(JunkManager.getInstance(context).scanApk());
    }

    private void subscribeApkScan() {
        disposables.add(JunkManager.getInstance(context).scanMemCache());
    }

    private void subscribeThumbScan() {
        disposables.add(JunkManager.getInstance(context).scanResidual());
    }

    private void subscribeLogScan() {
        disposables.add(JunkManager.getInstance(context).scanThumb());
    }

    private void subscribeMemoryScan() {
        disposables.add(JunkManager.getInstance(context).scanTmpLog());
    }

    @Override
    public void onItemFound(JunkItem junkItem) {
        Logger.debug(LOG_TAG, StringDecryptor.decrypt("") + junkItem);
        // Only the presenter that started the scan adds the item to the total; one that joined a
        // running scan just reports the current total.
        if (scanStarted) {
            JunkManager.getInstance(context).updateTotalSize(junkItem, true);
        }

        if (view != null) {
            view.updateJunkSize(JunkManager.getInstance(context).getTotalSize());
        }
    }


    @Override
    public void detachView() {
        // After dispose, a CompositeDisposable disposes anything added later, so scans subscribed
        // by this instance after detach or cancel would be disposed at once.
        disposables.dispose();
        JunkManager.getInstance(context.getApplicationContext()).removeScanListener(this);
        view = null;
    }

    @Override
    public void cancelScan() {
        if (disposables != null) {
            disposables.dispose();
        }
        JunkManager.getInstance(context.getApplicationContext()).stopScanning();
    }

    @Override
    public void attachView(JunkScanView view) {
        this.view = view;
    }


    @Override
    public void onScanComplete(JunkType type) {
        if (view != null) {
            view.onScanComplete(type);
            // The per-type result goes out first, then the all-done check, so the last row is
            // marked before the total is reported.
            if (JunkManager.getInstance(context).checkScanFinished()) {
                long totalSize = JunkManager.getInstance(context).getTotalSize();
                view.onAllScanComplete(totalSize);
            }
        }
    }


    @Override
    public void onStart() {
        // Start all the junk scans, or only listen if a scan is already running.
        boolean isScanning = JunkManager.getInstance(context.getApplicationContext()).isScanning();
        if (!isScanning) {
            scanStarted = true;
            // The listener is registered before any scan is subscribed, so events from the first
            // scans reach onItemFound and onScanComplete.
            JunkManager.getInstance(context.getApplicationContext()).reset();
            JunkManager.getInstance(context.getApplicationContext()).addScanListener(this);
            JunkManager.getInstance(context.getApplicationContext()).startScanning();
            subscribeResidualScan();
            subscribeThumbScan();
            subscribeCacheScan();
            subscribeAdScan();
            subscribeLogScan();
            subscribeMemoryScan();
            subscribeApkScan();
        } else {
            this.scanStarted = false;
            JunkManager.getInstance(context.getApplicationContext()).addScanListener(this);
        }
    }

}
