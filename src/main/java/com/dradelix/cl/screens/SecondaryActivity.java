/*
 * Shows one layout when created and sends each touch event to the AppLog Tracker before normal
 * dispatch; the static hello methods print Hello and nothing more.
 */
package com.dradelix.cl.screens;

import android.app.Activity;
import android.os.Bundle;
import android.view.MotionEvent;

import com.bytedance.applog.tracker.Tracker;

public class SecondaryActivity extends Activity {
    /**
     * Each sayHello method prints Hello; args is never read.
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

        // The integer is a layout resource ID, inflated after super.onCreate.
        setContentView(2131558826);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Called first so the tracker sees the event before any view can consume it; super decides
        // the result.
        Tracker.dispatchTouchEvent(ev);
        return super.dispatchTouchEvent(ev);
    }
}
