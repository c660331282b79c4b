/*
 * Activity base that installs a Toolbar as the action bar with a title and an up arrow, and turns
 * taps on that arrow into a back press.
 */
package com.spark.boost.clean.app.ui.base;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

public class BaseToolBarActivity extends BaseActivity {
    private ActionBar actionBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    protected void initActionBar(Toolbar toolbar, String title) {
        setSupportActionBar(toolbar);
        actionBar = getSupportActionBar();
        // getSupportActionBar can return null, and in that case no title or up arrow is set.
        if (actionBar != null) {
            actionBar.setTitle(title);
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up tap is handled only while the activity is not finishing and isStopped, inherited
        // from BaseActivity, is false. Otherwise it falls through to the superclass, so
        // onBackPressed never runs on a stopped or finishing activity.
        if (item.getItemId() == android.R.id.home && !isFinishing() && !isStopped) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
