/*
 * Binds and releases the four views of SecurityRiskDetailActivity, looking them up under the
 * window decor view or a given view. unbind clears the target first, so a second call throws.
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

import com.spark.boost.clean.R;
import com.spark.boost.clean.StringDecryptor;

public class SecurityRiskDetailActivity_ViewBinding implements Unbinder {
  private SecurityRiskDetailActivity target;

  @UiThread
  public SecurityRiskDetailActivity_ViewBinding(SecurityRiskDetailActivity target) {
    // Searches the decor view, so setContentView must already have run, or each required lookup
    // throws.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SecurityRiskDetailActivity_ViewBinding(SecurityRiskDetailActivity target, View source) {
    this.target = target;

    target.mRootContainer = Utils.findRequiredViewAsType(source, R.id.root_container, StringDecryptor.decrypt(""), LinearLayout.class);
    // The scan text is found by the same numeric id the activity's @BindView uses for mScanResult.
    // Lookup fails if the view is missing or is not a TextView.
    target.mScanResult = Utils.findRequiredViewAsType(source, 2131363089, StringDecryptor.decrypt(""), TextView.class);
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, StringDecryptor.decrypt(""), Toolbar.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, StringDecryptor.decrypt(""), RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SecurityRiskDetailActivity target = this.target;
    // The null check runs before the target is cleared, so the first unbind passes and any later
    // call throws.
    if (target == null) throw new IllegalStateException(StringDecryptor.decrypt(""));
    this.target = null;

    // Only these four fields are cleared. The activity's other state, such as the adapter and the
    // risk list, is left as is.
    target.mRootContainer = null;
    target.mScanResult = null;
    target.mToolbar = null;
    target.mRecyclerView = null;
  }
}
