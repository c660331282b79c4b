/*
 * Holds one app's battery power figure with a display label, icon, package name and system flag,
 * and orders instances by power, largest first. An instance is built either from a package name,
 * which is looked up directly, or from a battery stats uid, which is mapped to its packages. On
 * the uid path a cache hit copies stored values; otherwise each package is checked for system
 * flags and resolveUid then picks the label and icon and stores them in the cache. The cache is an
 * instance field, so it is only consulted within the same object.
 */
package com.spark.boost.clean.app.ui.saver;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.BatteryStats;

import com.spark.boost.clean.StringDecryptor;
import com.spark.boost.clean.utils.log.Logger;

import java.util.HashMap;

public class AppPowerUsage implements Comparable<AppPowerUsage> {

    private final Context context;
    private final String tag = StringDecryptor.decrypt("");
    /**
     * Maps a uid written as a decimal string to the label, icon and package name resolved for it.
     */
    private final HashMap<String, CachedAppInfo> cache = new HashMap<>();
    private BatteryStats.Uid uid;
    private Drawable icon;
    private double percent;
    private double power;
    /**
     * Stays null if the package or uid lookup fails before a label is assigned.
     */
    public String label;
    private String packageName;
    /**
     * True when the package, or any package sharing the uid, carries the system or updated-system
     * flag.
     */
    public boolean system;

    /**
     * Builds the entry for a known package name; power holds the value as given and percent stays
     * 0 until setPercent is called.
     */
    public AppPowerUsage(Context context, String packageName, double value) {
        this.context = context;
        this.power = value;

        BatteryInfo.DrainType type = BatteryInfo.DrainType.APP;

        loadPackage(packageName);
    }

    /**
     * Needs this.uid set; it is called only from loadFromUid, after the package list has been
     * found non-null.
     */
    private void resolveUid() {
        PackageManager pm = context.getPackageManager();
        final int uid = this.uid.getUid();

        final Drawable defaultActivityIcon = pm.getDefaultActivityIcon();

        String[] packages = pm.getPackagesForUid(uid);

        // With no packages, the uid number itself becomes the label, and the icon and package name
        // keep their current values.
        if (packages == null) {
            label = Integer.toString(uid);

            return;
        }

        // Starts as a copy of the package names, so any entry whose lookup fails, whose label is
        // null or that is never reached keeps its package name as a fallback label.
        String[] labels = new String[packages.length];
        System.arraycopy(packages, 0, labels, 0, packages.length);

        for (int i = 0; i < labels.length; i++) {
            try {
                ApplicationInfo appInfo = pm.getApplicationInfo(labels[i], 0);

                CharSequence c = appInfo.loadLabel(pm);

                if (c != null) {
                    labels[i] = c.toString();
                }

                // Stops at the first package with its own icon: for packages a and b where only a
                // has an icon, only a's label is loaded and b stays a raw package name.
                if (appInfo.icon != 0) {
                    packageName = packages[i];

                    icon = appInfo.loadIcon(pm);

                    break;
                }
            } catch (PackageManager.NameNotFoundException e) {
            }
        }

        if (icon == null) {
            icon = defaultActivityIcon;
        }

        // A uid owned by one package uses that package's label; otherwise the loop below may set
        // it, and if no package has a shared user label the label stays as it was, which is null
        // on the uid path.
        if (labels.length == 1) {
            label = labels[0];
        } else {
            // Shared uid: prefer the shared user label of the first package that has one
            for (String packageName : packages) {
                try {
                    PackageInfo packageInfo = pm.getPackageInfo(packageName, 0);

                    if (packageInfo.sharedUserLabel != 0) {
                        CharSequence nm = pm.getText(
                                packageName, packageInfo.sharedUserLabel,
                                packageInfo.applicationInfo);

                        if (nm != null) {
                            label = nm.toString();

                            if (packageInfo.applicationInfo.icon != 0) {
                                this.packageName = packageName;

                                icon = packageInfo.applicationInfo.loadIcon(pm);
                            }

                            break;
                        }
                    }
                } catch (PackageManager.NameNotFoundException e) {
                }
            }
        }

        // The entry is written even when the label fell back to a package name, so later lookups
        // of this uid within this object reuse that fallback.
        final String key = Integer.toString(this.uid.getUid());

        CachedAppInfo info = new CachedAppInfo();

        info.label = label;
        info.icon = icon;
        info.packageName = this.packageName;

        cache.put(key, info);
    }

