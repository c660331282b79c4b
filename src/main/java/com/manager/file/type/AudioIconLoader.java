/*
 * Shows the icon for audio files and passes opening to the shared open handler.
 */
package com.manager.file.type;

import android.view.View;
import android.widget.ImageView;

import com.manager.file.R;
import com.manager.file.common.IconLoader;
import com.manager.file.content.ContentHelper;

public class AudioIconLoader extends IconLoader {
    @Override
    public void loadIcon(String path, ImageView imageView) {
        ContentHelper.getConfig().getResources().getAudioRes();
        // resOrDefault receives the configured audio resource and the bundled file_audio drawable,
        // and the id it returns is displayed.
        imageView.setImageResource(resOrDefault(ContentHelper.getConfig()
                .getResources().getAudioRes(),R.drawable.file_audio));
    }

    @Override
    public void openFile(String path, View fileInfoView) {
        ContentHelper.getInstance().getOpenHandler().openAudio(path,fileInfoView);
    }
}
