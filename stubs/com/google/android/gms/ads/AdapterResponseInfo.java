// Stand-in for the Google Mobile Ads (AdMob) SDK: adapter info of a stand-in ad (no adapter, no ad source).
package com.google.android.gms.ads;

public class AdapterResponseInfo {
    public String getAdapterClassName() {
        return null;
    }

    public String getAdSourceInstanceId() {
        return null;
    }

    public String getAdSourceInstanceName() {
        return null;
    }

    public String getAdSourceId() {
        return null;
    }

    public String getAdSourceName() {
        return null;
    }
}
