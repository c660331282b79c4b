/*
 * Activity that shows one layout on creation and lets Tracker see each touch event first; three
 * static helpers print Hello.
 */
package com.dradelix.cl.third;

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
        setContentView(2131558818);
    }
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Tracker's result is discarded, so only super.dispatchTouchEvent decides whether the
        // event is handled.
        Tracker.dispatchTouchEvent(ev);
        return super.dispatchTouchEvent(ev);
    }
}
