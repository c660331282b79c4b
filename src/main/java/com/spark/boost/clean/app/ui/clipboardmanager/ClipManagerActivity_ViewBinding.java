/*
 * Binds a ClipManagerActivity's fields to views found under a root view and wires taps on the
 * select-all image and the delete button to the activity's handlers. The constructor looks up
 * every required view, and unbind releases them. The binding is one-shot: after unbind the target
 * is null, so a second unbind throws IllegalStateException.
 */
package com.spark.boost.clean.app.ui.clipboardmanager;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.applovin.mediation.adapters.facebook.R;
import com.spark.boost.clean.StringDecryptor;

public class ClipManagerActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind; null afterwards marks the binding as released.
   */
  private ClipManagerActivity target;

  /**
   * Kept so unbind can still remove the listener after the target's fields are cleared.
   */
  private View viewSelectAll;

  private View viewDelete;

  @UiThread
  public ClipManagerActivity_ViewBinding(ClipManagerActivity target) {
    // The window's decor view is the root, so lookups search the activity's whole view tree.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ClipManagerActivity_ViewBinding(final ClipManagerActivity target, View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, StringDecryptor.decrypt(""), Toolbar.class);
    target.dataHeader = Utils.findRequiredViewAsType(source, 2131362172, StringDecryptor.decrypt(""), LinearLayout.class);
    // Fetched untyped first so the same reference can be cast for the field and also given the
    // click listener.
    view = Utils.findRequiredView(source, 2131362516, StringDecryptor.decrypt(""));
    target.iv_selectAll = Utils.castView(view, 2131362516, StringDecryptor.decrypt(""), ImageView.class);
    viewSelectAll = view;
    // ButterKnife's debouncing listener drops rapid repeat taps, so the handler runs once per
    // burst.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSelectAllClick(v);
      }
    });
    target.recyclerView = Utils.findRequiredViewAsType(source, androidx.legacy.preference.R.id.recycler_view, StringDecryptor.decrypt(""), RecyclerView.class);
    view = Utils.findRequiredView(source, 2131362064, StringDecryptor.decrypt(""));
    target.btn_delete = Utils.castView(view, 2131362064, StringDecryptor.decrypt(""), Button.class);
    viewDelete = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onDeleteClick(v);
      }
    });
    target.emptyContainer = Utils.findRequiredViewAsType(source, 2131362233, StringDecryptor.decrypt(""), LinearLayout.class);
    target.tv_clipboard_empty = Utils.findRequiredViewAsType(source, 2131363658, StringDecryptor.decrypt(""), TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ClipManagerActivity target = this.target;
    // A repeated unbind lands here because the first call already nulled the target.
    if (target == null) throw new IllegalStateException(StringDecryptor.decrypt(""));
    this.target = null;

    target.toolbar = null;
    target.dataHeader = null;
    target.iv_selectAll = null;
    target.recyclerView = null;
    target.btn_delete = null;
    target.emptyContainer = null;
    target.tv_clipboard_empty = null;

    // Removing the listeners drops the anonymous classes that still reference the activity.
    viewSelectAll.setOnClickListener(null);
    viewSelectAll = null;
    viewDelete.setOnClickListener(null);
    viewDelete = null;
  }
}
