/*
 * Displays a single layout on creation and gives each touch event to the AppLog Tracker before the
 * standard dispatch; the static hello methods only print Hello.
 */
package com.dradelix.cl.panels;

import android.app.Activity;
import android.os.Bundle;
import android.view.MotionEvent;

import com.bytedance.applog.tracker.Tracker;

public class TertiaryActivity extends Activity {
    /**
     * Each sayHello method writes Hello to standard output; args is unused.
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

        // Layout resource ID, set after super.onCreate initialises the base Activity.
        setContentView(2131558833);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // The tracker gets the event first, and the returned value comes only from super.
        Tracker.dispatchTouchEvent(ev);
        return super.dispatchTouchEvent(ev);
    }
}
