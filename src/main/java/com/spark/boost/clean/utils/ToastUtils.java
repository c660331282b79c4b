/*
 * Shows short toasts through one shared Toast. Reusing it means a new message replaces the text of
 * the one on screen instead of queuing another toast.
 */
package com.spark.boost.clean.utils;

import android.content.Context;
import android.widget.Toast;

public class ToastUtils {
    /**
     * Created with the first caller's context and reused by every later call.
     */
    private static Toast toast;

    public static void showToast(Context context, String msg) {
        if (toast == null) {
            toast = Toast.makeText(context, msg, Toast.LENGTH_SHORT);
        } else {
            toast.setText(msg);
            toast.setDuration(Toast.LENGTH_SHORT);
        }
        toast.show();
    }
}
