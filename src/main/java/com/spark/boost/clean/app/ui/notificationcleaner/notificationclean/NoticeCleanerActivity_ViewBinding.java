/*
 * Wires NoticeCleanerActivity to its content view. It looks up the recycler view, clean button, ad
 * container and toolbar into the activity's fields and routes clean-button clicks to
 * onCleanBtnClick. unbind undoes all of this and can run only once.
 */
package com.spark.boost.clean.app.ui.notificationcleaner.notificationclean;

import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.spark.boost.clean.R;
import com.spark.boost.clean.StringDecryptor;

public class NoticeCleanerActivity_ViewBinding implements Unbinder {
    private NoticeCleanerActivity target;
    private View cleanBtnView;

    @UiThread
    public NoticeCleanerActivity_ViewBinding(NoticeCleanerActivity target) {
        // With no explicit source the window's decor view is searched, so the activity's content
        // view must already be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public NoticeCleanerActivity_ViewBinding(NoticeCleanerActivity target, View source) {
        this.target = target;

        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, StringDecryptor.decrypt(""), RecyclerView.class);
        // The button is looked up untyped first, so the same View can carry the click listener and
        // be kept in cleanBtnView for unbind.
        View view = Utils.findRequiredView(source, R.id.clean, StringDecryptor.decrypt(""));
        target.mCleanBtn = Utils.castView(view, R.id.clean, StringDecryptor.decrypt(""), Button.class);
        cleanBtnView = view;
        // DebouncingOnClickListener drops a click that arrives while an earlier one is still
        // pending, so a fast double tap starts one clean rather than two.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onCleanBtnClick(v);
            }
        });
        target.mAdContainer = Utils.findRequiredViewAsType(source, R.id.ad_container, StringDecryptor.decrypt(""), RelativeLayout.class);
        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, StringDecryptor.decrypt(""), Toolbar.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        NoticeCleanerActivity target = this.target;
        if (target == null) throw new IllegalStateException(StringDecryptor.decrypt(""));
        this.target = null;

        target.mRecyclerView = null;
        target.mCleanBtn = null;
        target.mAdContainer = null;
        target.mToolbar = null;

        // The anonymous listener captures the activity, so it is removed here along with the field
        // references.
        cleanBtnView.setOnClickListener(null);
        cleanBtnView = null;
    }
}
