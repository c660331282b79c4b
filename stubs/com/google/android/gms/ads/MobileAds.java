// Stand-in for the Google Mobile Ads (AdMob) SDK: loads answer at once, ads are plain views.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;

public class MobileAds {
    public static void initialize(Context context) {
        Log.d("MobileAds", "initialize");
    }
}
