/*
 * Binds and releases the four views of a FeatureViewHolder for ButterKnife. The constructor looks
 * each one up by id and requires the matching widget type, so a missing or wrong view fails at
 * binding time rather than on first use; unbind clears all four.
 */
package com.spark.boost.clean.app.ui.cleanresult;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.R;
import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.spark.boost.clean.StringDecryptor;

public class FeatureViewHolder_ViewBinding implements Unbinder {
  private FeatureViewHolder target;

  @UiThread
  public FeatureViewHolder_ViewBinding(FeatureViewHolder target, View source) {
    this.target = target;

    target.mAppIcon = Utils.findRequiredViewAsType(source, R.id.icon, StringDecryptor.decrypt(""), ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, 2131363645, StringDecryptor.decrypt(""), TextView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, 2131363624, StringDecryptor.decrypt(""), TextView.class);
    target.tvAction = Utils.findRequiredViewAsType(source, 2131363620, StringDecryptor.decrypt(""), TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FeatureViewHolder target = this.target;
    if (target == null) throw new IllegalStateException(StringDecryptor.decrypt(""));
    // Nulled before the fields are cleared, so calling unbind twice throws IllegalStateException
    // instead of silently repeating.
    this.target = null;

    target.mAppIcon = null;
    target.tvTitle = null;
    target.tvContent = null;
    target.tvAction = null;
  }
}
