/*
 * Shows the risk groups that the shared VirusAppViewModel holds after a scan, with a headline
 * count, a one-shot completion animation and interstitial ads. onCreate binds the views, then
 * initData fills the count and the list, logs analytics and preloads an interstitial. initView
 * then plays the done animation, and its end shows that interstitial. Tapping a row stores its
 * position, so onActivityResult can drop or rebuild groups when the user returns from another
 * screen. It edits the list returned by the model and then sets it back.
 */
package com.spark.boost.clean.safe;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.airbnb.lottie.LottieAnimationView;
import com.spark.boost.clean.R;
import com.spark.boost.clean.SparkApp;
import com.spark.boost.clean.StringDecryptor;
import com.spark.boost.clean.ad.AdManager;
import com.spark.boost.clean.ad.AdPlacementConfig;
import com.spark.boost.clean.data.prefs.PreferencesManager;
import com.spark.boost.clean.safe.bean.VirusAppViewModel;
import com.spark.boost.clean.safe.bean.RiskGroup;
import com.spark.boost.clean.utils.MainThreadExecutor;
import com.spark.boost.clean.utils.PackageUtils;
import com.spark.boost.clean.utils.remoteconf.RemoteConfigManager;
import com.spark.boost.clean.utils.statistics.AnalyticsHelper;

import java.util.List;

public class SecurityResultActivity extends ToolBarActivity {
    public static final String EXTRA_JUNK_CLEAN_INFO = StringDecryptor.decrypt("");
    private static final String TAG =
        SecurityResultActivity.class.getSimpleName();
    @BindView(R.id.root_container)
    LinearLayout mRootContainer;
    @BindView(R.id.tv_scan_result)
    TextView mScanResult;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    private SecurityResultAdapter mSecurityRiskAdapter;
    @BindView(R.id.tv_risk_detail)
    TextView RiskDetailTv;
    @BindView(R.id.rl_done_anim_layout)
    View doneAnimLayout;
    @BindView(R.id.done_anim)
    LottieAnimationView doneAnimView;
    private int mClickItemPos; // click item that need to delete

    /**
     * Receives the adapter's click callback and stores the row index that onActivityResult later
     * removes for request 3. It also refreshes the headline.
     */
    private void selectRiskItem(int position) {
        mClickItemPos = position;
        updateLayoutView();
    }

    private List<RiskGroup> getRiskList() {
        return VirusAppViewModel.INSTANCE.getVirusAppInfoListData().getValue();
    }

    /**
     * Needs the bound views, because the headline and the RecyclerView are filled here, so it must
     * run after ButterKnife.bind.
     */
    private void initData() {
        AnalyticsHelper.onEvent(StringDecryptor.decrypt(""));
        updateLayoutView();

        List<RiskGroup> riskList = getRiskList();
        showRiskList(riskList);

        // The counter is raised only while it is below the remote retry count, so it stops at that
        // count. For example, with a retry count of 3 it goes 0, 1, 2, 3 and then stays at 3.
        if (PreferencesManager.getInstance().getCounter() < RemoteConfigManager.getRetryCount()) {
            PreferencesManager.getInstance().incrementCounter();
        }
        reportVirusEvent(riskList);

        // Preloads the interstitial that showIAD displays on the same placement once the done
        // animation ends.
        AdManager.loadInterstitial(SparkApp.getContext(), AdPlacementConfig.getPrimaryPlacement(), null);
    }

    private void initView() {
        initActionBar(mToolbar, getString(2131886915));
        setToolbarCustomTheme(mToolbar, R.color.white);

        doneAnimLayout.setVisibility(View.VISIBLE);
        // The listener is an anonymous class, so it can check isFinishing and change
        // doneAnimLayout on the enclosing activity.
        doneAnimView.addAnimatorListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // The animation can end after the user has left the screen, so the ad and the
                // delayed hide are both skipped in that case.
                if (isFinishing()) {
                    return;
                }

                showIAD();

                // Keeps the done overlay over the list for one more second after the ad call, then
                // hides it on the main thread.
                MainThreadExecutor.postDelayed(() -> hideDoneAnimLayout(), 1000L);
            }

