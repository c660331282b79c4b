/*
 * Holds the wrapper frame and icon view of one ApplockAdapter cell. ButterKnife.bind fills both
 * public fields in the constructor, so they are null only before it returns.
 */
package com.spark.boost.clean.app.ui.featureguide.feature.adapter;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.R;

public class ApplockGuideViewHolder extends RecyclerView.ViewHolder{

    @BindView(2131362330)
    public FrameLayout flWrapper;
    @BindView(R.id.icon)
    public ImageView mAppIcon;

    public ApplockGuideViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }
}
