/*
 * Callbacks for a running-app scan: start, one call per app found, and finish.
 */
package com.spark.boost.clean.data.memorymodel;

public interface AppScanListener
{

    void onAppScanStart();

    void onAppScanning(RunningAppInfo appInfo);

    void onAppScanFinished();

}
