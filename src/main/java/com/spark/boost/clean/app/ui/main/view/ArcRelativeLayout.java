/*
 * RelativeLayout that paints a filled shape behind its children: a region from the top whose
 * bottom edge is a cubic curve, filled with a vertical gradient from startColor at the top to
 * endColor at the bottom. The arc height and offset come from layout attributes. onSizeChanged and
 * updateColor rebuild the gradient shader, and onDraw fills the path with it.
 */
package com.spark.boost.clean.app.ui.main.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.spark.boost.clean.R;

public class ArcRelativeLayout extends RelativeLayout {

    private Path arcPath;
    private Paint arcPaint;
    private int arcHeight;
    private int arcOffset;
    private int startColor;
    private int endColor;

    public ArcRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Attributes at indices 0 and 1 give the arc height and the offset in pixels, or 0 when
        // absent; the finally block recycles the array even if reading throws.
        TypedArray a = context.getTheme().obtainStyledAttributes(attrs, R.styleable.attrIdsA, 0, 0);
        try {
            arcHeight = a.getDimensionPixelSize(0, 0);
            arcOffset = a.getDimensionPixelSize(1, 0);
        } finally {
            a.recycle();
        }

        startColor = context.getResources().getColor(R.color.start_color);
        endColor = context.getResources().getColor(R.color.end_color);
        // ViewGroups skip onDraw by default; without this line the shape would never be painted.
        setWillNotDraw(false);
        arcPaint = new Paint();
        arcPaint.setStyle(Paint.Style.FILL);
        arcPaint.setAntiAlias(true);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // onDraw runs before the children are drawn, so the shape lies behind them.
        super.onDraw(canvas);

        int W = getWidth();
        int H = getHeight();

        // The path is built once, from the size at the first draw
        if(arcPath == null) {
            arcPath = new Path();

            arcPath.reset();

            arcPath.moveTo(0, 0);
            arcPath.lineTo(0, H - arcHeight);

            // Example with W=900, H=600, arcHeight=100 and arcOffset=40: the left edge runs down
            // to y=500, the curve bends through control point (300,640) and ends at (900,560),
            // then the path goes back up to (900,0).
            arcPath.cubicTo(0, H - arcHeight, W / 3, H + arcOffset, W, H - arcOffset);
            arcPath.lineTo(W, 0);
            arcPath.lineTo(0, 0);
            arcPath.close();
        }

        canvas.save();
        canvas.drawPath(arcPath, arcPaint);
        canvas.restore();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        // The gradient spans the full new height, so the top is always startColor and the bottom
        // endColor.
        arcPaint.setShader(new LinearGradient(0, 0, 0, h, startColor, endColor, Shader.TileMode.CLAMP));
    }

    public void updateColor(int startColor, int endColor) {
        this.startColor = startColor;
        this.endColor = endColor;

        // Before the first layout the height is 0, so the colors are only stored; onSizeChanged
        // then builds the shader from them.
        if(getHeight() != 0) {
            arcPaint.setShader(new LinearGradient(0, 0, 0, getHeight(), startColor, endColor, Shader.TileMode.CLAMP));
            invalidate();
        }
    }

}
