/*
 * Fragment base that keeps one ButterKnife Unbinder handed in by a subclass and releases its view
 * bindings in onDestroy, before the framework teardown.
 */
package com.spark.boost.clean.app.ui.base;

import androidx.fragment.app.Fragment;

import butterknife.Unbinder;

public abstract class BaseFragment extends Fragment {
  private Unbinder mUnbinder;

  @Override
  public void onDestroy() {
    if (mUnbinder != null) {
      mUnbinder.unbind();
    }
    super.onDestroy();
  }

  public void setUnbinder(Unbinder unbinder) {
    mUnbinder = unbinder;
  }
}
