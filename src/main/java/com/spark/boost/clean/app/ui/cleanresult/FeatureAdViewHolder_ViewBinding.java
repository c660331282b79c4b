/*
 * Binds and releases FeatureAdViewHolder's ad container for ButterKnife. The constructor looks the
 * view up by id and requires it to be a LinearLayout; unbind clears the field.
 */
package com.spark.boost.clean.app.ui.cleanresult;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.spark.boost.clean.StringDecryptor;

public class FeatureAdViewHolder_ViewBinding implements Unbinder {
  private FeatureAdViewHolder target;

  @UiThread
  public FeatureAdViewHolder_ViewBinding(FeatureAdViewHolder target, View source) {
    this.target = target;

    target.mAdContainer = Utils.findRequiredViewAsType(source, 2131362546, StringDecryptor.decrypt(""), LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FeatureAdViewHolder target = this.target;
    if (target == null) throw new IllegalStateException(StringDecryptor.decrypt(""));
    // Cleared before the field is reset, so a second unbind call throws the IllegalStateException
    // above.
    this.target = null;

    target.mAdContainer = null;
  }
}
