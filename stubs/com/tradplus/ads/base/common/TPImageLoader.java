// Stand-in for the TradPlus SDK image loader: stand-in ads have no images, so nothing is loaded.
package com.tradplus.ads.base.common;

import android.util.Log;
import android.widget.ImageView;

public class TPImageLoader {
    private static final TPImageLoader INSTANCE = new TPImageLoader();

    public static TPImageLoader getInstance() {
        return INSTANCE;
    }

    public void loadImage(ImageView view, String url) {
        Log.d("TPImageLoader", "loadImage " + url);
    }
}
