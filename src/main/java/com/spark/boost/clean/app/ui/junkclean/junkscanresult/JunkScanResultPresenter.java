/*
 * Contract the fragment uses to drive the junk result screen: group data for the list, selection
 * changes, cleaning and releasing the animation wait.
 */
package com.spark.boost.clean.app.ui.junkclean.junkscanresult;

import com.spark.boost.clean.app.ui.base.MvpPresenter;
import com.spark.boost.clean.app.ui.junkclean.item.MultiCheckJunkScanResultItem;

import java.util.List;

public interface JunkScanResultPresenter extends MvpPresenter<JunkScanResultView> {
    List<MultiCheckJunkScanResultItem> getJunkItems();
    void onSelectItemChanged();

    void startClean();

    void finishAnimationWait();

    void onStart();
}
