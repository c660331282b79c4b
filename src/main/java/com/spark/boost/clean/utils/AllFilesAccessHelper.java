package com.spark.boost.clean.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.Settings;

import androidx.activity.ComponentActivity;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.fragment.app.Fragment;

public class AllFilesAccessHelper {
    private ActivityResultLauncher<Intent> launcher;
    private Context context;
    private Fragment fragment;
    private ResultCallback callback;

    public void attachToActivity(ComponentActivity activity) {
        context = activity;
        launcher = activity.registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> deliverResult());
    }

    public void attachToFragment(Fragment fragment) {
        this.fragment = fragment;
        launcher = fragment.registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> deliverResult());
    }

    public static boolean canResolveIntent(Context context) {
        return Build.VERSION.SDK_INT >= 30
                && buildIntent(context).resolveActivity(context.getPackageManager()) != null;
    }

    public void requestAccess(String from, ResultCallback callback) {
        this.callback = callback;
        try {
            launcher.launch(buildIntent(fragment != null ? fragment.requireContext() : context));
        } catch (Exception e) {
            deliverResult();
        }
    }

    private void deliverResult() {
        ResultCallback cb = callback;
        callback = null;
        if (cb != null) {
            cb.onResult(Build.VERSION.SDK_INT >= 30 && Environment.isExternalStorageManager());
        }
    }

    private static Intent buildIntent(Context context) {
        return new Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION,
                Uri.parse("package:" + context.getPackageName()));
    }

    public abstract static class ResultCallback {
        public abstract void onResult(boolean granted);
    }
}
