/*
 * Runs a download speed test on the current Wi-Fi connection and then marks the Wi-Fi risk entry
 * as handled. onCreate shows a looping test animation and defers initViews, which fills in the
 * network name and security text and starts the test through SpeedTestHelper. Listener callbacks
 * are turned into messages on mHandler, which updates the speed text. A final result or an error
 * calls initWifiStatus, which swaps in the static icon, removes the entry at the launch position
 * from the shared risk list, sets a preference flag and sets RESULT_OK.
 */
package com.spark.boost.clean.safe;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.LottieDrawable;
import com.applovin.mediation.adapters.facebook.R;
import com.spark.boost.clean.StringDecryptor;
import com.spark.boost.clean.app.ui.wifispeed.utils.SpeedTestHelper;
import com.spark.boost.clean.data.prefs.PreferencesManager;
import com.spark.boost.clean.safe.bean.VirusAppViewModel;
import com.spark.boost.clean.safe.bean.RiskGroup;
import com.spark.boost.clean.utils.statistics.AnalyticsHelper;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.List;

public class WSTActivity extends ToolBarActivity implements SpeedTestHelper.SpeedTestListener {
    /**
     * Intent extra key for the index of the risk entry that updateWifiSafe removes from the shared
     * list.
     */
    public static final String EXTRA_CLICK_SECURITY_POSITION = StringDecryptor.decrypt("");

    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(2131362509)
    ImageView ivWifiStatus;
    @BindView(2131362530)
    LottieAnimationView laWifiStatus;
    @BindView(2131363650)
    TextView tvWifiStatus;
    @BindView(2131363635)
    TextView tvNetName;
    @BindView(2131363637)
    TextView tvNetType;
    @BindView(2131363636)
    TextView tvNetSpeed;

    /**
     * Security classes returned by getSecurity; the shown text only distinguishes SECURITY_NONE
     * from the rest.
     */
    static final int SECURITY_NONE = 0;
    static final int SECURITY_WEP = 1;
    static final int SECURITY_PSK = 2;
    static final int SECURITY_EAP = 3;

    private WifiManager wifiManager;
    /**
     * Stays 0 when the launching intent has no extra.
     */
    private int mClickPos = 0;

    private static final int MSG_DOWNLOAD_TEST = 1;
    private static final int MSG_DOWNLOAD_ERROR = 2;
    private static final int MSG_DOWNLOAD_SPEED_UPDATE = 3;
    private static final int MSG_ALL_RES = 4;

    /**
     * Messages are ignored once the activity is finishing, so late test callbacks do not touch
     * views or the shared list after finish.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (isFinishing()) {
                return;
            }
            switch (msg.what) {
                case MSG_DOWNLOAD_TEST: {
                    SpeedTestHelper.startSpeedTest(WSTActivity.this);
                    break;
                }
                case MSG_DOWNLOAD_ERROR: {
                    // The error path also ends in initWifiStatus, so the risk entry is removed
                    // whether the test fails or completes.
                    setNetSpeed(2131887028);
                    runOnUiThread(() -> initWifiStatus());
                    break;
                }
                case MSG_DOWNLOAD_SPEED_UPDATE: {
                    // obj is the Long boxed by obtainMessage in the listener callbacks below.
                    Long speed = (Long) msg.obj;
                    onSpeedUpdate(speed);
                    break;
                }
                case MSG_ALL_RES: {
                    Long speed = (Long) msg.obj;
                    onShowAllResult(speed);
                    break;
                }
            }
        }
    };

    /**
     * Shows a placeholder speed text first, then starts the test through the handler rather than
     * calling it directly.
     */
    private void beginTest() {
        setNetSpeed(2131887034);
        mHandler.sendEmptyMessage(MSG_DOWNLOAD_TEST);
    }

