/*
 * Presenter contract for boosting: starts a boost of the loaded running apps and opens the result
 * screen.
 */
package com.spark.boost.clean.app.ui.boost.constract;

import android.content.Context;

import com.spark.boost.clean.app.ui.base.MvpPresenter;

public interface BoostPresenter extends MvpPresenter<BoostView> {

    void loadRunningApps(Context context);

    void showDoneResult(Context context, boolean z);
}
