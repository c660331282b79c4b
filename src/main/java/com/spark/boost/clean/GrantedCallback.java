/*
 * Handles the result of an all-files-access request: unless the handler's activity is gone, it
 * opens the handler's saved intent, whether or not access was granted.
 */
package com.spark.boost.clean;

import com.spark.boost.clean.utils.AllFilesAccessHelper;
import com.spark.boost.clean.utils.PackageUtils;

class GrantedCallback extends AllFilesAccessHelper.ResultCallback {

    final PermissionResultHandler handler;

    GrantedCallback(PermissionResultHandler handler) {
        this.handler = handler;
    }

    @Override
    public void onResult(boolean granted) {
        if (PackageUtils.isActivityGone(handler.activity))
            return;
        handler.activity.doGoTo(handler.intent);
    }
}
