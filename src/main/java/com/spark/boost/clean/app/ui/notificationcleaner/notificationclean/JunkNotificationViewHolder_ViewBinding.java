/*
 * Connects a JunkNotificationViewHolder to its row layout. The constructor looks up each required
 * view by id and stores it in the holder's matching field, and unbind clears those fields again.
 * ButterKnife.bind in the holder's constructor creates this object, so the fields are filled as
 * soon as a holder exists.
 */
package com.spark.boost.clean.app.ui.notificationcleaner.notificationclean;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.spark.boost.clean.R;
import com.spark.boost.clean.StringDecryptor;

public class JunkNotificationViewHolder_ViewBinding implements Unbinder {
    private JunkNotificationViewHolder target;

    @UiThread
    public JunkNotificationViewHolder_ViewBinding(JunkNotificationViewHolder target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is missing from source or the view has another
        // type, so a layout that lacks any of these four views fails at bind time.
        target.mNotificationIcon = Utils.findRequiredViewAsType(source, R.id.notification_icon, StringDecryptor.decrypt(""), ImageView.class);
        target.mTitleView = Utils.findRequiredViewAsType(source, R.id.notification_title, StringDecryptor.decrypt(""), TextView.class);
        target.mContentView = Utils.findRequiredViewAsType(source, R.id.message_content, StringDecryptor.decrypt(""), TextView.class);
        target.mNotificationTime = Utils.findRequiredViewAsType(source, R.id.notification_time, StringDecryptor.decrypt(""), TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        JunkNotificationViewHolder target = this.target;
        // A second unbind finds target already null and throws, so each binding can be released
        // only once.
        if (target == null) throw new IllegalStateException(StringDecryptor.decrypt(""));
        this.target = null;

        target.mNotificationIcon = null;
        target.mTitleView = null;
        target.mContentView = null;
        target.mNotificationTime = null;
    }
}
