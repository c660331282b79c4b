/*
 * Holds the views of one junk-notification row so that NotifCleanAdapter can fill in the icon,
 * title, content and time without looking each view up again.
 */
package com.spark.boost.clean.app.ui.notificationcleaner.notificationclean;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.spark.boost.clean.R;

class JunkNotificationViewHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.notification_icon)
    public ImageView mNotificationIcon;
    @BindView(R.id.notification_title)
    public TextView mTitleView;
    @BindView(R.id.message_content)
    public TextView mContentView;
    @BindView(R.id.notification_time)
    public TextView mNotificationTime;
    /**
     * The whole row view; the adapter attaches its click listener here to open the notification.
     */
    public View rootView;

    public JunkNotificationViewHolder(View itemView) {
        super(itemView);
        rootView = itemView;
        // ButterKnife.bind fills the four annotated fields from itemView, so they can be used only
        // after this call.
        ButterKnife.bind(this, itemView);
    }
}
