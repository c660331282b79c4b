/*
 * Paints a moving diagonal band of light over the view. A LinearGradient shader, blended with
 * LIGHTEN inside a rounded rectangle, is shifted each frame by a Matrix translated from the
 * animator's 0 to 1 fraction. The gradient and matrix are built on the first size change with a
 * non-zero width, and onDraw draws nothing until they exist. View visibility, window visibility,
 * window focus and setVisibility all route to startShimmer/stopShimmer. With autoStart, the first
 * global layout also starts the shimmer, so the band runs only while the view can be shown.
 */
package com.spark.boost.clean.app.ui.widgets;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewTreeObserver;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class ShimmerView extends View {

    /**
     * Runs from 0 to 1 over 2000 ms, and repeats forever only when autoStart is set.
     */
    private ValueAnimator animator;
    private RectF bounds;
    private float cornerRadius = 0f;
    private Matrix matrix = null;
    private Paint paint;

    private Shader shader = null;

    private int viewWidth = 0;
    private int viewHeight = 0;
    private float translateX = 0f;
    private float translateY = 0f;
    /**
     * Field initializers run before the constructor body calls init, so setupAnimator already sees
     * true here.
     */
    private boolean autoStart = true;

    public ShimmerView(Context context) {
        super(context);
        init(context, null);
    }

    /**
     * attrs is accepted but not read; every constructor ends here.
     */
    private void init(Context context, AttributeSet attrs) {
        bounds = new RectF();
        paint = new Paint();
        setupAnimator();
    }

    private void setupAnimator() {
        animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(2000);

        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float factor = (float) animation.getAnimatedValue();
                // translateX runs from -2w to +2w, e.g. a width of 200 gives -400 at factor 0, 0
                // at 0.5 and 400 at 1, while translateY runs from 0 to the height.
                translateX = viewWidth * 4 * factor - viewWidth * 2;
                translateY = viewHeight * factor;

                // Both stay null until onSizeChanged sees a non-zero width, so earlier frames only
                // invalidate.
                if (matrix != null) {
                    matrix.setTranslate(translateX, translateY);
                }

                if (shader != null) {
                    shader.setLocalMatrix(matrix);
                }

                invalidate();
            }
        });

        if (autoStart && animator != null) {
            animator.setRepeatCount(ValueAnimator.INFINITE);
            // 监听 View 的绘制状态，确保在可见时启动动画
            getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    // The listener removes itself on the first callback, so this start is
                    // attempted once, after the first layout pass.
                    getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    startShimmer();
                }
            });
        }
    }

    private void startShimmer() {
        // The isRunning check stops the many visibility and focus callbacks from restarting a
        // running animation, and getVisibility checks only this view's own flag.
        if (animator != null && !animator.isRunning() && getVisibility() == VISIBLE) {
            animator.start();
        }
    }

    private void stopShimmer() {
        if (animator != null && animator.isRunning()) {
            // cancel leaves the band at its last frame, and the invalidate then clears it because
            // onDraw draws only while the animator runs.
            animator.cancel();
            invalidate();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Nothing is drawn while stopped or before the shader and matrix exist.
        if (animator != null && animator.isRunning() && matrix != null) {
            canvas.drawRoundRect(bounds, cornerRadius, cornerRadius, paint);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // During measure, getWidth/getHeight still hold the previous layout size; onSizeChanged
        // sets bounds again with the new size.
        bounds.set(0, 0, getWidth(), getHeight());
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The setup runs only while viewWidth is 0, so later size changes keep the first gradient
        // and the first translation span.
        if (this.viewWidth == 0) {
            viewWidth = getWidth();
            viewHeight = getHeight();
            if (viewWidth > 0) {
                // The gradient runs corner to corner and is transparent white except for a narrow
                // peak of alpha 0x73 at 45%, between stops at 40% and 50%; CLAMP keeps the ends
                // transparent.
                shader = new LinearGradient(
                        0, 0, viewWidth, viewHeight,
                        new int[]{
                                0x00FFFFFF, 0x73FFFFFF, 0x00FFFFFF
                        },
                        new float[]{0.4f, 0.45f,0.50f}, Shader.TileMode.CLAMP
                );
                paint.setShader(shader);
                // LIGHTEN keeps the brighter of the band and what lies beneath it.
                paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.LIGHTEN));

                matrix = new Matrix();
                // The band starts at x -2w, matching the update's value at factor 0, and at y
                // equal to the height until the first frame resets it.
                matrix.setTranslate(viewWidth * -2, viewHeight);
                shader.setLocalMatrix(matrix);
                bounds.set(0, 0, w, h);
            }
        }
    }

    @Override
    protected void onVisibilityChanged(@NonNull View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        // Showing the view resumes the band and hiding it stops the animator.
        if (visibility == VISIBLE) {
            startShimmer();
        } else {
            stopShimmer();
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);
        // Losing window focus pauses the shimmer and regaining it resumes it.
        if (!hasWindowFocus) {
            stopShimmer();
        } else {
            startShimmer();
        }
    }

    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        if (visibility == VISIBLE) {
            startShimmer();
        } else {
            stopShimmer();
        }
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        // An explicit visibility change starts or stops the shimmer at once, in addition to the
        // onVisibilityChanged callback.
        if (visibility == VISIBLE) {
            startShimmer();
        } else {
            stopShimmer();
        }
    }

    public ShimmerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public ShimmerView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }
}
