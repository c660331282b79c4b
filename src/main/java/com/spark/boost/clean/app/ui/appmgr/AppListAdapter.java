/*
 * Backs the app manager's RecyclerView. It holds a list of AppEntry rows and binds each row's
 * label, icon, size state, install date and selection checkbox. It re-sorts the list with a
 * comparator picked from an integer sort mode. The AppInfoLoader task created from the
 * AppListLoader calls back into the adapter through the AppMgrView methods, and onLoadFinished and
 * onEmpty lead to refreshList, which queries that task with a filter and comparator. resume,
 * startObserving and stopObserving drive the task and the SelectionManager listener, and
 * per-package callbacks refresh one row through notifyItemForPackage.
 */
package com.spark.boost.clean.app.ui.appmgr;

import android.app.usage.UsageStats;
import android.app.usage.UsageStatsManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bytedance.applog.tracker.Tracker;
import com.spark.boost.clean.R;
import com.spark.boost.clean.StringDecryptor;
import com.spark.boost.clean.app.ui.appmgr.data.AppComparators;
import com.spark.boost.clean.app.ui.appmgr.data.AppEntry;
import com.spark.boost.clean.app.ui.appmgr.data.AppInfoLoader;
import com.spark.boost.clean.app.ui.appmgr.data.AppListLoader;
import com.spark.boost.clean.app.ui.appmgr.data.SelectionManager;
import com.spark.boost.clean.app.ui.appmgr.holder.AppInfoViewHolder;
import com.spark.boost.clean.app.ui.appmgr.interfaces.AppActionListener;
import com.spark.boost.clean.app.ui.appmgr.interfaces.AppEntryClickListener;
import com.spark.boost.clean.app.ui.appmgr.interfaces.AppFilter;
import com.spark.boost.clean.app.ui.appmgr.interfaces.AppMgrView;
import com.spark.boost.clean.app.ui.appmgr.interfaces.ConfirmListener;
import com.spark.boost.clean.app.ui.appmgr.interfaces.SelectedAppChangeListener;
import com.spark.boost.clean.utils.PermissionChecks;
import com.spark.boost.clean.utils.log.Logger;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Serves both as the view for the loader task and as an action listener, so the same instance is
 * passed to createTask and to SelectionManager.addListener.
 */
class AppListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements AppMgrView, AppActionListener {
    private static final String TAG = StringDecryptor.decrypt("");
    private final AppListLoader dataSource;
    private final AppInfoLoader dataLoader;
    private final AppMgrActivity activity;
    /**
     * Picks the comparator in refreshList: 0 install time, 1 cache size, 2 enabled, 3 category,
     * and any other value falls back to BY_ENABLED. Mode 3 is also the only one in which
     * loadUsageStats does any work.
     */
    private int sortMode = 1;
    private AppEntryClickListener itemClickListener;
    private ArrayList<AppEntry> apps;
    /**
     * Set by the first resume and cleared by stopObserving. It decides whether resume calls
     * pauseTask or only changeSortMode.
     */
    private boolean registered;
    /**
     * Only onEmpty sets this. Until then, refreshList ignores calls while the list is non-null and
     * empty.
     */
    private boolean loadFinished;
    private ConfirmListener loadStateListener;

    private SelectedAppChangeListener selectionListener;

    public AppListAdapter(AppListLoader loader, AppMgrActivity activity,
                          int sortMode, SelectedAppChangeListener selectListener) {
        this.dataSource = loader;
        // The adapter hands itself over as the AppMgrView, so the task's load callbacks land in
        // the methods below. The first list is whatever the task already holds.
        dataLoader = loader.createTask(this);
        this.activity = activity;
        apps = dataLoader.getAppList();
        this.selectionListener = selectListener;
    }

