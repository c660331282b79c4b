/*
 * Sorts files into categories by name alone: getExtension takes the final path segment's text
 * after its last dot, and getCategory looks that up in fixed sets in the order image, video,
 * audio, document, APK, with everything else as other.
 */
package com.manager.file.util;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

/**
 * File-name helpers: the extension and the category of a file.
 */
public class FileUtils {
    public static final int CATEGORY_IMAGE = 0;
    public static final int CATEGORY_VIDEO = 1;
    public static final int CATEGORY_AUDIO = 2;
    public static final int CATEGORY_DOC = 3;
    public static final int CATEGORY_APK = 4;
    public static final int CATEGORY_OTHER = 5;

    private static final Set<String> IMAGE = new HashSet<>(Arrays.asList("jpg", "jpeg", "png", "gif", "bmp", "webp", "heic"));
    private static final Set<String> VIDEO = new HashSet<>(Arrays.asList("mp4", "3gp", "mkv", "avi", "mov", "webm", "flv", "wmv", "ts"));
    private static final Set<String> AUDIO = new HashSet<>(Arrays.asList("mp3", "wav", "aac", "flac", "ogg", "m4a", "amr", "wma"));
    /**
     * The four sets share no entry, so each extension fits at most one category.
     */
    private static final Set<String> DOC = new HashSet<>(Arrays.asList("txt", "pdf", "doc", "docx", "xls", "xlsx", "ppt", "pptx", "csv", "rtf"));

    /**
     * The lower-case text after the last dot of the name, or "" when there is none.
     */
    public static String getExtension(String path) {
        if (path == null) {
            return "";
        }
        // lastIndexOf gives -1 when there is no slash, so the +1 keeps the whole string.
        String name = path.substring(path.lastIndexOf('/') + 1);
        // Dots in folder names are ignored; e.g. "/a.b/readme" has no extension, while ".nomedia"
        // gives "nomedia".
        int dot = name.lastIndexOf('.');
        // Locale.ROOT makes lower-casing the same in every device locale.
        return dot < 0 ? "" : name.substring(dot + 1).toLowerCase(Locale.ROOT);
    }

    public static int getCategory(String path) {
        String ext = getExtension(path);
        if (IMAGE.contains(ext)) {
            return CATEGORY_IMAGE;
        } else if (VIDEO.contains(ext)) {
            return CATEGORY_VIDEO;
        } else if (AUDIO.contains(ext)) {
            return CATEGORY_AUDIO;
        } else if (DOC.contains(ext)) {
            return CATEGORY_DOC;
        } else if ("apk".equals(ext)) {
            return CATEGORY_APK;
        }
        // Also reached by a name without an extension.
        return CATEGORY_OTHER;
    }
}
