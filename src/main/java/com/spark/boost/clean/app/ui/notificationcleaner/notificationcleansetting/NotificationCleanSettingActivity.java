/*
 * Shows a master on/off switch for the notification cleaner, with a list of apps below it that
 * each have a whitelist checkbox. onCreate reads the enabled flag from PreferencesManager to set
 * the switch, the label and whether the list is visible. It then starts LoadAppInfoTask on the
 * thread pool. The task loads the stored app records from NotificationAppManager, drops entries
 * whose package cannot be resolved, attaches ApplicationInfo and the system-app flag to the rest,
 * and hands the list to the adapter on the main thread. Toggling the switch writes the flag back
 * and shows or hides the list.
 */
package com.spark.boost.clean.app.ui.notificationcleaner.notificationcleansetting;

import android.annotation.TargetApi;
import android.app.NotificationManager;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bytedance.applog.tracker.Tracker;
import com.spark.boost.clean.R;
import com.spark.boost.clean.app.ui.base.BaseToolBarActivity;
import com.spark.boost.clean.data.db.model.notificationcleaner.NotificationAppInfo;
import com.spark.boost.clean.data.db.model.notificationcleaner.NotificationAppManager;
import com.spark.boost.clean.data.notificationcleaner.NotificationCleanerManager;
import com.spark.boost.clean.data.prefs.PreferencesManager;
import com.spark.boost.clean.StringDecryptor;
import com.spark.boost.clean.utils.PackageUtils;

import java.util.Iterator;
import java.util.List;

public class NotificationCleanSettingActivity extends BaseToolBarActivity {
    /**
     * Fetched once in onCreate and read later by the background task, so it must be set before
     * loadAppInfo runs.
     */
    private PackageManager packageManager;

    private RecyclerView recyclerView;
    private NotificationCleanSettingAdapter mAdapter;

