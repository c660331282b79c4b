// Stand-in for the AppLovin MAX SDK's ad-options view (the stand-in never adds one).
package com.applovin.impl.sdk.nativeAd;

import android.content.Context;
import android.widget.FrameLayout;

public class AppLovinOptionsView extends FrameLayout {
    public AppLovinOptionsView(Context context) {
        super(context);
    }
}
