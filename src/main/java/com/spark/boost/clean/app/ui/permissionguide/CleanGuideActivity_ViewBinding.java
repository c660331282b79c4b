/*
 * Binds CleanGuideActivity's views with ButterKnife. The constructor looks up the Allow button
 * into the activity's field and wires the close button to onCloseClick through a debouncing
 * listener, and unbind undoes both.
 */
package com.spark.boost.clean.app.ui.permissionguide;

import android.view.View;
import android.widget.Button;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.spark.boost.clean.R;
import com.spark.boost.clean.StringDecryptor;

public class CleanGuideActivity_ViewBinding implements Unbinder {
  private CleanGuideActivity target;

  private View closeBtnView;

  @UiThread
  public CleanGuideActivity_ViewBinding(CleanGuideActivity target) {
    // Uses the window's decor view as the root for the lookups.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CleanGuideActivity_ViewBinding(final CleanGuideActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing; the description string goes into that error.
    target.allowBtn = Utils.findRequiredViewAsType(source, R.id.btnAllow, StringDecryptor.decrypt(""), Button.class);
    view = Utils.findRequiredView(source, R.id.close_btn, StringDecryptor.decrypt(""));
    closeBtnView = view;
    // The debouncing listener drops rapid repeat clicks, so one tap closes the screen only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCloseClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CleanGuideActivity target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException(StringDecryptor.decrypt(""));
    this.target = null;

    target.allowBtn = null;

    // Removing the listener drops the view's reference to the activity.
    closeBtnView.setOnClickListener(null);
    closeBtnView = null;
  }
}
