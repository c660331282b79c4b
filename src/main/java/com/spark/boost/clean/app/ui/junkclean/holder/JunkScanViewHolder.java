/*
 * Row holder for one scan entry with an icon, a title, mYesImage and a progress bar, all bound by
 * ButterKnife.
 */
package com.spark.boost.clean.app.ui.junkclean.holder;

import android.graphics.PorterDuff;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.R;

public class JunkScanViewHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.icon)
    public ImageView mAppIcon;
    @BindView(R.id.title)
    public TextView mTitle;
    @BindView(2131363778)
    public ImageView mYesImage;
    @BindView(2131362920)
    public ProgressBar mProgressBar;

    public JunkScanViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);

        // Tinting must come after bind, which fills mYesImage. SRC_ATOP paints the color only over
        // the image's opaque pixels, so the image keeps its shape.
        int defaultColor = itemView.getContext().getResources().getColor(2131099747);
        mYesImage.setColorFilter(defaultColor, PorterDuff.Mode.SRC_ATOP);
    }

}
