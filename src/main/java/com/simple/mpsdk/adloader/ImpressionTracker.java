/*
 * Logs the headline of a native ad under the given tag and key, and ignores a null ad.
 */
package com.simple.mpsdk.adloader;

import com.google.android.gms.ads.nativead.NativeAd;
import com.simple.mpsdk.log.Logger;

public class ImpressionTracker {

    public void track(NativeAd nativeAd, String key, String tag) {
        if (nativeAd != null) {
            Logger.verbose(tag, key + " impression " + nativeAd.getHeadline());
        }
    }
}
