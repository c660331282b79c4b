/*
 * Checks whether this app holds notification-listener access and usage access, and whether an
 * intent resolves to an exported activity, all as stateless static calls. The
 * notification-listener check reads either the compat set of enabled listener packages or a secure
 * setting whose key is set in the static initializer. The usage-access check asks AppOpsManager
 * for the mode of one operation on this app's uid and package. That check catches any exception
 * and reports false, and below Lollipop it reports access as granted.
 */
package com.spark.boost.clean.utils;

import android.app.AppOpsManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;

import androidx.core.app.NotificationManagerCompat;

import com.spark.boost.clean.StringDecryptor;
import com.spark.boost.clean.utils.log.Logger;

import java.util.List;
import java.util.Set;

public class PermissionChecks {
  /**
   * Used only to log the exception caught in the usage-access check.
   */
  private static final String TAG = StringDecryptor.decrypt("");

  /**
   * Returns true as soon as one resolved activity is exported. An empty resolve list, or entries
   * whose activityInfo is null, yield false; MATCH_DEFAULT_ONLY limits results to activities that
   * accept CATEGORY_DEFAULT.
   */
  public static boolean hasExportedActivity(Context context, Intent mIntent) {
    PackageManager pm = context.getPackageManager();
    List<ResolveInfo> resolves = pm.queryIntentActivities(mIntent, PackageManager.MATCH_DEFAULT_ONLY);
    for (ResolveInfo resolve : resolves) {
      if (resolve.activityInfo != null) {
        if (resolve.activityInfo.exported) {
          return true;
        }
      }
    }
    return false;
  }

  public static boolean isNotificationListenerEnabled(Context context) {
    // Below API 22 the compat helper's set of enabled listener packages is checked directly for
    // this package name.
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP_MR1) {
      Set<String> packageNames = NotificationManagerCompat.getEnabledListenerPackages(context);
      if (packageNames.contains(context.getPackageName())) {
        return true;
      }
    } else {
      // Look for this package among the flattened component names of the secure setting
      final String pkgName = context.getPackageName();
      // ENABLED_LISTENERS_KEY is assigned in the static block when the class loads, so it is
      // already set here even though it is declared further down.
      final String flat = Settings.Secure.getString(context.getContentResolver(), ENABLED_LISTENERS_KEY);
      // A null or empty setting means no listener is enabled, so the method falls through to
      // false.
      if (!TextUtils.isEmpty(flat)) {
        final String[] names = flat.split(StringDecryptor.decrypt(""));
        for (int i = 0; i < names.length; i++) {
          // Entries that fail to unflatten give null and are skipped. A match compares the package
          // only, so any listener component of this package counts.
          final ComponentName cn = ComponentName.unflattenFromString(names[i]);
          if (cn != null) {
            if (TextUtils.equals(pkgName, cn.getPackageName())) {
              return true;
            }
          }
        }
      }
    }
    return false;
  }

  public static boolean isUsageAccessGranted(Context context) {
    // Below Lollipop no check is made and access is reported as granted.
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
      return true;
    } else {
      final AppOpsManager appOpsManager = (AppOpsManager) context.getApplicationContext().getSystemService(StringDecryptor.decrypt(""));
      try {
        int uid;
        String packageName;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
          uid = android.os.Process.myUid();
          packageName = context.getPackageName();
        } else {
          ApplicationInfo applicationInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), 0);
          uid = applicationInfo.uid;
          packageName = applicationInfo.packageName;
        }
        // checkOpNoThrow returns a mode instead of throwing. Only MODE_ALLOWED counts;
        // MODE_IGNORED, MODE_ERRORED or MODE_DEFAULT all give false.
        int mode = appOpsManager.checkOpNoThrow(StringDecryptor.decrypt(""), uid, packageName);
        return (mode == AppOpsManager.MODE_ALLOWED);
      } catch (Exception e) {
        Logger.debug(TAG, e.toString());
        return false;
      }
    }
  }

  /**
   * Assigned in the static block below, which runs once at class load before any static method
   * here can execute.
   */
  public static final String ENABLED_LISTENERS_KEY;

  static {
    StringDecryptor.decrypt("");
    StringDecryptor.decrypt("");
    StringDecryptor.decrypt("");
    ENABLED_LISTENERS_KEY = StringDecryptor.decrypt("");
  }

}
