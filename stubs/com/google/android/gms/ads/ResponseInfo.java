// Stand-in for the Google Mobile Ads (AdMob) SDK: response info naming no mediation adapter.
package com.google.android.gms.ads;

public class ResponseInfo {
    private final AdapterResponseInfo loaded = new AdapterResponseInfo();

    public AdapterResponseInfo getLoadedAdapterResponseInfo() {
        return loaded;
    }
}
