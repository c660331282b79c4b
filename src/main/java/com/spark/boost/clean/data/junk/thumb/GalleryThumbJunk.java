/*
 * Represents one gallery-thumbnail path as a junk entry. It measures its byte size lazily, deletes
 * the path when cleaned, and shows a fixed bundled icon through Glide.
 */
package com.spark.boost.clean.data.junk.thumb;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.spark.boost.clean.R;
import com.spark.boost.clean.data.junk.base.JunkItem;
import com.spark.boost.clean.data.junk.base.JunkType;
import com.spark.boost.clean.utils.FileUtils;

import java.io.File;

public class GalleryThumbJunk extends JunkItem
{
    public String path;
    public String label;

    public GalleryThumbJunk(Context context, String label, String path)
    {
        JunkType type = JunkType.GALLERY_THUMB;
        this.context = context;
        this.label = label;
        this.path = path;
        // The initial selection comes from the inherited isChecked().
        setSelected(isChecked());
    }

    @Override
    public void clean()
    {
        try
        {
            // Any exception from the delete is printed and swallowed, so clean() does not throw to
            // its caller.
            File file = new File(path);
            FileUtils.deleteFile(file);
        } catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    @Override
    public long getSize()
    {
        // A negative size means it has not been measured yet. A result of 0 is not stored, so an
        // empty path is measured again on every call.
        if (size < 0)
        {
            long sz = FileUtils.getPathSize(path);
            if (sz > 0)
                size = sz;
        }
        return size;
    }

    @Override
    public String getName()
    {
        return label;
    }

    @Override
    public void loadIcon(ImageView iconView)
    {
        if (iconView != null)
        {
            Glide.with(iconView.getContext()).load(R.raw.junk_type_thumb).into(iconView);
        }
    }
}
