/*
 * Displays a single layout on creation and reports each touch event to the AppLog Tracker before
 * the normal dispatch path; the static hello methods print Hello and nothing else.
 */
package com.dradelix.cl.displays;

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

    /**
     * Like the other sayHello methods, prints Hello and ignores args.
     */
    public static void sayHelloFour(String[] args) {
        System.out.println("Hello");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Layout resource ID, applied only after super.onCreate has run.
        setContentView(2131558836);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Runs on every dispatched touch, ahead of the views, and its result is not used.
        Tracker.dispatchTouchEvent(ev);
        return super.dispatchTouchEvent(ev);
    }
}
