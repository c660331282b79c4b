package com.manager.file.similar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.widget.Button;

import androidx.recyclerview.widget.RecyclerView;

import com.manager.file.R;
import com.manager.file.util.FileOpener;
import com.spark.boost.clean.AppSetup;

import java.io.ByteArrayOutputStream;
import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SimilarActivityTest {

    private static File addPhoto(String name, Bitmap bitmap, long size) throws Exception {
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, png);
        return AppSetup.addPhoto(name, "image/png", size, png.toByteArray());
    }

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
    public void groupsNearIdenticalPhotosDeletesTheSelectedAndThenRecommendsNoneOfTheRest() throws Exception {
        File duplicate = addPhoto("b.png", gradient(false, 2), 10);
        File kept = addPhoto("a.png", gradient(false, -1), 90);
        File other = addPhoto("c.png", gradient(true, -1), 5);
        SimilarActivity activity = Robolectric.buildActivity(SimilarActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.r0);
        assertTrue(AppSetup.runUntil(() -> list.getAdapter() != null));
        assertEquals(1, list.getAdapter().getItemCount());

        RecyclerView.Adapter<?> scanned = list.getAdapter();
        activity.findViewById(R.id.d).performClick();
        assertTrue(AppSetup.runUntil(() -> !duplicate.exists() && list.getAdapter() != scanned));
        assertTrue(kept.exists() && other.exists());

        activity.findViewById(R.id.L).performClick();
        activity.findViewById(R.id.L).performClick();
        assertEquals(activity.getString(R.string.j) + FileOpener.formatSize(0),
                ((Button) activity.findViewById(R.id.d)).getText().toString());
    }

    @Test
    public void selectingTheRecommendedDropsAHandPickedPhotoFromTheClean() throws Exception {
        File duplicate = addPhoto("b.png", gradient(false, 2), 10);
        File kept = addPhoto("a.png", gradient(false, -1), 90);
        SimilarActivity activity = Robolectric.buildActivity(SimilarActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.r0);
        assertTrue(AppSetup.runUntil(() -> list.getAdapter() != null));
        activity.findViewById(R.id.L).performClick();
        list.measure(1080, 1920);
        list.layout(0, 0, 1080, 1920);
        RecyclerView grid = list.getChildAt(0).findViewById(R.id.q0);
        for (int i = 0; i < grid.getChildCount(); i++) {
            grid.getChildAt(i).findViewById(R.id.C).performClick();
        }

        activity.findViewById(R.id.L).performClick();
        activity.findViewById(R.id.d).performClick();
        assertTrue(AppSetup.runUntil(() -> !duplicate.exists()));
        assertTrue(kept.exists());
    }
}
