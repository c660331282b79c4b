/*
 * Shows one layout when created and hands each touch event it receives to the AppLog Tracker
 * before normal dispatch; the static hello methods only print a line.
 */
package com.dradelix.cl.displays;

import android.app.Activity;
import android.os.Bundle;
import android.view.MotionEvent;

import com.bytedance.applog.tracker.Tracker;

public class PrimaryActivity extends Activity {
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

        // The integer is a layout resource ID, inflated after super.onCreate, which every Activity
        // subclass must call.
        setContentView(2131558834);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Tracker gets the event before any child view handles it.
        Tracker.dispatchTouchEvent(ev);
        return super.dispatchTouchEvent(ev);
    }
}
