/*
 * Draws a row of evenly spaced dots in which every dot up to the current step uses a more opaque
 * paint and the rest use a fainter one. Colour, radius, both alpha values and the dot count come
 * from styled attributes in the constructor. Spacing is worked out on the first draw, and setStep
 * changes which dots are active.
 */
package com.spark.boost.clean.app.ui.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.spark.boost.clean.R;
import com.spark.boost.clean.StringDecryptor;

/**
 * 页面指示器
 */
public class DotProgress extends View {

    private Paint activePaint;
    private Paint inactivePaint;

    private int step = -1;

    private final int dotCount;
    private float dotRadius;

    private float spacing;

    private boolean initialized = false;

    public DotProgress(Context context, AttributeSet attrs) {
        super(context, attrs);

        TypedArray a = context.getTheme().obtainStyledAttributes(
                attrs,
                R.styleable.attrIdsE,
                0, 0);
        int o, e;
        try {
            // Indexes 2 and 3 are the inactive and active alpha (defaults 63 and 159); both paints
            // keep the colour's RGB and replace its alpha.
            o = a.getInteger(2, 63);
            e = a.getInteger(3, 159);

            dotCount = a.getInteger(4, 3);

            int color = a.getColor(0, 0xffffffff);

            dotRadius = a.getDimensionPixelSize(1, (int) (3.0F * getResources().getDisplayMetrics().density));

            int r = Color.red(color);
            int g = Color.green(color);
            int b = Color.blue(color);

            inactivePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            inactivePaint.setARGB(o, r, g, b);

            activePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            activePaint.setARGB(e, r, g, b);

        } finally {
            a.recycle();
        }
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        if (!initialized) {
            initialized = true;
            int sw = canvas.getWidth();
            // Splits the leftover width into dotCount + 1 equal gaps, computed once and reused:
            // width 300 with three dots of radius 6 gives (300 − 36) / 4 = 66.
            spacing = ((float) sw - (dotCount * dotRadius * 2.0F)) / (1.0F + dotCount);
        }

        for (int i = 0; i < dotCount; i++) {
            // For that example the centres fall at 72, 150 and 228.
            float center = spacing + dotRadius + i * (spacing + dotRadius * 2.0F);
            canvas.drawCircle(center, canvas.getHeight() / 2, dotRadius, i <= step ? (Paint) this.activePaint : (Paint) this.inactivePaint);
        }
    }

    public void setStep(int step) {
        // Accepted steps run from -1, meaning no active dot, to dotCount - 1.
        if (step >= dotCount || step < -1) {
            throw new IllegalArgumentException(StringDecryptor.decrypt("") + (dotCount - 1) + StringDecryptor.decrypt(""));
        }
        this.step = step;
        postInvalidate();
    }

}
