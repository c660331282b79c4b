/*
 * Connects PermissionGuideDialog's image and two text views to their ids and sends the cancel and
 * enable clicks to onCancelClick and onEnableClick. ButterKnife.bind(this, view) in onCreateDialog
 * creates it on the inflated layout, and the Unbinder it returns is the one onDestroyView calls.
 */
package com.spark.boost.clean.app.ui.permissionguide;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.spark.boost.clean.StringDecryptor;
import com.tradplus.crosspro.R;

public class PermissionGuideDialog_ViewBinding implements Unbinder {
  private PermissionGuideDialog target;

  private View viewCancel;

  private View viewEnable;

  @UiThread
  public PermissionGuideDialog_ViewBinding(final PermissionGuideDialog target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing under source or the view has the wrong type.
    target.iv_top = Utils.findRequiredViewAsType(source, R.id.iv_top, StringDecryptor.decrypt(""), ImageView.class);
    target.tv_msg1 = Utils.findRequiredViewAsType(source, R.id.tv_msg1, StringDecryptor.decrypt(""), TextView.class);
    target.tv_msg2 = Utils.findRequiredViewAsType(source, R.id.tv_msg2, StringDecryptor.decrypt(""), TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_cancel, StringDecryptor.decrypt(""));
    viewCancel = view;
    // Debounced listeners ignore repeated clicks in quick succession.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCancelClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_enable, StringDecryptor.decrypt(""));
    viewEnable = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onEnableClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PermissionGuideDialog target = this.target;
    // A second unbind throws, because the first one clears target.
    if (target == null) throw new IllegalStateException(StringDecryptor.decrypt(""));
    this.target = null;

    target.iv_top = null;
    target.tv_msg1 = null;
    target.tv_msg2 = null;

    viewCancel.setOnClickListener(null);
    viewCancel = null;
    viewEnable.setOnClickListener(null);
    viewEnable = null;
  }
}
