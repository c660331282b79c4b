/*
 * A single memory entry whose size is supplied by the caller rather than computed; clean deletes
 * the file at path, and the icon is a fixed drawable.
 */
package com.spark.boost.clean.data.junk.memcache;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.spark.boost.clean.R;
import com.spark.boost.clean.data.junk.base.JunkItem;
import com.spark.boost.clean.data.junk.base.JunkType;
import com.spark.boost.clean.utils.FileUtils;

import java.io.File;

public class MemoryJunkItem extends JunkItem {

    public String name;
    /**
     * Holds the reported size; getSize returns this field, so the base class's size field stays
     * -1.
     */
    public long size2;
    public String path;

    public MemoryJunkItem(String name, long size) {
        this.name = name;
        this.size2 = size;
        JunkType type = JunkType.MEMORY_JUNK;
        this.setSelected(this.isChecked());
    }

    @Override
    public void clean() {
        // Exceptions from building the File or deleting it are printed and not propagated.
        try {
            File f = new File(this.path);
            FileUtils.delete(f);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public long getSize() {
        return this.size2;
    }

    @Override
    public String getName() {
        return this.name;
    }

    @Override
    public void loadIcon(ImageView imageView) {
        if (imageView != null) {
            Glide.with(imageView.getContext())
                    .load(R.mipmap.ic_memory)
                    .into(imageView);
        }
    }
}
