package com.spark.boost.clean.app.ui.appmgr;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.spark.boost.clean.StringDecryptor;

public class AppSettingsLauncher {
    public static int REQUEST_CODE = 1000;

    /**
     * Starts an activity for the given package and expects a result under {@link #REQUEST_CODE}.
     *
     * @param activity be able to call startActivityForResult
     * @param pkgName  application package name
     */
    public static void openAppSettings(Activity activity, String pkgName) {
        final Intent intent = new Intent(StringDecryptor.decrypt(""));
        intent.setData(Uri.parse(StringDecryptor.decrypt("") + pkgName));
        intent.putExtra(StringDecryptor.decrypt(""), true);
        activity.startActivityForResult(intent, REQUEST_CODE);
    }
}
