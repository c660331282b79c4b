/*
 * Callbacks a scan screen receives when a scan starts, as each app is scanned, and when it
 * finishes.
 */
package com.spark.boost.clean.app.ui.boost.constract;

import com.spark.boost.clean.app.ui.base.MvpView;
import com.spark.boost.clean.data.memorymodel.RunningAppInfo;

public interface AppScanView extends MvpView {

    void onAppScanStart();

    void onAppScanFinished();

    void onAppScanning(RunningAppInfo runningAppInfo);
}
