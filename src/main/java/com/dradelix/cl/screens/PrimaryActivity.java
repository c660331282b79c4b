/*
 * Builds its content from one layout resource and passes each touch event to the AppLog Tracker
 * before the usual dispatch; the static hello methods only print.
 */
package com.dradelix.cl.screens;

import android.app.Activity;
import android.os.Bundle;
import android.view.MotionEvent;

import com.bytedance.applog.tracker.Tracker;

public class PrimaryActivity extends Activity {
    /**
     * Every sayHello method prints Hello to standard output and ignores args.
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

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Layout resource ID; applied after super.onCreate, which the platform requires first.
        setContentView(2131558825);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Runs before the views receive the event and does not affect the returned value.
        Tracker.dispatchTouchEvent(ev);
        return super.dispatchTouchEvent(ev);
    }
}
