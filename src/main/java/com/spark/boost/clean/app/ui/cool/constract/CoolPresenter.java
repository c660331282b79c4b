/*
 * Presenter contract for the cooling screen: start the boost, then open the result screen.
 */
package com.spark.boost.clean.app.ui.cool.constract;

import android.content.Context;

import com.spark.boost.clean.app.ui.base.MvpPresenter;

public interface CoolPresenter extends MvpPresenter<CoolView> {

	void startBoost(Context context);

	void showResult(Context context);
}
