/*
 * Represents one advertising cache folder on external storage with a display label. Its size comes
 * from walking the folder's files, and cleaning deletes that folder.
 */
package com.spark.boost.clean.data.junk.adcache;

import android.content.Context;
import android.os.Environment;
import android.widget.ImageView;

import com.spark.boost.clean.R;
import com.spark.boost.clean.data.junk.base.JunkItem;
import com.spark.boost.clean.data.junk.base.JunkType;
import com.spark.boost.clean.utils.FileUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class AdCacheJunk extends JunkItem {
    private static final String externalStorageRoot;

    static {
        externalStorageRoot = Environment.getExternalStorageDirectory().getAbsolutePath();
    }

    public String label;


    /**
     * A cacheDir that does not already contain the storage root is treated as relative and
     * prefixed with it. A null cacheDir leaves paths empty, so the item measures zero. paths is
     * ready here because field initializers run before the constructor body.
     */
    public AdCacheJunk(Context context, String label, String cacheDir) {
        JunkType type = JunkType.AD_CACHE;
        this.context = context;
        this.label = label;
        if (cacheDir != null) {
            if (!cacheDir.contains(externalStorageRoot)) {
                cacheDir = externalStorageRoot + cacheDir;
            }
            paths.add(cacheDir);
        }
        setSelected(isChecked());
    }

    protected List<String> paths = new ArrayList<>();

    @Override
    public void clean() {
        for (String path : paths) {
            FileUtils.deleteFile(new File(path));
        }
    }

    /**
     * Walks the paths only while size is negative, and caches only a positive total. An empty or
     * missing folder is therefore walked again on every call.
     */
    @Override
    public long getSize() {
        if (size < 0) {
            long tempSize = 0;
            for (String path : paths) {
                tempSize += FileUtils.getFileSize(path);
            }
            if (tempSize > 0) {
                size = tempSize;
            }
        }
        return size;
    }

    @Override
    public String getName() {
        return label;
    }

    @Override
    public void loadIcon(ImageView iconView) {
        iconView.setImageResource(R.drawable.ic_app_empty);
    }
}
