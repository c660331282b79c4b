/*
 * Shows storage usage, thumbnails of the two newest images, and a list of up to 100 files, newest
 * first, for the chosen category. onResume refreshes the usage bar and, only when storage access
 * is granted, rescans recent files; otherwise it shows the permission prompt. Scans run on
 * TaskExecutor, walk the storage tree to a fixed depth, and post the sorted result back to the UI
 * thread through showFiles. Category taps require access first: without it, onClick requests
 * access instead, through AllFilesAccessHelper on Android 11 and later, and through the runtime
 * read and write permissions on older versions.
 */
package com.spark.boost.clean;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.google.android.material.appbar.AppBarLayout;
import com.manager.file.async.FileStatsManager;
import com.manager.file.common.IconLoader;
import com.manager.file.content.ContentHelper;
import com.manager.file.uinew.UserAppActivity;
import com.manager.file.util.FileOpener;
import com.manager.file.util.FileUtils;
import com.manager.file.util.TaskExecutor;
import com.spark.boost.clean.app.ui.base.BaseActivity;
import com.spark.boost.clean.utils.AllFilesAccessHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import butterknife.ButterKnife;

/**
 * Browses the shared storage: its free space, the recent files, and the files of one category.
 */
public class FileManagerActivity extends BaseActivity {
    /**
     * Negative values act as pseudo-categories, since collect accepts every file for any negative
     * category. RECENT and DOWNLOAD differ only in the scan root and in whether the thumbnails are
     * refreshed.
     */
    private static final int RECENT = -1;
    private static final int DOWNLOAD = -2;
    /**
     * Caps only the rows that are built; the scan still collects and sorts every match.
     */
    private static final int MAX_ROWS = 100;

    ImageView imgBack;
    Toolbar toolbar;
    AppBarLayout appBar;
    ProgressBar freeProgress;
    TextView tvFreeMemory;
    LinearLayout linearHeader;
    TextView tvDesc;
    TextView superPicTxt;
    TextView superVideoTxt;
    TextView superAudioTxt;
    TextView superFileApps;
    TextView superFileDoc;
    TextView superFileDownload;
    LinearLayout linearContent;
    LinearLayout filesRecentTitleLl;
    ImageView filesRecentFileIv1;
    ImageView filesRecentFileIv2;
    LinearLayout filesRecentFileLl;
    TextView filesRecentNoPermissionBtn;
    TextView filesRecentNoPermissionDesc;
    ViewGroup recentFileNoPermissionRl;
    ConstraintLayout filesRecentFileLayout;

    private final AllFilesAccessHelper accessHelper = new AllFilesAccessHelper();
    /**
     * Holds up to two of the newest images from the last RECENT scan. onClick indexes into it by
     * thumbnail position, so its order must match the two thumbnail views.
     */
    private final List<File> recentImages = new ArrayList<>();

    /**
     * Attached in the constructor, so the helper is bound to this activity before onCreate runs.
     */
    public FileManagerActivity() {
        accessHelper.attachToActivity(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_file_manager);
        ButterKnife.bind(this);
        filesRecentNoPermissionBtn.setOnClickListener(v -> requestStorageAccess());
    }

    @Override
    protected void onResume() {
        super.onResume();
        long total = FileStatsManager.getTotalSpace(this);
        long free = FileStatsManager.getFreeSpace(this);
        // Used space as a percentage of the total: 64 GB total with 16 GB free gives 48 * 100 / 64
        // = 75. Multiplying before dividing keeps precision in long arithmetic, and a total of 0
        // shows 0 instead of dividing by zero.
        freeProgress.setProgress(total > 0 ? (int) ((total - free) * 100 / total) : 0);
        tvFreeMemory.setText(FileOpener.formatSize(total - free) + " / " + FileOpener.formatSize(total));
        // Access is checked again on every resume, so coming back from a permission dialog or
        // settings screen updates both panels.
        boolean granted = hasStorageAccess();
        recentFileNoPermissionRl.setVisibility(granted ? View.GONE : View.VISIBLE);
        filesRecentFileLayout.setVisibility(granted ? View.VISIBLE : View.GONE);
        if (granted) {
            showCategory(RECENT);
        }
    }

    public void onClick(View v) {
        // Back, the apps screen and the recent thumbnails work without storage access; every other
        // view asks for access first when it is missing.
        if (v == imgBack) {
            finish();
        } else if (v == superFileApps) {
            startActivity(new Intent(this, UserAppActivity.class));
        } else if (v == filesRecentFileIv1 || v == filesRecentFileIv2) {
            int index = v == filesRecentFileIv1 ? 0 : 1;
            // A thumbnail tap does nothing if the last scan found fewer images than the tapped
            // slot's position.
            if (index < recentImages.size()) {
                openFile(recentImages.get(index).getAbsolutePath(), v);
            }
        } else if (!hasStorageAccess()) {
            requestStorageAccess();
        } else if (v == superPicTxt) {
            showCategory(FileUtils.CATEGORY_IMAGE);
        } else if (v == superVideoTxt) {
            showCategory(FileUtils.CATEGORY_VIDEO);
        } else if (v == superAudioTxt) {
            showCategory(FileUtils.CATEGORY_AUDIO);
        } else if (v == superFileDoc) {
            showCategory(FileUtils.CATEGORY_DOC);
        } else if (v == superFileDownload) {
            showCategory(DOWNLOAD);
        } else {
            // Any view not matched above shows the recent list.
            showCategory(RECENT);
        }
    }

