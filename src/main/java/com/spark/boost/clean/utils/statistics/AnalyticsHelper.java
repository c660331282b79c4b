/*
 * Sends the app's analytics events to two reporting libraries. init stores the application context
 * and starts AppLog with its configuration. Every event method then forwards type, action and
 * params to StatReporter using that stored context, so init has to run first. sendEventOnce keeps
 * a boolean flag per event type in SharedPrefsManager so that a type is reported at most once. The
 * permission-guide reports choose an event type from the guide's icon field and send the guide's
 * page and resource ids twice: once under that type and once under a second fixed type.
 */
package com.spark.boost.clean.utils.statistics;

import android.app.Application;
import android.content.Context;

import com.bytedance.applog.AppLog;
import com.bytedance.applog.InitConfig;
import com.bytedance.applog.picker.Picker;
import com.simple.mpsdk.stat.StatReporter;
import com.spark.boost.clean.StringDecryptor;
import com.spark.boost.clean.data.permissionguide.PermissionGuideInfo;
import com.spark.boost.clean.utils.SharedPrefsManager;

import java.util.HashMap;
import java.util.Map;

public class AnalyticsHelper {

  /**
   * Assigned only in init and read by every reporting method, so any call made before init hands
   * StatReporter a null context.
   */
  private static Context appContext;

  static {
    StringDecryptor.decrypt("");
    StringDecryptor.decrypt("");
    StringDecryptor.decrypt("");
    StringDecryptor.decrypt("");
    StringDecryptor.decrypt("");
    StringDecryptor.decrypt("");
    StringDecryptor.decrypt("");
    StringDecryptor.decrypt("");
  }

  public static void init(Application application) {
    appContext = application.getApplicationContext();
      // The whole configuration is built before AppLog.init, which receives it;
      // setEncryptAndCompress is a static AppLog setting applied just before init so it is already
      // set when AppLog starts.
      InitConfig config = new InitConfig(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
      config.setUriConfig(1);
      config.setPicker(new Picker(application, config));
      config.setAbEnable(true);
      config.setAutoStart(true);
      config.setH5CollectEnable(false);
      AppLog.setEncryptAndCompress(false);
      AppLog.init(appContext, config);
  }


  /**
   * Reports through StatReporter's bundle-static path with no extra parameters, always using the
   * stored application context.
   */
  public static void onEvent(Context context, String type, String action) {
    StatReporter.reportBundleStaticDefault(appContext, type, action, null);
  }

  /**
   * Delegates with an empty action, which ends in sendEvent with null params.
   */
  public static void onEvent(String label) {
    onEvent(label, "");
  }

  public static void onEvent(String label, String value) {
    sendEvent(label, value, null);
  }

  /**
   * Shared path for default events; params may be null, as from onEvent, and action may be null,
   * as from sendPermissionInfo.
   */
  public static void sendEvent(String type, String action, Map<String, Object> params) {
    StatReporter.reportDefault(appContext, type, action, params);
  }


  public static void sendEventOnce(String type, String action, Map<String, Object> params) {
    final String KEY_POSTFIX = StringDecryptor.decrypt("");
    // The key depends only on type, so a later call with the same type but a different action or
    // params is also skipped.
    final String key = type + KEY_POSTFIX;
    boolean hasLogged = SharedPrefsManager.getInstance().getBoolean(key, false);
    // The first call finds false, stores true and then sends; every later call finds true and does
    // nothing. The flag is written before sending, so a failing sendEvent still leaves the type
    // marked as sent.
    if (!hasLogged) {
      SharedPrefsManager.getInstance().putBoolean(key, true);
      sendEvent(type, action, params);
    }
  }

  /**
   * Converts pageIndex, titleResId and descriptionResId to strings and sends them as the params
   * map with a null action.
   */
  private static void sendPermissionInfo(String key, PermissionGuideInfo info) {
    HashMap<String, Object> extValue = new HashMap<>();
    extValue.put(StringDecryptor.decrypt(""), String.valueOf(info.pageIndex));
    extValue.put(StringDecryptor.decrypt(""), String.valueOf(info.titleResId));
    extValue.put(StringDecryptor.decrypt(""), String.valueOf(info.descriptionResId));
    sendEvent(key, null, extValue);
  }

  /**
   * iconResId values 0, 1, 2, 3 and 6 each replace the default type; any other value keeps the
   * default assigned first. Both sends then carry the same info map.
   */
  public static void reportPermissionGuide(PermissionGuideInfo info) {
    String type = StringDecryptor.decrypt("");
    switch (info.iconResId) {
      case 0:
        type = StringDecryptor.decrypt("");
        break;
      case 1:
        type = StringDecryptor.decrypt("");
        break;
      case 2:
        type = StringDecryptor.decrypt("");
        break;
      case 3:
        type = StringDecryptor.decrypt("");
        break;
      case 6:
        type = StringDecryptor.decrypt("");
        break;
    }
    sendPermissionInfo(type, info);
    sendPermissionInfo(StringDecryptor.decrypt(""), info);
  }

  /**
   * Applies the same icon-based type choice and double report as reportPermissionGuide.
   */
  public static void reportPermissionGuideWithContext(Context context, PermissionGuideInfo info) {
    String type = StringDecryptor.decrypt("");
    switch (info.iconResId) {
      case 0:
        type = StringDecryptor.decrypt("");
        break;
      case 1:
        type = StringDecryptor.decrypt("");
        break;
      case 2:
        type = StringDecryptor.decrypt("");
        break;
      case 3:
        type = StringDecryptor.decrypt("");
        break;
      case 6:
        type = StringDecryptor.decrypt("");
        break;
    }
    sendPermissionInfo(type, info);
    sendPermissionInfo(StringDecryptor.decrypt(""), info);
  }

  /**
   * Applies the same icon-based type choice and double report as reportPermissionGuide.
   */
  public static void reportPermissionGuideFromInfo(PermissionGuideInfo info) {
    String type = StringDecryptor.decrypt("");
    switch (info.iconResId) {
      case 0:
        type = StringDecryptor.decrypt("");
        break;
      case 1:
        type = StringDecryptor.decrypt("");
        break;
      case 2:
        type = StringDecryptor.decrypt("");
        break;
      case 3:
        type = StringDecryptor.decrypt("");
        break;
      case 6:
        type = StringDecryptor.decrypt("");
        break;
    }
    sendPermissionInfo(type, info);
    sendPermissionInfo(StringDecryptor.decrypt(""), info);
  }
}
