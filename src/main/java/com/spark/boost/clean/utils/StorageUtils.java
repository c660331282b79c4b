/*
 * Collects StorageStats for one package on each storage volume, available only from Android O.
 * queryStorageStats resolves the package's uid through getAppUid and asks StorageStatsManager for
 * that uid's stats on each volume. It logs the app, cache and data sizes and their sum in decimal
 * megabytes, then returns the list. Below O it returns null rather than an empty list.
 */
package com.spark.boost.clean.utils;

import android.app.usage.StorageStats;
import android.app.usage.StorageStatsManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.storage.StorageManager;
import android.os.storage.StorageVolume;

import com.spark.boost.clean.StringDecryptor;
import com.spark.boost.clean.utils.log.Logger;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class StorageUtils {

  /**
   * 请求app占用空间大小。需要 android.O
   */
  public static List<StorageStats> queryStorageStats(Context context, String pkg) throws Exception {
    String TAG = StringDecryptor.decrypt("");
    Logger.debug(TAG, StringDecryptor.decrypt("") + pkg);
    List<StorageStats> result = null;
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
      // Query the app's storage stats on each storage volume
      result = new ArrayList<>();
      StorageStatsManager storageStatsManager = (StorageStatsManager) context.getSystemService(StringDecryptor.decrypt(""));
      StorageManager storageManager = (StorageManager) context.getSystemService(StringDecryptor.decrypt(""));
      for (StorageVolume volume : storageManager.getStorageVolumes()) {
        String uuidStr = volume.getUuid();
        Logger.debug(TAG, StringDecryptor.decrypt("") + uuidStr);
        Logger.debug(TAG, StringDecryptor.decrypt("") + volume.isRemovable());
        // A volume whose UUID string is null is mapped to StorageManager.UUID_DEFAULT; other
        // volumes parse their string form.
        UUID uuid = (uuidStr == null) ? StorageManager.UUID_DEFAULT : UUID.fromString(uuidStr);
        // The uid is looked up again for every volume, and is -1 when the package cannot be found.
        int uid = getAppUid(context, pkg);
        try {
          // An IOException on one volume is printed and that volume is skipped, so the list may
          // hold fewer entries than there are volumes. Other exceptions propagate to the caller.
          StorageStats storageStats = storageStatsManager.queryStatsForUid(uuid, uid);
          long appBytes = storageStats.getAppBytes();
          // The bytes are divided by 1000 twice, so 2,500,000 bytes logs as 2.5.
          Logger.debug(TAG, StringDecryptor.decrypt("") + ((double) appBytes / 1000 / 1000) + StringDecryptor.decrypt(""));
          long cacheBytes = storageStats.getCacheBytes();
          Logger.debug(TAG, StringDecryptor.decrypt("") + ((double) cacheBytes / 1000 / 1000) + StringDecryptor.decrypt(""));
          long dataBytes = storageStats.getDataBytes();
          Logger.debug(TAG, StringDecryptor.decrypt("") + ((double) dataBytes / 1000 / 1000) + StringDecryptor.decrypt(""));
          // The sum is only logged; callers receive the raw StorageStats objects.
          long totalBytes = appBytes + cacheBytes + dataBytes;
          Logger.debug(TAG, StringDecryptor.decrypt("") + ((double) totalBytes / 1000 / 1000) + StringDecryptor.decrypt(""));
          result.add(storageStats);
        } catch (IOException e) {
          e.printStackTrace();
        }
      }
    }
    return result;
  }

  /**
   * 获取app的uid
   */
  private static int getAppUid(Context context, String pkg) {
    // Stays -1 when the package is not installed and the lookup throws.
    int uid = -1;
    PackageManager pm = context.getPackageManager();
    try {
      uid = pm.getApplicationInfo(pkg, PackageManager.GET_META_DATA).uid;
    } catch (PackageManager.NameNotFoundException e) {
      e.printStackTrace();
    }
    return uid;
  }

}
