/*
 * Connects WiFiSpeedTestActivity3's fields and click handling to its layout. The constructor looks
 * up each view by id inside source and assigns it to the activity. A missing view or a wrong type
 * makes Utils throw, using the decrypted description. Both clickable views forward to
 * target.onClick through debounced listeners. unbind clears the fields and listeners and may run
 * only once.
 */
package com.spark.boost.clean.app.ui.wifispeed;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.spark.boost.clean.R;
import com.spark.boost.clean.StringDecryptor;

public class WiFiSpeedTestActivity3_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind. It doubles as the guard that rejects a second unbind.
   */
  private WiFiSpeedTestActivity3 target;

  /**
   * Kept only so unbind can detach its listener.
   */
  private View viewFinish;

  private View viewWifiSetting;

  @UiThread
  public WiFiSpeedTestActivity3_ViewBinding(WiFiSpeedTestActivity3 target) {
    // Defaults the search root to the window's decor view, which covers the whole content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WiFiSpeedTestActivity3_ViewBinding(final WiFiSpeedTestActivity3 target, View source) {
    this.target = target;

    // Throws if the id is missing or the view is not the given class. The string is the field
    // description used in that error.
    target.adContainer = Utils.findRequiredViewAsType(source, R.id.ad_container, StringDecryptor.decrypt(""), LinearLayout.class);
    target.ivWifiStatus = Utils.findRequiredViewAsType(source, R.id.iv_wifi_status, StringDecryptor.decrypt(""), ImageView.class);
    target.laWifiStatus = Utils.findRequiredViewAsType(source, R.id.la_wifi_status, StringDecryptor.decrypt(""), LottieAnimationView.class);
    target.tvWifiStatus = Utils.findRequiredViewAsType(source, R.id.tv_wifi_status, StringDecryptor.decrypt(""), TextView.class);
    target.tvNetName = Utils.findRequiredViewAsType(source, R.id.tv_net_name, StringDecryptor.decrypt(""), TextView.class);
    target.tvNetType = Utils.findRequiredViewAsType(source, R.id.tv_net_type, StringDecryptor.decrypt(""), TextView.class);
    target.tvNetSpeed = Utils.findRequiredViewAsType(source, R.id.tv_net_speed, StringDecryptor.decrypt(""), TextView.class);
    viewFinish = Utils.findRequiredView(source, R.id.iv_finish, StringDecryptor.decrypt(""));
    // The debouncing listener ignores further clicks until it re-enables itself on the main
    // thread, so a fast double tap reaches onClick once.
    viewFinish.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    viewWifiSetting = Utils.findRequiredView(source, R.id.iv_wifi_setting, StringDecryptor.decrypt(""));
    viewWifiSetting.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    WiFiSpeedTestActivity3 target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException(StringDecryptor.decrypt(""));
    this.target = null;

    target.adContainer = null;
    target.ivWifiStatus = null;
    target.laWifiStatus = null;
    target.tvWifiStatus = null;
    target.tvNetName = null;
    target.tvNetType = null;
    target.tvNetSpeed = null;

    // Detaching the listeners drops the anonymous classes' references to the activity.
    viewFinish.setOnClickListener(null);
    viewFinish = null;
    viewWifiSetting.setOnClickListener(null);
    viewWifiSetting = null;
  }
}
