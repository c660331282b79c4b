/*
 * ButterKnife binding for MemoryCleanActivity: it finds the toolbar and wrapper layout in a source
 * view and assigns them to the activity's fields, and unbind sets them back to null.
 */
package com.spark.boost.clean.app.ui.junkclean;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.applovin.mediation.adapters.facebook.R;
import com.spark.boost.clean.StringDecryptor;

public class MemoryCleanActivity_ViewBinding implements Unbinder {
  private MemoryCleanActivity target;

  @UiThread
  public MemoryCleanActivity_ViewBinding(MemoryCleanActivity target) {
    // Uses the window's decor view as the source, so the content view must already be set or the
    // required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MemoryCleanActivity_ViewBinding(MemoryCleanActivity target, View source) {
    this.target = target;

    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, StringDecryptor.decrypt(""), Toolbar.class);
    target.rlWrapper = Utils.findRequiredViewAsType(source, 2131362976, StringDecryptor.decrypt(""), RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MemoryCleanActivity target = this.target;
    // Throws on a second unbind, because target is cleared after the first.
    if (target == null) throw new IllegalStateException(StringDecryptor.decrypt(""));
    this.target = null;

    target.mToolbar = null;
    target.rlWrapper = null;
  }
}
