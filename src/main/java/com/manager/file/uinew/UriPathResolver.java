/*
 * Returns null for a null Uri or when the copy fails; a failed or empty query only falls through
 * to the copy step.
 */
package com.manager.file.uinew;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.provider.OpenableColumns;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Turns a shared Uri into a file path: a file Uri's own path, the media store's path of a content
 * Uri, or else a copy of the content in the cache folder.
 */
public class UriPathResolver {

    public static String getPathFromUri(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
            return uri.getPath();
        }
        String name = "shared";
        // Query errors, such as a missing permission, are swallowed and the copy is tried instead.
        try (Cursor c = context.getContentResolver().query(uri, null, null, null, null)) {
            if (c != null && c.moveToFirst()) {
                int data = c.getColumnIndex(MediaStore.MediaColumns.DATA);
                // The stored path is returned only if this app can read it; otherwise the content
                // is copied.
                if (data >= 0 && c.getString(data) != null && new File(c.getString(data)).canRead()) {
                    return c.getString(data);
                }
                int display = c.getColumnIndex(OpenableColumns.DISPLAY_NAME);
                if (display >= 0 && c.getString(display) != null) {
                    // getName keeps only the last segment, so a display name with slashes cannot
                    // point outside the cache folder.
                    name = new File(c.getString(display)).getName();
                }
            }
        } catch (Exception ignored) {
        }
        // A later share with the same name overwrites the earlier copy.
        File copy = new File(context.getCacheDir(), name);
        try (InputStream in = context.getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(copy)) {
            byte[] buffer = new byte[8192];
            int n;
            // read returns -1 at end of stream, which ends the loop; a null stream from
            // openInputStream throws here and yields null.
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            return copy.getAbsolutePath();
        } catch (Exception e) {
            return null;
        }
    }
}
