/*
 * Represents an installer archive found on storage: it deletes the file on clean, reports the
 * file's size, and shows the icon read from the archive's parsed application info through Glide.
 */
package com.spark.boost.clean.data.junk.junkApk;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.spark.boost.clean.data.junk.base.JunkItem;
import com.spark.boost.clean.data.junk.base.JunkType;
import com.spark.boost.clean.utils.FileUtils;

import java.io.File;

public class ApkJunkItem extends JunkItem {

    public ApplicationInfo applicationInfo;
    public String label;
    public String path;

    public ApkJunkItem(Context context, String label, String packageName, String path, boolean isNo, ApplicationInfo applicationInfo) {
        this.context = context;
        this.label = label;
        this.path = path;
        JunkType type = JunkType.OBSOLETE_APK;
        // Both flags start as the value passed in, which the scanner sets to whether the archive's
        // package is among the launchable installed packages.
        this.setChecked(isNo);
        this.applicationInfo = applicationInfo;
        this.setSelected(this.isChecked());
    }

    @Override
    public void clean() {
        FileUtils.delete(new File(this.path));
    }

    @Override
    public long getSize() {
        // Computed on the first call and cached in size; with an empty path the size is never
        // computed and -1 is returned.
        if (this.size < 0 && !TextUtils.isEmpty(this.path)) {
            this.size = FileUtils.getSize(this.path);
        }
        return this.size;
    }

    @Override
    public String getName() {
        return this.label;
    }

    @Override
    public void loadIcon(ImageView imageView) {
        if (imageView == null || imageView.getContext() == null || this.applicationInfo == null) {
            return;
        }

        // The icon drawable is obtained from the package manager on the calling thread before
        // Glide receives it, and Glide does not write it to its disk cache.
        Glide.with(this.context)
                .as(Drawable.class)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .load(this.applicationInfo.loadIcon(imageView.getContext().getPackageManager()))
                .into(imageView);

    }

}
