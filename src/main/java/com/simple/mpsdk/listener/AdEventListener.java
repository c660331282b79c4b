/*
 * Adapter with empty bodies for every ad event, so an app overrides only what it needs.
 * AdLoadRequest sends load, show, close and click events only to this type.
 */
package com.simple.mpsdk.listener;

public class AdEventListener implements AdCallback {

    public void onLoaded(String placementId, String adInfo) {
    }

    public void onLoadFailed(String placementId, String adInfo, int errorCode) {
    }

    public void onShown(String placementId, String adInfo) {
    }

    public void onClosed(String placementId, String adInfo) {
    }

    public void onClicked(String placementId, String adInfo, String clickInfo) {
    }

    @Override
    public void onError(String placementId, String adInfo) {
    }
}
