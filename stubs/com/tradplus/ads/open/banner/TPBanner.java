// Stand-in for the TradPlus SDK: a banner is a plain view saying "Ad"; a load answers at once.
package com.tradplus.ads.open.banner;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.tradplus.ads.base.bean.TPAdInfo;

public class TPBanner extends FrameLayout {
    private BannerAdListener listener;
    private String unitId;
    private boolean ready;

    public TPBanner(Activity activity) {
        super(activity);
    }

    /**
     * Empty here; this stub never shows a banner on load, while TradPlus shows it automatically
     * unless this is called.
     */
    public void closeAutoShow() {
    }

    public void setAdListener(BannerAdListener listener) {
        this.listener = listener;
    }

    public void loadAd(final String unitId, final String sceneId) {
        Log.d("TPBanner", "loadAd " + unitId);
        this.unitId = unitId;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                ready = true;
                if (listener != null) {
                    listener.onAdLoaded(new TPAdInfo(unitId, sceneId));
                }
            }
        });
    }

    public boolean isReady() {
        return ready;
    }

    public void showAd(String sceneId) {
        removeAllViews();
        TextView label = new TextView(getContext());
        label.setText("Ad");
        addView(label);
        if (listener != null) {
            listener.onAdImpression(new TPAdInfo(unitId, sceneId));
        }
    }
}
