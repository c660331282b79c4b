/*
 * Activity that loads a single layout on creation and passes each touch event to Tracker ahead of
 * the usual dispatch; four static methods print Hello.
 */
package com.dradelix.cl.third;

import android.app.Activity;
import android.os.Bundle;
import android.view.MotionEvent;

import com.bytedance.applog.tracker.Tracker;

public class FirstActivity extends Activity {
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
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(2131558816);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Called before super, so Tracker observes the event even when a view later consumes it.
        Tracker.dispatchTouchEvent(ev);
        return super.dispatchTouchEvent(ev);
    }
}
