package com.spark.boost.clean.app.ui.splash;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.spark.boost.clean.R;
import com.spark.boost.clean.StringDecryptor;

public class SplashFragment extends Fragment {
    private static final String TAG = StringDecryptor.decrypt("");

    /**
     * Create a new {@link SplashFragment} instance.
     */
    public static SplashFragment newInstance() {
        return new SplashFragment();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_splash, container, false);
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }


}
