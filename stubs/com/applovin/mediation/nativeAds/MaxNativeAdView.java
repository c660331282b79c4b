// Stand-in for the AppLovin MAX SDK: a native ad view wrapping the app's layout.
package com.applovin.mediation.nativeAds;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

public class MaxNativeAdView extends FrameLayout {
    private final View mainView;
    private final TextView titleTextView;
    private final TextView bodyTextView;
    private final TextView advertiserTextView;
    private final ImageView iconImageView;
    private final ViewGroup optionsContentViewGroup;
    private final Button callToActionButton;

    public MaxNativeAdView(MaxNativeAdViewBinder binder, Context context) {
        super(context);
        mainView = binder.mainView;
        titleTextView = find(binder.titleTextViewId, TextView.class);
        bodyTextView = find(binder.bodyTextViewId, TextView.class);
        advertiserTextView = find(binder.advertiserTextViewId, TextView.class);
        iconImageView = find(binder.iconImageViewId, ImageView.class);
        optionsContentViewGroup = find(binder.optionsContentViewGroupId, ViewGroup.class);
        callToActionButton = find(binder.callToActionButtonId, Button.class);
        if (mainView != null) {
            addView(mainView);
        }
    }

    private <T extends View> T find(int id, Class<T> type) {
        View view = mainView != null && id != 0 ? mainView.findViewById(id) : null;
        return type.isInstance(view) ? type.cast(view) : null;
    }

    void showAd() {
        if (titleTextView != null) {
            titleTextView.setText("Ad");
        }
        if (advertiserTextView != null) {
            advertiserTextView.setText("Ad");
        }
    }

    public ViewGroup getOptionsContentViewGroup() {
        return optionsContentViewGroup;
    }

    public TextView getTitleTextView() {
        return titleTextView;
    }

    public TextView getBodyTextView() {
        return bodyTextView;
    }

    public ImageView getIconImageView() {
        return iconImageView;
    }

    public Button getCallToActionButton() {
        return callToActionButton;
    }

    public View getMainView() {
        return mainView;
    }
}
