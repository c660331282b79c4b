package com.spark.boost.clean.app.ui.junkclean.junkscan;

import com.spark.boost.clean.app.ui.base.MvpView;
import com.spark.boost.clean.data.junk.base.JunkType;

public interface JunkScanView extends MvpView {
    /**
     * Called when a junk item is found.
     *
     * @param size Junk size.
     */
    void updateJunkSize(long size);

    /**
     * Called when the scan of junk of a type is completed.
     *
     * @param type Junk type.
     */
    void onScanComplete(JunkType type);

    /**
     * Called when all junk scanning completed.
     */
    void onAllScanComplete(long totalSize);


}