    /**
     * Order matters: a config allowing both PSK and EAP is reported as PSK, and WEP is inferred
     * from a non-null first key only when neither WPA mode is set.
     */
    private int getSecurity(WifiConfiguration config) {
        if (config.allowedKeyManagement.get(WifiConfiguration.KeyMgmt.WPA_PSK)) {
            return SECURITY_PSK;
        }
        if (config.allowedKeyManagement.get(WifiConfiguration.KeyMgmt.WPA_EAP)
                || config.allowedKeyManagement.get(WifiConfiguration.KeyMgmt.IEEE8021X)) {
            return SECURITY_EAP;
        }
        return (config.wepKeys[0] != null) ? SECURITY_WEP : SECURITY_NONE;
    }

    /**
     * Matches the current connection to a configured network by both SSID, after the same replace
     * is applied to each side, and network id. An open network gives one string; a secured one, no
     * configs, or no match all give the other.
     */
    private String getWifiSecurity() {
        WifiInfo wifiInfo = wifiManager.getConnectionInfo();
        List<WifiConfiguration> configs = wifiManager.getConfiguredNetworks();
        if (configs != null && configs.size() > 0) {
            for (WifiConfiguration config : configs) {
                String ssid = config.SSID.replace(StringDecryptor.decrypt(""), "");
                // A null connection info ends the search at the first config.
                if (wifiInfo == null) {
                    return getString(2131887031);
                } else if (wifiInfo.getSSID().replace(StringDecryptor.decrypt(""), "").equals(ssid)
                        && wifiInfo.getNetworkId() == config.networkId) {
                    return getString(getSecurity(config) == SECURITY_NONE ? 2131887043 : 2131887031);
                }
            }
        }
        return getString(2131887031);
    }

    private void initData() {
        if (getIntent() != null) {
            mClickPos = getIntent().getIntExtra(EXTRA_CLICK_SECURITY_POSITION, 0);
        }
    }

    private void initViews() {
        showAdsUseFeedList();
        initWifiData();
        beginTest();
    }

    private void initWifiData() {
        // If the Wi-Fi service is unavailable, the screen closes before any view is filled.
        wifiManager = (WifiManager) this.getApplicationContext().getSystemService(StringDecryptor.decrypt(""));
        if (wifiManager == null) {
            finish();
            return;
        }
        WifiInfo wifiInfo = wifiManager.getConnectionInfo();
        String ssid = wifiInfo != null ? wifiInfo.getSSID().replace(StringDecryptor.decrypt(""), "") : getString(2131887031);
        tvNetName.setText(ssid);
        tvNetType.setText(getWifiSecurity());
    }

    private void initWifiStatus() {
        // Rerunning initWifiData refreshes the name and security text after the test.
        initWifiData();
        ivWifiStatus.setVisibility(View.VISIBLE);
        laWifiStatus.setVisibility(View.GONE);
        ivWifiStatus.setImageDrawable(getResources().getDrawable(2131231367));
        tvWifiStatus.setText(2131887037);
        tvWifiStatus.setTextColor(getResources().getColor(2131099751));
        updateWifiSafe();
        AnalyticsHelper.onEvent(StringDecryptor.decrypt(""));
    }

    private void onShowAllResult(long speed) {
        setReport(speed);
        runOnUiThread(() -> initWifiStatus());
    }

    private void onSpeedUpdate(long speed) {
        setReport(speed);
    }

    private void setNetSpeed(int strId) {
        tvNetSpeed.setText(strId);
    }

    private void setNetSpeed(String speed) {
        tvNetSpeed.setText(speed);
    }

    /**
     * The value is converted exactly through its decimal string, divided by the decrypted divisor
     * to two decimals with half-up rounding, so a quotient of 1.235 becomes 1.24. Passing it
     * through doubleValue drops trailing zeros, so 1.20 is shown as 1.2.
     */
    private void setReport(long aLong) {
        BigDecimal bigKBps = new BigDecimal(aLong + "");
        BigDecimal bigMBps = bigKBps.divide(new BigDecimal(StringDecryptor.decrypt("")),
                2, RoundingMode.HALF_UP);
        double speed = bigMBps.doubleValue();
        setNetSpeed(speed + StringDecryptor.decrypt(""));
    }

