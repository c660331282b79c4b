/*
 * Holds one installed application's display data, plus the figures the list sorts on, built from
 * an ApplicationInfo. The constructor resolves the label and install date at once. The icon is
 * loaded later through loadIcon, which AppListLoader calls while holding a lock on the entry.
 * Whether the APK file still exists decides between real package data and fallbacks, such as the
 * package name or a placeholder drawable.
 */
package com.spark.boost.clean.app.ui.appmgr.data;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;

import com.spark.boost.clean.StringDecryptor;

import java.io.File;
import java.text.DateFormat;
import java.util.Date;
import java.util.regex.Pattern;

public class AppEntry extends AppSizes {
    final File apkFile;
    public String label;
    public Drawable icon;
    public boolean iconLoaded;
    public ApplicationInfo appInfo;
    public String dataDir;
    public String nativeLibraryDir;
    public String versionName;
    public long cacheBytes;
    public long totalSize;
    public long lastUpdateTime;
    public long installTime;
    public long lastUsed;
    public String installDate;
    public int category;

    public boolean selected;

    static {
        Pattern.compile(StringDecryptor.decrypt(""));
    }

    public AppEntry(Context context, ApplicationInfo info, long clusterTime) {
        apkFile = new File(info.sourceDir);
        appInfo = info;
        // -1 marks the cache size as not yet measured, which keeps it distinct from a real zero.
        cacheBytes = -1L;
        // New entries start selected.
        selected = true;
        // label is still null here, so loadLabel always reaches its lookup and sets iconLoaded
        // from whether the APK exists.
        loadLabel(context);
        refreshInstallDate(context);
    }

    void refreshInstallDate(Context aCtx) {
        PackageManager pkgMan = aCtx.getPackageManager();
        try {
            PackageInfo packageInfo = pkgMan.getPackageInfo(appInfo.packageName, 0);
            installTime = packageInfo.firstInstallTime;
            installDate = formatDate(aCtx, installTime);
        } catch (PackageManager.NameNotFoundException nameEx) {
            installDate = new Date(0L).toString();
            installTime = 0L;
        }
    }

    /**
     * Returns true only when an icon was read from the package. With no icon yet, it loads from
     * the package if the APK exists and otherwise sets a placeholder. With an icon already set, it
     * retries the package only while iconLoaded is false.
     */
    public boolean loadIcon(Context context, PackageManager packageManager) {
        if (icon == null) {
            if (apkFile.exists()) {
                icon = appInfo.loadIcon(packageManager);
                return true;
            } else {
                iconLoaded = false;
                // fallback icon when the APK is missing
                icon = context.getResources().getDrawable(2131689569);
            }
        } else if (!iconLoaded) {
            if (apkFile.exists()) {
                icon = appInfo.loadIcon(packageManager);
                iconLoaded = true;
                return true;
            }
        }
        return false;
    }

    void loadLabel(Context context) {
        // Runs when no label exists or iconLoaded is false. It also records in iconLoaded whether
        // the APK exists, which loadIcon later reads.
        if (label == null || !iconLoaded) {
            if (!apkFile.exists()) {
                iconLoaded = false;
                label = appInfo.packageName;
            } else {
                iconLoaded = true;
                final PackageManager pm = context.getPackageManager();
                CharSequence lab = appInfo.loadLabel(pm);
                // A null label from the package manager falls back to the package name.
                label = lab != null ? lab.toString() : appInfo.packageName;
            }
        }
    }

    public String formatDate(Context aCtx, long aDate) {
        // Uses the default-locale date style. aCtx is not read.
        return DateFormat.getDateInstance().format(new Date(aDate));
    }
}