    private void loadUsageStats() {
        // Runs only in category mode and on API 21 or higher, where UsageStatsManager exists.
        if ((sortMode == 3)
                && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Calendar startTime = Calendar.getInstance();
            // The query window runs from one year ago up to now, read as yearly buckets.
            startTime.add(Calendar.YEAR, -1);
            List<UsageStats> usageStatsList = ((UsageStatsManager) activity.getSystemService(StringDecryptor.decrypt("")))
                    .queryUsageStats(UsageStatsManager.INTERVAL_YEARLY,
                            startTime.getTimeInMillis(),
                            System.currentTimeMillis());
            Intent intent = new Intent(StringDecryptor.decrypt(""));
            // An empty result launches the intent built above when PermissionChecks reports an
            // exported activity for it. The loop below then has nothing to do, but the list is
            // still re-sorted.
            if (usageStatsList.size() == 0) {
                if (PermissionChecks.hasExportedActivity(activity, intent)) {
                    // Above API 28 the intent carries a URI ending in this app's package name. If
                    // no exported activity accepts that form, the data is removed again and the
                    // bare action is launched.
                    if (Build.VERSION.SDK_INT > Build.VERSION_CODES.P) {
                        intent.setData(Uri.parse(StringDecryptor.decrypt("") + activity.getPackageName()));
                    }
                    if (!PermissionChecks.hasExportedActivity(activity, intent)) {
                        intent.setData(null);
                    }
                    activity.startActivity(intent);
                }
            }
            PackageManager pm = activity.getPackageManager();
            for (UsageStats usageStats : usageStatsList) {
                boolean ignore = false;
                ApplicationInfo info = null;
                try {
                    // Example: FLAG_SYSTEM set with FLAG_UPDATED_SYSTEM_APP clear gives
                    // ignore=true, while a system app with an installed update has both flags set
                    // and is kept.
                    info = pm.getApplicationInfo(usageStats.getPackageName(), PackageManager.GET_META_DATA);
                    // skip system apps that were never updated
                    ignore = ((info.flags & ApplicationInfo.FLAG_UPDATED_SYSTEM_APP) == 0
                            && (info.flags & ApplicationInfo.FLAG_SYSTEM) != 0);
                } catch (PackageManager.NameNotFoundException ex) {
                    Logger.error(TAG, StringDecryptor.decrypt("") + ex.toString());
                    ignore = true;
                }
                // Packages that are not installed are skipped along with unupdated system apps,
                // which also guarantees that info is non-null below.
                if (ignore) continue;
                // Every entry with a matching package takes its category from a field read by
                // reflection off the UsageStats object. The try wraps the whole loop, so a missing
                // or inaccessible field is logged and leaves the remaining entries for this
                // package unchanged.
                try {
                    for (AppEntry entry : apps) {
                        if (entry.appInfo.packageName.equals(info.packageName)) {
                            Field categoryField = usageStats.getClass().getDeclaredField(StringDecryptor.decrypt(""));
                            entry.category = categoryField.getInt(usageStats);
                        }
                    }
                } catch (NoSuchFieldException ex) {
                    Logger.error(TAG, StringDecryptor.decrypt("") + ex.toString());
                } catch (IllegalAccessException ex) {
                    Logger.error(TAG, StringDecryptor.decrypt("") + ex.toString());
                }
            }

            // Sorts with BY_CATEGORY directly instead of going through refreshList.
            sortAndNotify();
        }
    }

    private void sortAndNotify() {
        Collections.sort(apps, AppComparators.BY_CATEGORY);
        notifyDataSetChanged();
    }

    /**
     * Finds the row for packageName and notifies it with the package as payload, so that row is
     * bound again; selectionListener is told afterwards, even when no row matched. Example: a
     * match at index 2 gives notifyItemChanged(2, pkg). A null packageName, or a null entry or
     * appInfo reached before the match, ends the scan with notifyItemRemoved at the current index
     * and returns without telling selectionListener.
     */
    private void notifyItemForPackage(String packageName) {
        if (apps == null) {
            return;
        }
        int index = 0;
        for (AppEntry entry : apps) {
            if ((packageName == null) || (entry == null)
                    || entry.appInfo == null) {
                notifyItemRemoved(index);
                return;
            }
            if (entry.appInfo.packageName.equals(packageName)) {
                notifyItemChanged(index, packageName);
                break;
            }
            ++index;
        }
        if (selectionListener != null) selectionListener.onSelectedAppChanged();
    }

