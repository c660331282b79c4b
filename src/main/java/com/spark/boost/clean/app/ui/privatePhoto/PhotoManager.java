package com.spark.boost.clean.app.ui.privatePhoto;

import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.provider.MediaStore;

import com.spark.boost.clean.app.ui.privatePhoto.util.FileUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.TreeMap;

/**
 * The private vault: photos and videos moved into the app's own files folder, kept per source
 * folder, with the original path of each file kept so that it can be put back.
 */
public class PhotoManager {
    private static PhotoManager instance;
    private final Context context;
    private final File root;
    private final File indexFile;
    private final Properties originals = new Properties();

    private PhotoManager(Context context) {
        this.context = context;
        root = new File(context.getFilesDir(), "private_vault");
        indexFile = new File(root, "originals.properties");
        try (FileInputStream in = new FileInputStream(indexFile)) {
            originals.load(in);
        } catch (IOException ignored) {
        }
    }

    public static synchronized void init(Context context) {
        if (instance == null) {
            instance = new PhotoManager(context.getApplicationContext());
        }
    }

    public static PhotoManager getInstance() {
        return instance;
    }

    public List<PhotoFolder> getHomeFolders() {
        return listVault(new File(root, "photo"));
    }

    public List<PhotoFolder> getHomeFoldersOther() {
        return listVault(new File(root, "video"));
    }

    public List<PhotoFolder> getAddFolders() {
        return queryGallery(MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
    }

    public List<PhotoFolder> getAddFoldersOther() {
        return queryGallery(MediaStore.Video.Media.EXTERNAL_CONTENT_URI);
    }

    /**
     * Moves the files into the vault (the video part when other is set) and out of the gallery
     * collection they were listed from.
     */
    public synchronized void hidePhotos(List<MediaFile> files, boolean other) {
        Uri gallery = other ? MediaStore.Video.Media.EXTERNAL_CONTENT_URI
                : MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        for (MediaFile file : files) {
            File src = new File(file.path);
            File dir = new File(new File(root, other ? "video" : "photo"), src.getParentFile().getName());
            dir.mkdirs();
            File dst = new File(dir, src.getName());
            if (dst.exists()) {
                dst = new File(dir, System.currentTimeMillis() + "_" + src.getName());
            }
            if (move(src, dst)) {
                originals.setProperty(dst.getAbsolutePath(), src.getAbsolutePath());
                try (Cursor c = context.getContentResolver().query(gallery, new String[]{MediaStore.MediaColumns._ID},
                        MediaStore.MediaColumns.DATA + "=?", new String[]{src.getAbsolutePath()}, null)) {
                    while (c != null && c.moveToNext()) {
                        context.getContentResolver().delete(ContentUris.withAppendedId(gallery, c.getLong(0)),
                                null, null);
                    }
                }
            }
        }
        saveIndex();
    }

    /**
     * Puts the vault files back where they were and tells the gallery about them.
     */
    public synchronized void unhidePhotos(List<MediaFile> files) {
        List<String> restored = new ArrayList<>();
        for (MediaFile file : files) {
            String original = originals.getProperty(file.path);
            if (original == null) {
                continue;
            }
            File dst = new File(original);
            dst.getParentFile().mkdirs();
            if (move(new File(file.path), dst)) {
                originals.remove(file.path);
                restored.add(original);
                removeIfEmpty(new File(file.path).getParentFile());
            }
        }
        saveIndex();
        if (!restored.isEmpty()) {
            MediaScannerConnection.scanFile(context, restored.toArray(new String[0]), null, null);
        }
    }

    public synchronized void deletePhotos(List<MediaFile> files) {
        for (MediaFile file : files) {
            File f = new File(file.path);
            if (FileUtils.deleteFile(f)) {
                originals.remove(file.path);
                removeIfEmpty(f.getParentFile());
            }
        }
        saveIndex();
    }

    private List<PhotoFolder> listVault(File typeDir) {
        List<PhotoFolder> folders = new ArrayList<>();
        File[] dirs = typeDir.listFiles();
        if (dirs == null) {
            return folders;
        }
        for (File dir : dirs) {
            File[] files = dir.listFiles();
            if (!dir.isDirectory() || files == null || files.length == 0) {
                continue;
            }
            PhotoFolder folder = new PhotoFolder(dir.getAbsolutePath());
            for (File f : files) {
                folder.files.add(new MediaFile(f.getAbsolutePath()));
            }
            folders.add(folder);
        }
        return folders;
    }

    private List<PhotoFolder> queryGallery(Uri uri) {
        Map<String, PhotoFolder> folders = new TreeMap<>();
        try (Cursor c = context.getContentResolver().query(uri, new String[]{MediaStore.MediaColumns.DATA},
                null, null, MediaStore.MediaColumns.DATE_ADDED + " DESC")) {
            while (c != null && c.moveToNext()) {
                File file = new File(c.getString(0));
                String parent = file.getParent();
                if (!file.exists() || parent == null) {
                    continue;
                }
                PhotoFolder folder = folders.get(parent);
                if (folder == null) {
                    folder = new PhotoFolder(parent);
                    folders.put(parent, folder);
                }
                folder.files.add(new MediaFile(file.getAbsolutePath()));
            }
        }
        return new ArrayList<>(folders.values());
    }

    private static boolean move(File src, File dst) {
        if (src.renameTo(dst)) {
            return true;
        }
        try {
            FileUtils.copyFile(src, dst);
            if (FileUtils.deleteFile(src)) {
                return true;
            }
            dst.delete();
            return false;
        } catch (IOException e) {
            dst.delete();
            return false;
        }
    }

    private static void removeIfEmpty(File dir) {
        String[] left = dir.list();
        if (left != null && left.length == 0) {
            dir.delete();
        }
    }

    private void saveIndex() {
        root.mkdirs();
        try (FileOutputStream out = new FileOutputStream(indexFile)) {
            originals.store(out, null);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
