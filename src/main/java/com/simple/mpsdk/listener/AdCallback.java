/*
 * Minimal app callback with a single error notification that carries two strings.
 */
package com.simple.mpsdk.listener;

public interface AdCallback {

    void onError(String placementId, String adInfo);
}
