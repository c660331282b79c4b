/*
 * Supplies the list icon and the open action for word-processor documents.
 */
package com.manager.file.type;

import android.view.View;
import android.widget.ImageView;

import com.manager.file.R;
import com.manager.file.common.IconLoader;
import com.manager.file.content.ContentHelper;

public class WordIconLoader extends IconLoader {
    @Override
    public void loadIcon(String path, ImageView imageView) {
        // resOrDefault receives the configured document resource with file_word as the bundled
        // alternative, and the id it returns is displayed.
        imageView.setImageResource(resOrDefault(ContentHelper.getConfig()
                .getResources().getWordRes(),R.drawable.file_word));
    }

    @Override
    public void openFile(String path, View fileInfoView) {
        ContentHelper.getInstance().getOpenHandler().openWord(path,fileInfoView);
    }
}
