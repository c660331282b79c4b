/*
 * Supplies the list icon and the open action for archive files.
 */
package com.manager.file.type;

import android.view.View;
import android.widget.ImageView;

import com.manager.file.R;
import com.manager.file.common.IconLoader;
import com.manager.file.content.ContentHelper;

public class ZipIconLoader extends IconLoader {
    @Override
    public void loadIcon(String path, ImageView imageView) {
        // resOrDefault receives the configured archive resource with file_zip as the bundled
        // alternative, and the id it returns is displayed.
        imageView.setImageResource(resOrDefault(ContentHelper.getConfig()
                .getResources().getZipRes(), R.drawable.file_zip));
    }

    @Override
    public void openFile(String path, View fileInfoView) {
        ContentHelper.getInstance().getOpenHandler().openZip(path, fileInfoView);
    }
}
