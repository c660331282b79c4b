// Stand-in for the TradPlus SDK: showing a native ad puts the app's rendering (else a view saying "Ad") in the container.
package com.tradplus.ads.mgr.nativead;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tradplus.ads.base.adapter.nativead.TPNativeAdView;
import com.tradplus.ads.base.bean.TPAdInfo;
import com.tradplus.ads.open.nativead.NativeAdListener;
import com.tradplus.ads.open.nativead.TPNativeAdRender;

public class TPCustomNativeAd {
    private final TPAdInfo info;
    private final NativeAdListener listener;

    public TPCustomNativeAd(TPAdInfo info, NativeAdListener listener) {
        this.info = info;
        this.listener = listener;
    }

    /**
     * Always null in this stub; in TradPlus it gives the ad network's own native ad object.
     */
    public Object getCustomNetworkObj() {
        return null;
    }

    public String getCustomNetworkName() {
        return info.adSourceName;
    }

    public void showAd(ViewGroup container, TPNativeAdRender render, String sceneId) {
        info.sceneId = sceneId;
        View view = render.renderAdView(new TPNativeAdView());
        if (view == null) {
            TextView label = new TextView(container.getContext());
            label.setText("Ad");
            view = label;
        }
        container.removeAllViews();
        container.addView(view);
        if (listener != null) {
            listener.onAdImpression(info);
        }
    }
}
