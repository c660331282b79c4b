/*
 * Handles the permission tip dialog. Confirming asks for all-files access through the activity's
 * launcher, and cancelling opens the saved intent directly. Both do nothing once the activity is
 * gone.
 */
package com.spark.boost.clean;

import android.content.Intent;

import com.spark.boost.clean.app.ui.permissionguide.PermissionTipDialog;
import com.spark.boost.clean.utils.PackageUtils;

class PermissionResultHandler implements PermissionTipDialog.Callback {

    final SparkMainActivity activity;

    final Intent intent;

    PermissionResultHandler(SparkMainActivity activity, Intent intent) {
        this.activity = activity;
        this.intent = intent;
    }

    @Override
    public void onConfirm() {
        if (PackageUtils.isActivityGone(activity))
            return;

        // The result goes to GrantedCallback, which opens this same intent whatever the user
        // decided.
        activity.android11PermissionLauncher.requestAccess("", new GrantedCallback(this));
    }

    @Override
    public void onCancel() {
        if (PackageUtils.isActivityGone(activity))
            return;
        activity.doGoTo(intent);
    }
}
