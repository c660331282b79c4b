/*
 * Hosts the settings screen. It installs a toolbar as the action bar, places a new
 * AppSettingsFragment in the container, and then applies the base class status bar switch.
 */
package com.spark.boost.clean.app.ui.settings;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import com.applovin.mediation.adapters.facebook.R;
import com.spark.boost.clean.StringDecryptor;
import com.spark.boost.clean.app.ui.base.BaseActivity;

/**
 * Settings activity
 */

public class AppSettingsActivity extends BaseActivity {

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(2131558457);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        final Intent data = getIntent();
        final ActionBar actionBar = getSupportActionBar();
        // The action bar is null-checked before setting the title and the up arrow.
        if (actionBar != null) {
            actionBar.setTitle(2131886127);
            actionBar.setDisplayHomeAsUpEnabled(true);
        }

        // replace removes any fragment already in the container, such as one restored after
        // recreation, so only one settings fragment shows.
        getSupportFragmentManager()
                .beginTransaction()
                .replace(
                        androidx.navigation.ui.R.id.container,
                        new AppSettingsFragment(),
                        StringDecryptor.decrypt("")
                ).commit();

        switchStatusBar();
    }

    @Override
    protected void onNewIntent(final Intent intent) {
        super.onNewIntent(intent);
        // Updates the stored intent, so later getIntent calls see the newest intent rather than
        // the one that first launched the activity.
        setIntent(intent);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The up arrow finishes the activity unless it is already finishing.
        if (id == android.R.id.home && !isFinishing()) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
