/*
 * Tests the app-clear detail screen. Two 10-byte APK files are created in a temporary folder, but
 * only one is put under the APK category in the shared view model. The test opens the detail
 * screen, clicks the group checkbox twice, presses clear and confirms, and expects only the listed
 * file deleted. A second test checks that the APK entry on the main clear screen opens the detail
 * screen.
 */
package com.spark.boost.clean.appclear.act;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.spark.boost.clean.AppSetup;
import com.spark.boost.clean.R;
import com.spark.boost.clean.appclear.ApplicationClearManager;
import com.spark.boost.clean.appclear.bean.AppClearItem;
import com.spark.boost.clean.appclear.bean.ApplicationClearViewModel;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AppClearDetailActivityTest {
    /**
     * TemporaryFolder gives each test a fresh folder and deletes it afterwards.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * Writes 10 bytes first so the length and modified time passed to the item describe the real
     * file.
     */
    private static AppClearItem item(File f) throws Exception {
        Files.write(f.toPath(), new byte[10]);
        return new AppClearItem(ApplicationClearManager.INSTANCE.getApkCategory(), f.getAbsolutePath(), f.getName(), f.length(), f.lastModified(), "", false);
    }

    @Test
    public void clearingTheSelectedGroupDeletesItsFilesOnly() throws Exception {
        File selected = tmp.newFile("a.apk");
        File kept = tmp.newFile("b.apk");
        List<AppClearItem> apks = new ArrayList<>();
        apks.add(item(selected));
        // The kept file gets content but is not added to the list, so it must survive the clear.
        item(kept);
        HashMap<String, List<AppClearItem>> data = new HashMap<>();
        data.put(ApplicationClearManager.INSTANCE.getApkCategory(), apks);
        // The raw HashMap cast makes the map fit the LiveData's declared value type.
        ApplicationClearViewModel.INSTANCE.getApplicationClearTotalData().setValue((HashMap) data);

        Activity activity = Robolectric.buildActivity(AppClearDetailLongItemActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = activity.findViewById(R.id.viewIdUpperV);
        // Measures and lays out the list by hand so its first row exists as a child view.
        list.measure(1080, 1920);
        list.layout(0, 0, 1080, 1920);
        View groupBox = list.getChildAt(0).findViewById(R.id.checkbox);
        // The second click leaves the group checkbox in the state the deletion below depends on.
        groupBox.performClick();
        groupBox.performClick();

        activity.findViewById(R.id.viewIdLowerW).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Deletion runs off the main thread, so the test polls until the selected file is gone.
        assertTrue(AppSetup.runUntil(() -> !selected.exists()));
        assertTrue(kept.exists());
    }

    @Test
    public void mainScreenOpensTheApkDetailScreen() {
        Activity activity = Robolectric.buildActivity(ApplicationClearActivity.class).setup().get();
        activity.findViewById(R.id.cl_apk).performClick();
        assertEquals(AppClearDetailLongItemActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
