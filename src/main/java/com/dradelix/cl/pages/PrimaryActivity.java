/*
 * Shows a single layout and forwards each touch event to the AppLog Tracker before the usual
 * dispatch.
 */
package com.dradelix.cl.pages;

import android.app.Activity;
import android.os.Bundle;
import android.view.MotionEvent;

import com.bytedance.applog.tracker.Tracker;

public class PrimaryActivity extends Activity {
    /**
     * Prints Hello; args is ignored.
     */
    public static void sayHelloOne(String[] args) {
        System.out.println("Hello");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Layout resource ID, applied after super.onCreate.
        setContentView(2131558828);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Runs before super dispatch; its result is not used, so it cannot alter the returned
        // value.
        Tracker.dispatchTouchEvent(ev);
        return super.dispatchTouchEvent(ev);
    }
}
