/*
 * Supplies the list icon and the open action for spreadsheet files.
 */
package com.manager.file.type;

import android.view.View;
import android.widget.ImageView;

import com.manager.file.R;
import com.manager.file.common.IconLoader;
import com.manager.file.content.ContentHelper;

public class ExcelIconLoader extends IconLoader {
    @Override
    public void loadIcon(String path, ImageView imageView) {
        // resOrDefault receives the configured Excel resource with file_excel as the bundled
        // alternative, and the id it returns is displayed.
        imageView.setImageResource(resOrDefault(ContentHelper.getConfig()
                .getResources().getExcelRes(),R.drawable.file_excel));
    }

    @Override
    public void openFile(String path, View fileInfoView) {
        ContentHelper.getInstance().getOpenHandler().openExcel(path,fileInfoView);
    }
}
