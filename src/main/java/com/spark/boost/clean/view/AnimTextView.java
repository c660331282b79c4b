/*
 * A TextView that animates changes to its text in one of two ways. It can count a number from a
 * start value to an end value inside a fixed format string, or it can reveal a string one
 * character at a time. Each mode keeps its own ValueAnimator field, and a new call cancels the
 * running animator of the same mode before starting another. Each animation's end listener writes
 * the final text, so the view settles on the exact target. The two modes are independent, so
 * running both at once lets them overwrite each other's text.
 */
package com.spark.boost.clean.view;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.animation.DecelerateInterpolator;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

/**
 * Description: 会动的TextView，可以带数字动画、带打字动画
 */
public class AnimTextView extends AppCompatTextView {
    /**
     * Holds the running animator of each mode so that the next call can cancel it; both stay null
     * until the first animated call.
     */
    private ValueAnimator typingAnim = null;
    private ValueAnimator numberAnim = null;


    public AnimTextView(@NonNull Context context) {
        super(context);
    }

    public AnimTextView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public AnimTextView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 带数字动画的改变文字（前方固定格式）
     */
    public void setTextWithNumberAnim(final String format, int startValue, final int endValue, int duration) {
        // Cancelling the old number animation stops its update listener from overwriting the new
        // text. Android also fires onAnimationEnd on cancel, so the old endValue is written once
        // before the new animation starts.
        if (numberAnim != null) {
            numberAnim.cancel();
        }
        // Equal values would animate nothing, so the final text is set at once and no new animator
        // is created.
        if (startValue == endValue) {
            // 起止相同时无动画
            setText(String.format(format, endValue));
            return;
        }

        // DecelerateInterpolator(2f) maps progress t to 1-(1-t)^4, so the count rises fast and
        // then slows. For example, going from 0 to 80, the halfway point gives 0.9375 and shows
        // about 75.
        numberAnim = ValueAnimator.ofInt(startValue, endValue);
        numberAnim.setDuration(duration);
        numberAnim.setInterpolator(new DecelerateInterpolator(2f));

        numberAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // ofInt produces boxed Integer values, so format needs an integer specifier such
                // as %d; a float specifier makes String.format throw.
                int value = (int) animation.getAnimatedValue();
                setText(String.format(format, value));
            }
        });
        numberAnim.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // 动画结束时设置正确的值，以免出现小差值的情况。
                setText(String.format(format, endValue));
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });

        numberAnim.start();
    }

    /**
     * 带数字动画的改变文字（前方固定格式）
     */
    public void setTextWithNumberAnim(final String format, float startValue, final float endValue, int duration) {
        // Float variant of the method above; equal values are checked with exact float equality.
        if (numberAnim != null) {
            numberAnim.cancel();
        }
        if (startValue == endValue) {
            // 起止相同时无动画
            setText(String.format(format, endValue));
            return;
        }

        // The animated values are Float, so format needs a floating specifier such as %.1f; %d
        // makes String.format throw.
        numberAnim = ValueAnimator.ofFloat(startValue, endValue);
        numberAnim.setDuration(duration);
        numberAnim.setInterpolator(new DecelerateInterpolator(2f));

        numberAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float value = (float) animation.getAnimatedValue();
                setText(String.format(format, value));
            }
        });
        numberAnim.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // 动画结束时设置正确的值，以免出现小差值的情况。
                setText(String.format(format, endValue));
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });

        numberAnim.start();
    }

    /**
     * 带打字的改变文字
     */
    public void setTextWithTypingAnim(final String text, int duration) {
        // Null or empty text is set directly, because there is nothing to type out.
        if (TextUtils.isEmpty(text)) {
            setText(text);
            return;
        }
        if (typingAnim != null) {
            typingAnim.cancel();
        }

        // Animates a character count from 0 to the text length. For "Hello" the view shows "",
        // "H", "He" and so on up to "Hello", with pacing set by the default interpolator.
        typingAnim = ValueAnimator.ofInt(0, text.length());
        typingAnim.setDuration(duration);
        typingAnim.addUpdateListener(animation -> updateTypingText(text, animation));
        typingAnim.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            // Writes the full text in case the last update frame stopped short of the full length.
            @Override
            public void onAnimationEnd(Animator animation) {
                setText(text);
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });

        typingAnim.start();
    }

    /**
     * The animated index stays between 0 and the text length, so substring is always in bounds; at
     * 0 the view shows empty text.
     */
    private void updateTypingText(String text, ValueAnimator animation) {
        int endIndex = (int) animation.getAnimatedValue();
        String typingText = text.substring(0, endIndex);
        setText(typingText);
    }
}
