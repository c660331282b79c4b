/*
 * Connects AppMgrActivity's toolbar, progress bar, uninstall button and ad container to views
 * found by id, and releases them in unbind. The one-argument constructor searches the window's
 * decor view, the same root ButterKnife.bind(activity) uses; a missing or mistyped view throws at
 * bind time.
 */
package com.spark.boost.clean.app.ui.appmgr;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.applovin.mediation.adapters.facebook.R;
import com.spark.boost.clean.StringDecryptor;

public class AppMgrActivity_ViewBinding implements Unbinder {
  private AppMgrActivity target;

  @UiThread
  public AppMgrActivity_ViewBinding(AppMgrActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AppMgrActivity_ViewBinding(AppMgrActivity target, View source) {
    this.target = target;

    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, StringDecryptor.decrypt(""), Toolbar.class);
    target.progressBar = Utils.findRequiredViewAsType(source, 2131362920, StringDecryptor.decrypt(""), ProgressBar.class);
    // unInstallBtn is declared as a plain View, so no class check or cast is applied.
    target.unInstallBtn = Utils.findRequiredView(source, 2131363685, StringDecryptor.decrypt(""));
    target.mAdContainer = Utils.findRequiredViewAsType(source, 2131362834, StringDecryptor.decrypt(""), RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AppMgrActivity target = this.target;
    // A second unbind finds target null and throws; after the first, all four of the activity's
    // view fields are null.
    if (target == null) throw new IllegalStateException(StringDecryptor.decrypt(""));
    this.target = null;

    target.mToolbar = null;
    target.progressBar = null;
    target.unInstallBtn = null;
    target.mAdContainer = null;
  }
}
