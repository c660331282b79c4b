/*
 * Activity that shows one layout on creation and routes each touch event through Tracker first;
 * two static helpers print Hello.
 */
package com.dradelix.cl.fourth;

import android.app.Activity;
import android.os.Bundle;
import android.view.MotionEvent;

import com.bytedance.applog.tracker.Tracker;

public class SecondActivity extends Activity {
    public static void sayHelloOne(String[] args) {
        System.out.println("Hello");
    }
    public static void sayHelloTwo(String[] args) {
        System.out.println("Hello");
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(2131558820);
    }
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Its result is discarded; the return value comes only from the superclass dispatch.
        Tracker.dispatchTouchEvent(ev);
        return super.dispatchTouchEvent(ev);
    }
}
