/*
 * Shows a guide window whose label displays the string passed in the launching intent under the
 * extra key held by MSG_GUIDE_WINDOW_SHOW. It closes itself when the close view is tapped, when
 * the toolbar home item is chosen, or on its own three seconds after creation. Touches and clicks
 * are reported to Tracker before normal handling, and the pause transition is switched off.
 */
package com.spark.boost.clean.app.ui.splash.guide;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.bytedance.applog.tracker.Tracker;
import com.spark.boost.clean.R;
import com.spark.boost.clean.StringDecryptor;
import com.spark.boost.clean.utils.thread.ThreadHelper;

public class AppUsgGuideWinAct extends Activity {
    public static final String MSG_GUIDE_WINDOW_SHOW = StringDecryptor.decrypt("");

    static {
        StringDecryptor.decrypt("");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_app_guide);
        Intent mIntent = getIntent();
        String currentTxt = mIntent.getStringExtra(MSG_GUIDE_WINDOW_SHOW);
        TextView mTxtView = (TextView) findViewById(R.id.app_name_tv);
        mTxtView.setText(currentTxt);
        findViewById(R.id.root_close).setOnClickListener(v -> onCloseClick(v));
        // Finishes the activity 3000 ms after onCreate through a main-thread post.
        ThreadHelper.postToMainDelayed(() -> closeAfterDelay(), 3000);
    }

    private void onCloseClick(View v) {
        Tracker.onClick(v);
        finish();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // If the activity is already finishing, the event falls through to the superclass
            // instead of being consumed.
            if (!isFinishing()) {
                finish();
                return true;
            }
        }
        return super.onOptionsItemSelected(item);
    }

    private void closeAfterDelay() {
        finish();
    }

    @Override
    protected void onPause() {
        // Passing 0 for both animations removes the transition as the activity pauses.
        overridePendingTransition(0, 0);
        super.onPause();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        Tracker.dispatchTouchEvent(event);
        return super.dispatchTouchEvent(event);
    }
}
