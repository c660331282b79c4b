// Stand-in for the AppLovin MAX SDK: rewarded ads (the app never creates one).
package com.applovin.mediation.ads;

public class MaxRewardedAd {
    private MaxRewardedAd() {
    }

    public boolean isReady() {
        return false;
    }
}
