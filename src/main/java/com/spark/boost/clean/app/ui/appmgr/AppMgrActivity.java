/*
 * Lists installed apps in a RecyclerView and lets the user open a detail dialog for one app or
 * uninstall the selected ones. The adapter is built from AppListLoader and a filter mode stored in
 * preferences, and its list is shown once loading finishes; the options menu changes the mode.
 * Selection lives in the shared SelectionManager. Each change toggles the uninstall button, and
 * uninstalling walks the selection one package at a time: it opens settings for the first entry
 * and continues from onActivityResult. A native ad is placed in its container on creation.
 */
package com.spark.boost.clean.app.ui.appmgr;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.applovin.mediation.adapters.facebook.R;
import com.bytedance.applog.tracker.Tracker;
import com.spark.boost.clean.StringDecryptor;
import com.spark.boost.clean.ad.AdManager;
import com.spark.boost.clean.ad.AdPlacementConfig;
import com.spark.boost.clean.app.ui.appmgr.data.AppEntry;
import com.spark.boost.clean.app.ui.appmgr.data.AppListLoader;
import com.spark.boost.clean.app.ui.appmgr.data.SelectionManager;
import com.spark.boost.clean.app.ui.appmgr.interfaces.AppEntryClickListener;
import com.spark.boost.clean.app.ui.appmgr.interfaces.SelectedAppChangeListener;
import com.spark.boost.clean.app.ui.base.BaseToolBarActivity;
import com.spark.boost.clean.data.prefs.PreferencesManager;
import com.spark.boost.clean.utils.DisplayUtils;
import com.spark.boost.clean.utils.PermissionChecks;
import com.spark.boost.clean.utils.log.Logger;

import java.util.ArrayList;

public class AppMgrActivity extends BaseToolBarActivity implements SelectedAppChangeListener {
    private static final String TAG = StringDecryptor.decrypt("");
    private static final String SORT_MODE = StringDecryptor.decrypt("");
    @BindView(2131362920)
    ProgressBar progressBar;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(2131363685)
    View unInstallBtn;
    @BindView(2131362834)
    RelativeLayout mAdContainer;
    /**
     * Filter mode passed to the adapter; the menu sets it to 0, 1, 2 or 3, and it is persisted in
     * preferences with a default of 1.
     */
    private int mFilterMode;
    private AppListAdapter applistAdapter;
    private AppEntryClickListener onClickEntryListener = entry->{
        showAppDetail(entry);
    };
    /**
     * Package most recently sent to AppSettingsLauncher, kept so onActivityResult knows which app
     * to unselect.
     */
    private String currentUninstall;
    private ArrayList<String> uninstallApps;

    /**
     * The isFinishing check avoids showing a dialog on a closing activity. If the package lookup
     * fails, the error is logged and version stays null, and the dialog still opens with the
     * entry's own label, date, versionName and package name.
     */
    private void showAppDetail(AppEntry entry) {
        if(!isFinishing()) {
            String version = null;
            try {
                version = getPackageManager().getPackageInfo(entry.appInfo.packageName, 0).versionName;
            } catch (PackageManager.NameNotFoundException err) {
                Logger.error(TAG, StringDecryptor.decrypt("") + err.toString());
            }
            AppDetailDialog dialog = new AppDetailDialog();
            Bundle args = new Bundle();
            args.putString(StringDecryptor.decrypt(""), version);
            args.putString(StringDecryptor.decrypt(""), entry.label);
            args.putString(StringDecryptor.decrypt(""), entry.installDate);
            args.putString(StringDecryptor.decrypt(""), entry.versionName);
            args.putString(StringDecryptor.decrypt(""), entry.appInfo.packageName);
            dialog.setArguments(args);
            dialog.show(getSupportFragmentManager(), TAG);
        }
    }

    /**
     * Cross-fades between the two views: content true hides the loading view and shows the
     * container, and false does the opposite.
     */
    private void handleLoadingContainer(View loadingContainer, View container, boolean content, boolean animate) {
        setViewShown(loadingContainer, !content, animate);
        setViewShown(container, content, animate);
    }

    private void initData() {
        // The default of 1 matches the mode chosen by the first menu case.
        mFilterMode = PreferencesManager.getInstance().getInt(StringDecryptor.decrypt(""), 1);
    }

