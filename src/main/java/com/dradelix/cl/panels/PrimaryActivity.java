/*
 * Inflates a single layout as its content and reports each touch event to the AppLog Tracker
 * before passing it on to the normal dispatch; the static hello methods stand apart and only
 * print.
 */
package com.dradelix.cl.panels;

import android.app.Activity;
import android.os.Bundle;
import android.view.MotionEvent;

import com.bytedance.applog.tracker.Tracker;

public class PrimaryActivity extends Activity {
    /**
     * Each of the sayHello methods prints Hello to standard output and never reads args.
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

    public static void sayHelloSix(String[] args) {
        System.out.println("Hello");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Layout resource ID; must come after super.onCreate, which Activity requires to be
        // called.
        setContentView(2131558831);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Called ahead of super, and its return value is discarded, so whether the event is
        // consumed is decided only by the views.
        Tracker.dispatchTouchEvent(ev);
        return super.dispatchTouchEvent(ev);
    }
}
