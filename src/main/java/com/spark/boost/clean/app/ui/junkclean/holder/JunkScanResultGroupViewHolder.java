/*
 * Group row of the junk scan results, with its views bound by ButterKnife in the constructor. The
 * expandable adapter calls expand or collapse on every bind, which turns the arrow to 180 degrees
 * for an open group and back to 0 for a closed one, so recycled rows show the right arrow.
 */
package com.spark.boost.clean.app.ui.junkclean.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.spark.boost.clean.app.ui.expandablerecyclerview.viewholders.GroupViewHolder;

public class JunkScanResultGroupViewHolder extends GroupViewHolder {

    @BindView(2131362003)
    public ImageView mArrow;
    @BindView(2131362528)
    public TextView mJunkTypeName;
    @BindView(2131362521)
    public TextView mJunkItemCount;
    @BindView(2131363295)
    public TextView mTotalSize;
    @BindView(2131362089)
    public AppCompatCheckBox mCheckBox;

    public JunkScanResultGroupViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }

    @Override
    public void expand() {
        mArrow.setRotation(180f);
    }

    @Override
    public void collapse() {
        mArrow.setRotation(0f);
    }
}
