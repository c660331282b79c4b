// Stand-in for the Mintegral SDK: the ad-choices view of a campaign, a plain view saying "Ad".
package com.mbridge.msdk.widget;

import android.content.Context;
import android.widget.TextView;

import com.mbridge.msdk.out.Campaign;

public class MBAdChoice extends TextView {
    public MBAdChoice(Context context) {
        super(context);
        setText("Ad");
    }

    public void setCampaign(Campaign campaign) {
    }
}
