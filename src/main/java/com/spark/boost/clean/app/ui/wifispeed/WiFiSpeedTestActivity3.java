/*
 * Runs a Wi-Fi speed test screen and shows the connected network's name, security label, measured
 * speed and signal quality. onCreate starts a looping test animation and defers initViews, which
 * fills in the network details and queues MSG_DOWNLOAD_TEST on mHandler. SpeedTestHelper reports
 * progress, errors and the final figure through the SpeedTestListener callbacks, which only post
 * messages, so every view update happens inside handleMessage. On an error or the final result,
 * initWifiStatus swaps the animation for a static icon chosen from the RSSI. wifiManager is
 * assigned in initWifiData, and getWifiSecurity and getWifiState rely on that having run first.
 */
package com.spark.boost.clean.app.ui.wifispeed;

import android.annotation.SuppressLint;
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
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.LottieDrawable;
import com.spark.boost.clean.R;
import com.spark.boost.clean.app.ui.base.BaseActivity;
import com.spark.boost.clean.app.ui.wifispeed.utils.SpeedTestHelper;
import com.spark.boost.clean.StringDecryptor;
import com.spark.boost.clean.utils.StatusBarUtils;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.List;

public class WiFiSpeedTestActivity3 extends BaseActivity implements SpeedTestHelper.SpeedTestListener {

    /**
     * Message codes for mHandler. MSG_DOWNLOAD_TEST starts the test, and the other three carry
     * SpeedTestHelper callbacks back, with any speed boxed as a Long in msg.obj.
     */
    private static final int MSG_DOWNLOAD_TEST = 1;
    private static final int MSG_DOWNLOAD_ERROR = 2;
    private static final int MSG_DOWNLOAD_SPEED_UPDATE = 3;
    private static final int MSG_ALL_RES = 4;

    /**
     * Levels returned by getSecurity. getWifiSecurity compares against them by order, so the
     * numeric order matters: 2 and above is safe, 1 is danger, 0 is unknown.
     */
    static final int SECURITY_NONE = 0;
    static final int SECURITY_WEP = 1;
    static final int SECURITY_PSK = 2;
    static final int SECURITY_EAP = 3;

    /**
     * Null until initWifiData runs. getWifiSecurity and getWifiState dereference it without a
     * check.
     */
    private WifiManager wifiManager;

    /**
     * Only posts the value and never touches views here, so the update reaches setReport through
     * handleMessage whichever thread calls this.
     */
    @Override
    public void onDownloadSpeedUpdate(long speed) {
        mHandler.sendMessage(mHandler.obtainMessage(MSG_DOWNLOAD_SPEED_UPDATE, speed));
    }

    @Override
    public void onDownloadError() {
        // Ends the test with the not-available text and then the final status icon.
        mHandler.sendEmptyMessage(MSG_DOWNLOAD_ERROR);
    }

    @Override
    public void onDownloadResult(long speed) {
        // Unlike a progress update, MSG_ALL_RES also triggers initWifiStatus, which ends the
        // animation.
        mHandler.sendMessage(mHandler.obtainMessage(MSG_ALL_RES, speed));
    }

