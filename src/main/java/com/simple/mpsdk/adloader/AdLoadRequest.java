/*
 * Relays an ad loader's lifecycle events to the app callback that an AdCallbacks owner holds, and
 * tags each event with this request's name and placement. Every event first resolves the callback
 * through getCallback, which asks the owner whether the placement and token pair is still
 * accepted. If there is no owner or the pair is rejected, the event is dropped silently. Load,
 * show, close and click events go only to an AdEventListener, while the two failure events fall
 * back to the plain onError of any AdCallback.
 */
package com.simple.mpsdk.adloader;

import com.simple.mpsdk.internallistener.AdCallbacks;
import com.simple.mpsdk.internallistener.AdItem;
import com.simple.mpsdk.internallistener.AdListener2;
import com.simple.mpsdk.listener.AdCallback;
import com.simple.mpsdk.listener.AdEventListener;

public class AdLoadRequest implements AdListener2 {

    private final String name;
    private final String placement;
    private final String token;
    private final AdCallbacks owner;

    public AdLoadRequest(String name, String placement, String token, AdCallbacks owner) {
        this.name = name;
        this.placement = placement;
        this.token = token;
        this.owner = owner;
    }

    /**
     * Narrows the resolved callback to AdEventListener; a plain AdCallback yields null here, so
     * the non-error events reach only the richer listener type.
     */
    private AdEventListener getEventListener() {
        AdCallback callback = getCallback();
        return callback instanceof AdEventListener ? (AdEventListener) callback : null;
    }

    private AdCallback getCallback() {
        // The token is checked on every event rather than once at construction, so once the owner
        // stops accepting it, later events are dropped.
        if (owner == null || !owner.checkToken(placement, token)) {
            return null;
        }
        return owner.getErrorListener();
    }

    @Override
    public void onAdLoaded() {
        AdEventListener listener = getEventListener();
        if (listener != null) {
            listener.onLoaded(name, placement);
        }
    }

    @Override
    public void onAdReady(AdItem adItem) {
        // A ready ad is reported the same way as a plain load, and the AdItem argument is not
        // passed on.
        onAdLoaded();
    }

    @Override
    public void onAdFailed(int errorCode) {
        AdCallback callback = getCallback();
        // An event listener receives the error code, while a plain AdCallback learns only that an
        // error happened.
        if (callback instanceof AdEventListener) {
            ((AdEventListener) callback).onLoadFailed(name, placement, errorCode);
        } else if (callback != null) {
            callback.onError(name, placement);
        }
    }

    @Override
    public void onAdShow() {
        AdEventListener listener = getEventListener();
        if (listener != null) {
            listener.onShown(name, placement);
        }
    }

    @Override
    public void onShowFailed() {
        AdCallback callback = getCallback();
        if (callback != null) {
            callback.onError(name, placement);
        }
    }

    @Override
    public void onAdDismiss() {
        AdEventListener listener = getEventListener();
        if (listener != null) {
            listener.onClosed(name, placement);
        }
    }

    @Override
    public void onAdClick(String expandData) {
        AdEventListener listener = getEventListener();
        if (listener != null) {
            listener.onClicked(name, placement, expandData);
        }
    }

    @Override
    public void onAdImpression(String expandData) {
    }
}
