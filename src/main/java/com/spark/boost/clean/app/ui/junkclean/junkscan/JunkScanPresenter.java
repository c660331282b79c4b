package com.spark.boost.clean.app.ui.junkclean.junkscan;

import com.spark.boost.clean.app.ui.base.MvpPresenter;

public interface JunkScanPresenter extends MvpPresenter<JunkScanView> {
    /**
     * Start junk scanning.
     */
    void onStart();

    /**
     * Cancel junk scanning.
     */
    void cancelScan();
}
