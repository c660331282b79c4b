/*
 * Shows two radio groups in an alert dialog, one for the sort field and one for the direction.
 * newInstance stores the starting ids in the fragment arguments so they survive recreation,
 * onCreateDialog checks them, OK reports both checked ids, and Cancel just closes.
 */
package com.manager.file.ui.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.manager.file.R;

/**
 * Lets the user pick a sort field and a sort direction; OK hands both checked ids to the listener.
 */
public class ZFileSortDialog extends DialogFragment {
    /**
     * Argument keys; newInstance and onCreateDialog must use the same ones.
     */
    private static final String SORT_ID = "sortSelectId";
    private static final String SEQUENCE_ID = "sequenceSelectId";
    /**
     * A plain field, not kept in arguments: a recreated fragment has none until
     * setCheckedChangedListener runs again, and OK then only closes.
     */
    private CheckedChangedListener checkedChangedListener;

    public interface CheckedChangedListener {
        void onCheckedChanged(int sortId, int sequenceId);
    }

    public static ZFileSortDialog newInstance(int sortSelectId, int sequenceSelectId) {
        ZFileSortDialog dialog = new ZFileSortDialog();
        Bundle args = new Bundle();
        args.putInt(SORT_ID, sortSelectId);
        args.putInt(SEQUENCE_ID, sequenceSelectId);
        dialog.setArguments(args);
        return dialog;
    }

    public void setCheckedChangedListener(CheckedChangedListener listener) {
        checkedChangedListener = listener;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Inflated with a null parent because the AlertDialog attaches the view itself.
        View view = LayoutInflater.from(requireContext()).inflate(R.layout.dialog_zfile_sort, null);
        final RadioGroup sortGroup = view.findViewById(R.id.sort_group);
        final RadioGroup sequenceGroup = view.findViewById(R.id.sequence_group);
        // The fallback ids apply only when the key is absent from the arguments; newInstance
        // always sets both.
        sortGroup.check(requireArguments().getInt(SORT_ID, R.id.sort_default));
        sequenceGroup.check(requireArguments().getInt(SEQUENCE_ID, R.id.sequence_asc));
        return new AlertDialog.Builder(requireContext())
                .setView(view)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> {
                    if (checkedChangedListener != null) {
                        // Read when OK is pressed, so they reflect the user's last choice; a group
                        // with nothing checked gives -1.
                        checkedChangedListener.onCheckedChanged(sortGroup.getCheckedRadioButtonId(),
                                sequenceGroup.getCheckedRadioButtonId());
                    }
                })
                .setNegativeButton(android.R.string.cancel, null)
                .create();
    }
}
