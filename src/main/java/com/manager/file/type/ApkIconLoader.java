/*
 * Shows an APK's own app icon by reading the archive through PackageManager, and opens the file
 * through FileOpener.openApk.
 */
package com.manager.file.type;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import com.manager.file.R;
import com.manager.file.common.IconLoader;
import com.manager.file.util.FileOpener;

public class ApkIconLoader extends IconLoader {
    @Override
    public void loadIcon(String path, ImageView imageView) {
        try {
            PackageManager packageManager = imageView.getContext().getPackageManager();
            PackageInfo info = packageManager.getPackageArchiveInfo(path, PackageManager.GET_ACTIVITIES);
            if (info != null) {
                // Pointing both source paths at the archive lets loadIcon read the icon resources
                // from the file itself.
                info.applicationInfo.sourceDir = path;
                info.applicationInfo.publicSourceDir = path;
                Drawable appIcon = info.applicationInfo.loadIcon(packageManager);
                imageView.setImageDrawable(appIcon);
            }
        } catch (Throwable ex) {
            imageView.setImageResource(R.drawable.file_apk);
        }

    }

    @Override
    public void openFile(String path, View fileInfoView) {
        FileOpener.openApk(fileInfoView.getContext(), path);
    }
}
