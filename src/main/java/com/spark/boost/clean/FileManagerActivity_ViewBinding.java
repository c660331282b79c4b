/*
 * Binds the views of a FileManagerActivity layout to that activity's fields and sends clicks on
 * twelve of them to the activity's onClick method. The two-argument constructor does all lookups
 * at once, failing on any missing or wrongly typed view. It keeps a private reference to each
 * clickable view so that unbind can later detach the listeners. unbind then clears the activity's
 * view fields and those listeners, and may be called only once per instance.
 */
package com.spark.boost.clean;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.applovin.mediation.adapters.facebook.R;
import com.google.android.material.appbar.AppBarLayout;

/**
 * Implements the ButterKnife Unbinder contract, so the owner holds this object and calls unbind
 * when the views are no longer valid.
 */
public class FileManagerActivity_ViewBinding implements Unbinder {
    /**
     * Set in the constructor and nulled in unbind; while null, a second unbind call throws.
     */
    private FileManagerActivity target;

    /**
     * Each of these twelve fields holds one view that got a click listener, kept only so unbind
     * can remove that listener again.
     */
    private View view7f0a027e;

    private View view7f0a0302;

    private View view7f0a05a0;

    private View view7f0a05a1;

    private View view7f0a059c;

    private View view7f0a059d;

    private View view7f0a059e;

    private View view7f0a059f;

    private View view7f0a0210;

    private View view7f0a0209;

    private View view7f0a020a;

