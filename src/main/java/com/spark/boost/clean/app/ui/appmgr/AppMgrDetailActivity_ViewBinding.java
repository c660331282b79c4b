/*
 * Connects AppMgrDetailActivity's toolbar and floating-button fields to views found under a root
 * view, which defaults to the window's decor view, and clears those fields on unbind.
 */
package com.spark.boost.clean.app.ui.appmgr;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.spark.boost.clean.R;
import com.spark.boost.clean.StringDecryptor;

public class AppMgrDetailActivity_ViewBinding implements Unbinder {
  private AppMgrDetailActivity target;

  @UiThread
  public AppMgrDetailActivity_ViewBinding(AppMgrDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AppMgrDetailActivity_ViewBinding(AppMgrDetailActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent from the root view or the view has a
    // different type.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, StringDecryptor.decrypt(""), Toolbar.class);
    target.fab = Utils.findRequiredViewAsType(source, R.id.appdetail_fab, StringDecryptor.decrypt(""), FloatingActionButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AppMgrDetailActivity target = this.target;
    // A second unbind throws, because the first call sets target to null.
    if (target == null) throw new IllegalStateException(StringDecryptor.decrypt(""));
    this.target = null;

    target.mToolbar = null;
    target.fab = null;
  }
}
