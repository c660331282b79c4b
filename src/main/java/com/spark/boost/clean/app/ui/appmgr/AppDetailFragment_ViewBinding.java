/*
 * Connects AppDetailFragment's view fields to views found by id in an inflated layout, and unbind
 * clears them again. findRequiredViewAsType throws if an id is absent or its view has another
 * class, so a layout change that drops one of these views fails at bind time rather than later.
 */
package com.spark.boost.clean.app.ui.appmgr;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.spark.boost.clean.StringDecryptor;

public class AppDetailFragment_ViewBinding implements Unbinder {
  private AppDetailFragment target;

  @UiThread
  public AppDetailFragment_ViewBinding(AppDetailFragment target, View source) {
    this.target = target;

    target.iconImage = Utils.findRequiredViewAsType(source, 2131361969, StringDecryptor.decrypt(""), ImageView.class);
    target.appNameView = Utils.findRequiredViewAsType(source, 2131361973, StringDecryptor.decrypt(""), TextView.class);
    target.versionView = Utils.findRequiredViewAsType(source, 2131361980, StringDecryptor.decrypt(""), TextView.class);
    target.sizeView = Utils.findRequiredViewAsType(source, 2131361979, StringDecryptor.decrypt(""), TextView.class);
    target.packageView = Utils.findRequiredViewAsType(source, 2131361976, StringDecryptor.decrypt(""), TextView.class);
    target.dateView = Utils.findRequiredViewAsType(source, 2131361968, StringDecryptor.decrypt(""), TextView.class);
    target.versionContainer = Utils.findRequiredViewAsType(source, 2131363696, StringDecryptor.decrypt(""), LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AppDetailFragment target = this.target;
    // A second unbind call finds target already null and throws, so each binding is released only
    // once; clearing the fields stops the fragment from holding views of a discarded layout.
    if (target == null) throw new IllegalStateException(StringDecryptor.decrypt(""));
    this.target = null;

    target.iconImage = null;
    target.appNameView = null;
    target.versionView = null;
    target.sizeView = null;
    target.packageView = null;
    target.dateView = null;
    target.versionContainer = null;
  }
}