    private void showTestingAnimation() {
        ivWifiStatus.setVisibility(View.GONE);
        laWifiStatus.setVisibility(View.VISIBLE);
        // Loads the animation synchronously on the main thread; it repeats until it is hidden by
        // initWifiStatus or cancelled in onDestroy.
        LottieComposition composition = LottieComposition.Factory.fromFileSync(this, StringDecryptor.decrypt(""));
        laWifiStatus.setComposition(composition);
        laWifiStatus.setRepeatCount(LottieDrawable.INFINITE);
        laWifiStatus.playAnimation();
        tvWifiStatus.setText(2131887048);
        tvWifiStatus.setTextColor(getResources().getColor(2131099751));
    }

    /**
     * The listener callbacks only post messages, so all view updates run in handleMessage on the
     * handler's thread, whichever thread calls them.
     */
    @Override
    public void onDownloadError() {
        mHandler.sendEmptyMessage(MSG_DOWNLOAD_ERROR);
    }

    @Override
    public void onDownloadSpeedUpdate(long speed) {
        mHandler.sendMessage(mHandler.obtainMessage(MSG_DOWNLOAD_SPEED_UPDATE, speed));
    }

    @Override
    public void onDownloadResult(long speed) {
        mHandler.sendMessage(mHandler.obtainMessage(MSG_ALL_RES, speed));
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(2131558979);
        // Must follow setContentView, because the bindings look up views in the inflated layout.
        ButterKnife.bind(this);
        initData();
        initActionBar(mToolbar, getString(2131886128));
        showTestingAnimation();
        AnalyticsHelper.onEvent(StringDecryptor.decrypt(""));
        // Defers initViews to a later pass of the main message queue, after onCreate has returned
        // and the testing animation is set up.
        tvWifiStatus.postDelayed(() -> initViews(), 0);
        switchStatusBar();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (laWifiStatus != null) {
            laWifiStatus.cancelAnimation();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent current, but mClickPos is read only in onCreate, so a new
        // intent does not change which entry is removed.
        setIntent(intent);
        showAdsUseFeedList();
    }

    private void showAdsUseFeedList() {
    }

    // Signal level: 2 strong, 1 medium, 0 weak, -1 unknown or not connected
    public int getWifiState() {
        // Depends on wifiManager having been assigned by initWifiData.
        if (isWifiConnect()) {
            WifiInfo wifiInfo = wifiManager.getConnectionInfo();
            if (wifiInfo == null) {
                return -1;
            }
            int rssi = wifiInfo.getRssi();
            // Bands: -65 to -1 gives 2, -80 to -66 gives 1, -99 to -81 gives 0. For example, -70
            // gives 1, while -100 or any value of 0 and above gives -1.
            if (rssi >= -65 && rssi < 0) {
                return 2;
            } else if (rssi >= -80 && rssi < -65) {
                return 1;
            } else if (rssi > -100 && rssi < -80) {
                return 0;
            }
        }
        return -1;
    }

    public boolean isWifiConnect() {
        ConnectivityManager connectivityManager = (ConnectivityManager) this.getApplicationContext().getSystemService(StringDecryptor.decrypt(""));
        if (connectivityManager == null) {
            return false;
        }
        // The Wi-Fi network info may be null when the device has no Wi-Fi; that case counts as not
        // connected.
        NetworkInfo networkInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        return networkInfo != null && networkInfo.isConnected();
    }

    /**
     * Removes the entry at mClickPos from the shared list and writes the list back through
     * setValue. It then stores the preference flag and reports RESULT_OK, so the caller knows the
     * check ran.
     */
    private void updateWifiSafe() {
        List<RiskGroup> list = VirusAppViewModel.getVirusAppInfoListData().getValue();
        list.remove(mClickPos);
        VirusAppViewModel.getVirusAppInfoListData().setValue(list);
        PreferencesManager.getInstance().putBoolean2(StringDecryptor.decrypt(""), true);
        setResult(Activity.RESULT_OK);
    }
}
