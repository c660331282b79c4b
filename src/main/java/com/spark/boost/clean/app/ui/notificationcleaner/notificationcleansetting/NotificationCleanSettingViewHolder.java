/*
 * Holds the icon, label and checkbox views of one app row; ButterKnife fills the three annotated
 * fields from the row layout when the holder is constructed.
 */
package com.spark.boost.clean.app.ui.notificationcleaner.notificationcleansetting;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.spark.boost.clean.R;

class NotificationCleanSettingViewHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.app_icon)
    public ImageView mAppIcon;

    @BindView(R.id.app_name)
    public TextView mAppName;

    @BindView(R.id.toggle_lock)
    public CheckBox mSwitchCompat;

    public NotificationCleanSettingViewHolder(@NonNull View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }
}
