/*
 * Draws a scanning effect: a horizontal line sweeps up and down the view, tinting everything below
 * it, while a centred image changes from its unscanned to its scanned bitmap along the line. The
 * constructor reads both bitmaps, an inset and two colours from styled attributes. startAnim
 * builds a repeating ValueAnimator that feeds integer rows to onAnimationUpdate, which stores them
 * in scanLineY and requests a redraw. onDraw then uses scanLineY to choose which bitmap to show
 * and where to split the two. The animating flag guards startAnim and stopAnim so each acts only
 * once per state.
 */
package com.spark.boost.clean.app.ui.widgets;

import android.animation.IntEvaluator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;

import com.spark.boost.clean.R;

public class ScanningAnimatorView extends View implements ValueAnimator.AnimatorUpdateListener {
    private Bitmap unscannedBitmap;
    private Bitmap scannedBitmap;
    private Paint paint;
    private Path path;
    private int scanInset;
    private int scanColor;
    private int lineColor;

    private int scanLineY;

    private boolean animating = false;

    public ScanningAnimatorView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Attributes are read by index below, and the try/finally recycles the TypedArray even if
        // a lookup throws.
        TypedArray ta = context.getTheme().obtainStyledAttributes(attrs, R.styleable.ScanningAnimatorView, 0, 0);

        try {

            Drawable unscannedImage, scannedImage;

            unscannedImage = ta.getDrawable(2);
            // getCurrent resolves a state-based drawable to the one currently shown; only a
            // bitmap-backed drawable yields a Bitmap, and anything else leaves the field null.
            if (unscannedImage != null && unscannedImage.getCurrent() instanceof BitmapDrawable) {
                unscannedBitmap = ((BitmapDrawable) unscannedImage.getCurrent()).getBitmap();
            } else unscannedBitmap = null;

            scannedImage = ta.getDrawable(0);
            if (scannedImage != null && scannedImage.getCurrent() instanceof BitmapDrawable) {
                scannedBitmap = ((BitmapDrawable) scannedImage.getCurrent()).getBitmap();
            } else scannedBitmap = null;

            // scanInset defaults to 2 pixels; startAnim keeps half of it between each end of the
            // sweep and the view edge.
            scanInset = ta.getDimensionPixelSize(4, 2);
            lineColor = ta.getColor(3, Color.WHITE);
            // The default highlight is white at alpha 0x1f, so it is mostly transparent.
            scanColor = ta.getColor(1, Color.argb(0x1f, 0xff, 0xff, 0xff));

        } finally {
            ta.recycle();
        }

        paint = new Paint();
        paint.setAntiAlias(true);
        // A single Paint serves both the highlight and the line, and its colour is switched before
        // each draw.
        paint.setStyle(Paint.Style.FILL_AND_STROKE);
        path = new Path();
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // The IntEvaluator in startAnim makes the animated value an Integer pixel row.
        scanLineY = (Integer) animation.getAnimatedValue();
        // postInvalidate queues a redraw and, unlike invalidate, may be called off the UI thread.
        postInvalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        int width = getWidth();
        int height = getHeight();

        int bitmapHeight = unscannedBitmap.getHeight();
        int bitmapWidth = unscannedBitmap.getWidth();

        // The bitmap is centred, for example a 300-pixel view with a 100-pixel bitmap gives
        // bitmapTop 100, so the image spans rows 100 to 200 and height - bitmapTop marks its
        // bottom edge.
        int bitmapTop = (height - bitmapHeight) / 2;
        int bitmapLeft = (width - bitmapWidth) / 2;

        // 绘制半透明高亮区
        paint.setColor(scanColor);
        // Everything from the line down to the bottom of the view is tinted.
        canvas.drawRect(0, scanLineY, width, height, paint);

        // 绘制分隔线
        paint.setColor(lineColor);
        canvas.drawLine(0, scanLineY, width, scanLineY, paint);

        // Three cases: with the line above the image the whole image is unscanned, with the line
        // below it the whole image is scanned, and with the line across it the image is split at
        // the line.
        if (scanLineY < bitmapTop) {
            canvas.drawBitmap(unscannedBitmap, bitmapLeft, bitmapTop, null);
        } else if (scanLineY > (height - bitmapTop)) {
            canvas.drawBitmap(scannedBitmap, bitmapLeft, bitmapTop, null);
        } else if (scanLineY >= bitmapTop && scanLineY <= (height - bitmapTop)) {

            // 绘制显示区
            canvas.save();
            path.reset();
            // This clip covers the image rows from the top of the image down to the line, where
            // the scanned bitmap shows.
            path.moveTo(bitmapLeft, bitmapTop);
            path.lineTo(bitmapLeft + bitmapWidth, bitmapTop);
            path.lineTo(bitmapLeft + bitmapWidth, scanLineY);
            path.lineTo(bitmapLeft, scanLineY);
            path.close();
            canvas.clipPath(path);
            canvas.drawBitmap(scannedBitmap, bitmapLeft, bitmapTop, null);
            canvas.restore();

            // 绘制隐藏区
            canvas.save();
            path.reset();
            // This clip covers the rows from the line down to the image bottom, where the
            // unscanned bitmap shows.
            path.moveTo(bitmapLeft, scanLineY);
            path.lineTo(bitmapLeft + bitmapWidth, scanLineY);
            path.lineTo(bitmapLeft + bitmapWidth, (height - bitmapTop));
            path.lineTo(bitmapLeft, (height - bitmapTop));
            path.close();
            canvas.clipPath(path);
            canvas.drawBitmap(unscannedBitmap, bitmapLeft, bitmapTop, null);
            canvas.restore();
        }
    }

    public void startAnim() {
        if (!animating) {
            // The sweep runs from near the bottom to near the top, then REVERSE brings it back,
            // forever, at 1200 ms per leg. The range uses the height at call time, e.g. a height
            // of 300 with an inset of 2 gives rows 299 to 1.
            animator = ValueAnimator.ofObject(new IntEvaluator(), getHeight() - scanInset / 2, scanInset / 2);
            animator.setRepeatMode(ValueAnimator.REVERSE);
            animator.setRepeatCount(ValueAnimator.INFINITE);
            animator.setDuration(1200);
            animator.setInterpolator(new AccelerateDecelerateInterpolator());
            animator.addUpdateListener(this);
            animator.start();
            animating = true;
        }
    }

    public void stopAnim() {
        if (animating) {
            // The listener is removed before end() so the final value is not pushed into
            // scanLineY; postInvalidate then redraws at the last position reached.
            animator.removeUpdateListener(this);
            animator.end();
            postInvalidate();
            animating = false;
        }
    }

    /**
     * Created only by startAnim; stopAnim touches it only when animating is true, which is set
     * after creation.
     */
    ValueAnimator animator;
}
