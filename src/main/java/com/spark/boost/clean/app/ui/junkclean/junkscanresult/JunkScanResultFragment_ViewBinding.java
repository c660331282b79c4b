/*
 * Finds each view named by the fragment's @BindView fields in the inflated layout and assigns it,
 * failing at once if a required view is absent or of the wrong type. The clean button's clicks go
 * through a debouncing listener to onCleanClick. unbind undoes this: it clears every field and
 * removes the click listener, and a second call throws. The fragment creates this through
 * ButterKnife.bind in initView.
 */
package com.spark.boost.clean.app.ui.junkclean.junkscanresult;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.spark.boost.clean.R;
import com.spark.boost.clean.StringDecryptor;

public class JunkScanResultFragment_ViewBinding implements Unbinder {
  private JunkScanResultFragment target;

  /**
   * Keeps the clean button itself so unbind can remove its click listener after the fragment's
   * field is cleared.
   */
  private View view7f0a01a2;

  @UiThread
  public JunkScanResultFragment_ViewBinding(final JunkScanResultFragment target, View source) {
    this.target = target;

    // Throws if the id is missing from the layout or the view is not the requested class.
    target.mJunkSizeTextView = Utils.findRequiredViewAsType(source, R.id.fragment_junk_scan_result_junk_size_tv, StringDecryptor.decrypt(""), TextView.class);
    target.mJunkSizeUnitTextView = Utils.findRequiredViewAsType(source, R.id.fragment_junk_scan_result_junk_size_unit_tv, StringDecryptor.decrypt(""), TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.expandable_recycler_view, StringDecryptor.decrypt(""), RecyclerView.class);
    // The button is fetched and cast in two steps so the raw view can also be kept for the click
    // listener.
    View view = Utils.findRequiredView(source, R.id.junk_clean_btn, StringDecryptor.decrypt(""));
    target.mJunkCleanBtn = Utils.castView(view, R.id.junk_clean_btn, StringDecryptor.decrypt(""), TextView.class);
    view7f0a01a2 = view;
    // The debouncing listener drops clicks that come too soon after one already handled, so a
    // double tap does not start two cleans.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCleanClick(p0);
      }
    });
    target.mHeaderContainer = Utils.findRequiredViewAsType(source, R.id.header_container, StringDecryptor.decrypt(""), RelativeLayout.class);
    target.mCleanAnim = Utils.findRequiredViewAsType(source, R.id.clean_anim, StringDecryptor.decrypt(""), LottieAnimationView.class);
    target.mCleanAnimBgView = Utils.findRequiredView(source, R.id.clean_anim_bg_view, StringDecryptor.decrypt(""));
    target.mCleanAnimAppIconIv = Utils.findRequiredViewAsType(source, R.id.clean_anim_app_icon_iv, StringDecryptor.decrypt(""), ImageView.class);
    target.bottomAdContainer = Utils.findRequiredViewAsType(source, R.id.banner_ad_container, StringDecryptor.decrypt(""), ViewGroup.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    JunkScanResultFragment target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException(StringDecryptor.decrypt(""));
    this.target = null;

    target.mJunkSizeTextView = null;
    target.mJunkSizeUnitTextView = null;
    target.mRecyclerView = null;
    target.mJunkCleanBtn = null;
    target.mHeaderContainer = null;
    target.mCleanAnim = null;
    target.mCleanAnimBgView = null;
    target.mCleanAnimAppIconIv = null;
    target.bottomAdContainer = null;

    // Removing the listener means the button no longer calls into the fragment after unbinding.
    view7f0a01a2.setOnClickListener(null);
    view7f0a01a2 = null;
  }
}
