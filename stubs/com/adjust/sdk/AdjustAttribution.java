// Stand-in for the Adjust SDK: attribution data (the stand-in delivers none).
package com.adjust.sdk;

public class AdjustAttribution {
    public String network;
    public String trackerName;

    @Override
    public String toString() {
        return "network=" + network + " tracker=" + trackerName;
    }
}
