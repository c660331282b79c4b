/*
 * Represents files left behind by uninstalled apps, described by a stored path pattern and the
 * package names that own it. resolvePaths turns the pattern into concrete paths under external
 * storage, either by regex matching inside one folder or by plain concatenation, and caches them;
 * getSize and clean both work on that resolved list. Size is summed over the resolved paths and
 * cached once positive.
 */
package com.spark.boost.clean.data.junk.residual;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.spark.boost.clean.R;
import com.spark.boost.clean.StringDecryptor;
import com.spark.boost.clean.data.junk.base.JunkItem;
import com.spark.boost.clean.data.junk.base.JunkType;
import com.spark.boost.clean.utils.FileUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ResidualJunkItem extends JunkItem {

    public List<String> packages;
    public List<String> resolvedPaths;
    public String name;
    public String pathPattern;

    private static final String storageRoot = Environment.getExternalStorageDirectory().getAbsolutePath();

    public ResidualJunkItem(Context context, List<String> packages, String name, String path) {
        this.resolvedPaths = new ArrayList<>();
        this.context = context;
        this.packages = packages;
        this.name = name;
        this.pathPattern = path;
        JunkType type = JunkType.APP_RESIDUAL;
        this.setSelected(this.isChecked());
    }

    /**
     * Resolves a single folder level: prefix is the folder, each child name is tested against
     * regex, postfix is appended to matches, and only paths that exist are kept. Returns null when
     * the folder is missing or empty, and an empty list when nothing matches.
     */
    private List<String> listMatchingFiles(String prefix, String postfix, String regex) {
        // Prefixes not already containing the storage root are treated as relative to it.
        if (!prefix.contains(storageRoot)) {
            prefix = storageRoot + prefix;
        }

        final File dir = new File(prefix);
        if (!dir.isDirectory()) {
            return null;
        }
        final File[] files = dir.listFiles();
        if (files == null || files.length == 0) {
            return null;
        }

        final List<String> result = new ArrayList<>();
        for (File file : files) {
            final String filename = file.getName();
            if (filename.matches(regex)) {
                String path = prefix + File.separator + filename;
                if (postfix != null) {
                    path += postfix;
                }
                if (new File(path).exists()) {
                    result.add(path);
                }
            }
        }
        return result;
    }

    private List<String> resolvePatternPath(String originPath) {
        // Patterns without the marker are not wildcard patterns and yield null here.
        if (TextUtils.isEmpty(originPath) || !originPath.contains(StringDecryptor.decrypt(""))) {
            return null;
        }

        try {
            final String[] splits = originPath.split(StringDecryptor.decrypt(""));
            String prefix, postfix, regex;
            // Only the first two split pieces are used: the second holds the regex and, from where
            // the postfix marker appears, a postfix that keeps the marker. For example, if
            // splits[1] has ten characters with the marker at index 4, characters 0 to 3 become
            // the regex and 4 to 9 the postfix.
            final int postfixStart = splits[1].indexOf(StringDecryptor.decrypt(""));
            if (postfixStart == -1) {
                prefix = splits[0];
                regex = splits[1];
                postfix = null;
            } else {
                prefix = splits[0];
                postfix = splits[1].substring(postfixStart);
                regex = splits[1].substring(0, postfixStart);
            }

            return listMatchingFiles(prefix, postfix, regex);

        } catch (Exception ex) {
            // If the split leaves fewer than two pieces, the index access throws and lands here,
            // giving null.
            ex.printStackTrace();
        }
        return null;
    }

    @Override
    public void clean() {
        try {
            // resolvePaths never returns null, so an unresolvable pattern simply deletes nothing.
            final List<String> paths = resolvePaths();
            for (String path : paths) {
                File f = new File(path);
                FileUtils.delete(f);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public long getSize() {
        // Size is cached only when the total is positive; a zero total leaves -1, so the next call
        // resolves and measures again, and the scanner drops such items because it requires a size
        // above 0.
        if (this.size < 0) {
            long totalSize = 0;
            final List<String> paths = resolvePaths();
            for (String path : paths) {
                totalSize += FileUtils.getSize(path);
            }
            if (totalSize > 0) {
                this.size = totalSize;
            }
        }
        return this.size;
    }

    @Override
    public String getName() {
        return this.name;
    }

    @Override
    public void loadIcon(ImageView imageView) {
        if (imageView != null) {
            Glide.with(imageView.getContext())
                    .load(R.mipmap.ic_residual)
                    .into(imageView);
        }

    }

    public List<String> resolvePaths() {
        // An empty cache triggers resolution, so a pattern that matched nothing is resolved again
        // on every call.
        if (this.resolvedPaths.size() == 0) {

            if (this.pathPattern != null && this.pathPattern.contains(StringDecryptor.decrypt(""))) {

                final List<String> paths = resolvePatternPath(this.pathPattern);
                if (paths != null) {
                    this.resolvedPaths.addAll(paths);
                }

            } else {

                // A plain path is stored without an existence check; getSize then measures
                // whatever is there.
                this.resolvedPaths.add(storageRoot + this.pathPattern);
            }
        }
        return this.resolvedPaths;
    }

}
