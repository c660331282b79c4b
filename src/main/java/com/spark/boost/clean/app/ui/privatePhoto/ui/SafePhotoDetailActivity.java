package com.spark.boost.clean.app.ui.privatePhoto.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.spark.boost.clean.R;
import com.spark.boost.clean.StringDecryptor;
import com.spark.boost.clean.app.ui.privatePhoto.MediaFile;
import com.spark.boost.clean.app.ui.privatePhoto.PhotoFolder;
import com.spark.boost.clean.app.ui.privatePhoto.PhotoManager;
import com.spark.boost.clean.app.ui.privatePhoto.photoview.PhotoView;
import com.spark.boost.clean.app.ui.privatePhoto.util.DialogHelper;

import java.io.File;
import java.util.Collections;
import java.util.List;

/**
 * Shows one vault photo full size; it can be unhidden or deleted from here.
 */
public class SafePhotoDetailActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_safe_photo_detail);
        String type = getIntent().getStringExtra(StringDecryptor.decrypt(""));
        int folderIndex = getIntent().getIntExtra(StringDecryptor.decrypt(""), 0);
        int position = getIntent().getIntExtra(StringDecryptor.decrypt(""), 0);
        List<PhotoFolder> folders = TextUtils.isEmpty(type) || TextUtils.equals(type, StringDecryptor.decrypt(""))
                ? PhotoManager.getInstance().getHomeFolders() : PhotoManager.getInstance().getHomeFoldersOther();
        if (folderIndex >= folders.size() || position >= folders.get(folderIndex).files.size()) {
            finish();
            return;
        }
        final List<MediaFile> photo = Collections.singletonList(folders.get(folderIndex).files.get(position));
        PhotoView photoView = findViewById(R.id.photo_view);
        Glide.with(this).load(new File(photo.get(0).path)).into(photoView);
        final View buttons = findViewById(R.id.buttons);
        photoView.setOnPhotoTapListener((view, x, y) ->
                buttons.setVisibility(buttons.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE));
        findViewById(R.id.to_delete).setOnClickListener(v -> DialogHelper.showConfirmDialog(this, () -> {
            PhotoManager.getInstance().deletePhotos(photo);
            setResult(RESULT_OK);
            finish();
        }));
        findViewById(R.id.to_unhide).setOnClickListener(v -> DialogHelper.showWarningDialog(this, () -> {
            PhotoManager.getInstance().unhidePhotos(photo);
            setResult(RESULT_OK);
            finish();
        }));
    }
}
