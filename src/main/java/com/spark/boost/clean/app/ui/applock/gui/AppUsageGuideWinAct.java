/*
 * An otherwise empty activity whose only behaviour of its own is reporting every touch event to
 * the tracker before handing it on to normal dispatch.
 */
package com.spark.boost.clean.app.ui.applock.gui;

import android.app.Activity;
import android.view.MotionEvent;

import com.bytedance.applog.tracker.Tracker;
import com.spark.boost.clean.StringDecryptor;

public class AppUsageGuideWinAct extends Activity {
    public static final String MSG_GUIDE_WINDOW_SHOW = StringDecryptor.decrypt("");

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        Tracker.dispatchTouchEvent(ev);
        return super.dispatchTouchEvent(ev);
    }
}
