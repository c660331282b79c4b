/*
 * Shows the apps inside one risk group picked on the result screen. The group is chosen by an
 * intent position into the list held by VirusAppViewModel. The adapter reports the app and row the
 * user acts on through a callback. onActivityResult uses that record, or a fresh scan, to shrink
 * the group and drop it when empty. It then pushes the list back into the model and sets RESULT_OK
 * for the caller.
 */
package com.spark.boost.clean.safe;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.spark.boost.clean.R;
import com.spark.boost.clean.StringDecryptor;
import com.spark.boost.clean.app.ui.appmgr.AppSettingsLauncher;
import com.spark.boost.clean.safe.bean.VirusAppViewModel;
import com.spark.boost.clean.safe.bean.RiskAppInfo;
import com.spark.boost.clean.safe.bean.RiskGroup;
import com.spark.boost.clean.utils.PackageUtils;
import com.spark.boost.clean.utils.statistics.AnalyticsHelper;

import java.util.ArrayList;
import java.util.List;

public class SecurityRiskDetailActivity extends ToolBarActivity {
    public static final String EXTRA_CLICK_SECURITY_POSITION = StringDecryptor.decrypt("");
    private static final String TAG = SecurityRiskDetailActivity.class.getSimpleName();
    @BindView(R.id.root_container)
    LinearLayout mRootContainer;
    @BindView(2131363089)
    TextView mScanResult;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    private SecurityVirusRiskDetailAdapter mSecurityRiskAdapter;
    /**
     * Stays 0 when there is no intent or the extra is missing, so the first group is shown by
     * default.
     */
    private int mClickPos = 0;
    /**
     * Holds the app count of the selected group before a rescan, and is compared with the new
     * scan's count.
     */
    private int mLastInstallSourceSize;
    private List<RiskAppInfo> mRiskAppInfoList = new ArrayList<>();
    /**
     * Stays null, and the position below stays 0, until the adapter callback has fired at least
     * once.
     */
    private RiskAppInfo mCurrentUninstallAppInfo;
    private int mCurrentUninstallAppPos;

    /**
     * Target of the adapter callback. onActivityResult reads back the app and position recorded
     * here when the settings screen returns.
     */
    private void setCurrentUninstallApp(RiskAppInfo currentUninstallAppInfo, int currentUninstallAppPos) {
        this.mCurrentUninstallAppInfo = currentUninstallAppInfo;
        this.mCurrentUninstallAppPos = currentUninstallAppPos;
    }

    private void initData() {
        if (getIntent() != null) {
            mClickPos = getIntent().getIntExtra(EXTRA_CLICK_SECURITY_POSITION, 0);
        }

        showRiskList(VirusAppViewModel.INSTANCE.getVirusAppInfoListData().getValue());
    }

    private void initView() {
        initActionBar(mToolbar, getString(2131886915));
        showIAD();
        updateLayoutView();
    }

    private void showIAD() {
    }

    private void showRiskList(List<RiskGroup> filteredRiskGroup) {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // mClickPos must index an existing group. An out-of-range extra throws
        // IndexOutOfBoundsException here, and a null list throws NullPointerException.
        RiskGroup group = filteredRiskGroup.get(mClickPos);
        mRiskAppInfoList = group.getRiskApps();
        // Passes the group's type so the adapter can render per type, along with the group's own
        // app list.
        mSecurityRiskAdapter = new SecurityVirusRiskDetailAdapter(this, group.getType(),
                mRiskAppInfoList, (currentUninstallAppInfo, currentUninstallAppPos) -> setCurrentUninstallApp(currentUninstallAppInfo, currentUninstallAppPos));

        LayoutAnimationController controller =
                AnimationUtils.loadLayoutAnimation(this, 2130772005);
        mRecyclerView.setLayoutAnimation(controller);
        mRecyclerView.setAdapter(mSecurityRiskAdapter);
        mRecyclerView.scheduleLayoutAnimation();
    }

    private void updateLayoutView() {
        // Shows a fixed string, not a count.
        mScanResult.setText(getString(2131886917));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        List<RiskGroup> riskList = VirusAppViewModel.getVirusAppInfoListData().getValue();
        // Request 1 is handled whatever the result code is. It rescans and compares sizes. For
        // example, 5 apps before and 5 after returns early with nothing changed, while 5 before
        // and 4 after replaces the group.
        if (requestCode == 1) {
            List<RiskAppInfo> filteredAppInfoList = SecurityScanHelper.getRiskApps(this);
            mLastInstallSourceSize = riskList.get(mClickPos).getRiskApps().size();
            // The replacement group is always created as type 1, whatever type the group at
            // mClickPos had.
            RiskGroup newRiskGroup = new RiskGroup(1, filteredAppInfoList);
            if (mLastInstallSourceSize == newRiskGroup.getRiskApps().size()) {
                return;
            }
            riskList.set(mClickPos, newRiskGroup);
            // The list is redrawn before the empty check, so showRiskList still finds the new
            // group at mClickPos. The removal below happens only afterwards.
            showRiskList(riskList);

            // if all the warn apps were uninstalled, then remove the warn appsCategory
            if (riskList.get(mClickPos).getRiskApps().size() == 0) {
                riskList.remove(mClickPos);
            }

            VirusAppViewModel.getVirusAppInfoListData().setValue(riskList);
            setResult(RESULT_OK);

            AnalyticsHelper.onEvent(StringDecryptor.decrypt(""));
        } else if (requestCode == AppSettingsLauncher.REQUEST_CODE && resultCode == RESULT_OK) {
            // Uses the app and position last recorded by setCurrentUninstallApp. The emptiness
            // check below reads the group's list from the model.
            mSecurityRiskAdapter.removeApp(mCurrentUninstallAppInfo, mCurrentUninstallAppPos);

            // if all the risk apps were uninstalled, then remove the category
            if (riskList.get(mClickPos).getRiskApps().size() == 0) {
                riskList.remove(mClickPos);
            }

            VirusAppViewModel.getVirusAppInfoListData().setValue(riskList);

            setResult(RESULT_OK);

            AnalyticsHelper.onEvent(StringDecryptor.decrypt(""));
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(2131558454);
        ButterKnife.bind(this);

        initData();
        initView();
        switchStatusBar();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            if (!PackageUtils.isActivityGone(this)) {
                onBackPressed();
                return true;
            }
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void switchStatusBar() {
        // The status bar colour and light icons are applied only on Lollipop and later. A failure
        // setting the light flag is caught and printed, so the colour already set stays.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(2131099744));
            try {
                window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
