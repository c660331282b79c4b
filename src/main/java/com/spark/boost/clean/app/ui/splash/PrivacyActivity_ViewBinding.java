/*
 * Binds PrivacyActivity's four annotated view fields by their resource IDs. Each lookup is a
 * required find, with a description string passed along for the error when a view is missing.
 * unbind reverses the binding: it clears those fields and drops the activity reference.
 */
package com.spark.boost.clean.app.ui.splash;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.spark.boost.clean.R;
import com.spark.boost.clean.StringDecryptor;

public class PrivacyActivity_ViewBinding implements Unbinder {
    private PrivacyActivity target;

    @UiThread
    public PrivacyActivity_ViewBinding(PrivacyActivity target) {
        // Uses the window's decor view as the root, so the lookups search the activity's whole
        // view hierarchy.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public PrivacyActivity_ViewBinding(PrivacyActivity target, View source) {
        this.target = target;

        target.privacyLayout = Utils.findRequiredViewAsType(source, R.id.privacy_layout, StringDecryptor.decrypt(""), LinearLayout.class);
        target.appLogo = Utils.findRequiredViewAsType(source, R.id.app_logo, StringDecryptor.decrypt(""), TextView.class);
        target.loadingProgressView = Utils.findRequiredView(source, R.id.loading_progress_view, StringDecryptor.decrypt(""));
        target.openBtn = Utils.findRequiredView(source, R.id.open_btn, StringDecryptor.decrypt(""));
    }

    @Override
    @CallSuper
    public void unbind() {
        PrivacyActivity target = this.target;
        // The target is nulled on the first call, so calling unbind a second time throws here.
        if (target == null) throw new IllegalStateException(StringDecryptor.decrypt(""));
        this.target = null;

        target.privacyLayout = null;
        target.appLogo = null;
        target.loadingProgressView = null;
        target.openBtn = null;
    }
}
