/*
 * Owner-side hooks a loader uses to get its event listener, check a request token and reach the
 * app callback.
 */
package com.simple.mpsdk.internallistener;

import com.simple.mpsdk.listener.AdCallback;

public interface AdCallbacks {

    AdListener2 getListener(AdItem item);

    boolean checkToken(String token, String localToken);

    AdCallback getErrorListener();

    double getPrice();
}
