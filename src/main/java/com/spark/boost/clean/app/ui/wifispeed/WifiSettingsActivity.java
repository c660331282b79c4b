package com.spark.boost.clean.app.ui.wifispeed;

import android.os.Bundle;
import android.view.MenuItem;

import com.spark.boost.clean.app.ui.base.BaseActivity;

/**
 * Hosts the Wi-Fi settings.
 */
public class WifiSettingsActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(android.R.id.content, new WifiSettingsFragment(), WifiSettingsFragment.TAG)
                    .commit();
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
