/*
 * Shows one switch per notification category plus a master switch, loads each category's on/off
 * state from NotifyPrefs and writes it back whenever a category switch changes. The six boolean
 * fields mirror the category switches, so the master switch can be kept equal to their logical OR
 * after every change. Tapping the master switch turns every category on at once, or turns them all
 * off after a confirmation dialog. It does this by calling setChecked on the category switches, so
 * their own listeners do the saving.
 */
package com.spark.boost.clean.app.ui.settings;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Log;
import android.widget.CompoundButton;
import android.widget.Switch;

import androidx.appcompat.widget.Toolbar;

import com.applovin.mediation.adapters.facebook.R;
import com.bytedance.applog.tracker.Tracker;
import com.spark.boost.clean.StringDecryptor;
import com.spark.boost.clean.app.ui.base.BaseActivity;
import com.spark.boost.clean.notify.NotifyPrefs;
import com.spark.boost.clean.utils.statistics.AnalyticsHelper;

public class NotificationSettingActivity extends BaseActivity {

  private static final String TAG = NotificationSettingActivity.class.getSimpleName();
  private Switch allSwitchBtn;
  private Switch cpuSwitchBtn;
  private Switch boostSwitchBtn;
  private Switch cleanSwitchBtn;
  private Switch saverSwitchBtn;
  private Switch chargeSwitchBtn;
  private Switch installSwitchBtn;
  /**
   * Copies of each category switch state, loaded from NotifyPrefs in onCreate and updated by each
   * listener before the master switch is recomputed. They must stay in step with the switches, or
   * the master switch shows the wrong state.
   */
  private boolean coolerEnabled, boostEnabled, cleanEnabled, saverEnabled, chargeEnabled,
      installEnabled;

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    AnalyticsHelper.onEvent(StringDecryptor.decrypt(""));
    setContentView(R.layout.activity_notification_setting);
    Toolbar toolbar = findViewById(R.id.toolbar);
    setSupportActionBar(toolbar);
    getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    getSupportActionBar().setTitle(getResources().getString(R.string.notification_settings));
    allSwitchBtn = findViewById(R.id.btn_all_notification);
    cpuSwitchBtn = findViewById(R.id.btn_cpu_notification);
    boostSwitchBtn = findViewById(R.id.btn_boost_notification);
    cleanSwitchBtn = findViewById(R.id.btn_clean_notification);
    saverSwitchBtn = findViewById(R.id.btn_saver_notification);
    chargeSwitchBtn = findViewById(R.id.btn_charge_notification);
    installSwitchBtn = findViewById(R.id.btn_install_notification);
    // Each category follows the same order: read the stored value, set the switch, then attach the
    // listener, so the initial setChecked call triggers no save or analytics event.
    coolerEnabled = NotifyPrefs.isCoolerEnabled(this);
    cpuSwitchBtn.setChecked(coolerEnabled);
    cpuSwitchBtn.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        Tracker.onCheckedChanged(buttonView,isChecked);
        Log.d(TAG, StringDecryptor.decrypt("") + isChecked);
        AnalyticsHelper.onEvent(StringDecryptor.decrypt(""),
            String.valueOf(isChecked));
        // The field is updated before the OR below is taken; otherwise the master switch would be
        // computed from this category's old value.
        coolerEnabled = isChecked;
        NotifyPrefs.setCoolerEnabled(NotificationSettingActivity.this, isChecked);
        // Example: with only cooler on, turning cooler off makes the OR false and unchecks the
        // master switch. Its listener then sees isPressed false, so it neither opens the dialog
        // nor touches the other switches.
        allSwitchBtn.setChecked(
            coolerEnabled || boostEnabled || cleanEnabled || saverEnabled || chargeEnabled
                || installEnabled);
      }
    });

    boostEnabled = NotifyPrefs.isBoostEnabled(this);
    boostSwitchBtn.setChecked(boostEnabled);
    boostSwitchBtn.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        Tracker.onCheckedChanged(buttonView,isChecked);
        AnalyticsHelper.onEvent(StringDecryptor.decrypt(""),
            String.valueOf(isChecked));
        Log.d(TAG, StringDecryptor.decrypt("") + isChecked);
        boostEnabled = isChecked;
        NotifyPrefs.setBoostEnabled(NotificationSettingActivity.this, isChecked);
        allSwitchBtn.setChecked(
            coolerEnabled || boostEnabled || cleanEnabled || saverEnabled || chargeEnabled
                || installEnabled);
      }
    });

    cleanEnabled = NotifyPrefs.isCleanEnabled(this);
    cleanSwitchBtn.setChecked(cleanEnabled);
    cleanSwitchBtn.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        Tracker.onCheckedChanged(buttonView,isChecked);
        AnalyticsHelper.onEvent(StringDecryptor.decrypt(""),
            String.valueOf(isChecked));
        Log.d(TAG, StringDecryptor.decrypt("") + isChecked);
        cleanEnabled = isChecked;
        NotifyPrefs.setCleanEnabled(NotificationSettingActivity.this, isChecked);
        allSwitchBtn.setChecked(
            coolerEnabled || boostEnabled || cleanEnabled || saverEnabled || chargeEnabled
                || installEnabled);
      }
    });

    saverEnabled = NotifyPrefs.isSaverEnabled(this);
    saverSwitchBtn.setChecked(saverEnabled);
    saverSwitchBtn.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        Tracker.onCheckedChanged(buttonView,isChecked);
        AnalyticsHelper.onEvent(StringDecryptor.decrypt(""),
            String.valueOf(isChecked));
        Log.d(TAG, StringDecryptor.decrypt("") + isChecked);
        saverEnabled = isChecked;
        NotifyPrefs.setSaverEnabled(NotificationSettingActivity.this, isChecked);
        allSwitchBtn.setChecked(
            coolerEnabled || boostEnabled || cleanEnabled || saverEnabled || chargeEnabled
                || installEnabled);
      }
    });

    chargeEnabled = NotifyPrefs.isChargeEnabled(this);
    chargeSwitchBtn.setChecked(chargeEnabled);
    chargeSwitchBtn.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        Tracker.onCheckedChanged(buttonView,isChecked);
        AnalyticsHelper.onEvent(StringDecryptor.decrypt(""),
            String.valueOf(isChecked));
        Log.d(TAG, StringDecryptor.decrypt("") + isChecked);
        chargeEnabled = isChecked;
        NotifyPrefs.setChargeEnabled(NotificationSettingActivity.this, isChecked);
        allSwitchBtn.setChecked(
            coolerEnabled || boostEnabled || cleanEnabled || saverEnabled || chargeEnabled
                || installEnabled);
      }
    });

    installEnabled = NotifyPrefs.isInstallEnabled(this);
    installSwitchBtn.setChecked(installEnabled);
    installSwitchBtn.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        Tracker.onCheckedChanged(buttonView,isChecked);
        AnalyticsHelper.onEvent(StringDecryptor.decrypt(""),
            String.valueOf(isChecked));
        Log.d(TAG, StringDecryptor.decrypt("") + isChecked);
        installEnabled = isChecked;
        NotifyPrefs.setInstallEnabled(NotificationSettingActivity.this, isChecked);
        allSwitchBtn.setChecked(
            coolerEnabled || boostEnabled || cleanEnabled || saverEnabled || chargeEnabled
                || installEnabled);
      }
    });

    // Equal to the OR used in the category listeners: on if any category is enabled, off only when
    // all six are off. It is set before the master listener is attached, so nothing fires.
    allSwitchBtn.setChecked (!(!coolerEnabled && !boostEnabled && !cleanEnabled && !saverEnabled && !chargeEnabled && !installEnabled));
    allSwitchBtn.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

      // Runs on the dialog's OK button. Unchecking every category through setChecked lets each
      // category listener store false and send its event.
      private void disableAllSwitches(DialogInterface dialog, int which) {
        enableAllSwitch(false);
      }

      // Runs on Cancel. The user has just unchecked the master switch, so isChecked is false and
      // this turns it back on. Because that change comes from code rather than a press, the
      // listener takes the else branch and only logs.
      private void revertAllSwitch(boolean isChecked, DialogInterface dialog, int which) {
        allSwitchBtn.setChecked(!isChecked);
      }

      @Override public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        Tracker.onCheckedChanged(buttonView,isChecked);
        Log.d(TAG, StringDecryptor.decrypt("") + isChecked);
        // isPressed separates a user tap from setChecked calls made by the category listeners and
        // by revertAllSwitch. Without it, turning off the last category would cascade into the
        // dialog or into enableAllSwitch.
        if (buttonView.isPressed()) {
          AnalyticsHelper.onEvent(StringDecryptor.decrypt(""),
              String.valueOf(isChecked));
          // The dialog cannot be cancelled, so the user must pick OK or Cancel, and the master
          // switch is never left off while categories stay on.
          if (!isChecked) {
            new AlertDialog.Builder(NotificationSettingActivity.this).setIcon(
                R.drawable.ic_dialog_protect_blue)
                .setTitle(R.string.turn_off_all_notifications)
                .setMessage(R.string.close_notifications_warning)
                .setPositiveButton(R.string.ok,
                    (dialog, which) -> disableAllSwitches(dialog, which))
                .setNegativeButton(R.string.cancel,
                    (dialog, which) -> revertAllSwitch(isChecked, dialog, which))
                .setCancelable(false)
                .create()
                .show();
          } else {
            enableAllSwitch(true);
          }
        } else {
          Log.d(TAG, StringDecryptor.decrypt(""));
        }
      }
    });
  }

  /**
   * setChecked notifies a listener only when the state actually changes, so switches already at
   * isEnabled are not saved again. Each switch that does change runs its listener, which stores
   * the value and recomputes the master switch.
   */
  private void enableAllSwitch(boolean isEnabled) {
    cpuSwitchBtn.setChecked(isEnabled);
    boostSwitchBtn.setChecked(isEnabled);
    cleanSwitchBtn.setChecked(isEnabled);
    saverSwitchBtn.setChecked(isEnabled);
    chargeSwitchBtn.setChecked(isEnabled);
    installSwitchBtn.setChecked(isEnabled);
  }
}
