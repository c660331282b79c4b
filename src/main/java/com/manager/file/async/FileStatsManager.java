/*
 * Reports the byte size of the primary shared-storage volume and how much of it is still usable.
 */
package com.manager.file.async;

import android.content.Context;
import android.os.Environment;

/**
 * Size of the shared storage.
 */
public class FileStatsManager {

    public static long getTotalSpace(Context context) {
        return Environment.getExternalStorageDirectory().getTotalSpace();
    }

    public static long getFreeSpace(Context context) {
        // getUsableSpace counts bytes this app may still write, which can be less than the raw
        // free space.
        return Environment.getExternalStorageDirectory().getUsableSpace();
    }
}
