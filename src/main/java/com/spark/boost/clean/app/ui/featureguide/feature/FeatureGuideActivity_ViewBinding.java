/*
 * Wires FeatureGuideActivity's view fields and its clean-button click to views found by id in a
 * source view, by default the window's decor view. Each lookup is required, so a missing or
 * wrongly typed view fails at bind time. unbind() clears those fields and the click listener, and
 * it may run only once.
 */
package com.spark.boost.clean.app.ui.featureguide.feature;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.applovin.mediation.adapters.facebook.R;
import com.spark.boost.clean.StringDecryptor;

public class FeatureGuideActivity_ViewBinding implements Unbinder {
  private FeatureGuideActivity target;

  /**
   * Kept so unbind can remove the click listener from the same view.
   */
  private View cleanView;

  @UiThread
  public FeatureGuideActivity_ViewBinding(FeatureGuideActivity target) {
    // The decor view covers the whole activity layout, so setContentView must already have run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FeatureGuideActivity_ViewBinding(FeatureGuideActivity target, View source) {
    this.target = target;

    target.mRootContainer = Utils.findRequiredViewAsType(source, R.id.root_container, StringDecryptor.decrypt(""), LinearLayout.class);
    target.mInfoContainer = Utils.findRequiredViewAsType(source, R.id.info_container, StringDecryptor.decrypt(""), RelativeLayout.class);
    target.mIcYes = Utils.findRequiredViewAsType(source, R.id.ic_yes, StringDecryptor.decrypt(""), LottieAnimationView.class);
    target.mScanResult = Utils.findRequiredViewAsType(source, R.id.scan_result, StringDecryptor.decrypt(""), TextView.class);
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, StringDecryptor.decrypt(""), Toolbar.class);
    target.linContent = Utils.findRequiredViewAsType(source, R.id.lin_content, StringDecryptor.decrypt(""), LinearLayout.class);
    target.rlContent = Utils.findRequiredViewAsType(source, R.id.rl_content, StringDecryptor.decrypt(""), RelativeLayout.class);
    target.ic_content = Utils.findRequiredViewAsType(source, R.id.ic_content, StringDecryptor.decrypt(""), ImageView.class);
    target.ic_logo = Utils.findRequiredViewAsType(source, R.id.ic_logo, StringDecryptor.decrypt(""), ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, StringDecryptor.decrypt(""), TextView.class);
    target.tvSubTitle = Utils.findRequiredViewAsType(source, R.id.tv_sub_title, StringDecryptor.decrypt(""), TextView.class);
    View view = Utils.findRequiredView(source, R.id.btn_clean, StringDecryptor.decrypt(""));
    cleanView = view;
    // The debouncing listener ignores further taps until the current one has been handled, so
    // rapid taps do not run onCleanClick several times.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onCleanClick(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FeatureGuideActivity target = this.target;
    // A null target means unbind already ran; a second call throws IllegalStateException.
    if (target == null) throw new IllegalStateException(StringDecryptor.decrypt(""));
    this.target = null;

    // Nulling the fields drops the activity's references to its views after unbinding.
    target.mRootContainer = null;
    target.mInfoContainer = null;
    target.mIcYes = null;
    target.mScanResult = null;
    target.mToolbar = null;
    target.linContent = null;
    target.rlContent = null;
    target.ic_content = null;
    target.ic_logo = null;
    target.tvTitle = null;
    target.tvSubTitle = null;

    cleanView.setOnClickListener(null);
    cleanView = null;
  }
}
