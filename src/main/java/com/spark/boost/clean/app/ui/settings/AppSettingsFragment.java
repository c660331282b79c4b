/*
 * Settings screen built from a preference XML whose values live in a named SharedPreferences file.
 * On resume, the switches are refreshed from PreferencesManager and the fragment starts listening
 * to preference changes. On pause it stops listening, so change handling runs only while the
 * screen is in the foreground. Toggling the shake switch shows or hides the shake level list, and
 * choosing a level updates the list's displayed label. Other keys log analytics, store a time or
 * post a SettingsStubTwo event. Two preference keys act as buttons that open the about and
 * notification settings screens, and list dividers are forced off.
 */
package com.spark.boost.clean.app.ui.settings;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.preference.ListPreference;
import androidx.preference.Preference;
import androidx.preference.PreferenceFragmentCompat;
import androidx.preference.SwitchPreferenceCompat;

import com.spark.boost.clean.StringDecryptor;
import com.spark.boost.clean.app.ui.widgets.preference.ShakeLevelListPreference;
import com.spark.boost.clean.data.prefs.PreferencesManager;
import com.spark.boost.clean.utils.statistics.AnalyticsHelper;

import java.util.Date;

import org.greenrobot.eventbus.EventBus;

/**
 * App Settings fragment
 */

