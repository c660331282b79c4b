/*
 * Assigns WSTActivity's view fields from views found by id under a root view, and clears them
 * again on unbind. The one-argument constructor uses the window's decor view as the root, and the
 * two-argument constructor does the lookups. Each lookup requires a view of the expected type and
 * passes along a decrypted description for the failure message. unbind clears target before
 * nulling the fields, so a second call throws IllegalStateException.
 */
package com.spark.boost.clean.safe;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.applovin.mediation.adapters.facebook.R;
import com.spark.boost.clean.StringDecryptor;

public class WSTActivity_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind.
     */
    private WSTActivity target;

    @UiThread
    public WSTActivity_ViewBinding(WSTActivity target) {
        // The activity's content view must already be set, or the required lookups under the decor
        // view fail.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public WSTActivity_ViewBinding(WSTActivity target, View source) {
        this.target = target;
        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, StringDecryptor.decrypt(""), Toolbar.class);
        target.ivWifiStatus = Utils.findRequiredViewAsType(source, R.id.iv_wifi_status, StringDecryptor.decrypt(""), ImageView.class);
        target.laWifiStatus = Utils.findRequiredViewAsType(source, R.id.la_wifi_status, StringDecryptor.decrypt(""), LottieAnimationView.class);
        target.tvWifiStatus = Utils.findRequiredViewAsType(source, R.id.tv_wifi_status, StringDecryptor.decrypt(""), TextView.class);
        target.tvNetName = Utils.findRequiredViewAsType(source, R.id.tv_net_name, StringDecryptor.decrypt(""), TextView.class);
        target.tvNetType = Utils.findRequiredViewAsType(source, R.id.tv_net_type, StringDecryptor.decrypt(""), TextView.class);
        target.tvNetSpeed = Utils.findRequiredViewAsType(source, R.id.tv_net_speed, StringDecryptor.decrypt(""), TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // The local copy lets the fields be cleared after target itself has been set to null.
        WSTActivity target = this.target;
        if (target == null) throw new IllegalStateException(StringDecryptor.decrypt(""));
        this.target = null;

        target.mToolbar = null;
        target.ivWifiStatus = null;
        target.laWifiStatus = null;
        target.tvWifiStatus = null;
        target.tvNetName = null;
        target.tvNetType = null;
        target.tvNetSpeed = null;
    }
}
