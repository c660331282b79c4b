/*
 * Full-screen dialog with a transparent background, a message, and confirm and cancel buttons,
 * reporting the choice through Callback. Each button clears the dismiss listener before
 * dismissing, so a button press fires exactly one callback. Any other dismissal, such as Back,
 * goes through the dismiss listener and counts as a cancel. The message is a format string filled
 * with the app name, and a non-empty message field replaces it.
 */
package com.spark.boost.clean.app.ui.permissionguide;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.bytedance.applog.tracker.Tracker;
import com.tradplus.crosspro.R;

public class PermissionTipDialog extends Dialog {

    public interface Callback {
        void onConfirm();
        void onCancel();
    }

    private Callback callback;
    private String message;

    /**
     * Chains to the private constructor, which applies a fixed theme and keeps the context; the
     * callback is stored after that.
     */
    public PermissionTipDialog(Context context, Callback callback) {
        this(context, 2131951900);
        this.callback = callback;
        this.message = null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(2131558576);
        getWindow().setBackgroundDrawable(new ColorDrawable(0));
        // MATCH_PARENT in both directions makes the window fill the screen.
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        // Touches outside do not close it, but Back still cancels it and so reaches the dismiss
        // listener.
        setCanceledOnTouchOutside(false);

        findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Tracker.onClick(v);
                // Clearing the dismiss listener first stops this dismiss from also calling
                // onCancel, so cancel fires once and confirm is never followed by a cancel.
                setOnDismissListener(null);
                dismiss();
                if (callback != null) {
                    callback.onCancel();
                }
            }
        });

        findViewById(R.id.btn_confirm).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Tracker.onClick(v);
                setOnDismissListener(null);
                dismiss();
                if (callback != null) {
                    callback.onConfirm();
                }
            }
        });

        // Set in onCreate, so it is in place from the first show. It handles every dismissal not
        // made by a button and reports it as a cancel.
        setOnDismissListener(new DialogInterface.OnDismissListener() {

            @Override
            public void onDismiss(DialogInterface dialog) {
                if (callback != null) {
                    callback.onCancel();
                }

            }
        });

        TextView textView = findViewById(R.id.message);
        // The default text formats the app name into the message string, using the context saved
        // by the private constructor.
        textView.setText(context.getString(2131886082, context.getString(org.litepal.R.string.app_name)));
        if (!TextUtils.isEmpty(message)) {
            textView.setText(message);
        }
    }

    @Override
    public void show() {
        super.show();
    }

    /**
     * Assigned only in the private constructor, which runs before onCreate reads it.
     */
    private Context context;

    private PermissionTipDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;
    }
}
