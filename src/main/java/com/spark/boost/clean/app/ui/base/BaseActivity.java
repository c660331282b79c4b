/*
 * Base activity that tracks whether it is stopped and offers status bar styling. The immersive
 * flag is read inside onCreate, so a subclass must set it before calling super.onCreate for it to
 * take effect.
 */
package com.spark.boost.clean.app.ui.base;

import android.os.Build;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;

import com.spark.boost.clean.utils.StatusBarUtils;

public class BaseActivity extends AppCompatActivity {
    /**
     * True between onStop and the next onStart, and false before the first onStop.
     */
    protected boolean isStopped;
    private boolean immersiveStatusBar;

    public void setImmersiveStatusBar(boolean immersive) {
        immersiveStatusBar = immersive;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (immersiveStatusBar) {
            StatusBarUtils.setTransparent(this);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        isStopped = false;
    }

    @Override
    protected void onStop() {
        isStopped = true;
        super.onStop();
    }

    /**
     * Uses the current theme's colorPrimary as the status bar colour.
     */
    public void switchStatusBar() {
        TypedValue value = new TypedValue();
        getTheme().resolveAttribute(androidx.appcompat.R.attr.colorPrimary, value, true);
        switchStatusBar(value.data);
    }

    public void switchStatusBar(int color) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(color);
            // This replaces the whole system UI visibility value with only the light status bar
            // flag, which asks for dark status bar icons.
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
    }
}
