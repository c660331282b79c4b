/*
 * Shows the Wi-Fi settings preference screen stored in a named SharedPreferences file.
 * onCreatePreferences inflates pref_wifi_settings and shows the scan switch only when
 * RemoteConfigManager reports the feature on. onResume copies the switch state from
 * PreferencesManager and then registers this fragment as a change listener, and onPause
 * unregisters it. The divider setters are overridden so dividers stay transparent and zero height
 * whatever callers pass.
 */
package com.spark.boost.clean.app.ui.wifispeed;

import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.preference.PreferenceFragmentCompat;
import androidx.preference.SwitchPreferenceCompat;

import com.spark.boost.clean.R;
import com.spark.boost.clean.data.prefs.PreferencesManager;
import com.spark.boost.clean.StringDecryptor;
import com.spark.boost.clean.utils.remoteconf.RemoteConfigManager;

public class WifiSettingsFragment extends PreferenceFragmentCompat implements SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Key of the switch in pref_wifi_settings. findPreference results for it are dereferenced
     * without a null check, so the key must exist in that XML.
     */
    private static final String KEY_ENABLE_WIFI_SCAN = StringDecryptor.decrypt("");
    public static final String TAG = StringDecryptor.decrypt("");

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        // Must come before addPreferencesFromResource so the inflated preferences read and write
        // this file, not the default one.
        getPreferenceManager().setSharedPreferencesName(StringDecryptor.decrypt(""));
        addPreferencesFromResource(R.xml.pref_wifi_settings);
        getPreferenceManager().findPreference(KEY_ENABLE_WIFI_SCAN).setVisible(RemoteConfigManager.isFeatureOn());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        if (view != null) {
            view.setBackgroundColor(Color.WHITE);
        } else {
            // When the first call returns null, the view is built a second time and that result is
            // returned as is.
            return super.onCreateView(inflater, container, savedInstanceState);
        }
        return view;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pairs with the registration in onResume, so no change callbacks arrive while paused.
        getPreferenceManager().getSharedPreferences().unregisterOnSharedPreferenceChangeListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();

        PreferencesManager pref = PreferencesManager.getInstance();
        // Without a PreferencesManager instance, the switch keeps whatever value it already shows.
        if (pref != null) {
            SwitchPreferenceCompat enable_wifi_scan = getPreferenceManager().findPreference(KEY_ENABLE_WIFI_SCAN);
            // setChecked persists the value. Because this happens before the listener is
            // registered below, this sync does not reach onSharedPreferenceChanged.
            enable_wifi_scan.setChecked(pref.isBoolWSet());
        }
        getPreferenceManager().getSharedPreferences().registerOnSharedPreferenceChangeListener(this);
    }

    @Override
    public void setDivider(Drawable divider) {
        // Ignores the argument and always installs a transparent divider.
        super.setDivider(new ColorDrawable(Color.TRANSPARENT));
    }

    @Override
    public void setDividerHeight(int height) {
        // Ignores the argument, so dividers take no space.
        super.setDividerHeight(0);
    }

    /**
     * Registered and unregistered with the lifecycle, but it takes no action on any key.
     */
    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {

    }


}
