/*
 * Uses one layout resource as its content and gives each touch event to the AppLog Tracker before
 * normal dispatch; none of the static hello methods touch the Activity, they only print.
 */
package com.dradelix.cl.layouts;

import android.app.Activity;
import android.os.Bundle;
import android.view.MotionEvent;

import com.bytedance.applog.tracker.Tracker;

public class TertiaryActivity extends Activity {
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

    /**
     * Prints Hello to standard output; args is not read.
     */
    public static void sayHelloFive(String[] args) {
        System.out.println("Hello");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Layout resource ID, set after super.onCreate, which Activity requires to be called
        // first.
        setContentView(2131558839);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Called before super so the tracker sees the event ahead of any view that might consume
        // it.
        Tracker.dispatchTouchEvent(ev);
        return super.dispatchTouchEvent(ev);
    }
}
