/*
 * Shows a short guide screen over a system settings page. It displays a tip text taken from the
 * launching intent. Once the hand image has been measured, it plays a one-second slide-and-fade
 * animation and then checks a switch. The screen closes itself three seconds after creation.
 * Cancel, the toolbar home item and the timer all end it through finish(), and onPause removes the
 * exit transition.
 */
package com.spark.boost.clean.app.ui.permissionguide;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.os.Bundle;
import android.os.Handler;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import com.bytedance.applog.tracker.Tracker;
import com.spark.boost.clean.R;
import com.spark.boost.clean.app.ui.base.BaseActivity;
import com.spark.boost.clean.StringDecryptor;
import com.spark.boost.clean.utils.log.Logger;
import com.spark.boost.clean.utils.PackageUtils;

public class AppUsgGuideWindowActivity extends BaseActivity {
    private static final String TAG = StringDecryptor.decrypt("");

    /**
     * Records the tap with the tracker before closing, so a cancel is counted even though the
     * screen goes away at once.
     */
    private void onCancelClick(View view) {
        Tracker.onClick(view);
        finish();
    }

    /**
     * Target of the delayed post in onCreate, so it can be passed as a method reference.
     */
    private void closeWindow() {
        finish();
    }

    /**
     * Measured height of the hand image in pixels, set in the pre-draw callback and used for the
     * animation's start and end offsets.
     */
    private int height = 0;
    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(2131558660);
        String tipTextString = getIntent().getStringExtra(StringDecryptor.decrypt(""));

        TextView tipText = findViewById(R.id.dialog_app_usage_guide_tip_text);

        tipText.setText(tipTextString);

        findViewById(R.id.btnCancel).setOnClickListener(this::onCancelClick);
        final ImageView imageView = findViewById(R.id.imageHands);

        final Switch switchView = findViewById(R.id.appUsage);

        // The animation waits for a pre-draw pass because only then has the image been measured;
        // reading its height directly in onCreate would give 0.
        imageView.getViewTreeObserver().addOnPreDrawListener(
                new ViewTreeObserver.OnPreDrawListener(){
                    @Override
                    public boolean onPreDraw(){
                        Logger.debug(StringDecryptor.decrypt(""),StringDecryptor.decrypt(""));
                        // Pre-draw fires before every frame, so the listener is removed first to
                        // make the animation start only once.
                        imageView.getViewTreeObserver().removeOnPreDrawListener(this);
                        height = imageView.getMeasuredHeight();
                        // Example: a measured height of 200 gives values from -100 to 50; both are
                        // integer divisions, so a height of 201 also gives -100 and 50.
                        PropertyValuesHolder top = PropertyValuesHolder.ofFloat(StringDecryptor.decrypt(""),-height/2, height/4);
                        PropertyValuesHolder alpha = PropertyValuesHolder.ofFloat(StringDecryptor.decrypt(""), 0.0f, 1.0f);
                        // Both holders run on one animator, so the movement and the fade share the
                        // one-second duration.
                        ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(imageView, top, alpha);
                        animator.setDuration(1000);
                        animator.addListener(new Animator.AnimatorListener() {

                            @Override
                            public void onAnimationStart(Animator animation) {

                            }

                            @Override
                            public void onAnimationEnd(Animator animation) {
                                // The switch is checked only when the animation completes; the
                                // empty cancel callback leaves it unchecked.
                                switchView.setChecked(true);
                            }

                            @Override
                            public void onAnimationCancel(Animator animation) {

                            }

                            @Override
                            public void onAnimationRepeat(Animator animation) {

                            }

                        });
                        animator.start();
                        // Returning true lets the current frame draw as usual.
                        return true;
                    }
                }
        );
        // Closes the window 3 s after creation whether or not the animation has finished; the
        // Handler is tied to the main thread's looper, because onCreate runs there.
        new Handler().postDelayed(this::closeWindow, 3000);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Finishes only while PackageUtils.isActivityGone reports the activity as present;
        // otherwise the item falls through to the superclass.
        if (item.getItemId() == android.R.id.home) {
            if(!PackageUtils.isActivityGone(this)){finish();
                return true;}
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onPause() {
        // Called before super so that the screen leaves without an exit animation.
        overridePendingTransition(0, 0);
        super.onPause();
    }

}
