/*
 * Callbacks the cooling screen receives as app scanning and boosting start and finish.
 */
package com.spark.boost.clean.app.ui.cool.constract;

import com.spark.boost.clean.app.ui.base.MvpView;

public interface CoolView extends MvpView {

	void onBoostStart();

	void onBoostFinished();

	void onAppScanFinished();

	void onAppScanStart();
}
