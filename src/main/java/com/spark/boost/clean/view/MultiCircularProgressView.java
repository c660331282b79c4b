/*
 * Draws a full background ring, then stacks coloured arcs on it. Each arc comes from a
 * (percentage, colour) pair in an int array. The arcs start at the top and run counter-clockwise,
 * each beginning where the previous one ended. setMultiProgress and setProgress replace the array
 * and invalidate. init sets the background colour and an 80 px ring width, which setProgressWidth
 * can change.
 */
package com.spark.boost.clean.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.spark.boost.clean.StringDecryptor;

public class MultiCircularProgressView extends View {

    private Paint paint;
    private Context context;
    /**
     * Laid out as percentage0, colour0, percentage1, colour1 and so on; a trailing odd element is
     * ignored because the loop runs length/2 times.
     */
    private int[] progresses = null;
    //最大为100
    private static int MAX_VALUE = 100;
    private int color;
    private int progressWidth = 0;

    public MultiCircularProgressView(Context context) {
        super(context);
        this.context = context;
        init();
    }

    public MultiCircularProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init();
    }

    public MultiCircularProgressView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        init();
    }

    @TargetApi(21)
    public MultiCircularProgressView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        this.context = context;
        init();
    }

    public void init() {
        paint = new Paint();
        progresses = null;
        color = Color.parseColor(StringDecryptor.decrypt(""));
        Color.parseColor(StringDecryptor.decrypt(""));
        progressWidth = 80;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int centre = getWidth() / 2;
        int centreY = getHeight() / 2;
        //外圆的半径
        int radius = Math.min(getWidth() / 2 - progressWidth / 2, getHeight() / 2 - progressWidth / 2);
        //绘制外圆
        paint.setColor(color);
        paint.setStrokeWidth(progressWidth);
        paint.setStyle(Paint.Style.STROKE);
        paint.setAntiAlias(true);
        canvas.drawCircle(centre, centreY, radius, paint);
        // With fewer than two entries there is no complete pair, so only the background ring is
        // drawn.
        if (progresses == null || progresses.length < 2) {
            return;
        }
        RectF rectF = new RectF(centre - radius, centreY - radius, centre + radius, centreY + radius);
        // In drawArc angles, 270 degrees is 12 o'clock.
        int start = 270;
        // 处理多条
        for (int i = 0; i < progresses.length / 2; i++) {
            int percentage = progresses[i * 2];
            int color = progresses[i * 2 + 1];
            // Negating the sweep draws counter-clockwise. For example, 25 gives 25*360/100 = 90,
            // then -90, so the next arc starts at 180.
            int sweet = percentage * 360 / MAX_VALUE * -1;
            paint.setColor(color);
            canvas.drawArc(rectF, start, sweet, false, paint);
            start += sweet;
        }
    }


    /**
     * The varargs array is stored as given, not copied; later changes to it show up on the next
     * draw.
     */
    public void setMultiProgress(int... progresses) {
        this.progresses = progresses;
        invalidate();
    }

    /**
     * 设置进度条的进度和颜色 一条圈
     *
     * @param progress
     * @param color
     */
    public void setProgress(int progress, int color) {
        // Wraps a single pair, so exactly one arc is drawn over the background ring.
        this.progresses = new int[]{progress, color};
        invalidate();
    }


    /**
     * Changes both the background ring and the arc thickness; the radius is recomputed from this
     * width on the next draw.
     */
    public void setProgressWidth(int progressWidth) {
        this.progressWidth = progressWidth;
        invalidate();
    }
}
