/*
 * Inflates one layout as its content and passes each touch event to the AppLog Tracker ahead of
 * the normal dispatch, returning whatever that dispatch decides.
 */
package com.dradelix.cl.layouts;

import android.app.Activity;
import android.os.Bundle;
import android.view.MotionEvent;

import com.bytedance.applog.tracker.Tracker;

public class PrimaryActivity extends Activity {
    /**
     * Both sayHello methods print Hello to standard output and ignore args.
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

        // Layout resource ID; set after super.onCreate, as Activity requires.
        setContentView(2131558837);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        Tracker.dispatchTouchEvent(ev);
        return super.dispatchTouchEvent(ev);
    }
}
