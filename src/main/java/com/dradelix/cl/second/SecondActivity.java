/*
 * Activity that shows one layout on creation and sends each touch event to Tracker before normal
 * dispatch; six static methods print Hello and touch no activity state.
 */
package com.dradelix.cl.second;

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
    public static void sayHelloThree(String[] args) {
        System.out.println("Hello");
    }
    public static void sayHelloFour(String[] args) {
        System.out.println("Hello");
    }
    public static void sayHelloFive(String[] args) {
        System.out.println("Hello");
    }
    public static void sayHelloSix(String[] args) {
        System.out.println("Hello");
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The framework requires this call; skipping it makes the activity fail to start with an
        // exception.
        super.onCreate(savedInstanceState);
        setContentView(2131558814);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Tracker's return value is ignored, so it never changes whether the event counts as
        // handled.
        Tracker.dispatchTouchEvent(ev);
        return super.dispatchTouchEvent(ev);
    }
}
