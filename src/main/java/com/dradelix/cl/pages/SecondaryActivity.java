/*
 * Creates its view from one layout resource and routes each touch event through the AppLog Tracker
 * before normal handling, returning the normal handling's result; the static hello methods are
 * separate and only print Hello.
 */
package com.dradelix.cl.pages;

import android.app.Activity;
import android.os.Bundle;
import android.view.MotionEvent;

import com.bytedance.applog.tracker.Tracker;

public class SecondaryActivity extends Activity {
    /**
     * Every sayHello method here prints Hello to standard output and leaves args unread.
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

        // The integer is a layout resource ID; it is set only once super.onCreate has run, as the
        // platform requires.
        setContentView(2131558829);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        Tracker.dispatchTouchEvent(ev);
        // Consumption is left to the views: super's result is returned unchanged.
        return super.dispatchTouchEvent(ev);
    }
}
