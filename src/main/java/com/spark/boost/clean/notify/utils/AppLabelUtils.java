package com.spark.boost.clean.notify.utils;

import android.content.Context;
import android.content.pm.PackageManager;

public class AppLabelUtils {

    public static String getAppLabel(Context context, String packageName) {
        PackageManager pm = context.getPackageManager();
        try {
            return pm.getApplicationLabel(pm.getApplicationInfo(packageName, 0)).toString();
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
