// Stand-in for the TradPlus SDK: info of a stand-in ad (no ad source, eCPM 0).
package com.tradplus.ads.base.bean;

import com.tradplus.ads.network.response.ConfigResponse;

public class TPAdInfo {
    public String ecpm = "0";
    public String ecpmPrecision = "exact";
    public String adSourceName = "TradPlus";
    public String adSourceId;
    public String sceneId;
    public ConfigResponse.WaterfallBean.ConfigBean configBean;

    public TPAdInfo(String adSourceId, String sceneId) {
        this.adSourceId = adSourceId;
        this.sceneId = sceneId;
    }
}