    /**
     * Source of the stored per-app records, created in onCreate before the task that reads it is
     * started.
     */
    private NotificationAppManager ncWhiteManager;
    private TextView notificationEnableText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cleaner_apptoggle_list);
        Toolbar toolbar = (Toolbar) findViewById(com.applovin.mediation.adapters.facebook.R.id.toolbar);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setTitle(R.string.message_app_list);
            actionBar.setDisplayHomeAsUpEnabled(true);
        }

        // Both fields assigned here are used by doInBackground, which is why they come before
        // loadAppInfo at the end of onCreate.
        packageManager = getPackageManager();
        ncWhiteManager = new NotificationAppManager(this);
        recyclerView = (RecyclerView) findViewById(androidx.legacy.preference.R.id.recycler_view);
        // updateNotificationEnable uses both recyclerView and notificationEnableText, so these
        // lookups must happen before its first call below.
        notificationEnableText = findViewById(R.id.notification_enable_text);
        SwitchCompat switchCompat = findViewById(R.id.switch_compat);
        // The initial state is applied before the listener is attached, so restoring it neither
        // writes the preference nor reloads the database.
        if (PreferencesManager.getInstance().isSdk18FeatureEnabled()) {
            switchCompat.setChecked(true);
            updateNotificationEnable(true);
        } else {
            switchCompat.setChecked(false);
            updateNotificationEnable(false);
        }
        switchCompat.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @TargetApi(Build.VERSION_CODES.KITKAT)
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                Tracker.onCheckedChanged(buttonView, isChecked);
                if (isChecked) {
                    PreferencesManager.getInstance().setSdk18FeatureEnabled(true);
                    updateNotificationEnable(true);
                    // When the feature is turned on, the preference is saved first and then
                    // NotificationCleanerManager is asked to reload its data from the database.
                    NotificationCleanerManager.getInstance(NotificationCleanSettingActivity.this).loadFromDatabase();
                } else {
                    PreferencesManager.getInstance().setSdk18FeatureEnabled(false);
                    updateNotificationEnable(false);
                    // Turning off cancels any notification this app has posted with id 4040.
                    NotificationManager notificationManager = (NotificationManager) getSystemService(StringDecryptor.decrypt(""));
                    notificationManager.cancel(4040);
                }
            }

        });
        // The adapter must be attached before the task can finish, because onPostExecute pushes
        // its result straight into mAdapter.
        setupRecyclerView();
        loadAppInfo();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        if (android.R.id.home == itemId) {
            // Up navigation finishes only when PackageUtils reports the activity as not gone;
            // otherwise the item falls through to the base class.
            if (!PackageUtils.isActivityGone(this)) {
                finish();
                return true;
            }
        }
        return super.onOptionsItemSelected(item);
    }

    private LoadAppInfoTask mLoadAppInfo;

    private void loadAppInfo() {
        mLoadAppInfo = new LoadAppInfoTask();
        mLoadAppInfo.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    private void setupRecyclerView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // An existing adapter is reused, so calling this again keeps the list that was already
        // loaded.
        if (null == mAdapter) {
            mAdapter = new NotificationCleanSettingAdapter(NotificationCleanSettingActivity.this);
        }
        recyclerView.setAdapter(mAdapter);
    }

    /**
     * Runs the package lookups off the main thread and delivers the filtered list to the adapter.
     */
    private class LoadAppInfoTask extends AsyncTask<Void, String, List<NotificationAppInfo>> {

        @Override
        protected List<NotificationAppInfo> doInBackground(Void... voids) {
            ApplicationInfo applicationInfo;
            // The returned list is filtered in place through its iterator, so it must support
            // remove; removing through the iterator avoids a ConcurrentModificationException
            // during the loop.
            List<NotificationAppInfo> ncWhiteAppInfos = ncWhiteManager.loadApps();
            Iterator<NotificationAppInfo> iterator = ncWhiteAppInfos.iterator();
            while (iterator.hasNext()) {
                NotificationAppInfo ncWhiteAppInfo = iterator.next();
                try {
                    // GET_UNINSTALLED_PACKAGES also matches packages that were uninstalled but
                    // kept their data; a package not found at all throws and is removed in the
                    // catch below.
                    applicationInfo = packageManager.getApplicationInfo(ncWhiteAppInfo.getPackageName(), PackageManager.GET_UNINSTALLED_PACKAGES);
                    // Entries with no info or no icon are dropped, because the adapter later binds
                    // both the label and the icon from this ApplicationInfo.
                    if (applicationInfo == null || packageManager.getApplicationIcon(applicationInfo) == null) {
                        iterator.remove();
                    } else {
                        ncWhiteAppInfo.setAppInfo(applicationInfo);
                        // A non-zero AND means the FLAG_SYSTEM bit is set in flags, which marks a
                        // system app.
                        if ((applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0) {
                            ncWhiteAppInfo.setSysApp(true);
                        } else {
                            ncWhiteAppInfo.setSysApp(false);
                        }
                        ncWhiteAppInfo.isWhite();
                    }
                } catch (NameNotFoundException e) {
                    e.printStackTrace();
                    iterator.remove();
                }
            }
            return ncWhiteAppInfos;
        }

        @Override
        protected void onPostExecute(List<NotificationAppInfo> notificationAppInfos) {
            super.onPostExecute(notificationAppInfos);
            // Runs on the main thread, so the adapter can replace its data and notify the
            // RecyclerView directly.
            mAdapter.setWhiteInfos(notificationAppInfos);
        }
    }

    /**
     * The label and the list visibility always change together; closed uses GONE, so the list
     * takes no space in the layout.
     */
    private void updateNotificationEnable(boolean isOpen) {
        if (isOpen) {
            notificationEnableText.setText(getResources().getString(R.string.switch_open));
            recyclerView.setVisibility(View.VISIBLE);
        } else {
            notificationEnableText.setText(getResources().getString(R.string.switch_close));
            recyclerView.setVisibility(View.GONE);
        }
    }

}
