/*
 * Supplies the list icon and the open action for presentation files.
 */
package com.manager.file.type;

import android.view.View;
import android.widget.ImageView;

import com.manager.file.R;
import com.manager.file.common.IconLoader;
import com.manager.file.content.ContentHelper;

public class PptIconLoader extends IconLoader {
    @Override
    public void loadIcon(String path, ImageView imageView) {
        // resOrDefault receives the configured presentation resource with file_ppt as the bundled
        // alternative, and the id it returns is displayed.
        imageView.setImageResource(resOrDefault(ContentHelper.getConfig()
                .getResources().getPptRes(),R.drawable.file_ppt));
    }

    @Override
    public void openFile(String path, View fileInfoView) {
        ContentHelper.getInstance().getOpenHandler().openPpt(path,fileInfoView);
    }
}
