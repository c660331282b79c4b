/*
 * Receives the all-files-access result. Whatever granted says, it opens the pending page through
 * the fragment unless the host activity is gone.
 */
package com.spark.boost.clean;

import com.spark.boost.clean.utils.AllFilesAccessHelper;
import com.spark.boost.clean.utils.PackageUtils;

class GrantCallback extends AllFilesAccessHelper.ResultCallback {
    final PermissionGuideCallback outer;

    GrantCallback(PermissionGuideCallback outer) {
        this.outer = outer;
    }
    @Override
    public void onResult(boolean granted) {
        if (PackageUtils.isActivityGone(outer.fragment.getActivity())) return;
        outer.fragment.doGoTo(outer.intent);
    }
}
