/*
 * Presenter contract for the app scan screen: stores the scanned app list and posts a boost event.
 */
package com.spark.boost.clean.app.ui.boost.constract;

import com.spark.boost.clean.app.ui.base.MvpPresenter;
import com.spark.boost.clean.data.memorymodel.RunningAppInfo;

import java.util.List;

public interface AppScanPresenter extends MvpPresenter<AppScanView> {

    void saveAppList(List<RunningAppInfo> list);

    void postBoostEvent();
}
