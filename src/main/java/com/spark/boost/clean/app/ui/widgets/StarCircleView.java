/*
 * Shows a bitmap through a fixed 360 by 360 circle whose content can be panned. The constructor
 * decodes a drawable resource named by an XML attribute into a repeating BitmapShader set on an
 * oval ShapeDrawable. setTranslation stores an offset and requests a redraw, and onDraw applies
 * that offset to the shader matrix before drawing the oval. Because the shader tiles in both
 * directions, any offset still fills the circle.
 */
package com.spark.boost.clean.app.ui.widgets;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Shader;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.spark.boost.clean.StringDecryptor;

public class StarCircleView extends AppCompatImageView {
    private Bitmap mBitMap;
    private Shader mShader;
    private ShapeDrawable mShapeDrawable;
    private float mTranslateX;
    private float mTranslateY;
    private Matrix mMatrix;
    private static final String namespace = StringDecryptor.decrypt("");

    public StarCircleView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // The resource id comes from attrs and is -1 when the attribute is absent.
        int paraentid = attrs.getAttributeResourceValue(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), -1);
        mBitMap = BitmapFactory.decodeResource(getResources(), paraentid);
        mShader = new BitmapShader(mBitMap, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
        mMatrix = new Matrix();
        // The matrix starts as the shader's current local matrix, but onDraw overwrites it with
        // setTranslate on every frame.
        mShader.getLocalMatrix(mMatrix);
        mShapeDrawable = new ShapeDrawable(new OvalShape());
        mShapeDrawable.getPaint().setShader(mShader);
        mShapeDrawable.getPaint().setAntiAlias(true);
        // The oval bounds are fixed at 360 pixels whatever the view size, matching what onMeasure
        // reports.
        mShapeDrawable.setBounds(0, 0, 360, 360);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // super.onDraw is not called, so only the oval is drawn, not the image view's own
        // drawable.
        mMatrix.setTranslate(mTranslateX, mTranslateY);
        mShader.setLocalMatrix(mMatrix);
        mShapeDrawable.draw(canvas);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (mBitMap != null) {
            setMeasuredDimension(360, 360);
        }
    }

    public void setTranslation(float translateX, float translateY) {
        // A redraw is requested only when the offset actually changes.
        if (translateX != mTranslateX || translateY != mTranslateY) {
            mTranslateX = translateX;
            mTranslateY = translateY;
            postInvalidate();
        }
    }
}
