// Stand-in for the TradPlus SDK: waterfall config entry of an ad source.
package com.tradplus.ads.network.response;

public class ConfigResponse {
    public static class WaterfallBean {
        public static class ConfigBean {
            private String unitId;

            public String getUnitId() {
                return unitId;
            }
        }
    }
}
