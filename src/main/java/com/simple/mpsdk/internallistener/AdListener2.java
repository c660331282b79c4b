/*
 * Callback contract for an ad's lifecycle, from loading or failing through showing, dismissal,
 * clicks and impressions.
 */
package com.simple.mpsdk.internallistener;

public interface AdListener2 {

    void onAdLoaded();

    void onAdReady(AdItem adItem);

    void onAdFailed(int errorCode);

    void onAdShow();

    void onShowFailed();

    void onAdDismiss();

    void onAdClick(String expandData);

    void onAdImpression(String expandData);

}
