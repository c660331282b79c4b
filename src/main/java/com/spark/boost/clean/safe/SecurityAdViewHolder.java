/*
 * Holds one RecyclerView row that fills its container with a native ad as soon as the holder is
 * built. ButterKnife binding runs first, so the container field is set before the ad call reads
 * it.
 */
package com.spark.boost.clean.safe;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.spark.boost.clean.R;
import com.spark.boost.clean.ad.AdManager;
import com.spark.boost.clean.ad.AdPlacementConfig;

public class SecurityAdViewHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.ad_container)
    public LinearLayout mAdContainer;

    public SecurityAdViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);

        // The ad request starts here, so every new holder the adapter creates issues its own
        // request.
        AdManager.showNativeAd(mAdContainer.getContext(), AdPlacementConfig.getSplashPlacement(), mAdContainer, 2131558483, null);
    }
}
