/*
 * Finds each of the six views of an AppInfoViewHolder in the row view and stores them in the
 * holder's public fields. It keeps the holder so that unbind can later clear those same fields and
 * drop its own reference.
 */
package com.spark.boost.clean.app.ui.appmgr.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatCheckBox;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.spark.boost.clean.R;
import com.spark.boost.clean.StringDecryptor;

public class AppInfoViewHolder_ViewBinding implements Unbinder {
  private AppInfoViewHolder target;

  @UiThread
  public AppInfoViewHolder_ViewBinding(AppInfoViewHolder target, View source) {
    this.target = target;

    // ButterKnife's findRequiredViewAsType looks the view up by id and casts it to the given
    // class. It throws if the view is missing, so each id must exist in the row layout.
    target.mAppIcon = Utils.findRequiredViewAsType(source, R.id.app_icon, StringDecryptor.decrypt(""), ImageView.class);
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, StringDecryptor.decrypt(""), TextView.class);
    target.mDate = Utils.findRequiredViewAsType(source, R.id.date, StringDecryptor.decrypt(""), TextView.class);
    target.mSize = Utils.findRequiredViewAsType(source, R.id.size, StringDecryptor.decrypt(""), TextView.class);
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.uninstalling_progress, StringDecryptor.decrypt(""), ProgressBar.class);
    target.checkBox = Utils.findRequiredViewAsType(source, R.id.delete_checkbox, StringDecryptor.decrypt(""), AppCompatCheckBox.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AppInfoViewHolder target = this.target;
    // A second call to unbind finds target already null and throws, so each binding can be
    // released only once.
    if (target == null) {
throw new IllegalStateException(StringDecryptor.decrypt(""));
    }
    this.target = null;

    // Clearing the fields stops the holder from keeping views alive after unbinding.
    target.mAppIcon = null;
    target.mTitle = null;
    target.mDate = null;
    target.mSize = null;
    target.mProgressBar = null;
    target.checkBox = null;
  }
}
