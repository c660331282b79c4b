// Stand-in for the TradPlus SDK: the app's native ad renderer; clickable-view registration is ignored.
package com.tradplus.ads.open.nativead;

import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.tradplus.ads.base.adapter.nativead.TPNativeAdView;

public abstract class TPNativeAdRender {
    public abstract ViewGroup createAdLayoutView();

    public abstract ViewGroup renderAdView(TPNativeAdView adView);

    /**
     * Each registration here is ignored, so no view becomes clickable, unlike TradPlus, which
     * records these views for click handling.
     */
    public void setImageView(ImageView view, boolean clickable) {
    }

    public void setIconView(ImageView view, boolean clickable) {
    }

    public void setTitleView(TextView view, boolean clickable) {
    }

    public void setSubTitleView(TextView view, boolean clickable) {
    }

    public void setCallToActionView(TextView view, boolean clickable) {
    }

    public void setAdChoicesContainer(FrameLayout view, boolean clickable) {
    }
}
