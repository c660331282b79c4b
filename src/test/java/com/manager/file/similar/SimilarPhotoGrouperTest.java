package com.manager.file.similar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Color;

import org.robolectric.RuntimeEnvironment;

import com.manager.file.content.ContentHelper;
import com.manager.file.similar.entry.ScanResult;
import com.manager.file.similar.entry.SimilarGroup;
import com.manager.file.similar.entry.SimilarItem;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SimilarPhotoGrouperTest {

    private static Bitmap gradient(boolean flipped, int noiseX) {
        Bitmap bitmap = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        for (int x = 0; x < 8; x++) {
            for (int y = 0; y < 8; y++) {
                int v = (flipped ? 7 - x : x) * 32 + (x == noiseX && y == 0 ? 3 : 0);
                bitmap.setPixel(x, y, Color.rgb(v, v, v));
            }
        }
        return bitmap;
    }

    @Test
    public void nearIdenticalImagesHashCloseAndDifferentOnesFar() {
        long a = SimilarPhotoGrouper.computeHash(gradient(false, -1));
        long b = SimilarPhotoGrouper.computeHash(gradient(false, 2));
        long c = SimilarPhotoGrouper.computeHash(gradient(true, -1));
        assertTrue(Long.bitCount(a ^ b) < 5);
        assertTrue(Long.bitCount(a ^ c) >= 5);
        assertEquals(32, Long.bitCount(a));
    }

    private static SimilarItem item(File file, long size) {
        SimilarItem item = new SimilarItem();
        item.setPath(file.getAbsolutePath());
        item.setSize(size);
        return item;
    }

    @Test
    public void preselectsAllButTheLargestAndDeletesTheSelection() throws Exception {
        File dir = RuntimeEnvironment.getApplication().getCacheDir();
        File small = new File(dir, "a.jpg");
        File large = new File(dir, "b.jpg");
        assertTrue(small.createNewFile() && large.createNewFile());
        SimilarGroup group = new SimilarGroup();
        group.setItems(new ArrayList<>(Arrays.asList(item(small, 10), item(large, 90))));
        List<SimilarGroup> groups = new ArrayList<>(Arrays.asList(group));
        ScanResult result = DuplicateSelector.markRedundant(new ScanResult(), groups);
        assertEquals(10, result.getTotalSize());

        final List<String> deleted = new ArrayList<>();
        ContentHelper.getManager().getCleaner().cleanFiles(DuplicateSelector.collectSelectedPaths(groups),
                RuntimeEnvironment.getApplication(), deleted::addAll);
        assertEquals(Arrays.asList(small.getAbsolutePath()), deleted);
        assertFalse(small.exists());
        assertTrue(large.exists());
    }
}
