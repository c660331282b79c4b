/*
 * Renders a Google Mobile Ads native ad into a container. It inflates a layout, wraps it in a
 * NativeAdView, fills and registers the headline, body and call-to-action views, then replaces the
 * container's children with the result. AdParams carries the layout and view ids in reused fields:
 * index holds the layout, count the title id, top the body id and height the call-to-action id.
 */
package com.simple.mpsdk.adloader;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.renvatec.simple.R;
import com.simple.mpsdk.config.ConfigItem;
import com.simple.mpsdk.framework.AdParams;

public class NativeViewBinder {

    public void bind(AdParams params, ViewGroup container, NativeAd nativeAd, ConfigItem config) {
        if (container == null || nativeAd == null) {
            return;
        }
        int layout = params != null ? params.getIndex() : 0;
        // Missing params, or an index of 0 or less, selects the built-in style 1 layout with its
        // own ids, and any caller params are discarded.
        if (layout <= 0) {
            params = new AdParams();
            params.setCount(R.id.native_ad_title);
            params.setTop(R.id.native_ad_body);
            params.setHeight(R.id.native_ad_call_to_action);
            layout = R.layout.native_ad_style_1;
        }
        // Inflated with no parent, so the layout params of the inflated root are not generated.
        View content = LayoutInflater.from(container.getContext()).inflate(layout, null);
        NativeAdView adView = new NativeAdView(container.getContext());
        adView.addView(content);

        TextView title = content.findViewById(params.getCount());
        // Each asset view is optional: a layout that lacks an id simply skips that asset.
        if (title != null) {
            title.setText(nativeAd.getHeadline());
            adView.setHeadlineView(title);
        }
        TextView body = content.findViewById(params.getTop());
        if (body != null) {
            body.setText(nativeAd.getBody());
            adView.setBodyView(body);
        }
        TextView callToAction = content.findViewById(params.getHeight());
        if (callToAction != null) {
            callToAction.setText(nativeAd.getCallToAction());
            adView.setCallToActionView(callToAction);
        }
        adView.setNativeAd(nativeAd);

        container.removeAllViews();
        container.addView(adView);
        container.setVisibility(View.VISIBLE);
    }
}
