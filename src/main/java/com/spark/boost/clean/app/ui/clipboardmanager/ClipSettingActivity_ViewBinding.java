/*
 * Copies three required views (toolbar, enable-text label and switch) from a root view into
 * ClipSettingActivity's fields when constructed, and nulls them on unbind. No listeners are
 * attached. After unbind the target is null, so a repeated unbind throws IllegalStateException.
 */
package com.spark.boost.clean.app.ui.clipboardmanager;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.applovin.mediation.adapters.facebook.R;
import com.spark.boost.clean.StringDecryptor;

public class ClipSettingActivity_ViewBinding implements Unbinder {
  private ClipSettingActivity target;

  @UiThread
  public ClipSettingActivity_ViewBinding(ClipSettingActivity target) {
    // The decor view is used as the root so every view in the activity's window can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ClipSettingActivity_ViewBinding(ClipSettingActivity target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, StringDecryptor.decrypt(""), Toolbar.class);
    target.tv_clipboardEnableText = Utils.findRequiredViewAsType(source, 2131363659, StringDecryptor.decrypt(""), TextView.class);
    target.clipboard_switch = Utils.findRequiredViewAsType(source, 2131362115, StringDecryptor.decrypt(""), SwitchCompat.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ClipSettingActivity target = this.target;
    // Reached on a second unbind because the first one cleared the target.
    if (target == null) throw new IllegalStateException(StringDecryptor.decrypt(""));
    this.target = null;

    target.toolbar = null;
    target.tv_clipboardEnableText = null;
    target.clipboard_switch = null;
  }
}
