/*
 * Row holder for a feature entry: ButterKnife binds its icon, title, content and action views in
 * the constructor, and FeatureGuideAdapter fills them and wires the clicks.
 */
package com.spark.boost.clean.app.ui.cleanresult;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.R;

public class FeatureViewHolder extends RecyclerView.ViewHolder {

    /**
     * This id comes from the imported butterknife.R, unlike the numeric ids below.
     */
    @BindView(R.id.icon)
    public ImageView mAppIcon;

    @BindView(2131363645)
    public TextView tvTitle;

    @BindView(2131363624)
    public TextView tvContent;

    @BindView(2131363620)
    public TextView tvAction;

    public FeatureViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }
}
