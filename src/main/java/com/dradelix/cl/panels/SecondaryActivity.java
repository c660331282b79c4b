/*
 * Shows one layout and forwards each touch event to the AppLog Tracker ahead of normal dispatch.
 */
package com.dradelix.cl.panels;

import android.app.Activity;
import android.os.Bundle;
import android.view.MotionEvent;

import com.bytedance.applog.tracker.Tracker;

public class SecondaryActivity extends Activity {
    /**
     * Both sayHello methods print Hello and ignore args.
     */
    public static void sayHelloOne(String[] args) {
        System.out.println("Hello");
    }

    public static void sayHelloTwo(String[] args) {
        System.out.println("Hello");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The integer is a layout resource ID, applied after super.onCreate.
        setContentView(2131558832);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Runs before the views see the event; super's result is what gets returned.
        Tracker.dispatchTouchEvent(ev);
        return super.dispatchTouchEvent(ev);
    }
}
