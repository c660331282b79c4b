/*
 * Draws a half-ring progress gauge over an image: a filled segment, a faint background arc and a
 * coloured progress arc, all sharing one Paint and one RectF. setProgress turns a 0–100 value into
 * a sweep angle and posts a redraw. onDraw rebuilds the arc bounds from the current size and
 * radius on every pass, and onMeasure forces the view to be square.
 */
package com.spark.boost.clean.app.ui.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.spark.boost.clean.StringDecryptor;

public class CycleHalfProgressImageView extends AppCompatImageView {
    //半径
    private float radius = 50;
    //总的进度
    private int maxProgress = 100;
    //当前进度
    private int progress = 0;
    //画笔
    private Paint paint;
    //画笔的宽度
    private float thickness = DEFAULT_THICKNESS;
    //百分比圆环绘制区域-画一个正方形
    private RectF rectF;
    /**
     * 180° is the 9 o'clock position; drawing sweeps clockwise through the top (270°) to 3
     * o'clock, so the arcs form the upper half of a circle.
     */
    private static final int START_ANGLE = 180;
    private static final int SWEEP_ANGLE = 180;
    private int centerColor = Color.TRANSPARENT;
    private static final int DEFAULT_THICKNESS = 6;
    private static final int DEFAULT_BG_COLOR = Color.argb(25, 0, 0, 0);
    private int backgroundColor = DEFAULT_BG_COLOR;
    private int fillColor = Color.parseColor(StringDecryptor.decrypt(""));

    private int startAngle = START_ANGLE;
    private int sweepAngle = 0;

    public CycleHalfProgressImageView(Context context) {
        super(context);
        initData();
    }

    public CycleHalfProgressImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
        initData();
    }


    /**
     * 初始化数据
     */
    private void initData() {
        paint = new Paint();
        paint.setAntiAlias(true);// 设置画笔为抗锯齿
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setColor(Color.WHITE);// 设置画笔颜色
        paint.setStrokeWidth(thickness);
        rectF = new RectF();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float centerX = (float) getWidth() / 2;
        // The circle's centre sits on the bottom edge, so only the upper semicircle falls inside
        // the view.
        float centerY = getHeight();
        float halfWidth = thickness / 2;
        // Insetting by half the stroke width keeps the stroke's outer edge at radius: with radius
        // 50 and thickness 6 the path runs at 47 and the stroke spans 44 to 50.
        float outRadius = radius - halfWidth;
        rectF.left = centerX - outRadius;
        rectF.right = centerX + outRadius;
        rectF.top = centerY - outRadius;
        rectF.bottom = centerY + outRadius;

        //--中心颜色
        paint.setColor(centerColor);
        // FILL with useCenter false fills the region between the arc and its chord, painting the
        // half-disc in centerColor, which is transparent by default.
        paint.setStyle(Paint.Style.FILL);
        paint.setStrokeWidth(thickness);
        canvas.drawArc(rectF, startAngle, SWEEP_ANGLE, false, paint);

        //--背景颜色
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(backgroundColor);
        canvas.drawArc(rectF, startAngle, SWEEP_ANGLE, false, paint);

        //--进度颜色
        paint.setColor(fillColor);
        canvas.drawArc(rectF, startAngle, sweepAngle, false,
                paint);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = getMeasuredWidth();//获取宽
        int height = getMeasuredHeight();//获取高
        // Both sides take the larger dimension, so a 100×60 measurement becomes 100×100.
        int size = Math.max(width, height);//Math.max获取最大值
        //正方形大小
        setMeasuredDimension(size, size);
    }

    public void setFillColor(int fillColor) {
        this.fillColor = fillColor;
        postInvalidate();
    }

    public void setProgress(int progress) {
        this.progress = progress;
        if (this.progress < 0) {
            this.progress = 0;
        }
        if (this.progress > 100) {
            this.progress = 100;
        }
        // Example: progress 50 gives 50 × 180 / 100 = 90°, reaching the top of the arc; 100 gives
        // the full 180°.
        this.sweepAngle = (int) (this.progress * 180f / maxProgress);
        postInvalidate();
    }

    public void setRadius(int radius) {
        this.radius = radius;
        postInvalidate();
    }
}