    @Override
    public void onLoadStarted() {
    }

    @Override
    public void onRefresh() {

    }

    @Override
    public void setLoading(boolean loading) {

    }

    @Override
    public void onLoadFinished() {
        Logger.debug(TAG, StringDecryptor.decrypt(""));
        // The list is queried first, then category mode may overwrite categories and re-sort. The
        // closing notifyDataSetChanged covers the case where refreshList returned early.
        refreshList(false);
        loadUsageStats();
        notifyDataSetChanged();
    }

    @Override
    public void onPathDeleted(String path) {
        notifyItemForPackage(path);
    }

    @Override
    public void onEmpty() {
        Logger.debug(TAG, StringDecryptor.decrypt(""));
        // Marking the load finished lets refreshList run even though the list is empty.
        // loadStateListener is told only on this path.
        loadFinished = true;
        refreshList(false);
        if (loadStateListener != null) loadStateListener.onConfirmed();
    }

    @Override
    public void onPathFailed(String errorPath) {
        notifyItemForPackage(errorPath);
    }

    @Override
    public void onPathSelected(String selectedPath) {
        notifyItemForPackage(selectedPath);
    }

    @Override
    public int getItemCount() {
        return apps != null ? apps.size() : 0;
    }

    @Override
    public void onError(String failedPath) {
        notifyItemForPackage(failedPath);
    }

    @Override
    public void showApps(ArrayList<AppEntry> filteredApps) {
        // The filtered list replaces apps as given, without any re-sorting.
        apps = filteredApps;
        this.notifyDataSetChanged();
    }

