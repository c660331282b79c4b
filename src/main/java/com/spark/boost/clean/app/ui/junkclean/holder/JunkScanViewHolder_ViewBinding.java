/*
 * ButterKnife binding for JunkScanViewHolder: the constructor takes the icon, title, mYesImage and
 * progress bar from the row and stores them in the holder, and unbind clears all four and detaches
 * the holder.
 */
package com.spark.boost.clean.app.ui.junkclean.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.R;
import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.spark.boost.clean.StringDecryptor;

public class JunkScanViewHolder_ViewBinding implements Unbinder {
  private JunkScanViewHolder target;

  @UiThread
  public JunkScanViewHolder_ViewBinding(JunkScanViewHolder target, View source) {
    this.target = target;

    // These lookups run inside ButterKnife.bind, before the holder's constructor tints mYesImage,
    // and throw if any id is absent or of the wrong view type.
    target.mAppIcon = Utils.findRequiredViewAsType(source, R.id.icon, StringDecryptor.decrypt(""), ImageView.class);
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, StringDecryptor.decrypt(""), TextView.class);
    target.mYesImage = Utils.findRequiredViewAsType(source, 2131363778, StringDecryptor.decrypt(""), ImageView.class);
    target.mProgressBar = Utils.findRequiredViewAsType(source, 2131362920, StringDecryptor.decrypt(""), ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    JunkScanViewHolder target = this.target;
    // A second unbind throws because target is null after the first.
    if (target == null) throw new IllegalStateException(StringDecryptor.decrypt(""));
    this.target = null;

    target.mAppIcon = null;
    target.mTitle = null;
    target.mYesImage = null;
    target.mProgressBar = null;
  }
}
