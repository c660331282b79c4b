/*
 * Shows one layout when created and sends each touch event to the AppLog Tracker before the
 * standard dispatch; the static hello methods only write Hello to standard output and are not
 * called here.
 */
package com.dradelix.cl.layouts;

import android.app.Activity;
import android.os.Bundle;
import android.view.MotionEvent;

import com.bytedance.applog.tracker.Tracker;

public class SecondaryActivity extends Activity {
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
     * Same body as the other sayHello methods: prints Hello, args unused.
     */
    public static void sayHelloFive(String[] args) {
        System.out.println("Hello");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The integer is a layout resource ID, applied after super.onCreate initialises the base
        // Activity.
        setContentView(2131558838);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        Tracker.dispatchTouchEvent(ev);
        // Returns the view hierarchy's answer, so consumption is decided exactly as without the
        // tracker call.
        return super.dispatchTouchEvent(ev);
    }
}
