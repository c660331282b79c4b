/*
 * Loads native ads through SdkManager and, when given a container, shows them there once loaded.
 * buildAdConfig builds the RequestParams. With a layout resource it passes that layout and a fixed
 * set of view ids, and lets the listener add extras. Without one it builds the request from a
 * fixed orientation value alone. SDK events are forwarded to NativeAdListener2, whose methods do
 * nothing by default so callers override only what they need.
 */
package com.spark.boost.clean.ad;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.simple.mpsdk.RequestParams;
import com.simple.mpsdk.SdkManager;
import com.simple.mpsdk.listener.AdEventListener;
import com.spark.boost.clean.R;
import com.spark.boost.clean.StringDecryptor;

public class NativeAdHelper {
    static {
        StringDecryptor.decrypt("");
    }

    public static class NativeAdListener2 {
        public void onAdLoaded() {
        }

        public void onAdFailed() {
        }

        public void onAdShown() {
        }

        public void onAdClicked() {
        }

        public void onAdViewCreated(RequestParams.Builder params) {
        }
    }

    /**
     * Passes seven R.id values from the native layout into builder setters; the layout given to
     * setAnimation must contain these ids.
     */
    private static void applyViewIds(RequestParams.Builder params) {
        params.setFlags(R.id.tr_content_cta);
        params.setMaxWidth(R.id.tr_content_adm);
        params.setMaxHeight(R.id.tr_content_ad_content_root);
        params.setCount(R.id.tr_content_ad_content);
        params.setType(R.id.center_crop);
        params.setTimeout(R.id.tr_brand);
        params.setPadding(R.id.tr_cta_rl);
    }

    /**
     * Called again in onLoaded to build the show request, so onAdViewCreated runs twice for a
     * displayed ad and any extras it adds must be safe to add twice.
     */
    private static RequestParams buildAdConfig(int nativeLayoutRes, NativeAdListener2 listener) {
        RequestParams.Builder builder = new RequestParams.Builder();
        if (nativeLayoutRes > 0) {
            builder.setAnimation(nativeLayoutRes);
            applyViewIds(builder);
            if (listener != null) {
                listener.onAdViewCreated(builder);
            }
        } else {
            // Without a layout there are no view ids and no onAdViewCreated call, so listener
            // extras such as min sizes are not applied.
            builder.setOrientation(5);
        }
        return builder.build();
    }

    public static void loadNativeAdInto(Context context, ViewGroup adContainer, String placementId, int nativeLayoutRes, NativeAdListener2 listener) {
        SdkManager.getInstance(context).load(placementId, buildAdConfig(nativeLayoutRes, listener), new AdEventListener() {
            @Override
            public void onLoaded(String placement, String extra) {
                if (listener != null) {
                    listener.onAdLoaded();
                }
                // The ad is shown only when a container was given and the context is not a
                // finishing Activity; any non-Activity context always passes this check.
                // onAdLoaded is reported before this check, even if nothing is shown.
                if (adContainer != null && !((context instanceof Activity) && ((Activity) context).isFinishing())) {
                    RequestParams config = buildAdConfig(nativeLayoutRes, listener);
                    adContainer.setVisibility(View.VISIBLE);
                    SdkManager.getInstance(context).showBanner(placementId, config, adContainer);
                }
            }

            @Override
            public void onShown(String placement, String extra) {
                if (listener != null) {
                    listener.onAdShown();
                }
            }

            @Override
            public void onLoadFailed(String placement, String extra, int errorCode) {
                if (listener != null) {
                    listener.onAdFailed();
                }
            }

            @Override
            public void onClicked(String placement, String extra, String clickInfo) {
                super.onClicked(placement, extra, clickInfo);
                if (listener != null) {
                    listener.onAdClicked();
                }
            }

            // Both onError and onLoadFailed map to onAdFailed, so a listener cannot tell them
            // apart.
            @Override
            public void onError(String placement, String errorInfo) {
                if (listener != null) {
                    listener.onAdFailed();
                }
            }
        });
    }
}
