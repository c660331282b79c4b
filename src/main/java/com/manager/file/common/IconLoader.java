package com.manager.file.common;

import android.view.View;
import android.widget.ImageView;

/**
 * Shows the icon of one kind of file and opens files of that kind.
 */
public abstract class IconLoader {

    public abstract void loadIcon(String path, ImageView imageView);

    public abstract void openFile(String path, View fileInfoView);

    protected int resOrDefault(int res, int defaultRes) {
        return res > 0 ? res : defaultRes;
    }
}
