/*
 * Draws a ring-shaped progress indicator. The layers are an outer circle, an inner circle one
 * stroke width further in, a progress arc on the inner circle starting at the top, a filled dot at
 * the arc's end, and centred text. init reads the colours, the bold flag and the stroke width once
 * from layout attributes. setProgress and setText update state and invalidate so that onDraw
 * repaints. Only the view's width sets the centre, for both axes, so the drawing assumes a square
 * view.
 */
package com.spark.boost.clean.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.spark.boost.clean.R;

public class CircularProgressView extends View {
    /**
     * Arc length in degrees, between 0 and 360, derived from progress by setProgress.
     */
    private int sweepAngle;
    private String text;
    //默认圆环的宽度
    private int strokeWidth;
    //外环颜色
    private int outerColor;
    //内环颜色
    private int innerColor;
    //进度条颜色
    private int progressColor;
    //文字颜色
    private int textColor;
    private boolean boldText;
    private Paint paint;
    //支持的最大进度
    private static int MAX_PROGRESS = 100;
    //设置的进度
    private int progress = 0;
    //字体大小
    private float textSize;
    /**
     * Kept for init's attribute lookup; every constructor assigns it before calling init.
     */
    private Context context;

    public int getProgress() {
        return progress;
    }

    public String getText() {
        return text;
    }

    public CircularProgressView(Context context) {
        this(context, null);
    }

    public CircularProgressView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircularProgressView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        init(attrs);
    }

    @TargetApi(21)
    public CircularProgressView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        this.context = context;
        init(attrs);
    }

    /**
     * 初始化
     *
     * @param attrs
     */
    public void init(AttributeSet attrs) {
        paint = new Paint();
        // Attributes are read by position in the styleable array, so reordering that array changes
        // which value each field receives.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.attrIdsD);
        outerColor = typedArray.getColor(2, getResources().getColor(2131099744));
        innerColor = typedArray.getColor(0, getResources().getColor(2131099745));
        progressColor = typedArray.getColor(3, getResources().getColor(2131099739));
        boldText = typedArray.getBoolean(4, false);
        textColor = typedArray.getColor(5, Color.BLACK);
        // Falls back to 20 px when the layout sets no stroke width.
        strokeWidth = typedArray.getDimensionPixelOffset(1, 20);
        typedArray.recycle();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Example: width 200 and stroke 20 give a centre at 100, an outer radius of 90 and, after
        // the decrement below, an inner radius of 70 with an arc rectangle from 30 to 170.
        int centre = getWidth() / 2;
        //外圆的半径
        int radius = centre - strokeWidth / 2;
        //绘制外圆
        paint.setColor(outerColor);
        paint.setStrokeWidth(strokeWidth);
        paint.setStyle(Paint.Style.STROKE);
        paint.setAntiAlias(true);
        canvas.drawCircle(centre, centre, radius, paint);
        //绘制内圆
        paint.setColor(innerColor);
        radius -= strokeWidth;
        canvas.drawCircle(centre, centre, radius, paint);
        //绘制progressColor
        paint.setColor(progressColor);
        RectF rectF = new RectF(centre - radius, centre - radius, centre + radius, centre + radius);
        // A start of -90 degrees is 12 o'clock, and a positive sweep runs clockwise.
        canvas.drawArc(rectF, -90, sweepAngle, false, paint);
        //画progress末端的圆
        canvas.save();
        paint.setStyle(Paint.Style.FILL);
        canvas.translate(centre, centre);
        // Rotating by sweep-90 and then moving out by radius lands on the arc's end point. For
        // progress 25 the sweep is 90, the rotation is 0 and the dot sits at the right side. Its
        // radius equals strokeWidth, so it is wider than the arc.
        canvas.rotate(sweepAngle - 90);
        canvas.translate(radius, 0);
        canvas.drawCircle(0, 0, strokeWidth, paint);
        // Restoring undoes the rotation, so the text below is drawn upright.
        canvas.restore();
        // Moves the origin to the centre so that the text coordinates below are offsets from the
        // centre.
        canvas.translate(centre, centre);
        // 画笔宽度清0
        paint.setStrokeWidth(0);
        //绘制text
        paint.setColor(textColor);
        // Once set, the bold typeface stays on the shared paint for all later draws.
        if (boldText) {
            paint.setTypeface(Typeface.DEFAULT_BOLD);
        }
        if (!TextUtils.isEmpty(text)) {
            // Text shrinks as it grows longer: with radius 70 and "45%", the size is 70/3, about
            // 23.3 px.
            textSize = (float) radius / text.length();
            paint.setTextSize(textSize);
            float textWidth = paint.measureText(text);
            // Centres horizontally by the measured width; a baseline at textSize/2 roughly centres
            // the glyphs vertically.
            canvas.drawText(text, -(textWidth / 2), textSize / 2, paint);
        }
    }

    /**
     * 设置进度
     *
     * @param progress
     */
    public void setProgress(int progress) {
        // Values above 100 are clamped to a full circle. Otherwise the multiplication happens
        // first in integer math: 45 gives 360*45/100 = 162 degrees.
        if (progress > MAX_PROGRESS) {
            this.progress = MAX_PROGRESS;
            sweepAngle = 360;
        } else {
            this.progress = progress;
            sweepAngle = 360 * progress / MAX_PROGRESS;
        }
        invalidate();
    }

    /**
     * 设置text
     *
     * @param text
     */
    public void setText(String text) {
        this.text = text;
        invalidate();
    }

}
