/*
 * Callbacks the presenter uses to update the result screen: size header, clean button, clean
 * animation and opening the result screen.
 */
package com.spark.boost.clean.app.ui.junkclean.junkscanresult;

import com.spark.boost.clean.app.ui.base.MvpView;

public interface JunkScanResultView extends MvpView {
    void updateSizeInfo(String[] sizeInfo);
    void setCleanBtnEnabled(boolean enabled, String[] sizeInfo);
    void disableCleanBtn();
    void showCleanAnim(long sizeToClean);
    void gotoCleanResult(String[] removedSize);
}
