/*
 * Fills twelve bound view fields of ScNotifyHeadsAct by looking up each id under a source view,
 * and nulls them again on unbind. The one-argument constructor uses the activity window's decor
 * view as the source, so it has to run after setContentView. Each lookup goes through
 * ButterKnife's Utils with a description string that goes into the error when a view is missing or
 * of the wrong type.
 */
package com.spark.boost.clean.notify;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.spark.boost.clean.R;
import com.spark.boost.clean.StringDecryptor;

public class ScNotifyHeadsAct_ViewBinding implements Unbinder {
  /**
   * Set to null on unbind. A null value marks this binding as already unbound.
   */
  private ScNotifyHeadsAct target;

  @UiThread
  public ScNotifyHeadsAct_ViewBinding(ScNotifyHeadsAct target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ScNotifyHeadsAct_ViewBinding(ScNotifyHeadsAct target, View source) {
    this.target = target;

    // Each call throws if the id is absent under source or the view is not of the given class, so
    // a layout lacking any of these ids fails at bind time.
    target.rootLayout = Utils.findRequiredViewAsType(source, R.id.clean_battery, StringDecryptor.decrypt(""), ViewGroup.class);
    target.headIconImageView = Utils.findRequiredViewAsType(source, R.id.notice_head_icon, StringDecryptor.decrypt(""), ImageView.class);
    target.titleTextView = Utils.findRequiredViewAsType(source, R.id.tv_notice_title, StringDecryptor.decrypt(""), TextView.class);
    target.contentTextView = Utils.findRequiredViewAsType(source, R.id.tv_notice_content, StringDecryptor.decrypt(""), TextView.class);
    target.actionButtonLayout = Utils.findRequiredViewAsType(source, R.id.ll_action_buttons, StringDecryptor.decrypt(""), LinearLayout.class);
    target.cancelBtn = Utils.findRequiredViewAsType(source, R.id.notice_cancel_btn, StringDecryptor.decrypt(""), TextView.class);
    target.confirmBtn = Utils.findRequiredViewAsType(source, R.id.notice_confirm_btn, StringDecryptor.decrypt(""), TextView.class);
    target.secCancelBtn = Utils.findRequiredViewAsType(source, R.id.notice_cancel_btn2, StringDecryptor.decrypt(""), TextView.class);
    target.secConfirmBtn = Utils.findRequiredViewAsType(source, R.id.notice_confirm_btn2, StringDecryptor.decrypt(""), TextView.class);
    target.secContentTextView = Utils.findRequiredViewAsType(source, R.id.tv_notice_content2, StringDecryptor.decrypt(""), TextView.class);
    // These two are plain View fields, so only their presence is checked, not their type.
    target.contentLayout = Utils.findRequiredView(source, R.id.include_layout, StringDecryptor.decrypt(""));
    target.secContentLayout = Utils.findRequiredView(source, R.id.include_layout2, StringDecryptor.decrypt(""));
  }

  @Override
  @CallSuper
  public void unbind() {
    ScNotifyHeadsAct target = this.target;
    // A second unbind throws, because the first one nulled target.
    if (target == null) throw new IllegalStateException(StringDecryptor.decrypt(""));
    this.target = null;

    // After this, any access to these fields from the activity finds null instead of the former
    // views.
    target.rootLayout = null;
    target.headIconImageView = null;
    target.titleTextView = null;
    target.contentTextView = null;
    target.actionButtonLayout = null;
    target.cancelBtn = null;
    target.confirmBtn = null;
    target.secCancelBtn = null;
    target.secConfirmBtn = null;
    target.secContentTextView = null;
    target.contentLayout = null;
    target.secContentLayout = null;
  }
}
