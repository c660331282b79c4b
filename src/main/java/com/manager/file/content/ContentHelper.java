/*
 * Holds one FileConfig and one FileManager for the whole process as static finals made when the
 * class loads; getConfig and getInstance return the same config. It also offers a short toast and
 * a path-to-File wrapper.
 */
package com.manager.file.content;

import android.content.Context;
import android.widget.Toast;

import com.manager.file.FileManager;
import com.manager.file.common.FileConfig;

import java.io.File;

/**
 * Entry to the file manager's shared state: its config, its manager and small helpers.
 */
public class ContentHelper {
    private static final FileConfig CONFIG = new FileConfig();
    private static final FileManager MANAGER = new FileManager();

    public static FileConfig getConfig() {
        return CONFIG;
    }

    public static FileConfig getInstance() {
        return CONFIG;
    }

    public static FileManager getManager() {
        return MANAGER;
    }

    public static void showToast(Context context, String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }

    /**
     * Only wraps the string: the file need not exist, and the path is neither checked nor
     * normalised.
     */
    public static File resolvePath(String path) {
        return new File(path);
    }
}
