/*
 * Checks permissions for the calling or current process and logs each check with its outcome.
 */
package com.lansavio.sdk.io.event.openudid;

import android.content.Context;

import com.spark.boost.clean.StringDecryptor;

class PermissionUtil {
    private static boolean hasPermission(Context context, String permission) {
        // 0 is PackageManager.PERMISSION_GRANTED, and it also picks which of two fixed labels is
        // logged.
        int result = context.checkCallingOrSelfPermission(permission);
        OpenUdidLogger.getInstance().info(StringDecryptor.decrypt("") + permission + " \t\t " + StringDecryptor.decrypt(result == 0 ? "" : ""));
        if (result == 0) {
            return true;
        }
        return false;
    }

    static boolean hasAllPermissions(Context context, String... permissions) {
        boolean result = true;
        // Does not stop at the first denial, so every permission is checked and logged. An empty
        // list returns true.
        for (String permission : permissions) {
            if (!hasPermission(context, permission)) {
                result = false;
            }
        }
        return result;
    }
}
