// Stand-in for the TradPlus SDK: a splash load answers at once; showing puts a view saying "Ad" in the container, then fires impression and closed.
package com.tradplus.ads.open.splash;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tradplus.ads.base.bean.TPAdInfo;
import com.tradplus.ads.base.bean.TPBaseAd;

import java.util.Map;

public class TPSplash {
    private final String unitId;
    private SplashAdListener listener;
    private boolean ready;

    public TPSplash(Activity activity, String unitId) {
        this.unitId = unitId;
    }

    public void setAdListener(SplashAdListener listener) {
        this.listener = listener;
    }

    /**
     * The params are ignored in this stub.
     */
    public void setCustomParams(Map<String, Object> params) {
    }

    public void loadAd(ViewGroup container) {
        Log.d("TPSplash", "loadAd " + unitId);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                ready = true;
                if (listener != null) {
                    listener.onAdLoaded(new TPAdInfo(unitId, null), new TPBaseAd());
                }
            }
        });
    }

    public boolean isReady() {
        return ready;
    }

    public void showAd(ViewGroup container) {
        ready = false;
        if (container != null) {
            TextView label = new TextView(container.getContext());
            label.setText("Ad");
            container.addView(label);
        }
        final TPAdInfo info = new TPAdInfo(unitId, null);
        // Closed follows the impression on the same main-thread turn here, with no display time as
        // in TradPlus.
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
