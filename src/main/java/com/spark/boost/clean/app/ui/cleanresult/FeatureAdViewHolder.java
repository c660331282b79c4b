/*
 * Row holder for the ad slot in the feature guide list: binds the ad container with ButterKnife
 * and renders a native ad into it on request.
 */
package com.spark.boost.clean.app.ui.cleanresult;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.spark.boost.clean.ad.AdManager;
import com.spark.boost.clean.ad.AdPlacementConfig;

public class FeatureAdViewHolder extends RecyclerView.ViewHolder {

    @BindView(2131362546)
    public LinearLayout mAdContainer;

    public FeatureAdViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }

    /**
     * FeatureGuideAdapter calls this only for ad rows whose image value is nonzero.
     */
    public void showAd() {
        AdManager.showNativeAd(mAdContainer.getContext(), AdPlacementConfig.getSplashPlacement(),
                mAdContainer, 2131558480, null);

    }
}
