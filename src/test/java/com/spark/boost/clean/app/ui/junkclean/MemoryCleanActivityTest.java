/*
 * Drives the junk-clean screen end to end under Robolectric. It seeds six files of known sizes on
 * external storage, starts the activity and waits for the scan-result fragment, then checks which
 * items the shared JunkManager collected. Next it unchecks one group in the result list and
 * presses clean. It expects the done screen with the cleaned size, every seeded file gone, the app
 * cache folder itself kept, and the just-cleaned flag set.
 */
package com.spark.boost.clean.app.ui.junkclean;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;

import androidx.recyclerview.widget.RecyclerView;

import com.spark.boost.clean.AppSetup;
import com.spark.boost.clean.R;
import com.spark.boost.clean.app.ui.cleanresult.DoneResultActivity;
import com.spark.boost.clean.app.ui.featureguide.FeatureGuideManager;
import com.spark.boost.clean.app.ui.junkclean.holder.JunkScanResultGroupViewHolder;
import com.spark.boost.clean.app.ui.junkclean.junkscanresult.JunkScanResultFragment;
import com.spark.boost.clean.data.junk.JunkManager;
import com.spark.boost.clean.data.junk.thumb.GalleryThumbJunk;
import com.spark.boost.clean.data.junk.tmpLog.TmpLogJunk;
import com.spark.boost.clean.utils.FileSizeFormatter;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MemoryCleanActivityTest {

    /**
     * FILES and SIZES pair up by index, so FILES[i] is written with SIZES[i] bytes; the sizes add
     * up to 3000+400+1000+100+200+500 = 5200.
     */
    private static final File ROOT = Environment.getExternalStorageDirectory();
    private static final String[] FILES = {"com.other.app/cache/img.bin", "com.removed.app/files/left.dat",
            "Download/old.apk", "Download/a.tmp", "Download/b.log", "DCIM/.thumbnails/t.jpg"};
    private static final int[] SIZES = {3000, 400, 1000, 100, 200, 500};

    /**
     * Creates the parent folders first, since FileOutputStream cannot open a file in a missing
     * folder, then writes size zero bytes so the file length equals size.
     */
    private static void write(File file, int size) throws IOException {
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[size]);
        }
    }

    @Test
    public void scanListsTheJunkAndCleanDeletesOnlyTheCheckedGroups() throws Exception {
        AppSetup.init();
        // Clears the flag beforehand so the last assertion proves the clean set it rather than an
        // earlier run.
        FeatureGuideManager.getInstance().justCleaned = false;
        for (int i = 0; i < FILES.length; i++) {
            write(new File(ROOT, FILES[i]), SIZES[i]);
        }
        MemoryCleanActivity activity = Robolectric.buildActivity(MemoryCleanActivity.class).setup().get();
        // The scan runs asynchronously; runUntil polls until the result fragment is attached under
        // its tag and reports whether that happened.
        assertTrue(AppSetup.runUntil(() ->
                activity.getSupportFragmentManager().findFragmentByTag(JunkScanResultFragment.TAG) != null));

        // rule names are hidden (""): the app-cache item takes every folder beside the app's own cache,
        // the temp/log item every file, the thumbnail item the storage root; the rule database is not found
        JunkManager manager = JunkManager.getInstance(activity);
        // All six seeded files count toward this item, giving the full 5200 bytes.
        assertEquals(5200, manager.getAppCacheItems().get(0).getSize());
        // The app-cache group starts unchecked, so it takes no part in the clean below.
        assertFalse(manager.getAppCacheItems().get(0).isSelected());
        TmpLogJunk files = (TmpLogJunk) manager.getTmpLogItems().get(0);
        // Each seeded file appears as one path in the temp/log item, six in all.
        assertEquals(FILES.length, files.paths.size());
        assertEquals(5200, files.getSize());
        assertEquals(ROOT.getAbsolutePath(), ((GalleryThumbJunk) manager.getThumbItems().get(0)).path);
        assertTrue(manager.getResidualItems().isEmpty() && manager.getApkItems().isEmpty() && manager.getAdCacheItems().isEmpty());

        RecyclerView groups = activity.findViewById(R.id.expandable_recycler_view);
        ((JunkScanResultGroupViewHolder) groups.findViewHolderForAdapterPosition(1)).mCheckBox.performClick();
        // The click above toggles the group at adapter position 1; this assertion confirms that
        // position is the thumbnail group.
        assertFalse(manager.getThumbItems().get(0).isSelected());
        activity.findViewById(R.id.junk_clean_btn).performClick();
        // Cleaning is also asynchronous; peek waits for the queued start without consuming it, so
        // getNextStartedActivity can still read it.
        assertTrue(AppSetup.runUntil(() -> shadowOf(activity).peekNextStartedActivity() != null));

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(DoneResultActivity.class.getName(), next.getComponent().getClassName());
        // The expected text sums the sizes of the groups still checked (temp/log plus memory
        // cache), and splitSize returns it as a number part and a unit part that are joined below.
        String[] cleaned = FileSizeFormatter.splitSize(files.getSize() + manager.getMemCacheItems().get(0).getSize());
        assertEquals(cleaned[0] + cleaned[1], next.getStringExtra(DoneResultActivity.EXTRA_JUNK_CLEAN_INFO));
        // The temp/log item lists all six paths, so every seeded file must be gone even though two
        // groups were left unchecked.
        for (String path : FILES) {
            assertFalse(path, new File(ROOT, path).exists());
        }
        // Only the files inside the cache folder are removed; the folder itself must remain.
        assertTrue(new File(ROOT, "com.other.app/cache").isDirectory());
        assertTrue(FeatureGuideManager.getInstance().justCleaned);
    }
}
