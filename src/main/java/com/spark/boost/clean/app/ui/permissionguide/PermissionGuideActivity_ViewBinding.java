/*
 * Connects PermissionGuideActivity's page-mode views to their ids and sends the enable and cancel
 * buttons to onEnableClick and onCancelClicked. ButterKnife.bind(this) in initPageModeView creates
 * it on the window's decor view. The constructor throws if a required view is missing or has the
 * wrong type, and unbind clears the activity's view fields and both click listeners.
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

public class PermissionGuideActivity_ViewBinding implements Unbinder {
  private PermissionGuideActivity target;

  /**
   * The button views are kept so unbind can remove their click listeners.
   */
  private View viewEnable;

  private View viewCancel;

  @UiThread
  public PermissionGuideActivity_ViewBinding(PermissionGuideActivity target) {
    // With no source given, views are looked up under the window's decor view, which holds the
    // content set by setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PermissionGuideActivity_ViewBinding(final PermissionGuideActivity target, View source) {
    this.target = target;

    View view;
    target.tv_topMsg1 = Utils.findRequiredViewAsType(source, R.id.tv_top_msg1, StringDecryptor.decrypt(""), TextView.class);
    target.tv_topMsg2 = Utils.findRequiredViewAsType(source, R.id.tv_top_msg2, StringDecryptor.decrypt(""), TextView.class);
    target.tv_bottomMsg1 = Utils.findRequiredViewAsType(source, R.id.tv_bottom_msg1, StringDecryptor.decrypt(""), TextView.class);
    target.tv_bottomMsg2 = Utils.findRequiredViewAsType(source, R.id.tv_bottom_msg2, StringDecryptor.decrypt(""), TextView.class);
    target.iv_top = Utils.findRequiredViewAsType(source, R.id.iv_top, StringDecryptor.decrypt(""), ImageView.class);
    target.iv_center = Utils.findRequiredViewAsType(source, R.id.iv_center, StringDecryptor.decrypt(""), ImageView.class);
    view = Utils.findRequiredView(source, R.id.btn_enable, StringDecryptor.decrypt(""));
    viewEnable = view;
    // DebouncingOnClickListener ignores repeated clicks in quick succession, so one tap cannot
    // start the settings screen and timers twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onEnableClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_cancel, StringDecryptor.decrypt(""));
    viewCancel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCancelClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PermissionGuideActivity target = this.target;
    // A second unbind throws, because the first one clears target.
    if (target == null) throw new IllegalStateException(StringDecryptor.decrypt(""));
    this.target = null;

    // Nulling the activity's fields drops its references to views from the old layout.
    target.tv_topMsg1 = null;
    target.tv_topMsg2 = null;
    target.tv_bottomMsg1 = null;
    target.tv_bottomMsg2 = null;
    target.iv_top = null;
    target.iv_center = null;

    viewEnable.setOnClickListener(null);
    viewEnable = null;
    viewCancel.setOnClickListener(null);
    viewCancel = null;
  }
}
