/*
 * Shows a preview of the image itself through the configured image loader, using the path returned
 * by ContentHelper.resolvePath, and opens the file through the shared open handler.
 */
package com.manager.file.type;

import android.view.View;
import android.widget.ImageView;

import com.manager.file.common.IconLoader;
import com.manager.file.content.ContentHelper;

public class ImageIconLoader extends IconLoader {
    @Override
    public void loadIcon(String path, ImageView imageView) {
        ContentHelper.getInstance().getImageLoader().loadImage(imageView,ContentHelper.resolvePath(path));
    }

    @Override
    public void openFile(String path, View fileInfoView) {
        ContentHelper.getInstance().getOpenHandler().openImage(path,fileInfoView);
    }
}
