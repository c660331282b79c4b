package com.spark.boost.clean.app.ui.privatePhoto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Environment;
import android.provider.MediaStore;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowContentResolver;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PhotoManagerTest {

    @Test
    public void hiddenPhotoLeavesItsFolderAndComesBackWhenUnhidden() throws Exception {
        File photo = new File(Environment.getExternalStorageDirectory(), "DCIM/Camera/cat.jpg");
        photo.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(photo)) {
            out.write(new byte[]{1, 2, 3});
        }
        ShadowContentResolver.registerProviderInternal(MediaStore.AUTHORITY, null);
        PhotoManager.init(RuntimeEnvironment.getApplication());
        PhotoManager manager = PhotoManager.getInstance();

        manager.hidePhotos(Collections.singletonList(new MediaFile(photo.getAbsolutePath())), false);
        assertFalse(photo.exists());
        assertEquals(MediaStore.Files.getContentUri("external"),
                shadowOf(RuntimeEnvironment.getApplication().getContentResolver()).getDeletedUris().get(0));
        List<PhotoFolder> vault = manager.getHomeFolders();
        assertEquals(1, vault.size());
        assertEquals("Camera", new File(vault.get(0).path).getName());
        assertEquals(1, vault.get(0).files.size());

        manager.unhidePhotos(vault.get(0).files);
        assertTrue(photo.exists());
        assertEquals(3, photo.length());
        assertTrue(manager.getHomeFolders().isEmpty());
    }
}
