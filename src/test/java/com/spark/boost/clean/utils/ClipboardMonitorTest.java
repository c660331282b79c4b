package com.spark.boost.clean.utils;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

import com.spark.boost.clean.data.db.model.security.ClipboardData;
import com.spark.boost.clean.AppSetup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.crud.DataSupport;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ClipboardMonitorTest {

    @Test
    public void eachNewCopyIsRecordedOnce() {
        Application app = AppSetup.init();
        ClipboardMonitor.getInstance().init(app);
        ClipboardMonitor.getInstance().start();
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText("t", "first"));
        clipboard.setPrimaryClip(ClipData.newPlainText("t", "first"));
        clipboard.setPrimaryClip(ClipData.newPlainText("t", "second"));

        int first = 0, second = 0;
        for (ClipboardData data : DataSupport.findAll(ClipboardData.class)) {
            if ("first".equals(data.getData())) first++;
            if ("second".equals(data.getData())) second++;
        }
        assertEquals(1, first);
        assertEquals(1, second);
    }
}
