/*
 * Static helpers for copying, deleting, listing, reading and writing files, creating folders, and
 * taking the last segment of a path. The class cannot be instantiated and keeps no state besides
 * the log tag. The read and write helpers catch IOException, log it, and return an empty string or
 * null, while copyFile rethrows any failure as IOException.
 */
package com.spark.boost.clean.app.ui.privatePhoto.util;

import android.text.TextUtils;
import android.util.Log;

import com.spark.boost.clean.StringDecryptor;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.util.ArrayList;
import java.util.List;

/**
 * 文件工具类
 */
public class FileUtils {

    public static final String TAG;

    static {
        StringDecryptor.decrypt("");
        StringDecryptor.decrypt("");
        StringDecryptor.decrypt("");
        // TAG is the simple class name and is used for every log line below.
        TAG = FileUtils.class.getSimpleName();
    }

    /**
     * A private constructor keeps this a static-only utility.
     */
    private FileUtils() {

    }

    /**
     * 复制文件.
     *
     * @param src 源文件
     * @param dst 目标文件
     */
    public static void copyFile(File src, File dst) throws IOException {
        Log.d(TAG, StringDecryptor.decrypt("") + src.getPath() + StringDecryptor.decrypt("") + dst.getPath());
        // Copies in 1 KB chunks, so a 2500-byte file takes reads of 1024, 1024 and 452 bytes
        // before read returns -1 and ends the loop.
        final int BUFFER_SIZE = 1024;
        InputStream in = null;
        OutputStream out = null;
        try {
            in = new FileInputStream(src);
            out = new FileOutputStream(dst);
            byte[] buffer = new byte[BUFFER_SIZE];
            while (true) {
                int length = in.read(buffer);
                if (length > 0) {
                    out.write(buffer, 0, length);
                } else {
                    break;
                }
            }
        } catch (Exception e) {
            // Any failure, including a missing source, is wrapped as IOException, so callers
            // handle a single type.
            throw new IOException(e);
        } finally {
            if (in != null) {
                in.close();
            }

            if (out != null) {
                out.close();
            }
        }
    }

    /**
     * Deletes a file.
     *
     * @return Whether this file has been deleted.
     */
    public static boolean deleteFile(File file) {
        // Directories and missing files return false without touching the disk; only an existing
        // regular file is deleted.
        if (file != null && file.exists() && file.isFile()) {
            return file.delete();
        }
        return false;
    }

    /**
     * Create folders.
     */
    public static void createDirectory(String dir) {
        File file = new File(dir);
        if (!file.exists()) {
            // mkdirs also creates missing parents, so a/b/c is built when only a exists.
            file.mkdirs();
        }
    }

    /**
     * Splits the string and returns its last segment.
     *
     * @return the last segment, or the string itself if it is not split
     */
    public static String getLastSegment(String path) {
        // Null or empty input gives an empty string.
        if (TextUtils.isEmpty(path)) {
            return "";
        }
        String name = path;
        if (path.contains(StringDecryptor.decrypt(""))) {
            // split drops trailing empty strings, so a path ending in the separator yields the
            // segment before it.
            String[] pathArray = path.split(StringDecryptor.decrypt(""));
            name = pathArray[pathArray.length - 1];
        }
        return name;
    }

    /**
     * Get all files under the directory recursively.
     *
     * @param dir File the dir
     * @return List<File> the list of files
     */
    public static List<File> listFilesRecursive(File dir) {
        List<File> files = new ArrayList<>();
        // listFiles returns null for a non-directory or on an I/O error, which yields an empty
        // list.
        File[] tmpFiles = dir.listFiles();
        if (tmpFiles != null && tmpFiles.length > 0) {
            for (File tmpFile : tmpFiles) {
                // Directories are recursed into and never added themselves, so the result holds
                // only non-directory entries, collected depth first.
                if (tmpFile.isDirectory()) {
                    files.addAll(listFilesRecursive(tmpFile));
                } else {
                    files.add(tmpFile);
                }
            }
        }
        return files;
    }

    /**
     * Read string from the file.
     *
     * @param file File of file
     * @return String of result
     */
    public static String readFileToString(File file) {
        String filePath = file.getPath();
        String ret = "";
        try {
            FileInputStream inputStream = new FileInputStream(filePath);
            // InputStreamReader decodes with the platform default charset.
            InputStreamReader inputStreamReader = new InputStreamReader(inputStream);
            BufferedReader bufferedReader = new BufferedReader(inputStreamReader);
            String line;
            StringBuilder stringBuilder = new StringBuilder();
            while ((line = bufferedReader.readLine()) != null) {
                // readLine strips line terminators and lines are joined with nothing between, so a
                // file holding a, newline, b reads back as ab.
                stringBuilder.append(line);
            }
            inputStream.close();
            ret = stringBuilder.toString();

        } catch (FileNotFoundException e) {
            Log.e(TAG, StringDecryptor.decrypt("") + e.toString());
        } catch (IOException e) {
            Log.e(TAG, StringDecryptor.decrypt("") + e.toString());
        }
        return ret;
    }

    /**
     * Write string to the file.
     */
    public static synchronized File writeStringToFile(String text, String path,
                                                      boolean isAppend) {
        File file = new File(path);
        Log.d(TAG, StringDecryptor.decrypt("") + file);
        try {
            OutputStreamWriter writer = new OutputStreamWriter(new FileOutputStream(
                    file.getPath(), isAppend));
            writer.write(text);
            writer.close();
            Log.d(TAG, StringDecryptor.decrypt("") + path + StringDecryptor.decrypt("") + file);
            // Returns the file on success, and null after an IOException has been logged.
            return file;
        } catch (IOException e) {
            Log.e(TAG, StringDecryptor.decrypt("") + e.toString());
        }
        return null;
    }
}
