/*
 * Maps a path to a new IconLoader for its kind of file on each call. FileUtils.getCategory settles
 * image, video, audio and APK first; every other path, document types included, goes to a switch
 * on the lower-case extension, and anything unmatched gets OtherIconLoader.
 */
package com.manager.file.listener;

import com.manager.file.common.IconLoader;
import com.manager.file.type.ApkIconLoader;
import com.manager.file.type.AudioIconLoader;
import com.manager.file.type.ExcelIconLoader;
import com.manager.file.type.ImageIconLoader;
import com.manager.file.type.OtherIconLoader;
import com.manager.file.type.PdfIconLoader;
import com.manager.file.type.PptIconLoader;
import com.manager.file.type.TxtIconLoader;
import com.manager.file.type.VideoIconLoader;
import com.manager.file.type.WordIconLoader;
import com.manager.file.type.ZipIconLoader;
import com.manager.file.util.FileUtils;

/**
 * Picks the icon loader of a file from its extension.
 */
public class FileTypeListener {

    public IconLoader resolve(String filePath) {
        // CATEGORY_DOC and CATEGORY_OTHER match no case and fall through; e.g. "a.PDF" is category
        // DOC, then extension "pdf", giving a PdfIconLoader.
        switch (FileUtils.getCategory(filePath)) {
            case FileUtils.CATEGORY_IMAGE:
                return new ImageIconLoader();
            case FileUtils.CATEGORY_VIDEO:
                return new VideoIconLoader();
            case FileUtils.CATEGORY_AUDIO:
                return new AudioIconLoader();
            case FileUtils.CATEGORY_APK:
                return new ApkIconLoader();
        }
        // Extensions arrive lower-cased, so these literals match any case; "csv" and "rtf", though
        // DOC in FileUtils, end at OtherIconLoader.
        switch (FileUtils.getExtension(filePath)) {
            case "txt":
            case "log":
            case "xml":
            case "json":
                return new TxtIconLoader();
            case "pdf":
                return new PdfIconLoader();
            case "doc":
            case "docx":
                return new WordIconLoader();
            case "xls":
            case "xlsx":
                return new ExcelIconLoader();
            case "ppt":
            case "pptx":
                return new PptIconLoader();
            case "zip":
            case "rar":
            case "7z":
            case "tar":
            // Only the last extension counts, so "x.tar.gz" is read as "gz".
            case "gz":
                return new ZipIconLoader();
            default:
                return new OtherIconLoader();
        }
    }
}
