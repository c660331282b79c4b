/*
 * Presenter contract for the app scan screen, tied to an AppScanView.
 */
package com.spark.boost.clean.app.ui.saver.constract;

import com.spark.boost.clean.app.ui.base.MvpPresenter;

public interface AppScanPresenter extends MvpPresenter<AppScanView>{
}
