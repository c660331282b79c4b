/*
 * Fragment that inflates the same layout as PrivacyActivity but wires up no views or listeners, so
 * its buttons and animations do nothing. newInstance takes no arguments and only calls the
 * constructor.
 */
package com.spark.boost.clean.app.ui.splash;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.spark.boost.clean.R;
import com.spark.boost.clean.StringDecryptor;

public class PrivacyConfirmFragment extends Fragment {
    private final static String TAG = StringDecryptor.decrypt("");

    public static PrivacyConfirmFragment newInstance() {
        PrivacyConfirmFragment fragment = new PrivacyConfirmFragment();
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Passing false leaves attaching the view to the fragment system instead of adding it to
        // the container here.
        View view = inflater.inflate(R.layout.activity_privacy, container, false);
        return view;
    }


}
