/*
 * A ViewPager whose paging by touch can be switched off with setScrollable; it is scrollable by
 * default.
 */
package com.spark.boost.clean.app.ui.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * //使viewPager失去滑动的能力
 */
public class NoScrollViewPager extends ViewPager {

    private boolean isScroll = true;

    public NoScrollViewPager(Context context) {
        this(context, null);
    }

    public NoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // Returning false here lets child views keep receiving touches while the pager itself
        // ignores swipes.
        if (!isScroll) {
            return isScroll;
        }
        return super.onInterceptTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isScroll) {
            // Not consuming the event stops the pager from handling drags.
            return isScroll;
        }
        return super.onTouchEvent(event);
    }

    public void setScrollable(boolean scrollable) {
        isScroll = scrollable;
    }
}