    @Override
    public AppInfoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final Context context = parent.getContext();
        View cardView = LayoutInflater.from(context).inflate(
                R.layout.app_manager_list_item, parent, false);
        return new AppInfoViewHolder(cardView);

    }

    public void stopObserving() {
        // Acts only after resume has registered, so repeated calls pass the task to resumeTask
        // once.
        if (registered) {
            registered = false;
            dataSource.resumeTask(dataLoader);
        }
    }

    public void changeSortMode(int sortMode) {
        Logger.debug(TAG, StringDecryptor.decrypt("") + sortMode);
        // The same mode does nothing. A new mode calls refreshList(true), which accepts a null
        // query result and leaves zero rows.
        if (sortMode == this.sortMode) return;
        this.sortMode = sortMode;
        refreshList(true);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof AppInfoViewHolder) {

            final AppInfoViewHolder gridHolder = (AppInfoViewHolder) holder;
            final AppEntry entry = apps.get(position);
            Logger.debug(TAG, StringDecryptor.decrypt("") + entry);
            // Binds under the entry's lock, so other code that synchronizes on the same entry
            // cannot update its fields mid-bind.
            synchronized (entry) {
                gridHolder.entry = entry;
                // load app label
                final String label = entry.label;
                if (label != null) {
                    gridHolder.mTitle.setText(label);
                }
                // load app icon
                dataSource.loadEntryIcon(entry);
                final Drawable icon = entry.icon;
                if (icon != null) {
                    gridHolder.mAppIcon.setImageDrawable(icon);
                }
                // There are three size states. A present versionName shows the size-unknown text
                // with the spinner hidden; API 26 or higher without usage access hides both;
                // otherwise the spinner is shown.
                if (entry.versionName != null) {
                    gridHolder.updateSizeText(activity.getString(R.string.size_unknown));
                    gridHolder.mProgressBar.setVisibility(View.GONE);
                    gridHolder.mSize.setVisibility(View.VISIBLE);
                } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                        && !PermissionChecks.isUsageAccessGranted(activity)) {
                    gridHolder.mProgressBar.setVisibility(View.GONE);
                    gridHolder.mSize.setVisibility(View.GONE);
                } else {
                    gridHolder.mProgressBar.setVisibility(View.VISIBLE);
                    gridHolder.mSize.setVisibility(View.GONE);
                }
                gridHolder.mDate.setText(entry.installDate);
                // detach the listener while syncing the checked state
                gridHolder.checkBox.setOnCheckedChangeListener(null);
                // A recycled holder still carries the previous row's listener, bound to that row's
                // entry. Left attached, setChecked here would select or unselect the previous
                // package.
                if (SelectionManager.getInstance(activity).isSelected(entry.appInfo.packageName)) {
                    if (!gridHolder.checkBox.isChecked()) {
                        gridHolder.checkBox.setChecked(true);
                    }
                } else {
                    if (gridHolder.checkBox.isChecked()) {
                        gridHolder.checkBox.setChecked(false);
                    }
                }
                gridHolder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        Tracker.onCheckedChanged(buttonView, isChecked);
                        Context context = buttonView.getContext();
                        // Leaves the selection unchanged if the view has no context or the
                        // captured entry lacks appInfo.
                        if (context == null) return;
                        if (entry == null || entry.appInfo == null) return;

                        if (isChecked) {
                            SelectionManager.getInstance(context).select(entry.appInfo.packageName);
                        } else {
                            SelectionManager.getInstance(context).unselect(entry.appInfo.packageName);
                        }
                    }
                });
                gridHolder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Tracker.onClick(v);
                        // Clicks are dropped until setItemClickListener has been called.
                        if (itemClickListener != null) {
                            Logger.debug(StringDecryptor.decrypt(""), StringDecryptor.decrypt("") + entry);
                            itemClickListener.onEntryClicked(entry);
                        }
                    }
                });
            }
        }
    }

    public void refreshList(boolean requery) {
        Log.d(TAG, StringDecryptor.decrypt(""));
        // Before onEmpty, a non-null empty list means nothing has loaded, so no query runs. A null
        // list does not take this exit.
        if (!loadFinished && null != apps && apps.isEmpty()) {
            Logger.debug(TAG, StringDecryptor.decrypt(""));
            return;
        }
        Logger.debug(TAG, StringDecryptor.decrypt(""));
        final AppFilter filter = AppComparators.APP_FILTER;
        Comparator<AppEntry> comparator = AppComparators.BY_ENABLED;
        switch (sortMode) {
            case 1:
                comparator = AppComparators.BY_CACHE_SIZE;
                break;
            case 2:
                comparator = AppComparators.BY_ENABLED;
                break;
            case 0:
                comparator = AppComparators.BY_INSTALL_TIME;
                break;
            case 3:
                comparator = AppComparators.BY_CATEGORY;
                break;
        }
        final ArrayList<AppEntry> result = dataLoader.queryApps(filter, comparator);
        // With requery false, a null result keeps the current list. With requery true, apps
        // becomes null and getItemCount reports 0.
        if (result == null && !requery) return;
        apps = result;
        Log.d(TAG, StringDecryptor.decrypt("") + (apps == null));
        this.notifyDataSetChanged();
    }

    public void startObserving() {
        Log.d(TAG, StringDecryptor.decrypt(""));
        // Takes the loader task off the data source and drops this adapter from SelectionManager,
        // which pairs with addListener in resume.
        dataSource.removeTask(dataLoader);
        SelectionManager.getInstance(activity).removeListener(this);
    }

    public void resume(int sortMode) {
        final long t1 = System.currentTimeMillis();
        Logger.debug(TAG, StringDecryptor.decrypt("") + registered);
        // The first call after construction or stopObserving records sortMode without refreshing
        // and calls pauseTask. Later calls go through changeSortMode. The listener is added on
        // every call, and the elapsed time is logged.
        if (!registered) {
            this.registered = true;
            this.sortMode = sortMode;
            dataSource.pauseTask(dataLoader);
        } else {
            changeSortMode(sortMode);
        }
        Logger.debug(TAG, StringDecryptor.decrypt("") + (System.currentTimeMillis() - t1));
        SelectionManager.getInstance(activity).addListener(this);
    }


    public void setItemClickListener(AppEntryClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public void setLoadStateListener(ConfirmListener loadStateListener) {
        this.loadStateListener = loadStateListener;
    }
}
