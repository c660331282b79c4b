/*
 * Gives files of any type without a dedicated loader a generic icon, and passes opening to the
 * open handler's openOther.
 */
package com.manager.file.type;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.manager.file.R;
import com.manager.file.common.IconLoader;
import com.manager.file.content.ContentHelper;

public class OtherIconLoader extends IconLoader {
    @Override
    public void loadIcon(@NonNull String path, @NonNull ImageView imageView) {
        // resOrDefault receives the configured fallback resource and the bundled file_other
        // drawable, and the id it returns is displayed.
        imageView.setImageResource(resOrDefault(ContentHelper.getConfig()
                .getResources().getOtherRes(),R.drawable.file_other));
    }

    @Override
    public void openFile(@NonNull String path, @NonNull View fileInfoView) {
        ContentHelper.getInstance().getOpenHandler().openOther(path,fileInfoView);
    }
}
