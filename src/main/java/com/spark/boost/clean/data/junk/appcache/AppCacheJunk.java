/*
 * Models one app's cache on external storage. Cache paths are resolved lazily from
 * cacheDirPatterns: each pattern has the package name spliced in and is joined to the storage
 * root. If that path does not exist and wildcards are enabled, the pattern is instead expanded by
 * listing a directory and matching child names against a regular expression. Size is the sum of
 * the paths' file sizes, falling back to the system's per-package cache bytes on API 26 and above.
 * Cleaning deletes the paths and stamps the package in a shared map, which blocks that fallback
 * for three minutes.
 */
package com.spark.boost.clean.data.junk.appcache;

import android.app.usage.StorageStats;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.spark.boost.clean.StringDecryptor;
import com.spark.boost.clean.data.junk.base.JunkItem;
import com.spark.boost.clean.utils.FileUtils;
import com.spark.boost.clean.utils.StorageUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class AppCacheJunk extends JunkItem {
    public String packageName;
    private static final String externalStoragePath;
    // 3 minutes
    private static final long CLEAN_INTERVAL = 3 * 60 * 1000;
    /**
     * When false, a pattern whose literal path does not exist yields no paths.
     */
    private boolean wildcardEnabled;

    static {
        externalStoragePath = Environment.getExternalStorageDirectory().getAbsolutePath();
    }

    /**
     * Callers fill this before paths are resolved. Once resolution has produced any path, patterns
     * added later are not picked up.
     */
    public final List<String> cacheDirPatterns = new ArrayList<>();

    protected String label;
    private ApplicationInfo appInfo;

    /**
     * The initial selection is read from isChecked() after setChecked(inWhitelist), so the
     * whitelist flag decides it.
     */
    public AppCacheJunk(Context context, String packageName, String label, boolean inWhitelist, boolean wildcardEnabled) {
        this.context = context;
        this.packageName = packageName;
        this.label = label;
        setChecked(inWhitelist);
        this.wildcardEnabled = wildcardEnabled;
        setSelected(isChecked());
    }

    /**
     * Static and shared by all instances. Maps a package name to the time of its last clean, and
     * getSize reads it.
     */
    private static HashMap<String, Long> recentScanTimes = new HashMap<>();

    /**
     * Holds the expanded paths. An empty list means nothing has been resolved yet, so
     * getCachePaths tries again on the next call.
     */
    protected List<String> resolvedPaths = new ArrayList<>();

    private List<String> expandPattern(String cacheDirPattern) {
        List<String> paths = new ArrayList<>();

        // At most one of the three branches applies, chosen by the first marker the pattern
        // contains. That marker is replaced by text built around packageName.
        if (cacheDirPattern.contains(StringDecryptor.decrypt(""))) {
            cacheDirPattern = cacheDirPattern.replace(StringDecryptor.decrypt(""), StringDecryptor.decrypt("") + packageName + StringDecryptor.decrypt(""));
        } else if (cacheDirPattern.contains(StringDecryptor.decrypt(""))) {
            cacheDirPattern = cacheDirPattern.replace(StringDecryptor.decrypt(""), StringDecryptor.decrypt("") + packageName + StringDecryptor.decrypt(""));
        } else if (cacheDirPattern.contains(StringDecryptor.decrypt(""))) {
            cacheDirPattern = cacheDirPattern.replace(StringDecryptor.decrypt(""), StringDecryptor.decrypt("") + packageName + StringDecryptor.decrypt(""));
        }

        String fullPath = externalStoragePath + cacheDirPattern;

        // An existing literal path is used as is. Wildcard expansion is tried only when the path
        // is missing.
        if (new File(fullPath).exists()) {
            paths.add(fullPath);
        } else if (wildcardEnabled) {
            List<String> expandList = expandWildcard(cacheDirPattern);
            if (expandList != null) {
                paths.addAll(expandList);
            }
        }

        return paths;
    }

    /**
     * Splits the pattern into a directory part and a remainder. Up to a further marker, the
     * remainder is the name pattern; from that marker on, it is a suffix appended to each match.
     * The method returns null for a pattern without the split marker, and also when the split
     * leaves no second part, the latter through the caught exception.
     */
    private List<String> expandWildcard(String cacheDirPattern) {
        if (!TextUtils.isEmpty(cacheDirPattern)) {
            String dirName, preffix, suffix;
            if (cacheDirPattern.contains(StringDecryptor.decrypt(""))) {
                try {
                    String[] parts = cacheDirPattern.split(StringDecryptor.decrypt(""));
                    dirName = parts[0];
                    String temp = parts[1];
                    int poi = temp.indexOf(StringDecryptor.decrypt(""));
                    if (poi == -1) {
                        preffix = temp;
                        suffix = null;
                    } else {
                        suffix = temp.substring(poi);
                        preffix = temp.substring(0, poi);
                    }
                    return listMatchingFiles(dirName, suffix, preffix);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return null;
    }

    /**
     * The name pattern goes through String.matches, so it is a regular expression that must match
     * the whole file name. For a child named a1, the candidate is dirName, a separator, a1 and
     * then the suffix, kept only if that path exists. A dirName that is missing, not a directory
     * or empty gives null, which expandPattern treats as no paths.
     */
    private List<String> listMatchingFiles(String dirName, String suffix, String preffix) {
        if (!dirName.contains(externalStoragePath)) {
            dirName = externalStoragePath + dirName;
        }
        File file = new File(dirName);
        if (!file.isDirectory()) {
            return null;
        }
        File[] files = file.listFiles();
        if (files == null || files.length == 0) {
            return null;
        }

        List<String> matchingPaths = new ArrayList<>();
        String absolutePath;
        String fileName;
        for (File file1 : files) {
            fileName = file1.getName();
            if (fileName.matches(preffix)) {
                absolutePath = dirName + File.separator + fileName;
                if (suffix != null) {
                    absolutePath += suffix;
                }
                if (new File(absolutePath).exists()) {
                    matchingPaths.add(absolutePath);
                }
            }
        }
        return matchingPaths;
    }

    /**
     * Stamping the clean time after deleting stops getSize from asking the system for this
     * package's cache bytes for the next three minutes.
     */
    @Override
    public void clean() {
        for (String cachePath : getCachePaths()) {
            FileUtils.deleteFile(new File(cachePath));
        }
        if (!TextUtils.isEmpty(packageName)) {
            recentScanTimes.put(packageName, System.currentTimeMillis());
        }
    }

    /**
     * Walks the cache paths only while size is negative, and keeps only a positive sum. If size is
     * still negative and the package was not cleaned within CLEAN_INTERVAL, API 26 and above takes
     * the first StorageStats entry's cache bytes; any failure there leaves size unchanged.
     * Example: a clean 60,000 ms ago is under 180,000, so the query is skipped, while at 200,000
     * ms it runs.
     */
    @Override
    public long getSize() {
        if (size < 0) {
            long tempSize = 0;
            for (String path : getCachePaths()) {
                tempSize += FileUtils.getFileSize(path);
            }
            if (tempSize > 0) {
                size = tempSize;
            }
        }
        boolean cleanedRecently = false;
        if (recentScanTimes.containsKey(packageName)) {
            long lastCleanTime = recentScanTimes.get(packageName);
            if ((System.currentTimeMillis() - lastCleanTime) < CLEAN_INTERVAL) {
                cleanedRecently = true;
            }
        }
        if (size < 0 && !cleanedRecently) {
            try {
                if (Build.VERSION.SDK_INT >= 26) {
                    size = ((StorageStats) StorageUtils.queryStorageStats(context, packageName).get(0)).getCacheBytes();
                }
            } catch (Exception ignored) {

            }
        }

        return size;
    }

    @Override
    public String getName() {
        return label;
    }

    /**
     * Draws nothing until setApplicationInfo has been called. The icon is loaded through Glide
     * with disk caching turned off.
     */
    @Override
    public void loadIcon(ImageView iconView) {
        if (iconView == null || iconView.getContext() == null) {
            return;
        }
        if (appInfo == null) {
            return;
        }
        Glide.with(context).as(Drawable.class).diskCacheStrategy(DiskCacheStrategy.NONE)
                .load(appInfo.loadIcon(iconView.getContext().getPackageManager())).into(iconView);
    }

    /**
     * Returns the live resolvedPaths list. Null patterns are skipped, and each pattern's results
     * are appended in pattern order.
     */
    public List<String> getCachePaths() {
        if (resolvedPaths.size() == 0) {
            if (cacheDirPatterns.size() == 0) {
                return resolvedPaths;
            }

            List<String> paths;
            for (String pattern : cacheDirPatterns) {
                if (pattern != null) {
                    paths = expandPattern(pattern);
                    resolvedPaths.addAll(paths);
                }
            }
        }
        return resolvedPaths;
    }

    public void setApplicationInfo(ApplicationInfo info) {
        this.appInfo = info;
    }
}
