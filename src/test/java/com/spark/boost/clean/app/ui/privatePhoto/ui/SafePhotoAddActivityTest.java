/*
 * Walks the private-photo vault flow end to end. A photo is registered in MediaStore by AppSetup;
 * the vault main screen opens the add screen, the folder list shows one folder, and the more
 * screen selects all and confirms, with its result handed back to the add screen by hand. After
 * that the file must be gone from disk and MediaStore, the vault must hold one folder, and
 * originals.properties must be nonempty. unhidePhotos must then restore the 3-byte file and empty
 * the vault.
 */
package com.spark.boost.clean.app.ui.privatePhoto.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.provider.MediaStore;

import androidx.recyclerview.widget.RecyclerView;

import com.spark.boost.clean.AppSetup;
import com.spark.boost.clean.R;
import com.spark.boost.clean.app.ui.privatePhoto.PhotoFolder;
import com.spark.boost.clean.app.ui.privatePhoto.PhotoManager;

import java.io.File;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class SafePhotoAddActivityTest {

    @Test
    public void pickedPhotoLeavesTheGalleryForTheVaultAndComesBackWhenUnhidden() throws Exception {
        ContentResolver resolver = AppSetup.init().getContentResolver();
        // The size argument 3 matches the three bytes written.
        File photo = AppSetup.addPhoto("cat.jpg", "image/jpeg", 3, new byte[]{1, 2, 3});

        SafePhotoMainActivity main = Robolectric.buildActivity(SafePhotoMainActivity.class).setup().get();
        main.findViewById(R.id.button_add).performClick();
        // Robolectric only records started activities, so the test reads each intent and builds
        // the next screen itself.
        Intent addIntent = shadowOf(main).getNextStartedActivityForResult().intent;
        SafePhotoAddActivity add = Robolectric.buildActivity(SafePhotoAddActivity.class, addIntent).setup().get();
        RecyclerView folders = add.findViewById(R.id.photo_folder_list);
        // Folders load asynchronously; the test waits until exactly one row is shown.
        assertTrue(AppSetup.runUntil(() -> folders.getChildCount() == 1));
        folders.getChildAt(0).performClick();
        Intent moreIntent = shadowOf(add).getNextStartedActivityForResult().intent;
        SafePhotoMoreFromAddActivity more = Robolectric.buildActivity(SafePhotoMoreFromAddActivity.class, moreIntent)
                .setup().get();
        more.findViewById(R.id.select_all).performClick();
        more.findViewById(R.id.button_confirm).performClick();
        ShadowActivity picked = shadowOf(more);
        // Copies the result code and data the more screen set, and delivers them to the add screen
        // as if that screen had just returned.
        shadowOf(add).receiveResult(moreIntent, picked.getResultCode(), picked.getResultIntent());
        // The add screen finishes after moving the picked photos, so finishing marks the end of
        // the move.
        assertTrue(AppSetup.runUntil(add::isFinishing));

        assertFalse(photo.exists());
        try (Cursor c = resolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, null, null, null, null)) {
            assertEquals(0, c.getCount());
        }
        List<PhotoFolder> vault = PhotoManager.getInstance().getHomeFolders();
        assertEquals(1, vault.size());
        // The properties file under private_vault in the app's files folder must have content
        // after hiding.
        assertTrue(new File(add.getFilesDir(), "private_vault/originals.properties").length() > 0);

        // Unhides the files of the one vault folder; afterwards the photo must be back with its
        // original length.
        PhotoManager.getInstance().unhidePhotos(vault.get(0).files);
        assertTrue(photo.exists());
        assertEquals(3, photo.length());
        assertTrue(PhotoManager.getInstance().getHomeFolders().isEmpty());
    }
}
