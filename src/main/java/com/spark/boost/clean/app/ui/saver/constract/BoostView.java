/*
 * Callbacks the boost screen gets when boosting begins, with a step count, and when it ends.
 */
package com.spark.boost.clean.app.ui.saver.constract;

import com.spark.boost.clean.app.ui.base.MvpView;

public interface BoostView extends MvpView {

    /**
     * BOOST正式开始
     * @param remainingStep
     */
    void onBoostStart(int remainingStep);

    /**
     * BOOST结束
     */
    void onBoostFinished();

}
