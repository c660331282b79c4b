/*
 * Callbacks a scan screen receives: a start signal, each scanned running app, then a finish
 * signal.
 */
package com.spark.boost.clean.app.ui.saver.constract;

import com.spark.boost.clean.app.ui.base.MvpView;
import com.spark.boost.clean.data.memorymodel.RunningAppInfo;

public interface AppScanView extends MvpView {

    /**
     * app扫描开始
     */
    void onAppScanStart();

    /**
     * app扫描中
     */
    void onAppScanning(RunningAppInfo app);

    /**
     * app 扫描结束
     */
    void onAppScanFinished();
}
