/*
 * Keeps stored NotificationAppInfo rows through LitePal's static DataSupport API and answers
 * white-list questions from them. The constructor loads the default white list from the
 * R.array.white_list resource. saveInstalledApps marks each resolved app against that list, labels
 * it through PackageManager and saves one row per package. loadApps returns the rows sorted
 * white-first, while isPackageWhite and updateWhiteState read and write the stored flag by
 * package. Only deleteApps and saveInstalledApps are synchronized on the manager.
 */
package com.spark.boost.clean.data.db.model.notificationcleaner;

import android.content.ContentValues;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import com.spark.boost.clean.R;
import com.spark.boost.clean.StringDecryptor;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.litepal.crud.DataSupport;

/**
 * 消息盒子App数据管理类，增删改查
 */
public class NotificationAppManager {
    List<String> whiteList = new ArrayList<>();
    private Context context;
    private PackageManager packageManager;
    /**
     * Puts white entries before non-white ones. Non-white entries are ordered by appName using
     * case-sensitive String.compareTo. Two white entries, a null entry, or a null name compare as
     * equal, so the stable Collections.sort keeps their stored order. Example: white "B",
     * non-white "C", non-white "A" sort to B, A, C.
     */
    private Comparator<NotificationAppInfo> whiteComparator = (o1, o2) -> {
        if (o1 == null || o2 == null) {
            return 0;
        }

        if (o1.isWhite() && !o2.isWhite()) {
            return -1;
        } else if (!o1.isWhite() && o2.isWhite()) {
            return 1;
        } else if (!o1.isWhite() && !o2.isWhite() && o1.getAppName() != null && o2.getAppName() != null) {
            return o1.getAppName().compareTo(o2.getAppName());
        } else {
            return 0;
        }
    };

    public NotificationAppManager(Context context) {
        this.context = context;
        packageManager = context.getPackageManager();
        String[] white = this.context.getResources().getStringArray(R.array.white_list);
        Collections.addAll(whiteList, white);

    }

    /**
     * Keeps the first app seen for each package name and drops later ones. The result follows
     * HashMap iteration order, not the input order.
     */
    private List<NotificationAppInfo> dedupeByPackage(List<NotificationAppInfo> apps) {
        Map<String, NotificationAppInfo> map = new HashMap<>();

        for (NotificationAppInfo app : apps) {
            if (!map.containsKey(app.getPackageName())) {
                map.put(app.getPackageName(), app);
            }
        }
        List<NotificationAppInfo> result = new ArrayList<>();
        for (Map.Entry<String, NotificationAppInfo> m : map.entrySet()) {
            result.add(m.getValue());
        }
        return result;
    }

    private boolean isInWhiteList(String packageName) {
        return whiteList.contains(packageName);
    }

    /**
     * Runs one delete per app, matched on its package name, so every stored row for that package
     * is removed.
     */
    public synchronized void deleteApps(List<NotificationAppInfo> apps) {

        for (NotificationAppInfo app : apps) {
            DataSupport.deleteAll(NotificationAppInfo.class, StringDecryptor.decrypt(""), app.getPackageName());
        }

    }

    /**
     * Sorts the list returned by findAll in place before handing it back.
     */
    public List<NotificationAppInfo> loadApps() {
        List<NotificationAppInfo> apps = DataSupport.findAll(NotificationAppInfo.class);
        if (apps != null && whiteComparator != null) {
            Collections.sort(apps, whiteComparator);
        }
        return apps;
    }

    /**
     * If getApplicationInfo throws NameNotFoundException for any entry, the whole call stops
     * before saveAll, so nothing from this batch is saved.
     */
    public synchronized void saveInstalledApps(List<ResolveInfo> list) throws PackageManager.NameNotFoundException {
        List<NotificationAppInfo> needSavedAppList = new ArrayList<>();
        for (ResolveInfo info : list) {
            boolean isWhiteApp = isInWhiteList(info.activityInfo.packageName);
            NotificationAppInfo app = new NotificationAppInfo(info.activityInfo.packageName, isWhiteApp);
            // GET_UNINSTALLED_PACKAGES lets the lookup also find packages that were uninstalled
            // but kept their data.
            ApplicationInfo applicationInfo = packageManager.getApplicationInfo(app.getPackageName(), PackageManager.GET_UNINSTALLED_PACKAGES);
            String appName = packageManager.getApplicationLabel(applicationInfo).toString();
            // Skips this app's own package and two fixed package names.
            if (app.getPackageName().equals(context.getPackageName()) || app.getPackageName().equals(StringDecryptor.decrypt("")) || app.getPackageName().equals(StringDecryptor.decrypt("")))
                continue;
            if (isWhiteApp) {
                app.setIsWhite(true);
            } else {
                app.setIsWhite(false);
            }
            app.setAppName(appName);

            needSavedAppList.add(app);
        }
        // Duplicates within the batch are removed before saving. Multiple ResolveInfo entries for
        // one package therefore give one row per call.
        DataSupport.saveAll(dedupeByPackage(needSavedAppList));
    }

    /**
     * Returns true if any stored row for the package has its white flag set, and false when there
     * is no matching row.
     */
    public boolean isPackageWhite(String packageName) {
        List<NotificationAppInfo> findAppList = DataSupport.where(StringDecryptor.decrypt(""), packageName).find(NotificationAppInfo.class);

        for (NotificationAppInfo app : findAppList) {
            if (app.isWhite()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Sets the white flag on every stored row that matches the package. Both the column name and
     * the condition come from StringDecryptor.decrypt.
     */
    public void updateWhiteState(String packageName, boolean isWhite) {
        ContentValues whiteValues = new ContentValues();
        whiteValues.put(StringDecryptor.decrypt(""), isWhite);
        DataSupport.updateAll(NotificationAppInfo.class, whiteValues, StringDecryptor.decrypt(""), packageName);
    }
}