    /**
     * The no-argument Handler binds to the looper of the thread that constructs the activity,
     * because this is a field initializer.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {

            // Drops any message once finish() has been called. Callbacks from a test still running
            // then touch no views of a closing screen.
            if (isFinishing()) {
                return;
            }
            switch (msg.what) {
                case MSG_DOWNLOAD_TEST:
                    SpeedTestHelper.startSpeedTest(WiFiSpeedTestActivity3.this);
                    break;
                case MSG_DOWNLOAD_ERROR:
                    setNetSpeed(R.string.wifi_service_not_available);
                    // runOnUiThread runs the lambda at once when already on the UI thread, and
                    // otherwise posts it.
                    runOnUiThread(() -> initWifiStatus());
                    break;
                case MSG_DOWNLOAD_SPEED_UPDATE:
                    // Unboxes the Long that obtainMessage stored; any other object type would
                    // throw ClassCastException.
                    onSpeedUpdate((Long) msg.obj);
                    break;
                case MSG_ALL_RES:
                    onShowAllResult((Long)msg.obj);
                    break;
                default:
                    break;
            }
        }
    };

    @BindView(R.id.ad_container)
    LinearLayout adContainer;

    @BindView(R.id.iv_wifi_status)
    ImageView ivWifiStatus;

    @BindView(R.id.la_wifi_status)
    LottieAnimationView laWifiStatus;

    @BindView(R.id.tv_wifi_status)
    TextView tvWifiStatus;

    @BindView(R.id.tv_net_name)
    TextView tvNetName;

    @BindView(R.id.tv_net_type)
    TextView tvNetType;

    @BindView(R.id.tv_net_speed)
    TextView tvNetSpeed;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        // Plain assignment replaces every existing window flag with keep-screen-on alone, so the
        // display stays awake while the test runs.
        layoutParams.flags = WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;
        layoutParams.alpha = 1f;
        window.setAttributes(layoutParams);
        setContentView(R.layout.activity_wifi_speed_test3);
        StatusBarUtils.setTransparent(this);
        // Must come before showTestingAnimation, which uses the bound views.
        ButterKnife.bind(this);

        showTestingAnimation();
        // A zero delay still defers initViews to a later pass of the main looper instead of
        // running it inside onCreate.
        tvWifiStatus.postDelayed(() -> initViews(), 0);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Stores the new intent so later getIntent calls see it rather than the launching one.
        setIntent(intent);
        showAdsUseFeedList();
    }

    private void showAdsUseFeedList() {
    }

    @OnClick({R.id.iv_finish, R.id.iv_wifi_setting})
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.iv_finish:
                // Guards against calling finish twice when the button is pressed while the
                // activity is already closing.
                if (!isFinishing()) {
                    finish();
                }
                break;
            case R.id.iv_wifi_setting:
                intent = new Intent();
                intent.setClass(this, WifiSettingsActivity.class);
                startActivity(intent);
                // The settings screen slides in from the right while this one fades out.
                overridePendingTransition(R.anim.slide_in_right, android.R.anim.fade_out);
                break;
        }
    }


    /**
     * Shows the SSID and the security label. It finishes the activity when no WifiManager can be
     * obtained.
     */
    private void initWifiData() {
        // Looks up the system service named by the decrypted string and casts it. A service of
        // another type would throw ClassCastException here.
        wifiManager = (WifiManager) getApplicationContext().getSystemService(StringDecryptor.decrypt(""));
        if (wifiManager == null) {
            finish();
            // Returns right after finish so nothing below dereferences the null manager.
            return;
        }

        String netName;
        WifiInfo wifiInfo = wifiManager.getConnectionInfo();
        if (wifiInfo == null) {
            netName = getString(R.string.no_wifi_connection);
        } else {
            // Strips every occurrence of the decrypted substring from the reported SSID before
            // display.
            netName = wifiInfo.getSSID().replace(StringDecryptor.decrypt(""), "");
        }
        tvNetName.setText(netName);
        tvNetType.setText(getWifiSecurity());
    }


    /**
     * initWifiData must run before beginTest so wifiManager is set. If initWifiData finishes the
     * activity, the queued MSG_DOWNLOAD_TEST is later dropped by the isFinishing check.
     */
    private void initViews() {
        showAdsUseFeedList();

        initWifiData();

        beginTest();
    }


    private void beginTest() {
        setNetSpeed(R.string.detecting_speed);
        // Routed through the handler so startSpeedTest is called from handleMessage and is skipped
        // if the activity is finishing.
        mHandler.sendEmptyMessageDelayed(MSG_DOWNLOAD_TEST, 0);
    }

    private void onSpeedUpdate(long speed) {
        setReport(speed);
    }

    private void onShowAllResult(long speed) {
        setReport(speed);
        runOnUiThread(() -> initWifiStatus());

    }

    private void setNetSpeed(int strResId) {
        tvNetSpeed.setText(strResId);
    }

    private void setNetSpeed(String speedText) {
        tvNetSpeed.setText(speedText);
    }

    /**
     * Divides the speed by a decrypted divisor, rounds half up to two places and appends a
     * decrypted suffix. For example, a quotient of 1.235 becomes 1.24 and 1.234 becomes 1.23, and
     * doubleValue then drops the trailing zero, so 2.50 shows as 2.5. A non-numeric divisor string
     * throws NumberFormatException, and a zero divisor throws ArithmeticException.
     */
    private void setReport(long speed) {
        String v = new BigDecimal("" + speed).divide(new BigDecimal(StringDecryptor.decrypt("")), 2, RoundingMode.HALF_UP).doubleValue() +
                StringDecryptor.decrypt("");
        setNetSpeed(v);
    }


    /**
     * Maps the RSSI of the current Wi-Fi connection to a level: 2 good, 1 normal, 0 bad, -1 unavailable.
     */
    public int getWifiState() {
        // Ranges: 0 > rssi >= -65 gives 2, -65 > rssi >= -80 gives 1, -80 > rssi > -100 gives 0.
        // An RSSI of 0 or above, or -100 or below, falls through to -1. For example, -70 yields 1.
        int level = -1;
        if (this.isWifiConnect()) {
            WifiInfo connectionInfo = wifiManager.getConnectionInfo();
            if (connectionInfo == null) {
                return level;
            }
            int rssi = connectionInfo.getRssi();
            if (rssi < 0 && rssi >= -65) {
                return 2;
            }
            if (rssi < -65 && rssi >= -80) {
                return 1;
            }
            if (rssi < -80 && rssi > -100) {
                return 0;
            }
        }
        return level;
    }

    /**
     * Reports whether the Wi-Fi network is connected. It returns false when the service or its
     * NetworkInfo is null.
     */
    public boolean isWifiConnect() {
        ConnectivityManager conn = (ConnectivityManager) getApplicationContext().getSystemService(StringDecryptor.decrypt(""));
        if (conn == null) {
            return false;
        }
        NetworkInfo networkInfo = conn.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        boolean isconn = false;
        if (networkInfo != null) {
            isconn = networkInfo.isConnected();
        }
        return isconn;
    }

