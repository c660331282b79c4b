/*
 * Deletes lists of files and reports them through a callback, and holds a process-wide event
 * callback. Each FileManager owns one Cleaner; cleanFiles walks the paths, drops the external
 * media-store row of each file that is gone, then calls onCleaned once with those paths.
 */
package com.manager.file;

import android.content.Context;
import android.provider.MediaStore;

import com.manager.file.similar.CleanCallback;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The file manager's shared services: event reporting and file deletion.
 */
public class FileManager {
    /**
     * Static, so one callback serves every FileManager; setting it again replaces the earlier one.
     */
    private static EventCallback eventCallback;
    private final Cleaner cleaner = new Cleaner();

    public interface EventCallback {
        void onEvent(String event);
    }

    public static void setEventCallback(EventCallback callback) {
        eventCallback = callback;
    }

    public Cleaner getCleaner() {
        return cleaner;
    }

    public static class Cleaner {

        /**
         * Deletes the files and their media-store rows, then hands the deleted paths to the callback.
         */
        public void cleanFiles(List<String> paths, Context context, CleanCallback callback) {
            List<String> deleted = new ArrayList<>();
            for (String path : paths) {
                File file = new File(path);
                // A file that was already missing also counts as deleted, so its path still
                // reaches the callback.
                if (file.delete() || !file.exists()) {
                    deleted.add(path);
                    try {
                        // Media-store cleanup is best effort: any failure is swallowed and the
                        // path stays in the deleted list.
                        context.getContentResolver().delete(MediaStore.Files.getContentUri("external"),
                                MediaStore.MediaColumns.DATA + "=?", new String[]{path});
                    } catch (Exception ignored) {
                    }
                }
            }
            // Runs on the calling thread after every path was tried; a null callback is skipped.
            if (callback != null) {
                callback.onCleaned(deleted);
            }
        }
    }
}
