/*
 * Activity that sets one layout as its content on creation and forwards each touch event to
 * Tracker ahead of the normal dispatch; three static helpers print Hello.
 */
package com.dradelix.cl.fifth;

import android.app.Activity;
import android.os.Bundle;
import android.view.MotionEvent;

import com.bytedance.applog.tracker.Tracker;

public class ThirdActivity extends Activity {
    public static void sayHelloOne(String[] args) {
        System.out.println("Hello");
    }
    public static void sayHelloTwo(String[] args) {
        System.out.println("Hello");
    }
    public static void sayHelloThree(String[] args) {
        System.out.println("Hello");
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(2131558824);
    }
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Tracker's result is ignored, so it cannot consume the event; whether the event is
        // handled depends only on super.dispatchTouchEvent.
        Tracker.dispatchTouchEvent(ev);
        return super.dispatchTouchEvent(ev);
    }
}
