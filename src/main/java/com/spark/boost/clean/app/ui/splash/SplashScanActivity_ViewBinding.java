package com.spark.boost.clean.app.ui.splash;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.spark.boost.clean.R;
import com.spark.boost.clean.StringDecryptor;

public class SplashScanActivity_ViewBinding implements Unbinder {
  private SplashScanActivity target;

  @UiThread
  public SplashScanActivity_ViewBinding(SplashScanActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SplashScanActivity_ViewBinding(SplashScanActivity target, View source) {
    this.target = target;

    target.progressLayout = Utils.findRequiredViewAsType(source, R.id.progress_layout, StringDecryptor.decrypt(""), ViewGroup.class);
    target.resultLayout = Utils.findRequiredViewAsType(source, R.id.result_layout, StringDecryptor.decrypt(""), ViewGroup.class);
    target.scanProgress = Utils.findRequiredViewAsType(source, R.id.scan_progress, StringDecryptor.decrypt(""), ProgressBar.class);
    target.scanResultTv = Utils.findRequiredViewAsType(source, R.id.scan_result_tv, StringDecryptor.decrypt(""), TextView.class);
    target.openBtn = Utils.findRequiredViewAsType(source, R.id.open_btn, StringDecryptor.decrypt(""), Button.class);
    target.imgClose = Utils.findRequiredViewAsType(source, R.id.img_close, StringDecryptor.decrypt(""), ImageView.class);
    target.bottomAdContainer = Utils.findRequiredViewAsType(source, R.id.bottom_ad_container, StringDecryptor.decrypt(""), ViewGroup.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SplashScanActivity target = this.target;
    if (target == null) throw new IllegalStateException(StringDecryptor.decrypt(""));
    this.target = null;

    target.progressLayout = null;
    target.resultLayout = null;
    target.scanProgress = null;
    target.scanResultTv = null;
    target.openBtn = null;
    target.imgClose = null;
    target.bottomAdContainer = null;
  }
}
