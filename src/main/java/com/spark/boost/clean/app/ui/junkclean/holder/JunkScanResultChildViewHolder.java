/*
 * Row holder for one junk item under a group in the expandable scan result list. ButterKnife binds
 * its icon, name, size and checkbox.
 */
package com.spark.boost.clean.app.ui.junkclean.holder;

import android.view.View;
import android.widget.Checkable;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.spark.boost.clean.app.ui.expandablecheckrecyclerview.viewholders.CheckableChildViewHolder;

public class JunkScanResultChildViewHolder extends CheckableChildViewHolder {

    @BindView(2131362522)
    public ImageView mJunkIcon;
    @BindView(2131362523)
    public TextView mJunkName;
    @BindView(2131362526)
    public TextView mJunkSize;
    @BindView(2131362089)
    public AppCompatCheckBox mCheckBox;

    public JunkScanResultChildViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }

    @Override
    public Checkable getCheckable() {
        return mCheckBox;
    }
}
