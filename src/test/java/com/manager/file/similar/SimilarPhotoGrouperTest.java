package com.manager.file.similar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Color;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SimilarPhotoGrouperTest {

    static Bitmap gradient(boolean flipped, int noiseX) {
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
}
