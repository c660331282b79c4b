/*
 * Screen that runs a memory boost. onCreate shows a scanning fragment, attaches a presenter and
 * subscribes to the event bus. An EmptyPlaceholder event from the scan switches the screen into
 * the kill phase, hides the fragment and asks the presenter for running apps. The presenter then
 * reports through the BoostView callbacks, while BoostProgressEvent posts recolour the header,
 * toolbar and status bar. On completion it shows the result screen and finishes.
 */
package com.spark.boost.clean.app.ui.boost;

import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.spark.boost.clean.R;
import com.spark.boost.clean.SparkApp;
import com.spark.boost.clean.ad.AdManager;
import com.spark.boost.clean.ad.AdPlacementConfig;
import com.spark.boost.clean.app.ui.base.BaseToolBarActivity;
import com.spark.boost.clean.app.ui.base.EmptyPlaceholder;
import com.spark.boost.clean.app.ui.boost.constract.BoostPresenter;
import com.spark.boost.clean.app.ui.boost.constract.BoostView;
import com.spark.boost.clean.app.ui.boost.event.BoostProgressEvent;
import com.spark.boost.clean.app.ui.boost.presenter.BoostPresenterImpl;
import com.spark.boost.clean.utils.StatusBarUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BoostActivity extends BaseToolBarActivity implements BoostView {

    private BoostPresenter mPresenter;
    private Toolbar mToolbar;
    private View mHeader;
    private TextView mProgressText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_boost);
        mToolbar = findViewById(R.id.toolbar);
        mHeader = findViewById(R.id.boost_header);
        mProgressText = findViewById(R.id.boost_progress_text);
        initActionBar(mToolbar, getString(R.string.phone_boost_title));

        BoostColorAnimator colorAnimator = BoostColorAnimator.getInstance();
        int colorNormal = getResources().getColor(2131100057);
        int colorWarn = getResources().getColor(2131100058);
        // Both colour arrays on the shared animator singleton are set to the same pair, so each
        // new screen starts the animator from these colours.
        colorAnimator.colorsFrom = new int[]{colorNormal, colorWarn};
        colorAnimator.colorsTo = new int[]{colorNormal, colorWarn};
        // The header starts with the warning colour in both gradient stops.
        setHeaderColors(colorWarn, colorWarn);

        mPresenter = new BoostPresenterImpl(false);
        mPresenter.attachView(this);
        // Registered here and unregistered in onDestroy, so both event handlers are live only
        // while the activity exists.
        EventBus.getDefault().register(this);
        getSupportFragmentManager().beginTransaction()
                .replace(2131362127, BoostScanningFragment.newInstance(false), BoostScanningFragment.TAG)
                .commit();
        AdManager.loadInterstitial(SparkApp.getContext(), AdPlacementConfig.getPrimaryPlacement(), null);
    }

    @Override
    protected void onDestroy() {
        // Unregistering first stops bus events from reaching this view after its presenter is
        // detached.
        EventBus.getDefault().unregister(this);
        mPresenter.detachView();
        super.onDestroy();
    }

    // MAIN_ORDERED: the fragment stores the selected apps right after posting the event
    @Subscribe(threadMode = ThreadMode.MAIN_ORDERED)
    public void onEvent(EmptyPlaceholder event) {
        // Order matters here. The progress text is shown and the scanning fragment hidden before
        // the colour transition and the app loading start.
        onKillStart();
        BoostColorAnimator colorAnimator = BoostColorAnimator.getInstance();
        colorAnimator.setPhase(1);
        colorAnimator.startColorTransition();
        // Passes this activity in, and results come back through the BoostView callbacks below.
        mPresenter.loadRunningApps(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(BoostProgressEvent event) {
        setHeaderColors(event.startColor, event.endColor);
    }

    private void setHeaderColors(int startColor, int endColor) {
        mHeader.setBackground(new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[]{startColor, endColor}));
        mToolbar.setBackgroundColor(startColor);
        StatusBarUtils.setStatusBarColor(this, startColor, 0);
    }

    @Override
    public void onKillStart() {
        mProgressText.setVisibility(View.VISIBLE);
        // Hides the container view that the scanning fragment was placed in.
        View fragmentView = findViewById(2131362127);
        fragmentView.setVisibility(View.GONE);
    }

    @Override
    public void onBoostInProgress(int totalMemory, int remainingMemory) {
    }

    @Override
    public void onBoostProgress(int boosted, int total) {
        // runOnUiThread lets the presenter call this from any thread. For example, 3 of 12 shows
        // "3/12".
        runOnUiThread(() -> mProgressText.setText(boosted + "/" + total));
    }

    @Override
    public void onBoostFinished() {
        // Guards against showing the result twice if completion is reported again after finish.
        if (isFinishing()) {
            return;
        }
        mPresenter.showDoneResult(this, false);
        finish();
    }
}