    private boolean hasStorageAccess() {
        // On Android 11 (R) and later only all-files access counts; older versions check the read
        // permission instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            return Environment.isExternalStorageManager();
        }
        return ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED;
    }

    private void requestStorageAccess() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            accessHelper.requestAccess("file_manager", new AllFilesAccessHelper.ResultCallback() {
                @Override
                public void onResult(boolean granted) {
                    // The granted flag is ignored, because calling onResume checks access again
                    // and rebuilds the panels either way.
                    onResume();
                }
            });
        } else {
            // Request code 1. The permission dialog pauses the activity, and the onResume that
            // follows checks access again.
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
        }
    }

    /**
     * Lists the newest files of a category (or of all, or of the download folder) below the header.
     */
    private void showCategory(final int category) {
        // The tree walk runs off the main thread; only showFiles touches views, and it runs back
        // on the UI thread.
        TaskExecutor.execute(() -> {
            File root = category == DOWNLOAD
                    ? Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)
                    : Environment.getExternalStorageDirectory();
            final List<File> files = new ArrayList<>();
            collect(root, category, files, 0);
            // Sorts newest first by last-modified time; Long.compare avoids the overflow that
            // subtracting timestamps could cause.
            Collections.sort(files, (a, b) -> Long.compare(b.lastModified(), a.lastModified()));
            runOnUiThread(() -> showFiles(category, files));
        });
    }

    /**
     * Depth-first walk that adds matching files. Entries whose names start with a dot are skipped,
     * along with everything beneath them.
     */
    private static void collect(File dir, int category, List<File> out, int depth) {
        File[] children = dir.listFiles();
        // listFiles returns null for unreadable or non-directory paths, which ends that branch.
        // Depth 0 is the root itself, so root/a/b/c/d/e/f/x.jpg is collected (f is at depth 6),
        // but a file one level deeper is not.
        if (children == null || depth > 6) {
            return;
        }
        for (File child : children) {
            if (child.getName().startsWith(".")) {
                continue;
            }
            if (child.isDirectory()) {
                collect(child, category, out, depth + 1);
            } else if (category < 0 || FileUtils.getCategory(child.getName()) == category) {
                out.add(child);
            }
        }
    }

    private void showFiles(int category, List<File> files) {
        // A scan can finish after the user has left, so a finishing activity skips the view
        // updates.
        if (isFinishing()) {
            return;
        }
        if (category == RECENT) {
            recentImages.clear();
            for (File f : files) {
                // Takes the first two images in newest-first order, so the thumbnails show the two
                // most recent images anywhere in the scan.
                if (recentImages.size() < 2 && FileUtils.getCategory(f.getName()) == FileUtils.CATEGORY_IMAGE) {
                    recentImages.add(f);
                }
            }
            ImageView[] thumbs = {filesRecentFileIv1, filesRecentFileIv2};
            for (int i = 0; i < thumbs.length; i++) {
                // Slots beyond the number of images found are hidden, so finding one image hides
                // the second thumbnail and finding none hides both.
                thumbs[i].setVisibility(i < recentImages.size() ? View.VISIBLE : View.GONE);
                if (i < recentImages.size()) {
                    iconLoader(recentImages.get(i).getPath()).loadIcon(recentImages.get(i).getPath(), thumbs[i]);
                }
            }
        }
        // Every scan replaces the list, so a category scan replaces the recent list, while the
        // thumbnails keep the images from the last RECENT scan.
        filesRecentFileLl.removeAllViews();
        // Converts 48 dp to pixels by hand, truncating the result: at density 2.75 this gives 132.
        int size = (int) (48 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < files.size() && i < MAX_ROWS; i++) {
            // Captured for each row, so each click listener opens its own file.
            final String path = files.get(i).getAbsolutePath();
            LinearLayout row = new LinearLayout(this);
            row.setGravity(Gravity.CENTER_VERTICAL);
            ImageView icon = new ImageView(this);
            iconLoader(path).loadIcon(path, icon);
            row.addView(icon, new LinearLayout.LayoutParams(size, size));
            TextView name = new TextView(this);
            name.setText(files.get(i).getName() + "  " + FileOpener.formatSize(files.get(i).length()));
            row.addView(name);
            row.setOnClickListener(v -> openFile(path, v));
            filesRecentFileLl.addView(row);
        }
    }

    /**
     * Icon loading and file opening both go through the handler that the shared type resolver
     * picks for the path.
     */
    private static IconLoader iconLoader(String path) {
        return ContentHelper.getConfig().getTypeResolver().resolve(path);
    }

    private static void openFile(String path, View view) {
        iconLoader(path).openFile(path, view);
    }
}
