package com.spark.boost.clean.app.ui.saver;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.spark.boost.clean.R;
import com.spark.boost.clean.SparkApp;
import com.spark.boost.clean.ad.AdManager;
import com.spark.boost.clean.ad.AdPlacementConfig;
import com.spark.boost.clean.app.ui.base.BaseToolBarActivity;
import com.spark.boost.clean.app.ui.boost.BoostScanResultAdapter;
import com.spark.boost.clean.app.ui.saver.constract.AppScanPresenter;
import com.spark.boost.clean.app.ui.saver.constract.AppScanView;
import com.spark.boost.clean.app.ui.saver.constract.BoostPresenter;
import com.spark.boost.clean.app.ui.saver.constract.BoostView;
import com.spark.boost.clean.app.ui.saver.presenter.AppScanPresenterImpl;
import com.spark.boost.clean.app.ui.saver.presenter.BoostPresenterImpl;
import com.spark.boost.clean.data.memorymodel.RunningAppInfo;

import java.util.ArrayList;

public class BatterySaverActivity extends BaseToolBarActivity implements AppScanView, BoostView,
        BoostScanResultAdapter.OnCandidatesChangedListener {

    // battery time that stopping one app in the background gives back
    private static final int SAVED_MINS_PER_APP = 2;

    private AppScanPresenter mScanPresenter;
    private BoostPresenter mBoostPresenter;
    private BoostScanResultAdapter mAdapter;
    private TextView mSaveButton;
    private TextView mStatusText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_battery_saver);
        Toolbar toolbar = findViewById(R.id.toolbar);
        initActionBar(toolbar, getString(R.string.battery_saver_function_title));
        mStatusText = findViewById(R.id.saver_status_text);
        mStatusText.setText(BatteryUtils.getCapacity(this) + "%");
        mSaveButton = findViewById(R.id.saver_btn);
        mSaveButton.setEnabled(false);
        mSaveButton.setOnClickListener(v -> startSaving());
        RecyclerView recyclerView = findViewById(R.id.saver_app_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new BoostScanResultAdapter(new ArrayList<>(), this);
        recyclerView.setAdapter(mAdapter);

        mBoostPresenter = new BoostPresenterImpl();
        mBoostPresenter.attachView(this);
        mScanPresenter = new AppScanPresenterImpl();
        mScanPresenter.attachView(this);
        AdManager.loadInterstitial(SparkApp.getContext(), AdPlacementConfig.getPrimaryPlacement(), null);
    }

    @Override
    protected void onDestroy() {
        mScanPresenter.detachView();
        mBoostPresenter.detachView();
        super.onDestroy();
    }

    private void startSaving() {
        ArrayList<RunningAppInfo> selected = new ArrayList<>();
        for (RunningAppInfo app : mAdapter.getRunningApps()) {
            if (app.selected) {
                selected.add(app);
            }
        }
        SaverState.setSelection(selected, selected.size() * SAVED_MINS_PER_APP);
        mSaveButton.setEnabled(false);
        mBoostPresenter.startBoost(this);
    }

    @Override
    public void onMemorySumChanged(int allCount, int checkedCount, long checkedBytes) {
        if (mSaveButton != null) {
            mSaveButton.setText(getString(R.string.battery_saver_function_title) + " (" + checkedCount + ")");
        }
    }

    @Override
    public void onAppScanStart() {
    }

    @Override
    public void onAppScanning(RunningAppInfo app) {
        mAdapter.addRunningApp(app);
    }

    @Override
    public void onAppScanFinished() {
        mSaveButton.setEnabled(true);
    }

    @Override
    public void onBoostStart(int remainingStep) {
        mStatusText.setText(String.valueOf(remainingStep));
        findViewById(R.id.saver_app_list).setVisibility(View.GONE);
    }

    @Override
    public void onBoostFinished() {
        if (isFinishing()) {
            return;
        }
        mBoostPresenter.openResultPage(this);
        finish();
    }
}
