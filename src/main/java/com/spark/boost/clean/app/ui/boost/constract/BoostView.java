/*
 * Callbacks a boost screen receives as the kill step starts, progresses and finishes.
 */
package com.spark.boost.clean.app.ui.boost.constract;

import com.spark.boost.clean.app.ui.base.MvpView;

public interface BoostView extends MvpView {

    void onBoostFinished();

    void onBoostInProgress(int i, int i2);

    void onBoostProgress(int i, int i2);

    void onKillStart();
}