    private View view7f0a020c;
    @UiThread
    public FileManagerActivity_ViewBinding(FileManagerActivity target) {
        // Uses the window's decor view as the lookup root, so views anywhere in the activity's
        // window, including the toolbar area, can be found.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public FileManagerActivity_ViewBinding(final FileManagerActivity target, View source) {
        this.target = target;

        View view;
        // The required-view helpers throw an IllegalStateException when the id is absent under
        // source, so a layout missing any of these views fails here instead of leaving a null
        // field.
        view = Utils.findRequiredView(source, 2131362430, StringDecryptor.decrypt(""));
        // castView checks the found view against the given class and throws if it is a different
        // type, so the field type and the layout element must agree.
        target.imgBack = Utils.castView(view, 2131362430, StringDecryptor.decrypt(""), ImageView.class);
        // Keeps its own reference because unbind clears target.imgBack first and then still needs
        // this view to remove its listener.
        view7f0a027e = view;
        // The debouncing listener drops rapid repeat clicks, so a double tap reaches onClick once;
        // every clickable view shares the same onClick, which must tell them apart by the passed
        // view.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // Views that only need a field and no listener use findRequiredViewAsType, which finds and
        // type-checks in one call and keeps no extra reference here.
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, StringDecryptor.decrypt(""), Toolbar.class);
        target.appBar = Utils.findRequiredViewAsType(source, 2131361967, StringDecryptor.decrypt(""), AppBarLayout.class);
        target.freeProgress = Utils.findRequiredViewAsType(source, 2131362338, StringDecryptor.decrypt(""), ProgressBar.class);
        target.tvFreeMemory = Utils.findRequiredViewAsType(source, 2131363668, StringDecryptor.decrypt(""), TextView.class);
        // The header row is a clickable LinearLayout, so tapping anywhere inside it, not only on a
        // child view, reaches onClick.
        view = Utils.findRequiredView(source, 2131362562, StringDecryptor.decrypt(""));
        target.linearHeader = Utils.castView(view, 2131362562, StringDecryptor.decrypt(""), LinearLayout.class);
        view7f0a0302 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.tvDesc = Utils.findRequiredViewAsType(source, 2131363666, StringDecryptor.decrypt(""), TextView.class);
        // The six super* text views for pictures, video, audio, apps, documents and downloads are
        // each bound and made clickable the same way, all routed to the one onClick.
        view = Utils.findRequiredView(source, 2131363232, StringDecryptor.decrypt(""));
        target.superPicTxt = Utils.castView(view, 2131363232, StringDecryptor.decrypt(""), TextView.class);
        view7f0a05a0 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, 2131363233, StringDecryptor.decrypt(""));
        target.superVideoTxt = Utils.castView(view, 2131363233, StringDecryptor.decrypt(""), TextView.class);
        view7f0a05a1 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, 2131363228, StringDecryptor.decrypt(""));
        target.superAudioTxt = Utils.castView(view, 2131363228, StringDecryptor.decrypt(""), TextView.class);
        view7f0a059c = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, 2131363229, StringDecryptor.decrypt(""));
        target.superFileApps = Utils.castView(view, 2131363229, StringDecryptor.decrypt(""), TextView.class);
        view7f0a059d = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, 2131363230, StringDecryptor.decrypt(""));
        target.superFileDoc = Utils.castView(view, 2131363230, StringDecryptor.decrypt(""), TextView.class);
        view7f0a059e = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, 2131363231, StringDecryptor.decrypt(""));
        target.superFileDownload = Utils.castView(view, 2131363231, StringDecryptor.decrypt(""), TextView.class);
        view7f0a059f = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.linearContent = Utils.findRequiredViewAsType(source, 2131362557, StringDecryptor.decrypt(""), LinearLayout.class);
        // The recent-files title row, both recent-file image views and the recent-file row are the
        // last four clickable views; the lookups below bind without listeners.
        view = Utils.findRequiredView(source, 2131362320, StringDecryptor.decrypt(""));
        target.filesRecentTitleLl = Utils.castView(view, 2131362320, StringDecryptor.decrypt(""), LinearLayout.class);
        view7f0a0210 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, 2131362313, StringDecryptor.decrypt(""));
        target.filesRecentFileIv1 = Utils.castView(view, 2131362313, StringDecryptor.decrypt(""), ImageView.class);
        view7f0a0209 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, 2131362314, StringDecryptor.decrypt(""));
        target.filesRecentFileIv2 = Utils.castView(view, 2131362314, StringDecryptor.decrypt(""), ImageView.class);
        view7f0a020a = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, 2131362316, StringDecryptor.decrypt(""));
        target.filesRecentFileLl = Utils.castView(view, 2131362316, StringDecryptor.decrypt(""), LinearLayout.class);
        view7f0a020c = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // The no-permission button is bound as a plain field with no listener here, so any click
        // handling for it has to be set up by the activity itself.
        target.filesRecentNoPermissionBtn = Utils.findRequiredViewAsType(source, 2131362317, StringDecryptor.decrypt(""), TextView.class);
        target.filesRecentNoPermissionDesc = Utils.findRequiredViewAsType(source, 2131362318, StringDecryptor.decrypt(""), TextView.class);
        // Typed only as ViewGroup, so the layout may use any container type for this element
        // without breaking the cast.
        target.recentFileNoPermissionRl = Utils.findRequiredViewAsType(source, 2131362319, StringDecryptor.decrypt(""), ViewGroup.class);
        target.filesRecentFileLayout = Utils.findRequiredViewAsType(source, 2131362315, StringDecryptor.decrypt(""), ConstraintLayout.class);
    }

    /**
     * Annotated CallSuper so a subclass overriding unbind must still call this version, or the
     * fields and listeners below stay attached.
     */
    @Override
    @CallSuper
    public void unbind() {
        FileManagerActivity target = this.target;
        // Guards against a second call: the first call nulls this.target, so calling again throws
        // an IllegalStateException.
        if (target == null) throw new IllegalStateException(StringDecryptor.decrypt(""));
        this.target = null;

        // Clears all twenty-two view fields set in the constructor so the activity no longer
        // points at views that are being torn down.
        target.imgBack = null;
        target.toolbar = null;
        target.appBar = null;
        target.freeProgress = null;
        target.tvFreeMemory = null;
        target.linearHeader = null;
        target.tvDesc = null;
        target.superPicTxt = null;
        target.superVideoTxt = null;
        target.superAudioTxt = null;
        target.superFileApps = null;
        target.superFileDoc = null;
        target.superFileDownload = null;
        target.linearContent = null;
        target.filesRecentTitleLl = null;
        target.filesRecentFileIv1 = null;
        target.filesRecentFileIv2 = null;
        target.filesRecentFileLl = null;
        target.filesRecentNoPermissionBtn = null;
        target.filesRecentNoPermissionDesc = null;
        target.recentFileNoPermissionRl = null;
        target.filesRecentFileLayout = null;

        // Removing each listener drops the anonymous class that captured target, so the views no
        // longer hold the activity through their click handlers.
        view7f0a027e.setOnClickListener(null);
        view7f0a027e = null;
        view7f0a0302.setOnClickListener(null);
        view7f0a0302 = null;
        view7f0a05a0.setOnClickListener(null);
        view7f0a05a0 = null;
        view7f0a05a1.setOnClickListener(null);
        view7f0a05a1 = null;
        view7f0a059c.setOnClickListener(null);
        view7f0a059c = null;
        view7f0a059d.setOnClickListener(null);
        view7f0a059d = null;
        view7f0a059e.setOnClickListener(null);
        view7f0a059e = null;
        view7f0a059f.setOnClickListener(null);
        view7f0a059f = null;
        view7f0a0210.setOnClickListener(null);
        view7f0a0210 = null;
        view7f0a0209.setOnClickListener(null);
        view7f0a0209 = null;
        view7f0a020a.setOnClickListener(null);
        view7f0a020a = null;
        // After this last pair all twelve listener references are null; this instance cannot be
        // reused and a new binding must be built for a fresh layout.
        view7f0a020c.setOnClickListener(null);
        view7f0a020c = null;
    }
}
