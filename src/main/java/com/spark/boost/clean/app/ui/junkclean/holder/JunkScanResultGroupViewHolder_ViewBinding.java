/*
 * Binding for JunkScanResultGroupViewHolder. It copies five views from a group row into the
 * holder's arrow, type name, item count, total size and checkbox fields. unbind clears them and
 * detaches the holder.
 */
package com.spark.boost.clean.app.ui.junkclean.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatCheckBox;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.spark.boost.clean.StringDecryptor;

public class JunkScanResultGroupViewHolder_ViewBinding implements Unbinder {
  private JunkScanResultGroupViewHolder target;

  @UiThread
  public JunkScanResultGroupViewHolder_ViewBinding(JunkScanResultGroupViewHolder target,
      View source) {
    this.target = target;

    // Lookups are required: an absent id or a view of another class throws, so a group layout must
    // hold all five.
    target.mArrow = Utils.findRequiredViewAsType(source, 2131362003, StringDecryptor.decrypt(""), ImageView.class);
    target.mJunkTypeName = Utils.findRequiredViewAsType(source, 2131362528, StringDecryptor.decrypt(""), TextView.class);
    target.mJunkItemCount = Utils.findRequiredViewAsType(source, 2131362521, StringDecryptor.decrypt(""), TextView.class);
    target.mTotalSize = Utils.findRequiredViewAsType(source, 2131363295, StringDecryptor.decrypt(""), TextView.class);
    // The checkbox uses the same id as the child row's checkbox, so group and child layouts share
    // that id.
    target.mCheckBox = Utils.findRequiredViewAsType(source, 2131362089, StringDecryptor.decrypt(""), AppCompatCheckBox.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    JunkScanResultGroupViewHolder target = this.target;
    // A repeated unbind throws because target is already null.
    if (target == null) throw new IllegalStateException(StringDecryptor.decrypt(""));
    this.target = null;

    target.mArrow = null;
    target.mJunkTypeName = null;
    target.mJunkItemCount = null;
    target.mTotalSize = null;
    target.mCheckBox = null;
  }
}
