package com.spark.boost.clean.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class AutoRippleRelativeLayout extends RelativeLayout {

    public AutoRippleRelativeLayout(Context context) {
        this(context, null);
    }

    public AutoRippleRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClickable(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && getForeground() == null) {
            TypedArray a = context.obtainStyledAttributes(new int[]{android.R.attr.selectableItemBackground});
            setForeground(a.getDrawable(0));
            a.recycle();
        }
    }
}
