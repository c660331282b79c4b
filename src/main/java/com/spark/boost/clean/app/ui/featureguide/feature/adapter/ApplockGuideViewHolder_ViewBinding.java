/*
 * Binding class that ButterKnife.bind uses for ApplockGuideViewHolder: the constructor finds the
 * icon and wrapper views in the item view and stores them in the holder, and unbind clears them.
 */
package com.spark.boost.clean.app.ui.featureguide.feature.adapter;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.R;
import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.spark.boost.clean.StringDecryptor;

public class ApplockGuideViewHolder_ViewBinding implements Unbinder {
  private ApplockGuideViewHolder target;

  @UiThread
  public ApplockGuideViewHolder_ViewBinding(ApplockGuideViewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if no view has the id or the view is not of the given type, so
    // the cell layout must contain both.
    target.mAppIcon = Utils.findRequiredViewAsType(source, R.id.icon, StringDecryptor.decrypt(""), ImageView.class);
    target.flWrapper = Utils.findRequiredViewAsType(source, 2131362330, StringDecryptor.decrypt(""), FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ApplockGuideViewHolder target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException(StringDecryptor.decrypt(""));
    this.target = null;

    target.mAppIcon = null;
    target.flWrapper = null;
  }
}
