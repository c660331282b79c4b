/*
 * A dialog that hosts an AppDetailFragment inside a plain FrameLayout and passes the dialog's own
 * arguments on to it.
 */
package com.spark.boost.clean.app.ui.appmgr;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.spark.boost.clean.R;

public class AppDetailDialog extends DialogFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FrameLayout root = new FrameLayout(inflater.getContext());
        // The child transaction below finds its container by this id.
        root.setId(R.id.content_root);
        // This runs only on first creation. After a recreation the child fragment manager restores
        // the fragment itself, and adding it again would stack a second copy.
        if (savedInstanceState == null) {
            Fragment detail = new AppDetailFragment();
            detail.setArguments(getArguments());
            getChildFragmentManager().beginTransaction().add(R.id.content_root, detail).commit();
        }
        return root;
    }
}
