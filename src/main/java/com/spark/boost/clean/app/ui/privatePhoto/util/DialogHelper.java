/*
 * Builds two-button confirmation dialogs that run a caller-supplied action only when the user
 * confirms. The two methods differ only in their title and message resources. Each button
 * dismisses the dialog, and the action is skipped when it is null or the user cancels.
 */
package com.spark.boost.clean.app.ui.privatePhoto.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import com.bytedance.applog.tracker.Tracker;
import com.spark.boost.clean.R;

public class DialogHelper {

    /**
     * The positive button dismisses the dialog before it starts the action.
     */
    public static void showConfirmDialog(Activity activity, final Runnable action) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle(R.string.dialog_title_confirm_action);
        builder.setMessage(R.string.dialog_msg_confirm_action);
        builder.setPositiveButton(R.string.dialog_btn_confirm, new DialogInterface.OnClickListener() {
            @Override public void onClick(DialogInterface dialog, int which) {
                Tracker.onClick(dialog, which);
                dialog.dismiss();
                if (action != null) {
                    new Thread(action).run();
                }
            }
        });
        builder.setNegativeButton(R.string.dialog_btn_cancel, new DialogInterface.OnClickListener() {
            @Override public void onClick(DialogInterface dialog, int which) {
                Tracker.onClick(dialog, which);
                dialog.dismiss();
            }
        });

        // The dialog is shown only while the activity is not finishing, so nothing is attached to
        // an activity that is going away; in that case the action is never run.
        if (!activity.isFinishing()) {
            builder.create().show();
        }
    }

    // 显示确认对话框
    public static void showWarningDialog(Activity activity, final Runnable action) {
        // Same flow as showConfirmDialog; only the title and message resources differ.
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle(R.string.apm_private_msg_default_home_dialog_del_title);
        builder.setMessage(R.string.apm_private_msg_default_home_dialog_del_msg);
        builder.setPositiveButton(R.string.dialog_btn_confirm, new DialogInterface.OnClickListener() {
            @Override public void onClick(DialogInterface dialog, int which) {
                Tracker.onClick(dialog, which);
                dialog.dismiss();
                if (action != null) {
                    new Thread(action).run();
                }
            }
        });
        builder.setNegativeButton(R.string.dialog_btn_cancel, new DialogInterface.OnClickListener() {
            @Override public void onClick(DialogInterface dialog, int which) {
                Tracker.onClick(dialog, which);
                dialog.dismiss();
            }
        });

        if (!activity.isFinishing()) {
            builder.create().show();
        }
    }
}
