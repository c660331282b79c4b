/*
 * Opens a file in another app through a FileProvider content Uri with a given MIME type, and
 * formats byte counts for display.
 */
package com.manager.file.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.ImageView;

import androidx.core.content.FileProvider;

import java.io.File;
import java.util.Locale;

/**
 * Opens files with other apps and formats sizes.
 */
public class FileOpener {

    public static String formatSize(long size) {
        if (size < 1024) {
            return size + " B";
        }
        String[] units = {"KB", "MB", "GB", "TB"};
        double value = size;
        // Starts at -1 because the loop always runs at least once here, size being 1024 or more.
        int unit = -1;
        // Divides by 1024 until the value is below 1024 or TB is reached; e.g. 1536 gives 1.50 KB,
        // and 5 * 1024^5 gives 5120.00 TB.
        while (value >= 1024 && unit < units.length - 1) {
            value /= 1024;
            unit++;
        }
        return String.format(Locale.US, "%.2f %s", value, units[unit]);
    }

    public static void openPhoto(String path, ImageView view) {
        openFile(view.getContext(), path, "image/*");
    }

    public static void openApk(Context context, String path) {
        openFile(context, path, "application/vnd.android.package-archive");
    }

    public static void openFile(Context context, String path, String mimeType) {
        try {
            // The authority must match a FileProvider declared as package name plus
            // ".fileprovider", and the path must lie in its configured roots, or getUriForFile
            // throws.
            Uri uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", new File(path));
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setDataAndType(uri, mimeType);
            // NEW_TASK lets a non-activity context start the viewer; the read grant lets that app
            // open the content Uri.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