    /**
     * On a missing package the exception is printed and label, icon and package name stay null,
     * with system left false.
     */
    private void loadPackage(String packageName) {
        PackageManager pm = context.getPackageManager();

        try {
            ApplicationInfo appInfo = pm.getApplicationInfo(packageName, 0);

            this.label = appInfo.loadLabel(pm).toString();
            this.packageName = packageName;
            this.icon = appInfo.loadIcon(pm);

            this.system = isSystemPackage(packageName);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * A cache hit copies the stored values and skips the system check, so system keeps its current
     * value.
     */
    private void loadFromUid(BatteryStats.Uid uid) {
        int udi = uid.getUid();

        String uidString = Integer.toString(udi);

        if (cache.containsKey(uidString)) {
            CachedAppInfo info = cache.get(uidString);

            packageName = info.packageName;
            label = info.label;
            icon = info.icon;

            return;
        }

        PackageManager pm = context.getPackageManager();
        String[] packages = pm.getPackagesForUid(udi);

        // Returns before resolveUid, leaving label, icon and package name unset.
        if (packages == null) {
            if (0 == udi) {
                BatteryInfo.DrainType type = BatteryInfo.DrainType.KERNEL;
            } else if (StringDecryptor.decrypt("").equals(this.label)) {
                BatteryInfo.DrainType type = BatteryInfo.DrainType.MEDIASERVER;
            }

            return;
        }

        // One system package is enough to mark the whole uid as system.
        for (String packageName : packages) {
            if (isSystemPackage(packageName)) {
                this.system = true;

                break;
            }
        }

        resolveUid();
    }

    /**
     * Counts both preinstalled and updated preinstalled apps as system; a package that cannot be
     * found is treated as non-system.
     */
    private boolean isSystemPackage(String packageName) {
        try {
            PackageInfo app = context.getPackageManager().getPackageInfo(packageName, 0);

            if (hasSystemFlag(app) || hasUpdatedSystemFlag(app)) {
                Logger.info(tag, StringDecryptor.decrypt("") + packageName + StringDecryptor.decrypt(""));

                return true;
            }

            Logger.info(tag, StringDecryptor.decrypt("") + packageName + StringDecryptor.decrypt(""));

            return false;
        } catch (PackageManager.NameNotFoundException e) {
            Logger.info(tag, StringDecryptor.decrypt("") + packageName + StringDecryptor.decrypt(""));
            e.printStackTrace();
            return false;
        }
    }

    @Override
    public int compareTo(AppPowerUsage another) {
        return Double.compare(another.getPower(), getPower());
    }

    public String getPackageName() {
        return packageName;
    }

    public Drawable getIcon() {
        return icon;
    }

    public String getLabel() {
        return label;
    }

    public double getPercent() {
        return percent;
    }

    public double getPower() {
        return power;
    }

    public boolean hasSystemFlag(PackageInfo pkgInfo) {
        return (pkgInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0;
    }

    public boolean hasUpdatedSystemFlag(PackageInfo pkgInfo) {
        return (pkgInfo.applicationInfo.flags & ApplicationInfo.FLAG_UPDATED_SYSTEM_APP) != 0;
    }

    public void setPercent(double percent) {
        this.percent = percent;
    }

    public void setPower(double percent) {
        this.power = percent;
    }

    static class CachedAppInfo {
        String packageName;
        String label;
        Drawable icon;
    }

    /**
     * Reads only the first element of power; a null array leaves power at 0, and a null uid skips
     * all lookups, so label and icon stay null.
     */
    public AppPowerUsage(Context context, BatteryInfo.DrainType drainType, BatteryStats.Uid uid, double[] power) {
        this.context = context;

        if (power != null) {
            this.power = power[0];
        }

        this.uid = uid;

        if (uid != null) {
            loadFromUid(uid);
        }
    }
}
