/*
 * Shows a video preview through the configured image loader's loadVideo, using the path returned
 * by ContentHelper.resolvePath, and opens the file through the shared open handler.
 */
package com.manager.file.type;

import android.view.View;
import android.widget.ImageView;

import com.manager.file.common.IconLoader;
import com.manager.file.content.ContentHelper;

public class VideoIconLoader extends IconLoader {
    @Override
    public void loadIcon(String path, ImageView imageView) {
        ContentHelper.getInstance().getImageLoader().loadVideo(imageView, ContentHelper.resolvePath(path));
    }

    @Override
    public void openFile(String path, View fileInfoView) {
        ContentHelper.getInstance().getOpenHandler().openVideo(path, fileInfoView);
    }
}
