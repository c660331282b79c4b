/*
 * Builds its screen from one layout resource and copies each incoming touch event to the AppLog
 * Tracker, then dispatches it as usual; the static hello methods are independent of both.
 */
package com.dradelix.cl.displays;

import android.app.Activity;
import android.os.Bundle;
import android.view.MotionEvent;

import com.bytedance.applog.tracker.Tracker;

public class SecondaryActivity extends Activity {
    /**
     * Each sayHello method prints Hello to standard output; args is never read.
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

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Layout resource ID; setContentView follows super.onCreate so the base Activity is
        // initialised first.
        setContentView(2131558835);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        Tracker.dispatchTouchEvent(ev);
        // The result is the one the view hierarchy produces, so the tracker call does not change
        // whether the event counts as consumed.
        return super.dispatchTouchEvent(ev);
    }
}
