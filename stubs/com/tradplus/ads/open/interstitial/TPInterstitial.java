// Stand-in for the TradPlus SDK: a load answers at once; showing fires impression and closed.
package com.tradplus.ads.open.interstitial;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.tradplus.ads.base.bean.TPAdInfo;

public class TPInterstitial {
    private final String unitId;
    private InterstitialAdListener listener;
    private boolean ready;

    /**
     * autoLoad is ignored here, so nothing loads until loadAd, unlike TradPlus, which loads on its
     * own when it is true.
     */
    public TPInterstitial(Activity activity, String unitId, boolean autoLoad) {
        this.unitId = unitId;
    }

    public void setAdListener(InterstitialAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        Log.d("TPInterstitial", "loadAd " + unitId);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                ready = true;
                if (listener != null) {
                    listener.onAdLoaded(new TPAdInfo(unitId, null));
                }
            }
        });
    }

    public boolean isReady() {
        return ready;
    }

    public void showAd(Activity activity, String sceneId) {
        ready = false;
        final TPAdInfo info = new TPAdInfo(unitId, sceneId);
        // Impression and closed both fire on the next main-thread turn, while in TradPlus closed
        // waits for the user to dismiss the ad.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onAdImpression(info);
                    listener.onAdClosed(info);
                }
            }
        });
    }
}
