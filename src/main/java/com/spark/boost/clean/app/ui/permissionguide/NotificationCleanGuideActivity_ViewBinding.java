/*
 * Binds four views of NotificationCleanGuideActivity with ButterKnife. The constructor fills the
 * activity's toolbar, Allow button, animation view and result text fields from the given root, and
 * unbind nulls them again. No listeners are set here; the activity attaches its own to the Allow
 * button.
 */
package com.spark.boost.clean.app.ui.permissionguide;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.applovin.mediation.adapters.facebook.R;
import com.spark.boost.clean.StringDecryptor;

public class NotificationCleanGuideActivity_ViewBinding implements Unbinder {
  private NotificationCleanGuideActivity target;

  @UiThread
  public NotificationCleanGuideActivity_ViewBinding(NotificationCleanGuideActivity target) {
    // Uses the window's decor view as the root for the lookups.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NotificationCleanGuideActivity_ViewBinding(NotificationCleanGuideActivity target,
      View source) {
    this.target = target;

    // Each lookup throws if the view is missing or has another type; the description string goes
    // into that error.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, StringDecryptor.decrypt(""), Toolbar.class);
    target.allowBtn = Utils.findRequiredViewAsType(source, com.spark.boost.clean.R.id.btnAllow, StringDecryptor.decrypt(""), Button.class);
    target.animationView = Utils.findRequiredViewAsType(source, com.spark.boost.clean.R.id.guide_animation, StringDecryptor.decrypt(""), LottieAnimationView.class);
    target.tvResult = Utils.findRequiredViewAsType(source, com.spark.boost.clean.R.id.tv_res_1, StringDecryptor.decrypt(""), TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NotificationCleanGuideActivity target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException(StringDecryptor.decrypt(""));
    this.target = null;

    // Clearing the fields lets the views be released while the activity object still exists.
    target.toolbar = null;
    target.allowBtn = null;
    target.animationView = null;
    target.tvResult = null;
  }
}
