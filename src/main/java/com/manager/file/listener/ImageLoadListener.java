/*
 * Loads a file into an ImageView through Glide, bound to the view's context; video files go
 * through the same Glide call.
 */
package com.manager.file.listener;

import android.widget.ImageView;

import com.bumptech.glide.Glide;

import java.io.File;

/**
 * Loads image and video thumbnails into views.
 */
public class ImageLoadListener {

    public void loadImage(ImageView imageView, File file) {
        Glide.with(imageView.getContext()).load(file).into(imageView);
    }

    public void loadVideo(ImageView imageView, File file) {
        loadImage(imageView, file);
    }
}
