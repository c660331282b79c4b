/*
 * Shows a name-entry dialog with a text field, cancel and confirm buttons, and, in mode 0, a
 * spinner of file types loaded from a resource array. The constructor inflates the layout once and
 * wires the spinner, whose selection keeps the suffix field current. showForActivity shows the
 * dialog and then calls setupViews, which sets the texts for the current mode, focuses the field,
 * asks for the keyboard and attaches the button handlers. setMode must come before showForActivity
 * to take effect. Confirm passes the trimmed input plus the suffix to the callback and dismisses
 * the dialog.
 */
package com.spark.boost.clean.file;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.bytedance.applog.tracker.Tracker;
import com.spark.boost.clean.R;
import com.spark.boost.clean.StringDecryptor;

import java.util.ArrayList;
import java.util.List;

public class InputDialog extends Dialog {

    private Context context;
    private TextView titleView;
    private EditText inputView;
    private TextView cancelView;
    private TextView confirmView;
    private Spinner typeSpinner;
    private Activity activity;
    private InputCallback callback;
    private int mode = 0; // 0 shows the type spinner and appends its suffix
    private List<String> fileTypeList = new ArrayList<>();
    /**
     * Text appended to the typed name on confirm. The spinner sets it in mode 0, and setupViews
     * clears it in every other mode.
     */
    private String suffix = StringDecryptor.decrypt("");

    public InputDialog(@NonNull Context context) {
        this(context, R.style.HBasicDialog);
    }

    /**
     * Does everything that does not depend on mode exactly once: layout, view lookups, window
     * look, cancel rules and spinner wiring.
     */
    public InputDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;
        View inflate = View.inflate(context, R.layout.view_media_input_dialog, null);
        setContentView(inflate);
        titleView = (TextView) inflate.findViewById(R.id.view_media_input_title);
        inputView = (EditText) inflate.findViewById(R.id.view_media_input);
        TextView tipView = (TextView) inflate.findViewById(R.id.view_media_input_tip);
        cancelView = (TextView) inflate.findViewById(R.id.view_media_input_cancel);
        confirmView = (TextView) inflate.findViewById(R.id.view_media_input_confirm);
        typeSpinner = (Spinner) inflate.findViewById(R.id.file_type_list);

        //----set dialog
        getWindow().setBackgroundDrawable(new ColorDrawable(0));
        // The values -1 and -2 are MATCH_PARENT width and WRAP_CONTENT height, so the dialog spans
        // the window width and fits its content vertically.
        getWindow().setLayout(-1, -2);
        setCanceledOnTouchOutside(true);
        setCancelable(true);

        // Spinner entries come from the file_types array. Whatever text the selected entry holds
        // is appended verbatim to the typed name.
        ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(context, R.array.file_types, android.R.layout.simple_spinner_item);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        typeSpinner.setAdapter(adapter);
        typeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                Tracker.onItemSelected(parent, view, position, id);
                suffix = adapter.getItem(position).toString();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    /**
     * Applies the mode-dependent texts and spinner visibility, then focus, keyboard and click
     * handlers. Any mode other than 0 takes the else branches.
     */
    private void setupViews() {
        if (mode == 0) {
            titleView.setText(StringDecryptor.decrypt(""));
            inputView.setHint(StringDecryptor.decrypt(""));
        } else {
            titleView.setText(StringDecryptor.decrypt(""));
            inputView.setHint(StringDecryptor.decrypt(""));
        }

        inputView.setFocusable(true);
        inputView.setFocusableInTouchMode(true);
        inputView.requestFocus();
        inputView.setSelection(0);
        if (mode == 0) {
            typeSpinner.setVisibility(View.VISIBLE);
        } else {
            typeSpinner.setVisibility(View.GONE);
            // Clearing the suffix here drops any value left by an earlier spinner selection, so
            // non-zero modes hand back only the trimmed text.
            suffix = "";
        }

        // The result is cast straight to InputMethodManager, so the decrypted service name must
        // resolve to that service.
        InputMethodManager imm = (InputMethodManager) inputView.getContext().getSystemService(StringDecryptor.decrypt(""));
        imm.showSoftInput(inputView, 0);

        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Tracker.onClick(v);
                InputDialog.this.dismiss();
            }
        });
        confirmView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Tracker.onClick(v);
                if (callback != null) {
                    // Example: input "  notes " with suffix ".txt" yields "notes.txt". Trim
                    // applies only to the typed text, not to the suffix. Without a callback the
                    // dialog still closes.
                    callback.onInput(inputView.getText().toString().trim() + suffix);
                }
                InputDialog.this.dismiss();
            }
        });
    }

    /**
     * Returns silently for a null or finishing activity, because showing a dialog over a finishing
     * activity can fail.
     */
    public void showForActivity(Activity activity) {
        if (activity == null) return;
        if (activity.isFinishing())
            return;
        this.activity = activity;
        // setupViews runs after show() on every call, so the mode texts and listeners are
        // reapplied each time the dialog appears.
        show();
        setupViews();
    }

    /**
     * The callback is read only at confirm time, so it can be set or replaced while the dialog is
     * open.
     */
    public void setCallback(InputCallback callback) {
        this.callback = callback;
    }

    /**
     * Takes effect at the next showForActivity, because only setupViews reads it. A value of 0
     * shows the spinner and any other value hides it.
     */
    public void setMode(int mode) {
        this.mode = mode;
    }

}
