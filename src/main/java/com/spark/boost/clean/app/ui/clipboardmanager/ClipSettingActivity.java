/*
 * Settings screen with a switch that reads and writes a boolean through PreferencesManager's
 * isShowGuide and setShowGuide, and a label that reflects the current state. onCreate inflates and
 * binds the views, titles the toolbar, applies the saved value, and only then attaches the switch
 * listener.
 */
package com.spark.boost.clean.app.ui.clipboardmanager;

import android.os.Bundle;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.applovin.mediation.adapters.facebook.R;
import com.bytedance.applog.tracker.Tracker;
import com.spark.boost.clean.app.ui.base.BaseToolBarActivity;
import com.spark.boost.clean.data.prefs.PreferencesManager;

public class ClipSettingActivity extends BaseToolBarActivity {
    @BindView(R.id.toolbar) Toolbar toolbar;
    @BindView(2131363659) TextView tv_clipboardEnableText;
    @BindView(2131362115) SwitchCompat clipboard_switch;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initData();
        initView();
    }

    private void initData() {

    }

    private void initView() {
        setContentView(2131558438);
        // Must follow setContentView, or the bound views are not found.
        ButterKnife.bind(this);
        initActionBar(toolbar, getString(2131886324));
        // Applied before the listener exists, so this setChecked neither runs handleSwitchChanged
        // nor rewrites the preference.
        updateClipboardRecordSetting(PreferencesManager.getInstance().isShowGuide());

        clipboard_switch.setOnCheckedChangeListener((CompoundButton buttonView, boolean isChecked) -> handleSwitchChanged(buttonView, isChecked));
    }

    private void handleSwitchChanged(CompoundButton buttonView, boolean isChecked) {
        Tracker.onCheckedChanged(buttonView, isChecked);
        PreferencesManager.getInstance().setShowGuide(isChecked);
        // The setChecked inside sets the value the switch already has, and CompoundButton notifies
        // only on a change, so the listener does not fire again.
        updateClipboardRecordSetting(isChecked);
    }

    private void updateClipboardRecordSetting(boolean isEnable) {
        if (isEnable) {
            tv_clipboardEnableText.setText(2131886323);
            clipboard_switch.setChecked(true);
        } else {
            tv_clipboardEnableText.setText(2131886322);
            clipboard_switch.setChecked(false);
        }
    }
}
