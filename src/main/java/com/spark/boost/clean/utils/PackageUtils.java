package com.spark.boost.clean.utils;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import java.util.ArrayList;
import java.util.List;

public class PackageUtils {

    public static boolean isActivityGone(Activity activity) {
        return activity == null || activity.isFinishing() || activity.isDestroyed();
    }

    public static boolean isPackageInstalled(String packageName, PackageManager pm) {
        try {
            pm.getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static List<PackageInfo> getLaunchablePackages(Context context) {
        PackageManager pm = context.getPackageManager();
        List<PackageInfo> result = new ArrayList<>();
        for (PackageInfo info : pm.getInstalledPackages(0)) {
            if (pm.getLaunchIntentForPackage(info.packageName) != null) {
                result.add(info);
            }
        }
        return result;
    }

    public static List<PackageInfo> queryPackages(Context context, boolean excludeSystem, boolean excludeSelf) {
        List<PackageInfo> result = new ArrayList<>();
        for (PackageInfo info : context.getPackageManager().getInstalledPackages(0)) {
            if (excludeSelf && info.packageName.equals(context.getPackageName())) {
                continue;
            }
            if (excludeSystem && info.applicationInfo != null
                    && (info.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0) {
                continue;
            }
            result.add(info);
        }
        return result;
    }
}
