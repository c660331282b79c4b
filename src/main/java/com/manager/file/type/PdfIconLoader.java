/*
 * Supplies the list icon and the open action for PDF files.
 */
package com.manager.file.type;

import android.view.View;
import android.widget.ImageView;

import com.manager.file.R;
import com.manager.file.common.IconLoader;
import com.manager.file.content.ContentHelper;

public class PdfIconLoader extends IconLoader {
    @Override
    public void loadIcon(String path, ImageView imageView) {
        // resOrDefault receives the configured PDF resource with file_pdf as the bundled
        // alternative, and the id it returns is displayed.
        imageView.setImageResource(resOrDefault(ContentHelper.getConfig()
                .getResources().getPdfRes(),R.drawable.file_pdf));
    }

    @Override
    public void openFile(String path, View fileInfoView) {
        ContentHelper.getInstance().getOpenHandler().openPdf(path,fileInfoView);
    }
}
