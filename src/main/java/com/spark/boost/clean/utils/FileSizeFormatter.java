package com.spark.boost.clean.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.text.format.Formatter;

import java.util.Locale;

public class FileSizeFormatter {
    private static final String[] UNITS = {"B", "KB", "MB", "GB", "TB"};

    public static String[] splitSize(long size) {
        double value = Math.max(size, 0);
        int unit = 0;
        while (value >= 1024 && unit < UNITS.length - 1) {
            value /= 1024;
            unit++;
        }
        String number = unit == 0 || value >= 100
                ? String.valueOf(Math.round(value))
                : String.format(Locale.US, "%.1f", value);
        return new String[]{number, UNITS[unit]};
    }

    public static String formatSizeCompact(long size) {
        String[] parts = splitSize(size);
        return parts[0] + parts[1];
    }

    public static String formatSizeLocalized(Context context, long size) {
        return Formatter.formatFileSize(context, size);
    }

    public static int getMemoryUsagePercent(ActivityManager.MemoryInfo memoryInfo) {
        if (memoryInfo == null || memoryInfo.totalMem <= 0) {
            return 0;
        }
        return (int) ((memoryInfo.totalMem - memoryInfo.availMem) * 100 / memoryInfo.totalMem);
    }
}
