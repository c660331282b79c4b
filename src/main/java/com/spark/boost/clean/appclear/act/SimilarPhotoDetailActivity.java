/*
 * Shows one photo, loading the file path passed in the launching intent under the PHOTO_PATH extra
 * into a PhotoView with Glide. onCreate inflates the layout, then initView sets up the toolbar and
 * calls showImage. Tapping the photo shows or hides the toolbar.
 */
package com.spark.boost.clean.appclear.act;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.Toolbar;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.spark.boost.clean.R;
import com.spark.boost.clean.StringDecryptor;
import com.spark.boost.clean.app.ui.privatePhoto.photoview.PhotoView;
import com.spark.boost.clean.safe.ToolBarActivity;
import com.spark.boost.clean.utils.StatusBarUtils;

import java.io.File;

public class SimilarPhotoDetailActivity extends ToolBarActivity {
    public static final String PHOTO_PATH = StringDecryptor.decrypt("");
    /**
     * True while the toolbar is hidden. It starts false, so the first tap hides the toolbar.
     */
    private boolean mIsFullMode;
    private Toolbar mToolbar;

    /**
     * The tapped view and its coordinates are accepted but not used; only the toolbar's visibility
     * changes.
     */
    private void toggleFullMode(ImageView view, float x, float y) {
        this.mIsFullMode = !this.mIsFullMode;
        if (this.mIsFullMode) {
            this.mToolbar.setVisibility(View.GONE);
        } else {
            this.mToolbar.setVisibility(View.VISIBLE);
        }
    }

    private void initView() {
        this.mToolbar = (Toolbar) findViewById(R.id.toolbar);
        ((ViewGroup) findViewById(R.id.fl_content_container)).setPadding(0, StatusBarUtils.getStatusBarHeight(this), 0, 0);
        initActionBar(this.mToolbar, getString(R.string.clean_photo_detail_input_type_value));
        showImage();
    }

    private void showImage() {
        RelativeLayout container = (RelativeLayout) findViewById(R.id.container);
        String path = "";
        // path stays empty when there is no intent and becomes null when the extra is absent.
        // TextUtils.isEmpty covers both cases, leaving a blank view that still responds to taps.
        if (getIntent() != null) {
            path = getIntent().getStringExtra(PHOTO_PATH);
        }
        PhotoView mImageView = new PhotoView(this);
        if (!TextUtils.isEmpty(path)) {
            Glide.with(this).load(new File(path)).priority(Priority.HIGH).dontAnimate().into(mImageView);
        }
        mImageView.setOnPhotoTapListener((view, x, y) -> toggleFullMode(view, x, y));
        // The PhotoView is built in code and added to the container here rather than inflated from
        // the layout.
        container.addView(mImageView);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_similar_photo);
        initView();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only this item id closes the activity. Every other menu item goes to the superclass's
        // handling.
        if (item.getItemId() != 16908332) {
            return super.onOptionsItemSelected(item);
        }
        finish();
        return true;
    }
}
