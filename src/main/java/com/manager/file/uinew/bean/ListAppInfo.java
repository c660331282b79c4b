/*
 * Lists launchable apps and sorts them. getAppList asks the package manager for activities that
 * answer MAIN with the LAUNCHER category, skips this app and repeated packages, and builds one
 * bean per package with label, icon, update time and APK size; sortAppList orders such a list in
 * place by name, date or size.
 */
package com.manager.file.uinew.bean;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.text.format.Formatter;

import java.io.File;
import java.text.Collator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class ListAppInfo {

    public enum SortType {DEFAULT, NAME, DATE, SIZE}

    public enum SortDirection {ASC, DESC}

    public static List<ListAppBean> getAppList(Context context) {
        PackageManager pm = context.getPackageManager();
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        List<ListAppBean> apps = new ArrayList<>();
        // An app with several launcher activities appears once: add returns false for a package
        // already seen.
        Set<String> seen = new HashSet<>();
        for (ResolveInfo info : pm.queryIntentActivities(launcher, 0)) {
            String pkg = info.activityInfo.packageName;
            if (pkg.equals(context.getPackageName()) || !seen.add(pkg)) {
                continue;
            }
            try {
                // A package can be removed between the query and this call; it is then logged and
                // left out.
                PackageInfo packageInfo = pm.getPackageInfo(pkg, 0);
                ApplicationInfo appInfo = packageInfo.applicationInfo;
                ListAppBean bean = new ListAppBean();
                bean.packageName = pkg;
                bean.appName = String.valueOf(appInfo.loadLabel(pm));
                bean.icon = appInfo.loadIcon(pm);
                bean.lastUpdateTime = packageInfo.lastUpdateTime;
                // Only the base APK file is measured, so split APKs and app data are not counted.
                bean.size = appInfo.sourceDir == null ? 0L : new File(appInfo.sourceDir).length();
                bean.packageSize = Formatter.formatFileSize(context, bean.size);
                apps.add(bean);
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
        }
        return apps;
    }

    public static void sortAppList(List<ListAppBean> apps, SortType sortType, SortDirection direction) {
        Comparator<ListAppBean> comparator;
        switch (sortType) {
            case NAME:
                final Collator collator = Collator.getInstance();
                // Collator compares by the default locale's rules, so accents and case sort as
                // readers of that language expect.
                comparator = (a, b) -> collator.compare(a.appName, b.appName);
                break;
            case DATE:
                comparator = (a, b) -> Long.compare(a.lastUpdateTime, b.lastUpdateTime);
                break;
            case SIZE:
                comparator = (a, b) -> Long.compare(a.size, b.size);
                break;
            default:
                // DEFAULT leaves the list in its query order.
                return;
        }
        // reverseOrder flips the comparator for DESC; Collections.sort is stable, so equal items
        // keep their relative order either way.
        Collections.sort(apps, direction == SortDirection.DESC ? Collections.reverseOrder(comparator) : comparator);
    }
}
