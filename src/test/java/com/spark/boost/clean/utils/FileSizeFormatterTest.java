package com.spark.boost.clean.utils;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.app.ActivityManager;
import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FileSizeFormatterTest {

    @Test
    public void splitsIntoNumberAndUnit() {
        assertArrayEquals(new String[]{"512", "B"}, FileSizeFormatter.splitSize(512));
        assertArrayEquals(new String[]{"1.5", "KB"}, FileSizeFormatter.splitSize(1536));
        assertArrayEquals(new String[]{"250", "MB"}, FileSizeFormatter.splitSize(250L * 1024 * 1024));
        assertEquals("3.0GB", FileSizeFormatter.formatSizeCompact(3L * 1024 * 1024 * 1024));
    }

    @Test
    public void memoryPercentIsTheUsedShare() {
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        info.totalMem = 4000;
        info.availMem = 1000;
        assertEquals(75, FileSizeFormatter.getMemoryUsagePercent(info));
    }
}
