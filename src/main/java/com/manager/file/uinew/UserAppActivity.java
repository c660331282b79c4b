/*
 * Shows the device's installed apps in a list that can switch between one column and a two-column
 * grid, and can be re-sorted from a dialog. onCreate wires the views, installs a linear layout and
 * adapter, starts an app load through TaskExecutor, then registers a package broadcast receiver.
 * Loaded apps are copied into listAppBeans, the one list every adapter built here is given, so
 * refreshAppList only has to sort that list in place and notify the current adapter. Package-added
 * broadcasts reload everything, while package-removed broadcasts drop entries whose package no
 * longer has a launch intent.
 */
package com.manager.file.uinew;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bytedance.applog.tracker.Tracker;
import com.manager.file.R;
import com.manager.file.ui.dialog.ZFileSortDialog;
import com.manager.file.uinew.bean.ListAppBean;
import com.manager.file.uinew.bean.ListAppInfo;
import com.manager.file.util.TaskExecutor;

import java.util.ArrayList;
import java.util.List;

public class UserAppActivity extends AppCompatActivity {

    /**
     * Column count for grid mode; linear mode shows one column.
     */
    private static final int SPAN_COUNT = 2;
    /**
     * Written together with mLayoutManager whenever the layout is replaced, so the toggle button
     * can tell which mode is on screen.
     */
    protected LayoutManagerType mCurrentLayoutManagerType;
    protected RecyclerView.LayoutManager mLayoutManager;
    /**
     * Every UserAppAdapter created here receives this same instance, so it is changed in place
     * with clear and addAll and never reassigned; a new list would leave the adapter showing the
     * old one.
     */
    private List<ListAppBean> listAppBeans = new ArrayList<>();
    private UserAppAdapter userAppAdapter;
    private RecyclerView recyclerViewApp;
    private Toolbar appListToolBar;
    private ImageView imgChoseType;
    private ImageView imgSort;
    private ProgressBar loadingProgressBar;
    /**
     * Radio ids last chosen in the sort dialog, passed back to newInstance so the dialog opens
     * with the current choice checked; these defaults match DEFAULT and DESC below.
     */
    private int sortSelectId = R.id.sort_default;
    private int sequenceSelectId = R.id.sequence_desc;
    private ListAppInfo.SortType sortedByWhat = ListAppInfo.SortType.DEFAULT;
    private ListAppInfo.SortDirection sorted = ListAppInfo.SortDirection.DESC;
    /**
     * Non-null only while registered; registerAppUninstallReceiver checks it so the receiver is
     * never registered twice.
     */
    private BroadcastReceiver appUninstallReceiver;

    // An app counts as present only if it still has a launchable activity.
    private static boolean appExist(final Context context,
                                    final String packageName) {
        // A null or empty name returns false without querying the PackageManager.
        if (TextUtils.isEmpty(packageName)) {
            return false;
        }
        final PackageManager packageManager = context.getPackageManager();
        if (packageManager == null) {
            return false;
        }
        return packageManager.getLaunchIntentForPackage(packageName) != null;
    }

    /**
     * Must run after initView, because setRecyclerViewLayoutManager reads recyclerViewApp and
     * imgChoseType.
     */
    private void initRecycle() {
        mLayoutManager = new LinearLayoutManager(this);
        mCurrentLayoutManagerType = LayoutManagerType.LINEAR_LAYOUT_MANAGER;
        setRecyclerViewLayoutManager(mCurrentLayoutManagerType);
        userAppAdapter = new UserAppAdapter(this, R.layout.item_file_list_vertical, listAppBeans);
        recyclerViewApp.setAdapter(userAppAdapter);
    }

