package com.manager.file.similar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;

import androidx.recyclerview.widget.RecyclerView;

import com.manager.file.R;

import java.io.File;
import java.io.OutputStream;
import java.util.concurrent.Callable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SimilarActivityTest {

    private static File addPhoto(String name, Bitmap bitmap, long size) throws Exception {
        ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        ContentValues values = new ContentValues();
        values.put(MediaStore.MediaColumns.DISPLAY_NAME, name);
        values.put(MediaStore.MediaColumns.MIME_TYPE, "image/png");
        values.put(MediaStore.MediaColumns.SIZE, size);
        Uri uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        try (OutputStream out = resolver.openOutputStream(uri)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        try (Cursor c = resolver.query(uri, new String[]{MediaStore.MediaColumns.DATA}, null, null, null)) {
            c.moveToFirst();
            return new File(c.getString(0));
        }
    }

    private static void waitUntil(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 200 && !done.call(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void groupsNearIdenticalPhotosAndDeletesTheSelected() throws Exception {
        File kept = addPhoto("a.png", SimilarPhotoGrouperTest.gradient(false, -1), 90);
        File duplicate = addPhoto("b.png", SimilarPhotoGrouperTest.gradient(false, 2), 10);
        File other = addPhoto("c.png", SimilarPhotoGrouperTest.gradient(true, -1), 5);
        SimilarActivity activity = Robolectric.buildActivity(SimilarActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.r0);
        waitUntil(() -> list.getAdapter() != null);
        assertEquals(1, list.getAdapter().getItemCount());

        activity.findViewById(R.id.d).performClick();
        waitUntil(() -> !duplicate.exists());
        assertFalse(duplicate.exists());
        assertTrue(kept.exists() && other.exists());
    }
}