            private void hideDoneAnimLayout() {
                if (isFinishing()) {
                    return;
                }

                doneAnimLayout.setVisibility(View.GONE);
            }
        });
        doneAnimView.playAnimation();
    }

    /**
     * Logs one event for each group of type 0, 1, 3 or 4. Other types, such as 2, log nothing
     * here. A null list throws before anything is logged.
     */
    private void reportVirusEvent(List<RiskGroup> riskGroups) {
        for (RiskGroup group : riskGroups) {
            switch (group.getType()) {
                case 0:
                    AnalyticsHelper.onEvent(StringDecryptor.decrypt(""),
                                              StringDecryptor.decrypt(""));
                    break;
                case 1:
                    AnalyticsHelper.onEvent(StringDecryptor.decrypt(""),
                                              StringDecryptor.decrypt(""));
                    break;
                case 3:
                    AnalyticsHelper.onEvent(StringDecryptor.decrypt(""),
                                              StringDecryptor.decrypt(""));
                    break;
                case 4:
                    AnalyticsHelper.onEvent(StringDecryptor.decrypt(""),
                                              StringDecryptor.decrypt(""));
                    break;
                default:
                    break;
            }
        }
        // The logged count is every group, including any type 2 group, unlike the headline, which
        // leaves type 2 out.
        AnalyticsHelper.onEvent(StringDecryptor.decrypt(""),
                                  "" + riskGroups.size());
    }

    private void showIAD() {
        AdManager.showInterstitial(this, AdPlacementConfig.getPrimaryPlacement(), null);
    }

    /**
     * Builds a new adapter on each call and replaces the old one, so the layout animation replays.
     * The click lambda routes taps to selectRiskItem.
     */
    private void showRiskList(List<RiskGroup> filteredRiskGroup) {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mSecurityRiskAdapter = new SecurityResultAdapter(this, filteredRiskGroup,
            position -> {
                selectRiskItem(position);
            });
        LayoutAnimationController controller =
            AnimationUtils.loadLayoutAnimation(this, 2130772005);
        mRecyclerView.setLayoutAnimation(controller);
        mRecyclerView.setAdapter(mSecurityRiskAdapter);
        mRecyclerView.scheduleLayoutAnimation();
    }

    /**
     * The headline number is the group count, minus one when a type 2 group exists. For example,
     * groups of types 0, 2 and 4 give 3 − 1 = 2. A null list or any other failure is caught and
     * printed, and the text is left unchanged.
     */
    private void updateLayoutView() {
        try {
            List<RiskGroup> classfiedRiskList = getRiskList();
            int value = classfiedRiskList.size();
            // a group of type 2 is not counted in the result
            boolean hasSystemGroup = false;
            for (RiskGroup group : classfiedRiskList) {
                if (group.getType() == 2) {
                    hasSystemGroup = true;
                    // Stops at the first match, so at most one is subtracted even if several type
                    // 2 groups are present.
                    break;
                }
            }
            if (hasSystemGroup) {
                value -= 1;
            }
            mScanResult.setText(Html.fromHtml(getString(2131886361,
                                                        value)));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        List<RiskGroup> riskList = getRiskList();
        // Request 3 is handled whatever the result code is. The tapped group is dropped when
        // isSecureSettingEnabled returns false on return.
        if (requestCode == 3 && !SecurityScanHelper.isSecureSettingEnabled(this)) {
            // remove(int) takes the stored index, not an object. mClickItemPos must still be
            // within the list, or this throws. The adapter is then told about the single removed
            // row.
            riskList.remove(mClickItemPos);
            mSecurityRiskAdapter.notifyItemRemoved(mClickItemPos);
            // Writes the edited list back into the model so later readers get the change. The
            // headline is then recomputed from it.
            VirusAppViewModel.getVirusAppInfoListData().setValue(riskList);
            updateLayoutView();

            AnalyticsHelper.onEvent(StringDecryptor.decrypt(""));
        } else if (resultCode == RESULT_OK && (requestCode == 0 ||
                requestCode == 1 ||
                requestCode == 4)) {
            // For requests 0, 1 and 4 with RESULT_OK, the whole adapter is rebuilt from the
            // model's current list instead of removing one row.
            showRiskList(getRiskList());
            updateLayoutView();
            if (requestCode == 4) {
                AnalyticsHelper.onEvent(StringDecryptor.decrypt(""));
            }
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * The order matters: views are bound before initData touches them, and initView starts the
     * animation once the data is shown.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(2131558455);
        ButterKnife.bind(this);

        initData();
        initView();
        switchStatusBar();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home/up button goes back only while PackageUtils reports the activity is still
        // present. Otherwise the superclass handles the item.
        if (item.getItemId() == android.R.id.home) {
            if (!PackageUtils.isActivityGone(this)) {
                onBackPressed();
                return true;
            }
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
