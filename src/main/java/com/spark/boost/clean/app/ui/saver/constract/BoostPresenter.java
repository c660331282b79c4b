/*
 * Presenter contract for the boost screen: startBoost begins boosting, and openResultPage shows
 * the outcome afterwards.
 */
package com.spark.boost.clean.app.ui.saver.constract;

import android.content.Context;

import com.spark.boost.clean.app.ui.base.MvpPresenter;

public interface BoostPresenter extends MvpPresenter<BoostView> {

    /**
     * 开始BOOST
     */
    void startBoost(Context context);


    /**
     * 打开结果页
     */
    void openResultPage(Context context);
}
