/*
 * Assigns the holder's three views by their ids and clears them again on unbind, keeping a
 * reference to the holder in between.
 */
package com.spark.boost.clean.app.ui.notificationcleaner.notificationcleansetting;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.spark.boost.clean.R;
import com.spark.boost.clean.StringDecryptor;

public class NotificationCleanSettingViewHolder_ViewBinding implements Unbinder {
    private NotificationCleanSettingViewHolder target;

    @UiThread
    public NotificationCleanSettingViewHolder_ViewBinding(NotificationCleanSettingViewHolder target, View source) {
        this.target = target;

        // findRequiredViewAsType looks up each id in the row view and casts it to the given class,
        // throwing if the view is missing; the string argument is the description used in that
        // error.
        target.mAppIcon = Utils.findRequiredViewAsType(source, R.id.app_icon, StringDecryptor.decrypt(""), ImageView.class);
        target.mAppName = Utils.findRequiredViewAsType(source, R.id.app_name, StringDecryptor.decrypt(""), TextView.class);
        target.mSwitchCompat = Utils.findRequiredViewAsType(source, R.id.toggle_lock, StringDecryptor.decrypt(""), CheckBox.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        NotificationCleanSettingViewHolder target = this.target;
        // A second unbind finds target already null and throws, so each binding can be unbound
        // only once.
        if (target == null) throw new IllegalStateException(StringDecryptor.decrypt(""));
        this.target = null;

        // Nulling the holder's fields releases the views it referenced.
        target.mAppIcon = null;
        target.mAppName = null;
        target.mSwitchCompat = null;
    }
}
