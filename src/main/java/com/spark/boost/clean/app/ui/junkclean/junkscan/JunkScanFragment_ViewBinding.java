/*
 * Binds the fragment's four view fields to views looked up by id in the inflated layout, and
 * clears them again on unbind.
 */
package com.spark.boost.clean.app.ui.junkclean.junkscan;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.legacy.preference.R;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.spark.boost.clean.StringDecryptor;

public class JunkScanFragment_ViewBinding implements Unbinder {
  private JunkScanFragment target;

  @UiThread
  public JunkScanFragment_ViewBinding(JunkScanFragment target, View source) {
    this.target = target;

    // Each lookup is required: a missing id or a view of another type fails here at bind time
    // rather than later, when the field is used.
    target.mJunkSizeTextView = Utils.findRequiredViewAsType(source, 2131362526, StringDecryptor.decrypt(""), TextView.class);
    target.mJunkSizeUnitTextView = Utils.findRequiredViewAsType(source, 2131362527, StringDecryptor.decrypt(""), TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, StringDecryptor.decrypt(""), RecyclerView.class);
    target.mProgress = Utils.findRequiredViewAsType(source, 2131362926, StringDecryptor.decrypt(""), ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    JunkScanFragment target = this.target;
    // The target is nulled on the first unbind, so a second call throws instead of clearing the
    // fields twice.
    if (target == null) throw new IllegalStateException(StringDecryptor.decrypt(""));
    this.target = null;

    target.mJunkSizeTextView = null;
    target.mJunkSizeUnitTextView = null;
    target.mRecyclerView = null;
    target.mProgress = null;
  }
}