    /**
     * Returns the label of the first configured network whose stripped SSID and network id both
     * match the current connection. A null or empty list, or no match, gives the no-connection
     * text. The null wifiInfo check is only reached when the list is non-empty.
     */
    private String getWifiSecurity() {
        WifiInfo wifiInfo = wifiManager.getConnectionInfo();
        List<WifiConfiguration> configNetworks = wifiManager.getConfiguredNetworks();
        if (configNetworks != null && configNetworks.size() > 0) {
            for (WifiConfiguration wcg : configNetworks) {
                String ssid = wcg.SSID.replace(StringDecryptor.decrypt(""), "");
                if (wifiInfo == null) {
                    return getString(R.string.no_wifi_connection);
                }
                // Requiring the network id as well tells apart saved networks that share an SSID.
                boolean isNetOk = wifiInfo.getSSID().replace(StringDecryptor.decrypt(""), "").equals(ssid) && wifiInfo.getNetworkId() == wcg.networkId;
                if (isNetOk) {
                    int strId = 0;
                    int security = getSecurity(wcg);
                    // EAP (3) and PSK (2) map to safe, WEP (1) to danger and open (0) to unknown.
                    if (security >= 2) {
                        strId = R.string.network_safe;
                    } else if (security >= 1) {
                        strId = R.string.network_danger;
                    } else {
                        strId = R.string.network_unknown;
                    }
                    return getString(strId);
                }
            }
        }
        return getString(R.string.no_wifi_connection);
    }


    /**
     * Checks in precedence order: PSK first, then EAP or 802.1X, then WEP if the first WEP key
     * slot is non-null, else none. A configuration allowing both PSK and EAP counts as PSK.
     */
    private int getSecurity(WifiConfiguration config) {
        if (config.allowedKeyManagement.get(WifiConfiguration.KeyMgmt.WPA_PSK)) {
            return SECURITY_PSK;
        }
        if (config.allowedKeyManagement.get(WifiConfiguration.KeyMgmt.WPA_EAP) || config.allowedKeyManagement.get(WifiConfiguration.KeyMgmt.IEEE8021X)) {
            return SECURITY_EAP;
        }
        return (config.wepKeys[0] != null) ? SECURITY_WEP : SECURITY_NONE;
    }


    /**
     * Re-reads the name and security label, then hides the animation and shows the static icon,
     * text and colour for the getWifiState level.
     */
    private void initWifiStatus() {
        initWifiData();
        ivWifiStatus.setVisibility(View.VISIBLE);
        laWifiStatus.setVisibility(View.GONE);
        int wifiState = getWifiState();
        switch (wifiState) {
            case 0:
                ivWifiStatus.setImageDrawable(getResources().getDrawable(R.drawable.ic_wifi_status_bad));
                tvWifiStatus.setText(R.string.wifi_status_bad);
                tvWifiStatus.setTextColor(getResources().getColor(R.color.colorWifi1));
                break;
            case 1:
                ivWifiStatus.setImageDrawable(getResources().getDrawable(R.drawable.ic_wifi_status_normal));
                tvWifiStatus.setText(R.string.wifi_status_normal);
                tvWifiStatus.setTextColor(getResources().getColor(R.color.colorWifi2));
                break;
            case 2:
                ivWifiStatus.setImageDrawable(getResources().getDrawable(R.drawable.ic_wifi_status_good));
                tvWifiStatus.setText(R.string.wifi_status_good);
                tvWifiStatus.setTextColor(getResources().getColor(R.color.colorWifi3));
                break;
            // Covers -1, meaning not connected, no connection info, or an RSSI outside the mapped
            // ranges.
            default:
                ivWifiStatus.setImageDrawable(getResources().getDrawable(R.drawable.ic_wifi_status_disable));
                tvWifiStatus.setText(R.string.wifi_status_disable);
                tvWifiStatus.setTextColor(getResources().getColor(R.color.colorWifi0));
                break;
        }
    }


    /**
     * Loads the Lottie composition synchronously on the calling thread from the asset named by the
     * decrypted string. It loops until initWifiStatus hides the view.
     */
    private void showTestingAnimation() {
        ivWifiStatus.setVisibility(View.GONE);
        laWifiStatus.setVisibility(View.VISIBLE);
        LottieComposition composition = LottieComposition.Factory.fromFileSync(this, StringDecryptor.decrypt(""));
        laWifiStatus.setComposition(composition);
        laWifiStatus.setImageAssetsFolder(StringDecryptor.decrypt(""));
        laWifiStatus.setRepeatCount(LottieDrawable.INFINITE);
        laWifiStatus.playAnimation();
        tvWifiStatus.setText(R.string.wifi_testing);
        tvWifiStatus.setTextColor(getResources().getColor(R.color.colorWifi3));
    }
}
