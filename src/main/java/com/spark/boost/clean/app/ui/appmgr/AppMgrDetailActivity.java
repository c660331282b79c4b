/*
 * Shows details for one app. It reads a package name and a display name from the launching intent,
 * titles the toolbar with that name or a fallback string, and on first creation adds an
 * AppDetailFragment whose arguments copy these values plus further intent extras. The floating
 * button passes the package name to AppSettingsLauncher, and the home action finishes the
 * activity.
 */
package com.spark.boost.clean.app.ui.appmgr;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bytedance.applog.tracker.Tracker;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.spark.boost.clean.R;
import com.spark.boost.clean.StringDecryptor;
import com.spark.boost.clean.app.ui.base.BaseToolBarActivity;

public class AppMgrDetailActivity extends BaseToolBarActivity {
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.appdetail_fab)
    FloatingActionButton fab;
    String appPackageName;
    String appName;

    private void initData() {
        // Each field is set only when its extra is present, so either one may stay null.
        if (getIntent().hasExtra(StringDecryptor.decrypt(""))) {
            appPackageName = getIntent().getStringExtra(StringDecryptor.decrypt(""));
        }
        if (getIntent().hasExtra(StringDecryptor.decrypt(""))) {
            appName = getIntent().getStringExtra(StringDecryptor.decrypt(""));
        }
    }

    private void initView() {
        // Binding has to come after setContentView in onCreate, since it looks up views in the
        // inflated layout.
        ButterKnife.bind(this);
        if (appName != null) {
            initActionBar(mToolbar, appName);
        } else {
            initActionBar(mToolbar, getString(R.string.app_manager));
        }
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Tracker.onClick(view);
                // Passes appPackageName as read, even when initData left it null.
                AppSettingsLauncher.openAppSettings(AppMgrDetailActivity.this, appPackageName);
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_appmgr_detail);
        // initData runs before initView because the toolbar title depends on appName.
        initData();
        initView();
        // On recreation the fragment manager restores the existing fragment, so adding one only
        // when there is no saved state avoids a duplicate.
        if (savedInstanceState == null) {
            Bundle params = new Bundle();
            params.putString(StringDecryptor.decrypt(""), appName);
            params.putString(StringDecryptor.decrypt(""), appPackageName);
            // These two extras are copied unconditionally, as null when absent, while the next one
            // is copied only if present.
            params.putString(StringDecryptor.decrypt(""), getIntent().getStringExtra(StringDecryptor.decrypt("")));
            params.putString(StringDecryptor.decrypt(""), getIntent().getStringExtra(StringDecryptor.decrypt("")));
            if (getIntent().hasExtra(StringDecryptor.decrypt(""))) {
                params.putString(StringDecryptor.decrypt(""), getIntent().getStringExtra(StringDecryptor.decrypt("")));
            }
            Fragment appDetail = new AppDetailFragment();
            appDetail.setArguments(params);
            getSupportFragmentManager().beginTransaction().add(R.id.content_root, appDetail).commit();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
