/*
 * Wires the seven bound views of SecurityResultActivity. The one-argument constructor looks them
 * up under the window's decor view, and the two-argument one under any given view. unbind nulls
 * every field and refuses a second call.
 */
package com.spark.boost.clean.safe;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.spark.boost.clean.R;
import com.spark.boost.clean.StringDecryptor;

public class SecurityResultActivity_ViewBinding implements Unbinder {
  private SecurityResultActivity target;

  @UiThread
  public SecurityResultActivity_ViewBinding(SecurityResultActivity target) {
    // Searches the decor view, so the content view must already be set, or each required lookup
    // fails.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SecurityResultActivity_ViewBinding(SecurityResultActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view is not the requested class, so a layout
    // without one of these views fails at bind time.
    target.mRootContainer = Utils.findRequiredViewAsType(source, R.id.root_container, StringDecryptor.decrypt(""), LinearLayout.class);
    target.mScanResult = Utils.findRequiredViewAsType(source, R.id.tv_scan_result, StringDecryptor.decrypt(""), TextView.class);
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, StringDecryptor.decrypt(""), Toolbar.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, StringDecryptor.decrypt(""), RecyclerView.class);
    target.RiskDetailTv = Utils.findRequiredViewAsType(source, R.id.tv_risk_detail, StringDecryptor.decrypt(""), TextView.class);
    // doneAnimLayout is a plain View field, so it is fetched without a type check.
    target.doneAnimLayout = Utils.findRequiredView(source, R.id.rl_done_anim_layout, StringDecryptor.decrypt(""));
    target.doneAnimView = Utils.findRequiredViewAsType(source, R.id.done_anim, StringDecryptor.decrypt(""), LottieAnimationView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SecurityResultActivity target = this.target;
    if (target == null) throw new IllegalStateException(StringDecryptor.decrypt(""));
    // The target is cleared before the fields are, so a repeat call throws at the null check
    // instead of clearing them twice.
    this.target = null;

    target.mRootContainer = null;
    target.mScanResult = null;
    target.mToolbar = null;
    target.mRecyclerView = null;
    target.RiskDetailTv = null;
    target.doneAnimLayout = null;
    target.doneAnimView = null;
  }
}
