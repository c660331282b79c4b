package com.manager.file.similar;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.Log;

import com.manager.file.similar.entry.SimilarItem;

import java.util.ArrayList;
import java.util.List;

public class PhotoLoader{
    private static final String TAG = "b";
    private static final String[] PROJECTION = {
            MediaStore.Images.Media._ID,
            MediaStore.Images.Media.DATA,
            MediaStore.Images.Media.DISPLAY_NAME,
            MediaStore.Images.Media.MIME_TYPE,
            MediaStore.Images.Media.SIZE
    };
    /**
     * Lists every external image in MediaStore, newest taken first, with every item unselected. A
     * null cursor yields an empty list.
     */
    public static List<SimilarItem> queryPhotos(Context cxt) {
        Uri colUri = MediaStore.Images.Media.getContentUri("external");
        Cursor c = cxt.getContentResolver().query(colUri, PROJECTION, null, null, "datetaken desc");
        List<SimilarItem> list = new ArrayList<SimilarItem>();
        while (c != null && c.moveToNext()) {
            SimilarItem mi = new SimilarItem();
            // Column indexes follow the PROJECTION order. Reordering PROJECTION means changing
            // these reads too.
            mi.setMediaId(c.getLong(0));
            mi.setPath(c.getString(1));
            mi.setTitle(c.getString(2));
            mi.setMimeType(c.getString(3));
            mi.setSize(c.getLong(4));
            mi.setSelected(false);
            list.add(mi);
        }
        if (c != null) {
            c.close();
        }
        Log.d(TAG, "getPhoto: size=" + list.size());
        return list;
    }
}
