/*
 * Hosts the junk scan flow. onCreate reads whether the run is automatic, starts ad loads, inflates
 * the layout and puts JunkScanFragment in the container. When onJunkScanAllComplete gets a size of
 * zero, it opens DoneResultActivity and finishes. Otherwise it swaps in JunkScanResultFragment and
 * passes the auto-clean flag. switchCleanStatusColor paints the root layout and the status bar the
 * same color.
 */
package com.spark.boost.clean.app.ui.junkclean;

import android.content.Intent;
import android.os.Bundle;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.applovin.mediation.adapters.facebook.R;
import com.spark.boost.clean.SparkApp;
import com.spark.boost.clean.StringDecryptor;
import com.spark.boost.clean.ad.AdManager;
import com.spark.boost.clean.ad.AdPlacementConfig;
import com.spark.boost.clean.app.ui.base.BaseToolBarActivity;
import com.spark.boost.clean.app.ui.cleanresult.DoneResultActivity;
import com.spark.boost.clean.app.ui.junkclean.junkscan.JunkScanFragment;
import com.spark.boost.clean.app.ui.junkclean.junkscanresult.JunkScanResultFragment;
import com.spark.boost.clean.utils.StatusBarUtils;

public class MemoryCleanActivity extends BaseToolBarActivity {

    /**
     * Three minutes in milliseconds: 3 * 60 * 1000 = 180000.
     */
    public static final int JUNK_CLEAN_THRESHOLD_TIME = 3 * 60 * 1000;
    private static final int REQUEST_FILL_PERMISSION_SETTING = 39030;
    private static final String TAG = MemoryCleanActivity.class.getSimpleName();

    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(2131362976)
    RelativeLayout rlWrapper;

    private boolean isAutoClean = false;

    private void initData() {
        if (getIntent() != null) {
            // Stays false when the extra is absent or there is no intent.
            isAutoClean = getIntent().getBooleanExtra(StringDecryptor.decrypt(""), false);
        }
        AdManager.loadNativeAd(this, AdPlacementConfig.getSplashPlacement(), 2131558483, null);
    }

    private void initView() {
        setContentView(2131558465);
        // Must follow setContentView, since binding looks up the toolbar and wrapper in the
        // inflated views.
        ButterKnife.bind(this);
        initActionBar(mToolbar, getString(2131886528));
        showJunkScanFragment();
    }

    private void showJunkScanFragment() {
        JunkScanFragment junkScanFragment = JunkScanFragment.newInstance();
        getSupportFragmentManager().beginTransaction().replace(2131362127, junkScanFragment, JunkScanFragment.TAG).commit();
    }

    private void showJunkScanResultFragment() {
        JunkScanResultFragment fragment = JunkScanResultFragment.newInstance(isAutoClean);
        // commitAllowingStateLoss, unlike commit, does not throw if the activity state has already
        // been saved.
        getSupportFragmentManager().beginTransaction().replace(2131362127, fragment, JunkScanResultFragment.TAG).commitAllowingStateLoss();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initData runs first so isAutoClean is set before any result fragment is created with it.
        initData();
        initView();

        AdManager.loadInterstitial(SparkApp.getContext(), AdPlacementConfig.getPrimaryPlacement(), null);
    }

    public void onJunkScanAllComplete(long junkSize) {
        if (0 == junkSize) {
            //no junk
            showCleanResultActivity("");
        } else {
            //show junk
            showJunkScanResultFragment();
        }
    }

    public void showCleanResultActivity(String cleanSize) {
        Intent intent = new Intent(this, DoneResultActivity.class);
        intent.putExtra(StringDecryptor.decrypt(""), 2);
        intent.putExtra(StringDecryptor.decrypt(""), cleanSize);
        startActivity(intent);
        // Passing 0 for both animations switches to the result screen with no transition. finish
        // then drops this activity, so Back does not return to it.
        overridePendingTransition(0, 0);
        finish();
    }

    public void switchCleanStatusColor(int color) {
        rlWrapper.setBackgroundColor(color);
        StatusBarUtils.setStatusBarColor(this, color, 0);
    }
}
