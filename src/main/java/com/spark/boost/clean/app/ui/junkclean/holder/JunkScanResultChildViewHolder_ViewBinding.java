/*
 * Binding that ButterKnife.bind uses for JunkScanResultChildViewHolder: it assigns the four views
 * found in the row to the holder's public fields, and unbind nulls them and detaches the holder.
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

public class JunkScanResultChildViewHolder_ViewBinding implements Unbinder {
  private JunkScanResultChildViewHolder target;

  @UiThread
  public JunkScanResultChildViewHolder_ViewBinding(JunkScanResultChildViewHolder target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from the row or the view is of another type, so all
    // four ids must be present in the child layout.
    target.mJunkIcon = Utils.findRequiredViewAsType(source, 2131362522, StringDecryptor.decrypt(""), ImageView.class);
    target.mJunkName = Utils.findRequiredViewAsType(source, 2131362523, StringDecryptor.decrypt(""), TextView.class);
    target.mJunkSize = Utils.findRequiredViewAsType(source, 2131362526, StringDecryptor.decrypt(""), TextView.class);
    target.mCheckBox = Utils.findRequiredViewAsType(source, 2131362089, StringDecryptor.decrypt(""), AppCompatCheckBox.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    JunkScanResultChildViewHolder target = this.target;
    // Throws if unbind is called again after target was cleared.
    if (target == null) throw new IllegalStateException(StringDecryptor.decrypt(""));
    this.target = null;

    target.mJunkIcon = null;
    target.mJunkName = null;
    target.mJunkSize = null;
    target.mCheckBox = null;
  }
}
