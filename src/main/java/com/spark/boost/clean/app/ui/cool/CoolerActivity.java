/*
 * Hosts the cooler flow. On create it registers with EventBus, inflates its layout, reads a
 * notification flag from the intent and sets up the toolbar. It then shows CoolFragment if
 * PreferencesManager reports the last scan as expired; otherwise it opens DoneResultActivity
 * directly and finishes. While alive it receives IndexEvent colors from the fragment to tint the
 * toolbar and status bar, and it also preloads interstitial and native ads and logs an analytics
 * event.
 */
package com.spark.boost.clean.app.ui.cool;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.format.DateUtils;
import android.view.MenuItem;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import com.applovin.mediation.adapters.facebook.R;
import com.spark.boost.clean.SparkApp;
import com.spark.boost.clean.StringDecryptor;
import com.spark.boost.clean.ad.AdManager;
import com.spark.boost.clean.ad.AdPlacementConfig;
import com.spark.boost.clean.app.ui.base.BaseToolBarActivity;
import com.spark.boost.clean.app.ui.cleanresult.DoneResultActivity;
import com.spark.boost.clean.app.ui.main.event.IndexEvent;
import com.spark.boost.clean.data.prefs.PreferencesManager;
import com.spark.boost.clean.utils.log.Logger;
import com.spark.boost.clean.utils.statistics.AnalyticsHelper;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CoolerActivity extends BaseToolBarActivity {

    private static final String TAG = StringDecryptor.decrypt("");

    /**
     * Any result returned for this request code finishes the activity.
     */
    private static final int REQUEST_CODE_PERMISSION_GUIDE = 5;

    private Toolbar toolbar;
    private ActionBar actionBar;

    public boolean isNotifAlert = false;


    /**
     * 30 × 60,000 = 1,800,000 ms.
     */
    public static final long MIN_COOLER_THRESHOLD = DateUtils.MINUTE_IN_MILLIS * 30; // 30 minutes
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE_PERMISSION_GUIDE) {
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Zero transition resources disable the enter animation; onPause does the same for exit.
        overridePendingTransition(0, 0);
        super.onCreate(savedInstanceState);

        // Registered before the fragment is added so no IndexEvent is missed; unregistered in
        // onDestroy.
        EventBus.getDefault().register(this);
        setContentView(2131558432);

        initData();
        initView();
        // Runs after initData because isNotifAlert is forwarded to the result screen.
        showCoolerView();
        AdManager.loadInterstitial(SparkApp.getContext(), AdPlacementConfig.getPrimaryPlacement(), null);
        AnalyticsHelper.onEvent(StringDecryptor.decrypt(""));
    }


    private void initData() {
        // True only when the extra is present and matches ignoring case; hasExtra guards the
        // getStringExtra call.
        isNotifAlert = getIntent() != null && getIntent().hasExtra(StringDecryptor.decrypt("")) && getIntent().getStringExtra(StringDecryptor.decrypt("")).equalsIgnoreCase(StringDecryptor.decrypt(""));
        AdManager.loadNativeAd(this, AdPlacementConfig.getSplashPlacement(), 2131558483, null);
    }

    private void initView() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setTitle(2131886126);
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(IndexEvent event) {
        Logger.debug(TAG, StringDecryptor.decrypt("") + event.index);
        setStatusColor(event.index);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Later getIntent calls return this newer intent.
        setIntent(intent);
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // The home arrow acts as back unless the activity is already finishing.
                if (!isFinishing()){
                    onBackPressed();
                    return true;
                }
                break;
            default:
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    private void setStatusColor(int color) {
        if (toolbar != null) {
            toolbar.setBackgroundColor(color);
        }
        // setStatusBarColor exists only from API 21.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(color);
        }
    }

    private void showCoolerView() {

        // An expired last scan runs a fresh cooldown; otherwise the result is shown immediately.
        if (PreferencesManager.getInstance().isLastScanExpired()) {
            CoolFragment coolDown = CoolFragment.newInstance();
            // commitAllowingStateLoss avoids an IllegalStateException if state was already saved.
            getSupportFragmentManager()
                    .beginTransaction()
                    .replace(2131362127, coolDown, StringDecryptor.decrypt(""))
                    .commitAllowingStateLoss();
        } else {
            Intent intent = new Intent(this, DoneResultActivity.class);
            intent.putExtra(StringDecryptor.decrypt(""), 1);
            intent.putExtra(StringDecryptor.decrypt(""), isNotifAlert);
            intent.putExtra(StringDecryptor.decrypt(""), getString(2131886345));
            startActivity(intent);
            // Finishing means back from the result does not return to this screen.
            finish();
        }
        // Runs on both branches and uses the same color resource as CoolFragment's colorRed, so
        // the tint matches the fragment's starting color.
        setStatusColor(getResources().getColor(2131100058));
    }

    @Override
    public void onPause() {
        super.onPause();
        overridePendingTransition(0, 0);
    }
}
