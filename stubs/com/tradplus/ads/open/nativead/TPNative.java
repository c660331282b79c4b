// Stand-in for the TradPlus SDK: a native load answers at once with a content-free ad.
package com.tradplus.ads.open.nativead;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.tradplus.ads.base.bean.TPAdInfo;
import com.tradplus.ads.base.bean.TPBaseAd;
import com.tradplus.ads.mgr.nativead.TPCustomNativeAd;

public class TPNative {
    private final String unitId;
    private NativeAdListener listener;
    private TPCustomNativeAd nativeAd;

    public TPNative(Activity activity, String unitId, boolean autoLoad) {
        this.unitId = unitId;
    }

    public void setAdListener(NativeAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        Log.d("TPNative", "loadAd " + unitId);
        // Always succeeds here on the next main-thread turn, while TradPlus fetches over the
        // network and may call onAdLoadFailed instead.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                TPAdInfo info = new TPAdInfo(unitId, null);
                nativeAd = new TPCustomNativeAd(info, listener);
                if (listener != null) {
                    listener.onAdLoaded(info, new TPBaseAd());
                }
            }
        });
    }

    public boolean isReady() {
        return nativeAd != null;
    }

    public TPCustomNativeAd getNativeAd() {
        return nativeAd;
    }
}
