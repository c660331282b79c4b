/*
 * Gathers many file paths under one labelled junk entry with its own icon resource. Paths are
 * added one at a time, the total size is summed lazily and cached, and clean deletes each path in
 * list order.
 */
package com.spark.boost.clean.data.junk.tmpLog;

import android.content.Context;
import android.util.Log;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.spark.boost.clean.StringDecryptor;
import com.spark.boost.clean.data.junk.base.JunkItem;
import com.spark.boost.clean.data.junk.base.JunkType;
import com.spark.boost.clean.utils.FileUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class TmpLogJunk extends JunkItem
{
    private static final String TAG = "";

    public List<String> paths = new ArrayList<>();
    public String label;
    private int iconResId;

    public TmpLogJunk(Context context, String label, int iconResId)
    {
        JunkType type = JunkType.TMP_LOG;
        this.context = context;
        this.label = label;
        this.iconResId = iconResId;
        setSelected(isChecked());
    }

    @Override
    public void clean()
    {
        // Each path is logged and then deleted. An exception from FileUtils.deleteFile propagates
        // and skips the remaining paths.
        File file = null;
        for (String path : paths)
        {
            Log.d(TAG, StringDecryptor.decrypt("") + path);
            file = new File(path);
            FileUtils.deleteFile(file);
        }
    }

    @Override
    public long getSize()
    {
        if (size < 0)
        {
            // The sizes of all paths are summed, for example 300 + 0 + 700 gives 1000. A total of
            // 0 is not cached, so the sum is recomputed on the next call.
            long sz = 0;
            for (String path : paths)
            {
                sz += FileUtils.getPathSize(path);
            }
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
            Glide.with(iconView.getContext()).load(iconResId).into(iconView);
        }
    }

    public void addPath(String path)
    {
        paths.add(path);
        // Resetting to -1 drops the cached total, so the next getSize sums again including the new
        // path.
        size = -1;
    }

}
