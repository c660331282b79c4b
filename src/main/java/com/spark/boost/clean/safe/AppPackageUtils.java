/*
 * Lists installed packages that are not flagged as system apps, loads an app's icon and maps a
 * risk label to a localized display string. getNonSystemPackages uses isSystemApp to filter each
 * package; getAppIcon and getRiskLabel stand alone. All methods are static and keep no state
 * between calls.
 */
package com.spark.boost.clean.safe;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.Log;

import com.spark.boost.clean.StringDecryptor;

import java.util.ArrayList;
import java.util.List;

public class AppPackageUtils {
    static {
        StringDecryptor.decrypt("");
    }

    /**
     * Always returns a new list; a RuntimeException from the package manager query gives an empty
     * list instead of propagating.
     */
    public static List<PackageInfo> getNonSystemPackages(Context context) {
        List<PackageInfo> packageInfos = new ArrayList<>();
        try {
            PackageManager packageManager = context.getPackageManager();
            // GET_META_DATA asks for each package's meta-data along with its basic info.
            List<PackageInfo> allPackages = packageManager.getInstalledPackages(PackageManager.GET_META_DATA);
            for (PackageInfo packageInfo : allPackages) {
                // Entries without applicationInfo are skipped because isSystemApp reads its flags
                // and would throw on null.
                if (packageInfo != null && packageInfo.applicationInfo != null) {
                    if (!isSystemApp(packageInfo)) {
                        packageInfos.add(packageInfo);
                    }
                }
            }
            Log.d(StringDecryptor.decrypt(""), StringDecryptor.decrypt("") + packageInfos.size());
            return packageInfos;
        } catch (RuntimeException e) {
            return new ArrayList<>();
        }
    }

    /**
     * Returns null when the package is not installed; the lookup exception is printed and not
     * rethrown.
     */
    public static Drawable getAppIcon(Context context, String pkgName) {
        final PackageManager packageManager = context.getPackageManager();
        Drawable drawable = null;
        try {
            drawable = packageManager.getPackageInfo(pkgName, 0).applicationInfo.loadIcon(packageManager);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return drawable;
    }

    /**
     * Precondition: pInfo and its applicationInfo must be non-null. Only the FLAG_SYSTEM bit is
     * tested, so a system app that has been updated still counts as a system app.
     */
    public static boolean isSystemApp(PackageInfo pInfo) {
        return ((pInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0);
    }

    // Maps a risk label to its display string; empty when no known label matches
    public static String getRiskLabel(Context context, String riskLabel) {
        // A null or empty label skips every check and falls through to the empty result. The
        // checks run in order using contains, so when a label holds several known substrings, the
        // first branch that matches wins.
        if (!TextUtils.isEmpty(riskLabel)) {
            if (riskLabel.contains(StringDecryptor.decrypt(""))) {
                return context.getString(2131886080);
            } else if (riskLabel.contains(StringDecryptor.decrypt(""))) {
                return context.getString(2131886086);
            } else if (riskLabel.contains(StringDecryptor.decrypt(""))) {
                return context.getString(2131886085);
            } else if (riskLabel.contains(StringDecryptor.decrypt(""))) {
                return context.getString(2131886089);
            } else if (riskLabel.contains(StringDecryptor.decrypt(""))) {
                return context.getString(2131886090);
            } else if (riskLabel.contains(StringDecryptor.decrypt(""))) {
                return context.getString(2131886088);
            } else if (riskLabel.contains(StringDecryptor.decrypt(""))) {
                return context.getString(2131886084);
            } else if (riskLabel.contains(StringDecryptor.decrypt(""))) {
                return context.getString(2131886087);
            } else if (riskLabel.contains(StringDecryptor.decrypt(""))) {
                return context.getString(2131886092);
            } else if (riskLabel.contains(StringDecryptor.decrypt(""))) {
                return context.getString(2131886091);
            }
        }
        return "";
    }
}
