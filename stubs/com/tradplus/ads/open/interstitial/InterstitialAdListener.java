// Stand-in for the TradPlus SDK: interstitial ad events.
package com.tradplus.ads.open.interstitial;

import com.tradplus.ads.base.bean.TPAdError;
import com.tradplus.ads.base.bean.TPAdInfo;

public abstract class InterstitialAdListener {
    public void onAdLoaded(TPAdInfo info) {
    }

    public void onAdFailed(TPAdError error) {
    }

    public void onAdImpression(TPAdInfo info) {
    }

    public void onAdClicked(TPAdInfo info) {
    }

    public void onAdClosed(TPAdInfo info) {
    }

    public void onAdVideoStart(TPAdInfo info) {
    }

    public void onAdVideoEnd(TPAdInfo info) {
    }

    public void onAdVideoError(TPAdInfo info, TPAdError error) {
    }
}
