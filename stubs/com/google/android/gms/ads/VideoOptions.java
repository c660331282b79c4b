// Stand-in for the Google Mobile Ads (AdMob) SDK: video options (unused).
package com.google.android.gms.ads;

public class VideoOptions {
    public static class Builder {
        public VideoOptions build() {
            return new VideoOptions();
        }
    }
}