    private void initView() {
        ButterKnife.bind(this);
        initActionBar(mToolbar,getString(2131886218));
        if(unInstallBtn!=null)
        unInstallBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Tracker.onClick(v);
                startUninstall();
            }
        });
        final RecyclerView recyclerView = (RecyclerView) findViewById(2131362488);
        setupRecyclerView(recyclerView);
    }

    private void setViewShown(View view, boolean shown, boolean animate) {
        int animResID;
        if (animate) {
            animResID = shown ? android.R.anim.fade_in :
                    android.R.anim.fade_out;
            Animation anim = AnimationUtils.loadAnimation(view.getContext(), animResID);
            // Showing sets VISIBLE at once so the fade-in can be seen. Hiding waits for the
            // fade-out to end before going INVISIBLE; otherwise the view would vanish before the
            // animation plays.
            if (shown) {
                view.setVisibility(View.VISIBLE);
            } else {
                anim.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        view.setVisibility(View.INVISIBLE);
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {
                    }
                });
            }
            view.startAnimation(anim);
        } else {
            // Stops any running fade before the visibility is set directly.
            view.clearAnimation();
            view.setVisibility(shown ? View.VISIBLE : View.INVISIBLE);
        }
    }

    private void setupRecyclerView(RecyclerView recyclerView) {
        // The adapter is created only once, so a repeat call reuses it and its loader.
        if (applistAdapter == null) {
            final AppListLoader appLoader = AppListLoader.getInstance(this.getApplication());
            applistAdapter = new AppListAdapter(appLoader, this, mFilterMode,this);
        }
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {

            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // Only the last row gets a 60dp bottom offset. For example, with 10 items position
                // 9 gets it and positions 0 to 8 get 0.
                outRect.bottom = parent.getChildAdapterPosition(view) == parent.getAdapter().getItemCount() - 1 ? DisplayUtils.dpToPx(AppMgrActivity.this,60.0F) : 0;
            }
        });
        recyclerView.setAdapter(applistAdapter);
        // The list stays hidden until the adapter reports it has loaded; the listener below then
        // fades the progress bar out, fades the list in and reveals the uninstall button.
        recyclerView.setVisibility(View.GONE);

        applistAdapter.setLoadStateListener(()->{
            Logger.debug(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
            handleLoadingContainer(progressBar, recyclerView, true, true);
            if(unInstallBtn!=null)
            unInstallBtn.setVisibility(View.VISIBLE);
        });
        applistAdapter.setItemClickListener(onClickEntryListener);
    }


    private void showAds() {
        if(mAdContainer!=null) {
            AdManager.showNativeAd(this, AdPlacementConfig.getSplashPlacement(), mAdContainer, 2131558484,null);
        }
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Each result unselects the package just handled and calls startUninstall again, which
        // takes whatever is now first in the selection. The chain stops when the selection is
        // empty. Only RESULT_OK uses unselectAndNotify; RESULT_CANCELED and the value 1 use plain
        // unselect.
        if (requestCode == AppSettingsLauncher.REQUEST_CODE) {
            if (resultCode == RESULT_OK) {
                SelectionManager.getInstance(this).unselectAndNotify(currentUninstall);
                startUninstall();
            } else if (resultCode == RESULT_CANCELED) {
                SelectionManager.getInstance(this).unselect(currentUninstall);
                startUninstall();
            } else if (resultCode == 1) {
                SelectionManager.getInstance(this).unselect(currentUninstall);
                startUninstall();
            }
        }
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(2131558430);
        // initData must precede initView because setupRecyclerView builds the adapter with
        // mFilterMode.
        initData();
        initView();
        showAds();

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(2131623938, menu);
        return true;
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        Logger.debug(TAG, StringDecryptor.decrypt(""));
        if (applistAdapter != null) {
            applistAdapter.startObserving();
        }
    }

    @Override
    public boolean onMenuOpened(int featureId, Menu menu) {
        // Acts only on a menu of exactly four items. Item 2 is hidden on API 26 and later when
        // usage access is not granted, and is visible otherwise, including on every older version.
        if (menu != null && menu.size() == 4) {
            if (Build.VERSION.SDK_INT >= 26 && !PermissionChecks.isUsageAccessGranted(this)) {
                menu.getItem(2).setVisible(false);
            } else {
                menu.getItem(2).setVisible(true);
            }
            // always hide the last menu item
            menu.getItem(3).setVisible(false);
        }
        return super.onMenuOpened(featureId, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        super.onOptionsItemSelected(item);
        int filterMode;
        // Maps the four filter item ids to modes 1, 3, 2 and 0 in case order; any other id yields
        // the sentinel 4.
        switch (item.getItemId()) {
            case 2131363166:
                filterMode = 1;
                break;
            case 2131363167:
                filterMode = 3;
                break;
            case 2131363168:
                filterMode = 2;
                break;
            case 2131363169:
                filterMode = 0;
                break;
            default:
                filterMode = 4;
        }

        // For a filter item the mode is saved and handed to the adapter; for example, the second
        // case stores 3 and calls resume(3). Any other item returns false, reporting it as not
        // handled here.
        if (filterMode != 4) {
            mFilterMode = filterMode;
            PreferencesManager.getInstance().putInt2(StringDecryptor.decrypt(""), mFilterMode);
            applistAdapter.resume(mFilterMode);
            return true;
        }
        return false;
    }

    @Override
    public void onPause() {
        super.onPause();
        Logger.debug(TAG, StringDecryptor.decrypt(""));
        if (applistAdapter != null) {
            // Adapter observation stops whenever the activity leaves the foreground.
            applistAdapter.stopObserving();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // applistAdapter is built in onCreate, so it is non-null here; the current mode is passed
        // on every return to the foreground.
        applistAdapter.resume(mFilterMode);
    }

    @Override
    public void onSelectedAppChanged() {
        if(unInstallBtn!=null)
        unInstallBtn.setEnabled(SelectionManager.getInstance(this).getSelected().size() > 0);
    }
    /**
     * Handles one package per call. It stores the first selected package in currentUninstall and
     * opens its settings through AppSettingsLauncher. With nothing selected it returns at once,
     * which ends the chain.
     */
    public void startUninstall(){
        uninstallApps = SelectionManager.getInstance(this).getSelected();
        if (uninstallApps.isEmpty()) {
            return;
        }
        currentUninstall = uninstallApps.get(0);
        AppSettingsLauncher.openAppSettings(this, currentUninstall);
    }
}
