/*
 * Measures device storage and turns byte counts into display strings. getUsedRatio and
 * getStorageSummary walk the storage volumes by reflection and pick a scan by API level. Below 23
 * the scan reads a flat volume array; from 23 on it reads typed volume records, with capacity
 * taken from getTotalBytes or a reflected StorageManager call. The ratio method returns a fraction
 * of the summed bytes. The summary method passes the sums through the format methods instead. The
 * three format methods share one reduction loop, so a number and its UNITS label match only when
 * both calls get the same size and scale. Reflected names, the service name, unit labels and
 * format patterns all come from StringDecryptor.
 */
package com.spark.boost.clean.widget.util;

import android.app.usage.StorageStatsManager;
import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.os.storage.StorageManager;
import android.os.storage.StorageVolume;

import androidx.annotation.RequiresApi;

import com.spark.boost.clean.StringDecryptor;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

/**
 * 获取存储空间的工具类
 */
public class StorageUtils {

    /**
     * Labels are indexed by how many divisions formatUnit performed. The loops stop at index 4,
     * the last of the five slots, so a huge value is left undivided past that point and the lookup
     * never runs off the array.
     */
    private static String[] UNITS = {StringDecryptor.decrypt(""), StringDecryptor.decrypt(""),
            StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), StringDecryptor.decrypt("")};

    static {
        // Return values are discarded.
        StringDecryptor.decrypt("");
        StringDecryptor.decrypt("");
        StringDecryptor.decrypt("");
        StringDecryptor.decrypt("");
        StringDecryptor.decrypt("");
    }

    /**
     * Divides size by scale while it stays strictly above scale, at most four times, then formats
     * the reduced value with a decrypted pattern. For example, 2,500,000 with scale 1000 becomes
     * 2500 and then 2.5. A size of exactly 1000 stays 1000.
     */
    public static String formatSize(float size, float scale) {
        int unitIndex = 0;
        while (size > scale && unitIndex < 4) {
            size /= scale;
            unitIndex++;
        }
        return String.format(Locale.getDefault(), StringDecryptor.decrypt(""), size);
    }

    /**
     * Uses the same reduction loop as formatSize, so the number it returns agrees with the label
     * formatUnit picks for the same size and scale.
     */
    public static String formatNumber(float size, float scale, Context context) {
        int unitIndex = 0;
        while (size > scale && unitIndex < 4) {
            size /= scale;
            unitIndex++;
        }
        return String.format(Locale.getDefault(), StringDecryptor.decrypt(""), size);
    }

    /**
     * Repeats the loop only to find the unit index, then formats UNITS[unitIndex]. For example,
     * 5e11 with scale 1000 divides three times, to 500, and picks slot 3. 5e17 is stopped by the
     * cap at slot 4, with 5e5 left over.
     */
    public static String formatUnit(float size, float scale, Context context) {
        int unitIndex = 0;
        while (size > scale && unitIndex < 4) {
            size /= scale;
            unitIndex++;
        }
        return String.format(Locale.getDefault(), StringDecryptor.decrypt(""),
                UNITS[unitIndex]);
    }

    /**
     * A null uuid means the default primary volume. Any other string is parsed with
     * UUID.fromString, which throws on malformed text. It returns -1 when the default UUID can't
     * be loaded at run time and 0 on IOException. Only the 0 makes the volume scans below fall
     * back to the path's own total space.
     */
    @RequiresApi(api = Build.VERSION_CODES.O)
    public static long getTotalBytes(Context context, String uuid) {
        UUID storageUuid;
        if (uuid == null) {
            try {
                storageUuid = StorageManager.UUID_DEFAULT;
            } catch (NoClassDefFoundError | NoSuchFieldError | NullPointerException e) {
                e.printStackTrace();
                return -1;
            }
        } else {
            storageUuid = UUID.fromString(uuid);
        }
        StorageStatsManager stats = context.getSystemService(StorageStatsManager.class);
        try {
            return stats.getTotalBytes(storageUuid);
        } catch (IOException e) {
            e.printStackTrace();
            return 0;
        }
    }


    /**
     * Returns 0 when reflection fails or a SecurityException occurs. Otherwise it returns a float
     * computed from the byte sums of whichever branch runs.
     */
    public static float getUsedRatio(Context context) {
        StorageManager mStorageManager = (StorageManager) context
                .getSystemService(StringDecryptor.decrypt(""));

        // Below API 23, volumes come from a StorageManager method found by reflection under a
        // decrypted name. Every returned volume is summed, whatever its kind.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            long internalTotalSize = 0;
            long internalFreeSize = 0;
            try {
                StorageVolume[] volumes = (StorageVolume[]) StorageManager.class
                        .getDeclaredMethod(StringDecryptor.decrypt(""))
                        .invoke(mStorageManager);
                if (volumes != null) {
                    Method getPath = null;
                    for (StorageVolume volume : volumes) {
                        // The path accessor is resolved once from the first volume's class and
                        // reused for the rest. This relies on every volume in the array sharing
                        // that class.
                        if (getPath == null) {
                            getPath = volume.getClass().getDeclaredMethod(
                                    StringDecryptor.decrypt(""));
                        }
                        File pathFile = (File) getPath.invoke(volume);

                        internalTotalSize += pathFile.getTotalSpace();
                        // Free bytes here are usable space, meaning what this VM may write, not
                        // the raw free count that the API 23+ branch reads with getFreeSpace.
                        internalFreeSize += pathFile.getUsableSpace();
                    }
                }


            } catch (NoSuchMethodException e) {
                e.printStackTrace();
                return 0;
            } catch (IllegalAccessException e) {
                e.printStackTrace();
                return 0;
            } catch (InvocationTargetException e) {
                e.printStackTrace();
                return 0;
            }
            // The result is (total − usable) / total. For example, a total of 64e9 with 48e9
            // usable gives 0.25. With no volumes both sums stay 0, and the float division gives
            // NaN instead of throwing.
            float rate = 1.0f * (internalTotalSize - internalFreeSize) / internalTotalSize;
            return rate;
        } else {

            long internalTotalSize = 0;
            long internalFreeSize = 0;
            long externalTotalSize = 0;
            long externalFreeSize = 0;
            try {
                // Each volume record's type is read from a public int field named by a decrypted
                // string. Only types 1 and 0 are counted; every other type is skipped.
                List<Object> volumes = (List<Object>) StorageManager.class.getDeclaredMethod(
                        StringDecryptor.decrypt(""))
                        .invoke(mStorageManager);
                for (Object vol : volumes) {
                    int type = vol.getClass().getField(StringDecryptor.decrypt("")).getInt(vol);
                    String desc = StringDecryptor.decrypt("") + type;
                    if (type == 1) {
                        long externalValidSize;
                        // Capacity for a type 1 volume comes from StorageStatsManager by the
                        // volume's UUID string on API 26+. On API 25 it comes from a reflected
                        // StorageManager call that returns a boxed Long. Below that it is 0, which
                        // later selects the path's total space.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                            String uuid = (String) vol.getClass().getDeclaredMethod(StringDecryptor.decrypt("")).invoke(vol);
                            externalValidSize = getTotalBytes(context, uuid);
                        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1) {
                            externalValidSize = (Long) StorageManager.class.getMethod(StringDecryptor.decrypt("")).invoke(mStorageManager);
                        } else {
                            externalValidSize = 0;
                        }

                        boolean isAvailable = (boolean) vol.getClass().getDeclaredMethod(StringDecryptor.decrypt("")).invoke(vol);
                        if (isAvailable) {
                            File pathFile = (File) vol.getClass().getDeclaredMethod(StringDecryptor.decrypt("")).invoke(vol);
                            // A 0 from any source, including getTotalBytes after an IOException,
                            // falls back to the file-system size. A -1 from getTotalBytes is kept
                            // unchanged.
                            if (externalValidSize == 0) {
                                externalValidSize = pathFile.getTotalSpace();
                            }
                            pathFile.getTotalSpace();
                            externalTotalSize += externalValidSize;
                            // This adds capacity minus free space. When the stats capacity exceeds
                            // the file-system size, the gap counts toward this sum as well.
                            externalFreeSize += (externalValidSize - pathFile.getFreeSpace());
                        }

                    } else if (type == 0) {
                        // Availability and path are again read by reflection. An unavailable
                        // volume adds nothing to either counter.
                        boolean isAvailable = (boolean) vol.getClass().getDeclaredMethod(StringDecryptor.decrypt("")).invoke(vol);
                        if (isAvailable) {
                            File pathFile = (File) vol.getClass().getDeclaredMethod(StringDecryptor.decrypt("")).invoke(vol);
                            internalTotalSize += pathFile.getTotalSpace();
                            internalFreeSize += (pathFile.getTotalSpace() - pathFile.getFreeSpace());
                        }
                    }
                }
            } catch (SecurityException e) {
                // SecurityException is caught ahead of the general handler, so it returns 0
                // without printing a trace or querying StatFs.
                return 0;
            } catch (Exception e) {
                // Any other failure lands here and returns 0 after the trace and StatFs query.
                // That includes a missing method or field, a null volume list, a null boxed Long,
                // or a bad cast.
                e.printStackTrace();
                logStatFsInfo();
                return 0;
            }

            float rate = 1.0f * ((externalTotalSize + internalTotalSize) - (externalFreeSize + internalFreeSize))
                    / (externalTotalSize + internalTotalSize);
            return rate;
        }
    }


    /**
     * An exception from the StatFs constructor or its getters is thrown from inside the caller's
     * catch block. It therefore escapes getUsedRatio or getStorageSummary instead of becoming
     * their 0 or null result.
     */
    public static void logStatFsInfo() {
        StatFs stat = new StatFs(Environment.getExternalStorageDirectory()
                .getPath());
        stat.getBlockCount();
        stat.getBlockSize();
        stat.getAvailableBlocks();
        stat.getFreeBlocks();
    }

    /**
     * Returns four strings, a number and unit for a first byte amount and then a number and unit
     * for a second, each reduced by powers of 1000. On failure it returns an array of four nulls,
     * so callers must check each slot.
     */
    public static String[] getStorageSummary(Context context) {
        StorageManager mStorageManager = (StorageManager) context
                .getSystemService(StringDecryptor.decrypt(""));


        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            long internalTotalSize = 0;
            long internalFreeSize = 0;
            try {
                StorageVolume[] volumes = (StorageVolume[]) StorageManager.class
                        .getDeclaredMethod(StringDecryptor.decrypt(""))
                        .invoke(mStorageManager);
                if (volumes != null) {
                    Method getPath = null;
                    for (StorageVolume volume : volumes) {
                        if (getPath == null) {
                            getPath = volume.getClass().getDeclaredMethod(
                                    StringDecryptor.decrypt(""));
                        }
                        File pathFile = (File) getPath.invoke(volume);

                        internalTotalSize += pathFile.getTotalSpace();
                        internalFreeSize += pathFile.getUsableSpace();
                    }
                }

                // The first pair formats total minus usable and the second pair the total. For
                // example, 16e9 and 64e9 both divide three times, giving 16 and 64 with UNITS[3].
                String totalSize = StorageUtils.formatSize(
                        internalTotalSize - internalFreeSize, 1000f);
                String totalUnit = StorageUtils.formatUnit(
                        internalTotalSize - internalFreeSize, 1000f, context);
                String freeSize = StorageUtils.formatNumber(internalTotalSize,
                        1000f, context);
                String freeUnit = StorageUtils.formatUnit(internalTotalSize,
                        1000f, context);
                return new String[]{totalSize, totalUnit, freeSize, freeUnit};

            } catch (NoSuchMethodException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            }

            // Reached only after a reflection exception, since the success path returns inside the
            // try.
            return new String[4];

        } else {
            long internalTotalSize = 0;
            long internalFreeSize = 0;
            long externalTotalSize = 0;
            long externalFreeSize = 0;

            try {
                // This scan repeats getUsedRatio's API 23+ per-volume summing line for line, so a
                // change to one should be mirrored in the other.
                List<Object> volumes = (List<Object>) StorageManager.class.getDeclaredMethod(StringDecryptor.decrypt(""))
                        .invoke(mStorageManager);
                for (Object vol : volumes) {
                    int type = vol.getClass().getField(StringDecryptor.decrypt("")).getInt(vol);
                    String desc = StringDecryptor.decrypt("") + type;
                    if (type == 1) {
                        long externalValidSize;
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                            String uuid = (String) vol.getClass().getDeclaredMethod(StringDecryptor.decrypt("")).invoke(vol);
                            externalValidSize = getTotalBytes(context, uuid);
                        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1) {
                            externalValidSize = (Long) StorageManager.class.getMethod(StringDecryptor.decrypt("")).invoke(mStorageManager);
                        } else {
                            externalValidSize = 0;
                        }

                        boolean isAvailable = (boolean) vol.getClass().getDeclaredMethod(StringDecryptor.decrypt("")).invoke(vol);
                        if (isAvailable) {
                            File pathFile = (File) vol.getClass().getDeclaredMethod(StringDecryptor.decrypt("")).invoke(vol);
                            if (externalValidSize == 0) {
                                externalValidSize = pathFile.getTotalSpace();
                            }
                            pathFile.getTotalSpace();
                            externalTotalSize += externalValidSize;
                            externalFreeSize += (externalValidSize - pathFile.getFreeSpace());
                        }

                    } else if (type == 0) {
                        boolean isAvailable = (boolean) vol.getClass().getDeclaredMethod(StringDecryptor.decrypt("")).invoke(vol);
                        if (isAvailable) {
                            File pathFile = (File) vol.getClass().getDeclaredMethod(StringDecryptor.decrypt("")).invoke(vol);
                            internalTotalSize += pathFile.getTotalSpace();
                            internalFreeSize += (pathFile.getTotalSpace() - pathFile.getFreeSpace());
                        }
                    }
                }
            } catch (SecurityException e) {
                return new String[4];
            } catch (Exception e) {
                e.printStackTrace();
                logStatFsInfo();
                return new String[4];
            }


            // The first pair formats the summed total-minus-free amounts of both volume types and
            // the second pair the summed capacities. The long sums are widened to float, so each
            // printed figure keeps about seven significant digits.
            String totalSize = StorageUtils.formatSize(externalFreeSize + internalFreeSize, 1000f);
            String totalUnit = StorageUtils.formatUnit(externalFreeSize + internalFreeSize, 1000f, context);
            String freeSize = StorageUtils.formatNumber(externalTotalSize + internalTotalSize, 1000f, context);
            String freeUnit = StorageUtils.formatUnit(externalTotalSize + internalTotalSize, 1000f, context);
            return new String[]{totalSize, totalUnit, freeSize, freeUnit};

        }
    }

}
