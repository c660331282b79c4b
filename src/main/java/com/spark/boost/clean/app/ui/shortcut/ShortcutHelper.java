/*
 * Adds a home-screen shortcut that launches an activity of this app, guarded by PreferencesManager
 * flags. addShortcutIfNeeded checks the preferences and marks the request as made. On Android O
 * and later it then asks ShortcutManager for a pinned shortcut; on older versions it sends a
 * broadcast carrying the launch intent, label and icon.
 */
package com.spark.boost.clean.app.ui.shortcut;

import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.os.Build;

import androidx.annotation.RequiresApi;
import androidx.core.content.pm.ShortcutInfoCompat;
import androidx.core.content.pm.ShortcutManagerCompat;
import androidx.core.graphics.drawable.IconCompat;

import com.applovin.mediation.adapters.facebook.R;
import com.spark.boost.clean.StringDecryptor;
import com.spark.boost.clean.data.prefs.PreferencesManager;
import com.spark.boost.clean.utils.log.Logger;

import java.util.List;

/**
 * Below Android O the shortcut is added by sending a broadcast;
 * from Android O on a pinned shortcut is requested.
 */
public class ShortcutHelper {
  private static final String TAG = StringDecryptor.decrypt("");

  public static boolean isSupported(String action) {
    return false;
  }

  /**
   * A null context only logs and returns; no preference is read or written.
   */
  public static void addShortcutIfNeeded(Context context) {
    if (context == null) {
      Logger.debug(TAG, StringDecryptor.decrypt(""));
      return;
    }

    PreferencesManager pref = PreferencesManager.getInstance();

    String activityClass = StringDecryptor.decrypt("");
    String pinTitle = context.getResources().getString(R.string.boost_shortcut_label);

    // The flag is set to true before the shortcut request, so later calls skip this block even if
    // the request is declined, unsupported or stopped by the pinned-shortcut limit.
    if (pref.isBoolSSet() && !pref.isRatingRequested()) {
      pref.setRatingRequested(true);
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) { // >= 8.0
        //pinShortcut
        String shortcutId = StringDecryptor.decrypt("");
        // Asks for a pin only while fewer than two of this app's shortcuts are pinned.
        requestPinShortcut(context, 2, StringDecryptor.decrypt(""), activityClass,
            shortcutId, R.drawable.ic_rate, pinTitle);
      } else {
        sendShortcutBroadcast(context, pinTitle, activityClass, R.drawable.ic_rate, true);
      }
    }
  }

  /**
   * Builds a launch intent for activityClass inside this app's package. NEW_TASK lets it start
   * from outside an activity, and CLEAR_TOP clears activities above an existing instance. The
   * intent is wrapped, together with the label, the icon resource and allowRepeat, into a
   * broadcast for the launcher.
   */
  public static void sendShortcutBroadcast(Context context, String shortcutLabel,
      String activityClass, int shortcutIconId, boolean allowRepeat) {
    final Intent shortcutIntent = new Intent();
    ComponentName componentName = new ComponentName(context.getPackageName(), activityClass);
    shortcutIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    shortcutIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
    shortcutIntent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
    shortcutIntent.setAction(StringDecryptor.decrypt(""));
    shortcutIntent.setComponent(componentName);

    Intent addShortcutBroadCastIntent = new Intent();
    addShortcutBroadCastIntent.putExtra(StringDecryptor.decrypt(""), shortcutIntent);
    addShortcutBroadCastIntent.putExtra(StringDecryptor.decrypt(""), shortcutLabel);
    addShortcutBroadCastIntent.putExtra(StringDecryptor.decrypt(""),
        Intent.ShortcutIconResource.fromContext(context, shortcutIconId));

    addShortcutBroadCastIntent.setAction(StringDecryptor.decrypt(""));

    addShortcutBroadCastIntent.putExtra(StringDecryptor.decrypt(""),
        allowRepeat);

    //send broadcast
    context.sendBroadcast(addShortcutBroadCastIntent);
  }

  @RequiresApi(api = Build.VERSION_CODES.O)
  public static void requestPinShortcut(Context context, int allowedCount, String version,
      final String activityClass, String shortcutId, int shortcutIcon, String pinTitle) {
    ShortcutManager mShortcutManager =
        (ShortcutManager) context.getSystemService(StringDecryptor.decrypt(""));
    List<ShortcutInfo> shortcuts = mShortcutManager.getPinnedShortcuts();
    // Example: with allowedCount 2 and two shortcuts already pinned, the method returns here
    // without asking the user again.
    if (shortcuts.size() >= allowedCount) {
      return;
    }

    // If the launcher cannot pin shortcuts, the method does nothing and reports nothing to the
    // caller.
    if (ShortcutManagerCompat.isRequestPinShortcutSupported(context)) {
      String packageName = context.getPackageName();
      Intent addShortcut = new Intent();
      addShortcut.setComponent(new ComponentName(packageName, activityClass));
      addShortcut.setAction(StringDecryptor.decrypt(""));

      ShortcutInfoCompat pinShortcut = new ShortcutInfoCompat.Builder(context, shortcutId).setIcon(
          IconCompat.createWithResource(context, shortcutIcon))
          .setShortLabel(pinTitle)
          .setIntent(addShortcut)
          .build();

      // for result
      PendingIntent broadcast = PendingIntent.getBroadcast(context, 0,
          ShortcutManagerCompat.createShortcutResultIntent(context, pinShortcut),
          PendingIntent.FLAG_IMMUTABLE);
      // The PendingIntent wraps the shortcut's result intent, so the system broadcasts it back to
      // the app once the user confirms the pin; FLAG_IMMUTABLE keeps its contents fixed.
      ShortcutManagerCompat.requestPinShortcut(context, pinShortcut,
          broadcast.getIntentSender());
    }
  }

}
