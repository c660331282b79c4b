/*
 * Shows a file's image in a given view with Glide, and plugs into the file manager's image-loading
 * hook.
 */
package com.spark.boost.clean.diy;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.manager.file.listener.ImageLoadListener;
import com.spark.boost.clean.R;

import java.io.File;

public class DiyImageLoader extends ImageLoadListener {

    @Override
    public void loadImage(ImageView imageView, File file) {
        // One drawable serves as both the placeholder while loading and the fallback on failure,
        // so a failed load looks the same as a pending one.
        RequestOptions options = new RequestOptions()
                .placeholder(R.drawable.ic_image)
                .error(R.drawable.ic_image);

        Glide.with(imageView.getContext())
                .load(file)
                .apply(options)
                .into(imageView);
    }

}
