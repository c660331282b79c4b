// Stand-in for the TradPlus SDK: a loaded ad's network object (none here).
package com.tradplus.ads.base.bean;

public class TPBaseAd {
}
