/*
 * Main screen fragment. It shows the app list from ApplicationClearManager.getClearableApps, a
 * native ad, and a scan button and animation, and it sends taps on tool entries to their
 * activities. Views are bound by ButterKnife in onCreateView before any of them is read. Taps on
 * file-related tools go through gotoFunction. On API 30+ it checks all-files access and may show a
 * PermissionTipDialog, whose callbacks (PermissionGuideCallback, then GrantCallback) end in
 * doGoTo; older versions request a runtime permission and then call doGoTo. The scan status is
 * recomputed in every onResume, and the ad reloads in every onStart.
 */
package com.spark.boost.clean;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.airbnb.lottie.LottieAnimationView;
import com.spark.boost.clean.ad.AdManager;
import com.spark.boost.clean.ad.AdPlacementConfig;
import com.spark.boost.clean.app.ui.base.BaseFragment;
import com.spark.boost.clean.app.ui.boost.BoostActivity;
import com.spark.boost.clean.app.ui.junkclean.MemoryCleanActivity;
import com.spark.boost.clean.app.ui.largefile.BigFileActivity;
import com.spark.boost.clean.app.ui.permission.PermissionUI;
import com.spark.boost.clean.app.ui.permissionguide.CleanGuideActivity;
import com.spark.boost.clean.app.ui.permissionguide.PermissionTipDialog;
import com.spark.boost.clean.app.ui.privatePhoto.ui.SafePhotoMainActivity;
import com.spark.boost.clean.app.ui.saver.BatterySaverActivity;
import com.spark.boost.clean.appclear.act.ApplicationClearActivity;
import com.spark.boost.clean.appclear.adapter.AppClearAdapter;
import com.spark.boost.clean.appclear.bean.ComponentInfo;
import com.spark.boost.clean.data.prefs.PreferencesManager;
import com.spark.boost.clean.utils.AllFilesAccessHelper;
import com.spark.boost.clean.utils.PackageUtils;
import com.spark.boost.clean.utils.PermissionChecks;
import com.spark.boost.clean.utils.PrefsUtils;
import com.spark.boost.clean.utils.statistics.AnalyticsHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class DradeLixFragment extends BaseFragment {
    @BindView(R.id.dash_container)
    LinearLayoutCompat dashContainer;
    @BindView(R.id.main_anim)
    LottieAnimationView mainAnim;
    @BindView(R.id.main_top_go_scan_btn)
    TextView mainTopGoScanBtn;
    /**
     * Replaced in initRecycleView by the list the adapter is built from, so click positions index
     * the same list the adapter shows.
     */
    private List<ComponentInfo> gridItemList = new ArrayList<>();
    private AppClearAdapter appClearAdapter;
    Intent intent;
    @BindView(R.id.recycler_view_app_clear)
    RecyclerView recyclerViewAppClear;
    @BindView(R.id.tv_more_tools)
    TextView tvMoreTools;
    @BindView(R.id.ad_container)
    ViewGroup adContainer;

    /**
     * Package-visible so PermissionGuideCallback can start the access request through it.
     */
    final AllFilesAccessHelper android11PermissionLauncher = new AllFilesAccessHelper();

    /**
     * The helper is attached in the constructor, so it is bound to this fragment before any
     * lifecycle callback runs.
     */
    public DradeLixFragment() {
        android11PermissionLauncher.attachToFragment(this);
    }

    @androidx.annotation.Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @androidx.annotation.Nullable ViewGroup container, @androidx.annotation.Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_spark_booster, container, false);
        // Binding must come first: initRecycleView reads recyclerViewAppClear and tvMoreTools,
        // which stay null until ButterKnife fills them; the stored unbinder is used later to
        // release them.
        setUnbinder(ButterKnife.bind(this, rootView));
        init(rootView);
        return rootView;
    }
    private void init(View view) {
        initRecycleView();
    }

    private void initRecycleView() {
        recyclerViewAppClear.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        gridItemList = com.spark.boost.clean.appclear.ApplicationClearManager.getClearableApps(getContext());
        // tvMoreTools is only ever made visible here and never hidden again, so an empty list
        // leaves it at whatever visibility the layout gives it.
        if (gridItemList.size() > 0) {
            tvMoreTools.setVisibility(View.VISIBLE);
        }
        appClearAdapter = new AppClearAdapter(getContext(), gridItemList);
        recyclerViewAppClear.setAdapter(appClearAdapter);
        appClearAdapter.setOnItemClickListener(new AppClearAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Reads the field at click time, which holds the same list instance the adapter
                // was given.
                doWith(gridItemList, position);
            }
        });
    }

    /**
     * Called from onStart, so each return to this screen requests a new ad into adContainer.
     */
    private void loadAd() {
        AdManager.showNativeAd(getActivity(), AdPlacementConfig.getSplashPlacement(), adContainer, R.layout.ad_native_card, null);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Rechecking here refreshes the button colour and animation when the user comes back, for
        // example from a clean page.
        checkScanStatus();
    }

    @Override
    public void onStart() {
        super.onStart();
        loadAd();
    }

    private void checkScanStatus() {
        // A value of 0 is treated as "no check recorded yet".
        long lastCheckTime = PreferencesManager.getInstance().getLastCheckTime();
        int riskTextColor = Color.parseColor(StringDecryptor.decrypt(""));
        int safeTextColor = Color.parseColor(StringDecryptor.decrypt(""));
        int statusBarColor = Color.parseColor(StringDecryptor.decrypt(""));
        if (lastCheckTime == 0) {
            mainTopGoScanBtn.setTextColor(safeTextColor);
            mainAnim.setAnimation(StringDecryptor.decrypt(""));
            mainAnim.playAnimation();
            switchStatusBar(statusBarColor);
        } else {
            // The threshold is 60*60*4*1000 = 14,400,000 ms, so a check made 3 hours ago takes the
            // else branch, and one made 5 hours ago gets the same styling as a device never
            // checked.
            if (System.currentTimeMillis() - lastCheckTime >= 60 * 60 * 4 * 1000) {
                mainTopGoScanBtn.setTextColor(safeTextColor);
                mainAnim.setAnimation(StringDecryptor.decrypt(""));
                mainAnim.playAnimation();
                switchStatusBar(statusBarColor);
            } else {
                mainTopGoScanBtn.setTextColor(riskTextColor);
                mainAnim.setAnimation(StringDecryptor.decrypt(""));
                mainAnim.playAnimation();
                switchStatusBar(statusBarColor);
            }
        }
    }

    public void switchStatusBar(int colorValue) {
        // setStatusBarColor exists only from API 21, so older devices keep their status bar
        // unchanged.
        if (Build.VERSION.SDK_INT >= 21) {
            Window window = this.getActivity().getWindow();
            window.addFlags(-2147483648);
            window.setStatusBarColor(colorValue);

            try {
                window.getDecorView().setSystemUiVisibility(8192);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * The binding class wires these eight ids to this method, and each tap arrives here once per
     * debounced click.
     */
    @OnClick({R.id.main_anim, R.id.main_top_go_scan_btn, R.id.big_file, R.id.safe_photo, R.id.boost, R.id.big_file_second, R.id.battery_saver, R.id.clean})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.big_file:
                AnalyticsHelper.onEvent(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
                intent = new Intent(getContext(), BigFileActivity.class);
                gotoFunction(intent, true);
                break;
            case R.id.big_file_second:
                AnalyticsHelper.onEvent(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
                intent = new Intent(getContext(), BigFileActivity.class);
                gotoFunction(intent, true);
                break;
            // Battery saver and boost open directly, with no permission step and without the slide
            // transition used by doGoTo.
            case R.id.battery_saver:
                startActivity(new Intent(getContext(), BatterySaverActivity.class));
                AnalyticsHelper.onEvent(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
                break;
            case R.id.clean:
            case R.id.main_anim:
            case R.id.main_top_go_scan_btn:
                AnalyticsHelper.onEvent(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
                // On API 22+ without usage access, the guide page is shown only once. After the
                // flag is stored, later taps go straight to MemoryCleanActivity even if access is
                // still missing.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1 && !PermissionChecks.isUsageAccessGranted(getActivity()) && !PrefsUtils.getBooleanFlag(getActivity(), StringDecryptor.decrypt(""), false)) {
                    intent = new Intent(getActivity(), CleanGuideActivity.class);
                    getActivity().startActivity(intent);
                    PrefsUtils.putBooleanFlag(getActivity(), StringDecryptor.decrypt(""), true);
                    // Returning here means this tap opens only the guide, not the clean page.
                    return;
                }
                intent = new Intent(getContext(), MemoryCleanActivity.class);
                gotoFunction(intent, true);
                break;
            case R.id.boost:
                startActivity(new Intent(getContext(), BoostActivity.class));
                AnalyticsHelper.onEvent(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
                break;
            case R.id.safe_photo:
                AnalyticsHelper.onEvent(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
                intent = new Intent(getContext(), SafePhotoMainActivity.class);
                gotoFunction(intent, true);
                break;
        }

    }

    /**
     * Package-visible and final so the dialog and grant callbacks in this package can open the
     * pending page. The transition override must follow startActivity to apply to that launch.
     */
    final void doGoTo(Intent intent) {
        startActivity(intent);
        getActivity().overridePendingTransition(R.anim.slide_up, android.R.anim.fade_out);
    }

    /**
     * Opens the given page, first asking for all-files access on Android 11+ or for the
     * runtime permission on older versions when {@code requestFullAccess} is set.
     */
    private void gotoFunction(final Intent intent, boolean requestFullAccess) {
        // Every caller in this file passes true, so each page opened here goes through the
        // permission step below.
        if (!requestFullAccess) {
            doGoTo(intent);
            return;
        }
        // The all-files path is used only when the API level is 30+ and
        // AllFilesAccessHelper.canResolveIntent succeeds; otherwise the runtime-permission branch
        // handles the request even on API 30+.
        if (Build.VERSION.SDK_INT >= 30 && AllFilesAccessHelper.canResolveIntent(getContext())) {
            if (Environment.isExternalStorageManager()) {
                doGoTo(intent);
            } else {
                // The intent is carried by the callback so the page can still be opened after the
                // dialog closes, whether the user confirms or cancels.
                PermissionTipDialog dialog = new PermissionTipDialog(getActivity(),
                        new PermissionGuideCallback(this, intent));
                dialog.show();
            }
        } else {
            // The result lambda passes the grant lists on, but proceedAfterPermission opens the
            // page whatever was granted.
            PermissionUI.requestPermissions(getActivity(),
                    Arrays.asList(new String[]{StringDecryptor.decrypt("")}),
                    (permissions, granted, all) -> proceedAfterPermission(intent, permissions, granted, all));
        }
    }

    /**
     * position comes from the adapter click and indexes list directly; the package name is both
     * sent as an extra to ApplicationClearActivity and logged as the event value.
     */
    private void doWith(List<ComponentInfo> list, int position) {
        String packageName = list.get(position).getPackageName();
        Intent intent = new Intent();
        intent.putExtra(StringDecryptor.decrypt(""), packageName);
        intent.setClass(getContext(), ApplicationClearActivity.class);
        AnalyticsHelper.onEvent(StringDecryptor.decrypt(""), packageName);
        gotoFunction(intent, true);
    }
    private void proceedAfterPermission(Intent intent, List<String> permissions, List<String> granted, boolean all) {
        // The permission result can arrive after the host activity has gone; launching is skipped
        // when PackageUtils.isActivityGone reports that.
        if (PackageUtils.isActivityGone(getActivity())) return;
        doGoTo(intent);
    }

}
