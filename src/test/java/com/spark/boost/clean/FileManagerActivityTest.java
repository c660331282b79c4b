/*
 * Creates four empty files in category folders of the shadow external storage and grants the
 * manage-external-storage app op. It then opens FileManagerActivity and checks its recent-files
 * list: first all four files, then the two pictures after the picture filter is clicked, then only
 * the audio file after the audio filter is clicked.
 */
package com.spark.boost.clean;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AppOpsManager;
import android.app.Application;
import android.content.Context;
import android.os.Environment;
import android.os.Process;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

@RunWith(RobolectricTestRunner.class)
public class FileManagerActivityTest {

    /**
     * The path is relative to external storage; createNewFile must return true, so a file that
     * already exists fails the assertion.
     */
    private static void touch(String path) throws Exception {
        File file = new File(Environment.getExternalStorageDirectory(), path);
        file.getParentFile().mkdirs();
        assertTrue(file.createNewFile());
    }

    @Test
    public void listsTheFilesOfTheChosenCategory() throws Exception {
        touch("DCIM/a.jpg");
        touch("Pictures/b.png");
        touch("Music/c.mp3");
        touch("Download/d.pdf");
        Application app = RuntimeEnvironment.getApplication();
        ShadowEnvironment.addExternalDir("emulated");
        shadowOf((AppOpsManager) app.getSystemService(Context.APP_OPS_SERVICE)).setMode(
                AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE, Process.myUid(), app.getPackageName(), AppOpsManager.MODE_ALLOWED);
        FileManagerActivity activity = Robolectric.buildActivity(FileManagerActivity.class).setup().get();
        LinearLayout list = activity.filesRecentFileLl;
        // The list fills from background work, so runUntil drives the looper until the expected
        // child count appears or it gives up.
        assertTrue(AppSetup.runUntil(() -> list.getChildCount() == 4));
        activity.onClick(activity.superPicTxt);
        assertTrue(AppSetup.runUntil(() -> list.getChildCount() == 2));
        activity.onClick(activity.superAudioTxt);
        assertTrue(AppSetup.runUntil(() -> list.getChildCount() == 1));
        // Each row is a LinearLayout whose second child holds the name; only a prefix match is
        // made, so text after the file name is allowed.
        assertTrue(((TextView) ((LinearLayout) list.getChildAt(0)).getChildAt(1)).getText().toString().startsWith("c.mp3"));
    }
}
