/*
 * Runs one shared pair of color animations for the boost screen. Callers fill colorsFrom and
 * colorsTo, set the phase to 1, then call startColorTransition. Every tick of either 1000 ms
 * animation posts a BoostProgressEvent on the default EventBus carrying both current colors. Once
 * started, the phase drops back to 0, so further calls do nothing until setPhase(1) is called
 * again.
 */
package com.spark.boost.clean.app.ui.boost;

import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;

import com.spark.boost.clean.StringDecryptor;
import com.spark.boost.clean.app.ui.boost.event.BoostProgressEvent;

import org.greenrobot.eventbus.EventBus;

public class BoostColorAnimator {

    private static BoostColorAnimator instance;
    private ValueAnimator animatorA;
    private ValueAnimator animatorB;

    /**
     * Latest value from each animation. Every event carries both, so the side that has not ticked
     * yet reports its previous value, which is 0 before any run.
     */
    private int colorA;
    private int colorB;

    private int phase;

    private static final String TAG = StringDecryptor.decrypt("");

    public int[] colorsFrom;
    public int[] colorsTo;


    public static BoostColorAnimator getInstance() {
        if (instance == null) {
            instance = new BoostColorAnimator();
        }
        return instance;
    }

    public void setPhase(int phase) {
        this.phase = phase;
    }

    public void startColorTransition() {

        // Only phase 1 starts a transition. Both arrays need at least two entries, because index 1
        // fades to index 0.
        if (phase == 1) {
            if (animatorA != null) {
                animatorA.cancel();
            }
            animatorA = ValueAnimator.ofObject(new ArgbEvaluator(), colorsFrom[phase], colorsFrom[0]);
            animatorA.setDuration(1000);

            animatorA.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    colorA = (Integer) animation.getAnimatedValue();
                    EventBus.getDefault().post(new BoostProgressEvent(colorA, colorB));
                }
            });
            animatorA.start();
            if (animatorB != null) {
                animatorB.cancel();
            }
            animatorB = ValueAnimator.ofObject(new ArgbEvaluator(), colorsTo[phase], getInstance().colorsTo[0]);
            animatorB.setDuration(1000);
            animatorB.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    colorB = (Integer) animation.getAnimatedValue();
                    EventBus.getDefault().post(new BoostProgressEvent(colorA, colorB));

                }
            });
            animatorB.start();
            phase = 0;
        }

    }
}
