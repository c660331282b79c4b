/*
 * Activity that inflates one layout on creation and hands each incoming touch event to Tracker
 * before normal dispatch; five static helpers print Hello and use no activity state.
 */
package com.dradelix.cl.first;

import android.app.Activity;
import android.os.Bundle;
import android.view.MotionEvent;

import com.bytedance.applog.tracker.Tracker;

public class SecondActivity extends Activity {
    /**
     * Writes to standard output, which Android routes to logcat; the args parameter is ignored.
     */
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
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(2131558811);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Tracker is called before super, so it also sees events that a view later consumes.
        Tracker.dispatchTouchEvent(ev);
        return super.dispatchTouchEvent(ev);
    }
}
