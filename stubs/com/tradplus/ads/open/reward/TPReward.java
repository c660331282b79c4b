// Stand-in for the TradPlus SDK: rewarded ads (the app never creates one).
package com.tradplus.ads.open.reward;

public class TPReward {
    private TPReward() {
    }

    public boolean isReady() {
        return false;
    }
}