    private void initView() {
        recyclerViewApp = (RecyclerView) findViewById(R.id.recycler_view_app);
        loadingProgressBar = (ProgressBar) findViewById(R.id.loading_progress_bar);
        appListToolBar = (Toolbar) findViewById(R.id.app_list_tool_bar);
        imgChoseType = (ImageView) findViewById(R.id.img_chose_type);
        imgSort = (ImageView) findViewById(R.id.img_sort);
        imgSort.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Tracker.onClick(v);
                showSortDialog();
            }
        });
        appListToolBar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Tracker.onClick(v);
                onBackPressed();
            }
        });
        // Grid switches to linear, and any other mode switches to grid.
        imgChoseType.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Tracker.onClick(v);
                if (mCurrentLayoutManagerType.equals(LayoutManagerType.GRID_LAYOUT_MANAGER)) {
                    setRecyclerViewLayoutManager(LayoutManagerType.LINEAR_LAYOUT_MANAGER);
                } else {
                    setRecyclerViewLayoutManager(LayoutManagerType.GRID_LAYOUT_MANAGER);
                }
            }
        });
    }

    /**
     * Shows the spinner, builds the app list inside a task given to TaskExecutor, then posts the
     * result with runOnUiThread, since views and the adapter must be touched on the UI thread.
     * Each call replaces the whole list, which is why the package-added broadcast calls it again.
     */
    private void loadApps() {
        loadingProgressBar.setVisibility(View.VISIBLE);
        TaskExecutor.execute(new Runnable() {
            @Override
            public void run() {
                // Skips the fetch if the activity is already finishing.
                if (isFinishing()) {
                    return;
                }

                final List<ListAppBean> apps = ListAppInfo.getAppList(UserAppActivity.this);

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Checked again because the activity may have begun finishing while the
                        // list was being built; views are then left alone.
                        if (isFinishing()) {
                            return;
                        }
                        loadingProgressBar.setVisibility(View.GONE);
                        // Copied into the shared list rather than assigned, so the adapter sees
                        // the new entries.
                        listAppBeans.clear();
                        listAppBeans.addAll(apps);
                        refreshAppList();
                    }
                });
            }
        });
    }

    /**
     * Sorting happens in place on the shared list, so notifyDataSetChanged is enough for the
     * adapter to show the new order; it runs after loads, sort changes and uninstalls.
     */
    private void refreshAppList() {
        ListAppInfo.sortAppList(listAppBeans, sortedByWhat, sorted);
        userAppAdapter.notifyDataSetChanged();
    }

    /**
     * Keeps only entries whose package still has a launch intent, then re-sorts. For example, with
     * three entries and one package just removed, appExist is false for that one, so two remain.
     * Null entries are dropped as well, and nothing is ever added here.
     */
    private void refreshAppListAfterUninstall() {
        if (listAppBeans == null) {
            return;
        }
        final List<ListAppBean> temp = new ArrayList<>();
        for (ListAppBean bean : listAppBeans) {
            if (bean == null) {
                continue;
            }
            if (appExist(this, bean.getPackageName())) {
                temp.add(bean);
            }
        }
        listAppBeans.clear();
        listAppBeans.addAll(temp);
        refreshAppList();
    }

    /**
     * Any earlier receiver is unregistered first, so at most one is registered at a time.
     */
    private void registerAppUninstallReceiver() {
        if (appUninstallReceiver != null) {
            unRegisterAppUninstallReceiver();
        }
        appUninstallReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(final Context context, Intent intent) {
                // ADDED triggers a full reload because the new app is not yet in listAppBeans,
                // while REMOVED only filters the existing list. Other actions in the filter, such
                // as ACTION_MEDIA_MOUNTED, do nothing here.
                if (intent != null && TextUtils.equals(intent.getAction(),
                        Intent.ACTION_PACKAGE_ADDED)) {
                    loadApps();
                }
                if (intent != null && TextUtils.equals(intent.getAction(),
                        Intent.ACTION_PACKAGE_REMOVED)) {
                    refreshAppListAfterUninstall();
                }
            }
        };
        IntentFilter filter = new IntentFilter(Intent.ACTION_MEDIA_MOUNTED);
        filter.addAction(Intent.ACTION_PACKAGE_ADDED);
        filter.addAction(Intent.ACTION_PACKAGE_REMOVED);
        // Package broadcasts carry a package: URI, so the filter needs this scheme to match them.
        filter.addDataScheme("package");
        registerReceiver(appUninstallReceiver, filter);
    }

    /**
     * Remembers the first fully visible item, installs a new manager and a new adapter whose item
     * layout fits the mode, then scrolls back to that item. The cast works in both modes because
     * GridLayoutManager extends LinearLayoutManager. For example, if item 7 is first fully visible
     * in the list, the grid opens scrolled to item 7.
     */
    private void setRecyclerViewLayoutManager(LayoutManagerType layoutManagerType) {
        // Stays 0 while the RecyclerView has no layout manager yet.
        int scrollPosition = 0;
        if (recyclerViewApp.getLayoutManager() != null) {
            scrollPosition = ((LinearLayoutManager) recyclerViewApp.getLayoutManager()).findFirstCompletelyVisibleItemPosition();
        }
        switch (layoutManagerType) {
            case GRID_LAYOUT_MANAGER:
                mLayoutManager = new GridLayoutManager(this, SPAN_COUNT);
                mCurrentLayoutManagerType = LayoutManagerType.GRID_LAYOUT_MANAGER;
                imgChoseType.setImageResource(R.drawable.ic_layout_grid);
                userAppAdapter = new UserAppAdapter(this, R.layout.item_file_list_grid, listAppBeans);
                recyclerViewApp.setAdapter(userAppAdapter);
                break;
            case LINEAR_LAYOUT_MANAGER:
            default:
                imgChoseType.setImageResource(R.drawable.ic_layout_linear);
                mLayoutManager = new LinearLayoutManager(this);
                mCurrentLayoutManagerType = LayoutManagerType.LINEAR_LAYOUT_MANAGER;
                userAppAdapter = new UserAppAdapter(this, R.layout.item_file_list_vertical, listAppBeans);
                recyclerViewApp.setAdapter(userAppAdapter);
        }
        recyclerViewApp.setLayoutManager(mLayoutManager);
        recyclerViewApp.scrollToPosition(scrollPosition);
    }

    /**
     * The dialog opens with the last chosen ids. Its listener stores the new ids, maps them to
     * ListAppInfo sort values and re-sorts. An unknown sort id keeps the previous sortedByWhat,
     * while an unknown order id falls back to DESC; choosing sort_name with sequence_asc gives
     * NAME and ASC.
     */
    private void showSortDialog() {
        String tag = ZFileSortDialog.class.getSimpleName();
        ZFileSortDialog dialog = ZFileSortDialog.newInstance(sortSelectId, sequenceSelectId);
        dialog.show(getSupportFragmentManager(), tag);
        dialog.setCheckedChangedListener(new ZFileSortDialog.CheckedChangedListener() {
            @Override
            public void onCheckedChanged(int sortId, int sequenceId) {
                sortSelectId = sortId;
                sequenceSelectId = sequenceId;
                if (sortSelectId == R.id.sort_default) {
                    sortedByWhat = ListAppInfo.SortType.DEFAULT;
                } else if (sortSelectId == R.id.sort_name) {
                    sortedByWhat = ListAppInfo.SortType.NAME;
                } else if (sortSelectId == R.id.sort_date) {
                    sortedByWhat = ListAppInfo.SortType.DATE;
                } else if (sortSelectId == R.id.sort_size) {
                    sortedByWhat = ListAppInfo.SortType.SIZE;
                }

                if (sequenceSelectId == R.id.sequence_desc) {
                    sorted = ListAppInfo.SortDirection.DESC;
                } else if (sequenceSelectId == R.id.sequence_asc) {
                    sorted = ListAppInfo.SortDirection.ASC;
                } else {
                    sorted = ListAppInfo.SortDirection.DESC;
                }
                refreshAppList();
            }
        });
    }

    private void unRegisterAppUninstallReceiver() {
        if (appUninstallReceiver != null) {
            unregisterReceiver(appUninstallReceiver);
            appUninstallReceiver = null;
        }
    }

    @Override
    public void finish() {
        super.finish();
        // Unregistering happens in finish() and again in onDestroy. Because
        // unRegisterAppUninstallReceiver nulls the field, a repeat call does nothing.
        unRegisterAppUninstallReceiver();
    }

    @Override
    protected void onDestroy() {
        // Also covers destruction without finish(), such as a configuration change, where a
        // registered receiver would otherwise outlive this instance.
        unRegisterAppUninstallReceiver();
        super.onDestroy();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_app);
        initView();
        initRecycle();
        loadApps();
        // Registered after the first load has started, so later package changes update the list it
        // fills.
        registerAppUninstallReceiver();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }


}
