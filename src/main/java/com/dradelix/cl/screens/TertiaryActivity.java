/*
 * Inflates a single layout as its content and hands each touch event to the AppLog Tracker ahead
 * of the normal dispatch, whose result it returns; the static hello methods are separate and only
 * print.
 */
package com.dradelix.cl.screens;

import android.app.Activity;
import android.os.Bundle;
import android.view.MotionEvent;

import com.bytedance.applog.tracker.Tracker;

public class TertiaryActivity extends Activity {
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

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Layout resource ID, applied only after super.onCreate has initialised the base Activity.
        setContentView(2131558827);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // The tracker's return value, if any, is ignored, so event consumption is unchanged.
        Tracker.dispatchTouchEvent(ev);
        return super.dispatchTouchEvent(ev);
    }
}
