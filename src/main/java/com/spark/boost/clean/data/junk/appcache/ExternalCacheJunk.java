/*
 * Gathers other apps' cache folders into one app-cache item with no package name, no whitelist
 * selection and no wildcard expansion. Paths are added directly, so getCachePaths returns them
 * without resolving patterns.
 */
package com.spark.boost.clean.data.junk.appcache;

import android.content.Context;
import android.widget.ImageView;

import com.spark.boost.clean.R;
import com.spark.boost.clean.utils.FileUtils;

import java.io.File;

public class ExternalCacheJunk extends AppCacheJunk {
    public ExternalCacheJunk(Context context) {
        super(context, null, null, false, false);
    }

    /**
     * Deletes only the added paths and records no clean time.
     */
    @Override
    public void clean() {
        try {
            for (String path : resolvedPaths) {
                FileUtils.deleteFile(new File(path));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void loadIcon(ImageView iconView) {
        iconView.setImageResource(R.drawable.ic_more);
    }

    public void addPath(String absolutePath) {
        resolvedPaths.add(absolutePath);
    }
}
