/*
 * Tests the large-file screen against the shared LargeFileManager scan. Files are created at exact
 * lengths on external storage, the scan is awaited by polling its state, and results are read per
 * type through LargeFileViewModel. The first test checks that a 3 MiB file is listed and a 1 MiB
 * file is not, then selects all on that type's page, confirms deletion and expects only the big
 * file removed. The second test runs the scan twice and expects equal byte totals. Both tests use
 * INSTANCE singletons, so state one test leaves behind is visible to the next.
 */
package com.spark.boost.clean.app.ui.largefile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.os.Environment;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.spark.boost.clean.AppSetup;
import com.spark.boost.clean.R;
import com.spark.boost.clean.app.ui.cleanresult.DoneResultActivity;
import com.spark.boost.clean.app.ui.largefile.viewmodel.LargeFileViewModel;
import com.spark.boost.clean.data.largefile.LargeFileManager;
import com.spark.boost.clean.data.largefile.base.BaseLargeFile;
import com.spark.boost.clean.data.largefile.base.FileCounters;

import java.io.File;
import java.io.RandomAccessFile;
import java.time.Duration;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class BigFileActivityTest {

    /**
     * setLength fixes the file length without writing data; the parent folders are made first so
     * the open succeeds.
     */
    private static File makeFile(String name, long size) throws Exception {
        File file = new File(Environment.getExternalStorageDirectory(), name);
        file.getParentFile().mkdirs();
        try (RandomAccessFile raf = new RandomAccessFile(file, "rw")) {
            raf.setLength(size);
        }
        return file;
    }

    /**
     * Polls at most 200 times, 25 ms apart (about 5 seconds), until the scan state reads 2; on
     * timeout it returns quietly and the assertions that follow fail instead.
     */
    private static void awaitScan() throws Exception {
        for (int i = 0; i < 200 && LargeFileManager.INSTANCE.getScanState().get() != 2; i++) {
            Thread.sleep(25);
        }
    }

    /**
     * Walks each type's map, keyed by absolute path, and returns the key of the first map holding
     * the path, or null when no type lists it.
     */
    private static Integer typeOf(String path) {
        for (Map.Entry<Integer, ? extends Map<String, BaseLargeFile>> e
                : LargeFileViewModel.INSTANCE.getLargeFileData().getValue().getFilesByType().entrySet()) {
            if (e.getValue().containsKey(path)) {
                return e.getKey();
            }
        }
        return null;
    }

    @Test
    public void listsFilesOfTwoMiBAndMoreUnderTheirTypeAndDeletesTheSelected() throws Exception {
        // 3 * 1024 * 1024 = 3145728 bytes, above the two MiB threshold named by the test; the 1
        // MiB file below stays under it.
        File big = makeFile("Movies/big.mp4", 3 * 1024 * 1024);
        File small = makeFile("Movies/small.mp4", 1024 * 1024);
        BigFileActivity activity = Robolectric.buildActivity(BigFileActivity.class).setup().get();
        awaitScan();
        // Advances the main looper by two virtual seconds so results posted by the scan reach the
        // view model and the pages.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        Integer type = typeOf(big.getAbsolutePath());
        assertNotNull(type);
        assertNull(typeOf(small.getAbsolutePath()));

        ((ViewPager) activity.findViewById(R.id.view_pager)).setCurrentItem(type);
        // Idling lets the pager create the fragment for the chosen type.
        shadowOf(Looper.getMainLooper()).idle();
        // The page shown is the fragment whose menu is visible, which is how the pager marks its
        // current item; the other fragments leave page unset.
        View page = null;
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment.isMenuVisible()) {
                page = fragment.requireView();
            }
        }
        // Select all, then clean, opens a confirmation dialog whose positive button starts the
        // deletion.
        page.findViewById(R.id.ll_select_all).performClick();
        page.findViewById(R.id.btn_clean).performClick();
        ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog())
                .getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Deletion runs off the main thread, so the test polls until the big file is gone.
        assertTrue(AppSetup.runUntil(() -> !big.exists()));
        assertTrue(small.exists());
        assertEquals(DoneResultActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * Puts the shared state back to 0 before starting a scan, waits for it to finish, then sums
     * total bytes over every type in a snapshot of the stats.
     */
    private static long scanAndTotal() throws Exception {
        LargeFileManager.INSTANCE.getScanState().set(0);
        LargeFileManager.INSTANCE.startScan();
        awaitScan();
        long total = 0;
        for (FileCounters counters : LargeFileManager.INSTANCE.snapshot().getStatsByType().values()) {
            total += counters.getTotalBytes().get();
        }
        return total;
    }

    @Test
    public void scanningAgainCountsEachFileOnce() throws Exception {
        makeFile("Movies/again.mp4", 3 * 1024 * 1024);
        long first = scanAndTotal();
        assertTrue(first >= 3 * 1024 * 1024);
        // An equal second total shows the rescan did not add its counts on top of the first.
        assertEquals(first, scanAndTotal());
        LargeFileManager.INSTANCE.getScanState().set(0); // the screen scans only from this state
    }
}