public class AppSettingsFragment extends PreferenceFragmentCompat
        implements SharedPreferences.OnSharedPreferenceChangeListener {

    public static final String TAG = StringDecryptor.decrypt("");

    /**
     * 自动加速开关
     */
    private static final String KEY_ENABLE_AUTO_BOOST = StringDecryptor.decrypt("");
    //锁屏加速通知栏开关
    private static final String KEY_LOCK_TIP = StringDecryptor.decrypt("");
    //甩一甩加速
    private static final String KEY_SHAKE_BOOST = StringDecryptor.decrypt("");
    //甩一甩灵敏度
    private static final String KEY_SHAKE_LEVEL = StringDecryptor.decrypt("");
    //卸载清理开关
    private static final String KEY_UNINSTALL_CLEAN = StringDecryptor.decrypt("");
    //安装应用锁开关
    private static final String KEY_INSTALL_APPLOCK = StringDecryptor.decrypt("");


    public AppSettingsFragment() {
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        // The file name is set before the XML is inflated, so the inflated preferences read and
        // write that file.
        getPreferenceManager().setSharedPreferencesName(StringDecryptor.decrypt(""));
        addPreferencesFromResource(2132082699);

        // The lock tip switch is made visible whenever the XML defines it.
        if (getPreferenceManager().findPreference(KEY_LOCK_TIP) != null) {
            getPreferenceManager().findPreference(KEY_LOCK_TIP).setVisible(true);
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // The white background is set only on a non-null view. If the first super call returns
        // null, the result of a second super call is returned instead.
        if (view != null) {
            view.setBackgroundColor(Color.WHITE);
            return view;
        }
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        getPreferenceManager()
                .getSharedPreferences()
                .unregisterOnSharedPreferenceChangeListener(this);
    }

    @Override
    public boolean onPreferenceTreeClick(Preference preference) {
        String key = preference.getKey();
        // A match on either of the two keys opens its screen and returns true, which consumes the
        // click; every other key goes to the base handling.
        if (key != null) {
            if (key.equals(StringDecryptor.decrypt(""))) {
                Intent intent = new Intent(getActivity(), AppAboutActivity.class);
                startActivity(intent);
                return true;
            } else if (key.equals(StringDecryptor.decrypt(""))) {
                Intent intent = new Intent(getActivity(), NotificationSettingActivity.class);
                startActivity(intent);
                return true;
            }
        }
        return super.onPreferenceTreeClick(preference);
    }

    @Override
    public void onResume() {
        super.onResume();
        PreferencesManager sharePrefs = PreferencesManager.getInstance();
        if (sharePrefs != null) {
            final ListPreference list = (ListPreference) getPreferenceManager().findPreference(KEY_SHAKE_LEVEL);
            //是否显示甩一甩提示
            boolean isDialogShown = sharePrefs.isDialogShown();
            // isDialogShown drives both the shake switch and the level list: true checks the
            // switch and shows the list, false unchecks it and hides the list.
            if (isDialogShown) {
                ((SwitchPreferenceCompat) getPreferenceManager().findPreference(KEY_SHAKE_BOOST)).setChecked(true);
                if (list != null) {
                    list.setVisible(true);
                }
            } else {
                ((SwitchPreferenceCompat) getPreferenceManager().findPreference(KEY_SHAKE_BOOST)).setChecked(false);
                if (list != null) {
                    list.setVisible(false);
                }
            }
            //卸载清理开关
            ((SwitchPreferenceCompat) getPreferenceManager().findPreference(KEY_UNINSTALL_CLEAN)).setChecked(sharePrefs.isUninstallCleanEnabled());
            //锁屏加速栏通知开关
            ((SwitchPreferenceCompat) getPreferenceManager().findPreference(KEY_LOCK_TIP)).setChecked(sharePrefs.isLockTipEnabled());
            //自动加速开关
            ((SwitchPreferenceCompat) getPreferenceManager().findPreference(KEY_ENABLE_AUTO_BOOST)).setChecked(sharePrefs.isAutoBoostEnabled());
        }
        // Registering only after the switches are refreshed keeps the setChecked calls above from
        // triggering onSharedPreferenceChanged.
        getPreferenceManager()
                .getSharedPreferences()
                .registerOnSharedPreferenceChangeListener(this);
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {

        // Keys are compared ignoring case in this chain, but the last check below uses exact
        // equals.
        if (key.equalsIgnoreCase(KEY_SHAKE_BOOST)) {
            // A missing value counts as false, which hides the level list.
            boolean dialogShown = sharedPreferences.getBoolean(key, false);
            ShakeLevelListPreference pref =
                    (ShakeLevelListPreference) getPreferenceManager().findPreference(KEY_SHAKE_LEVEL);
            if (pref != null) {
                pref.setVisible(dialogShown);
            }
            if (!dialogShown) {
                AnalyticsHelper.onEvent(StringDecryptor.decrypt(""));
            }

        } else if (key.equalsIgnoreCase(KEY_SHAKE_LEVEL)) {

            ShakeLevelListPreference pref =
                    (ShakeLevelListPreference) getPreferenceManager().findPreference(KEY_SHAKE_LEVEL);
            int val;
            try {
                // Any parse failure, including a null value, falls back to 1. For example, a value
                // of "2" selects entry 2 of the string array as the label shown.
                val = Integer.parseInt(pref.getValue());
            } catch (final Exception e) {
                val = 1;
            }
            if (getResources() != null) {
                pref.setCurrentValue(getResources().getStringArray(2130903048)[val]);
            }

        } else if (key.equalsIgnoreCase(StringDecryptor.decrypt(""))) {
            AnalyticsHelper.onEvent(StringDecryptor.decrypt(""));
            // Stores the current time in epoch milliseconds when that key changes.
            PreferencesManager.getInstance().putLong2(StringDecryptor.decrypt(""), (new Date()).getTime());

        }
        // This is a separate if rather than part of the chain, so it is checked even after one of
        // the branches above has run.
        if(key.equals(StringDecryptor.decrypt(""))) {
            EventBus.getDefault().post(new SettingsStubTwo());
        }
    }

    @Override
    public void setDivider(final Drawable divider) {
        // The divider passed in is ignored, and a transparent one is always used.
        super.setDivider(new ColorDrawable(Color.TRANSPARENT));
    }

    @Override
    public void setDividerHeight(final int height) {
        // The height passed in is ignored, and it is always set to 0.
        super.setDividerHeight(0);
    }

}
