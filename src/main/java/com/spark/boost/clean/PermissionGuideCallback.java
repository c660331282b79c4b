/*
 * Handles the user's choice in the permission tip dialog for one pending page. Confirm starts the
 * all-files-access request, and GrantCallback opens the page after it. Cancel opens the page at
 * once.
 */
package com.spark.boost.clean;

import android.content.Intent;

import com.spark.boost.clean.app.ui.permissionguide.PermissionTipDialog;
import com.spark.boost.clean.utils.PackageUtils;

class PermissionGuideCallback implements PermissionTipDialog.Callback {
    final DradeLixFragment fragment;
    final Intent intent;

    PermissionGuideCallback(DradeLixFragment fragment, Intent intent) {
        this.fragment = fragment;
        this.intent = intent;
    }
    @Override
    public void onConfirm() {
        if (PackageUtils.isActivityGone(fragment.getActivity())) return;
        fragment.android11PermissionLauncher.requestAccess("", new GrantCallback(this));
    }
    @Override
    public void onCancel() {
        // Cancelling skips only the access request; the page still opens.
        if (PackageUtils.isActivityGone(fragment.getActivity())) return;
        fragment.doGoTo(intent);
    }
}
