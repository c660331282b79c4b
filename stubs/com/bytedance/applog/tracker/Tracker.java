// Stand-in for ByteDance AppLog's auto-track hooks: accepts the events and logs them.
package com.bytedance.applog.tracker;

import android.content.DialogInterface;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CompoundButton;

public class Tracker {
    private static final String TAG = "Tracker";

    public static void dispatchTouchEvent(MotionEvent event) {
    }

    public static void onClick(View view) {
        Log.d(TAG, "click " + view);
    }

    public static void onClick(DialogInterface dialog, int which) {
        Log.d(TAG, "dialog click " + which);
    }

    public static void onCheckedChanged(CompoundButton button, boolean checked) {
        Log.d(TAG, "checked " + button + " " + checked);
    }

    public static void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        Log.d(TAG, "item selected " + position);
    }
}
