/*
 * Holds one row's views for a RecyclerView and finds each view by id only once, keeping it in a
 * SparseArray. Every setter goes through get, applies one change and returns this, so calls can be
 * chained, as in setText(...).setVisible(...).
 */
package com.spark.boost.clean.appclear.adapter;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public class BaseViewHolder extends RecyclerView.ViewHolder {

    /**
     * Maps each view id to the view found under itemView; an id appears here only after its first
     * lookup.
     */
    private SparseArray<View> mViews = new SparseArray<View>();

    public BaseViewHolder(View itemView) {
        super(itemView);
    }

    /**
     * The result is cast without a check, so asking for a TextView at an id that holds an
     * ImageView throws ClassCastException where the caller assigns it. If findViewById returns
     * null, null is stored, and the next call for that id searches again.
     */
    public <T extends View> T get(int viewId) {
        View view = this.mViews.get(viewId);
        if (view == null) {
            view = this.itemView.findViewById(viewId);
            this.mViews.put(viewId, view);
        }
        return (T) view;
    }

    public BaseViewHolder setBackgroundColor(int viewId, int color) {
        get(viewId).setBackgroundColor(color);
        return this;
    }

    public BaseViewHolder setBackgroundRes(int viewId, int backgroundRes) {
        get(viewId).setBackgroundResource(backgroundRes);
        return this;
    }

    public BaseViewHolder setImageBitmap(int viewId, Bitmap bitmap) {
        ImageView imageView = get(viewId);
        imageView.setImageBitmap(bitmap);
        return this;
    }

    public BaseViewHolder setImageDrawable(int viewId, Drawable drawable) {
        ImageView imageView = get(viewId);
        imageView.setImageDrawable(drawable);
        return this;
    }

    public BaseViewHolder setImageResource(int viewId, int imageResId) {
        ImageView imageView = (ImageView) get(viewId);
        imageView.setImageResource(imageResId);
        return this;
    }

    public BaseViewHolder setText(int viewId, String text) {
        TextView tv = get(viewId);
        tv.setText(text);
        return this;
    }

    public BaseViewHolder setTextColor(int viewId, int textColor) {
        TextView tv = get(viewId);
        tv.setTextColor(textColor);
        return this;
    }

    public BaseViewHolder setTextSize(int viewId, int textSizeSp) {
        TextView tv = get(viewId);
        // TextView.setTextSize(float) reads this value as scaled pixels.
        tv.setTextSize(textSizeSp);
        return this;
    }

    public BaseViewHolder setVisible(int viewId, boolean visible) {
        View view = get(viewId);
        // False maps to GONE, so the view also gives up its layout space; the int overload is
        // needed for INVISIBLE.
        view.setVisibility(visible ? View.VISIBLE : View.GONE);
        return this;
    }

    public BaseViewHolder setText(int viewId, int strId) {
        TextView tv = get(viewId);
        // This overload treats the int as a string resource id, not as a number to display.
        tv.setText(strId);
        return this;
    }

    public BaseViewHolder setVisible(int viewId, int visibility) {
        View view = get(viewId);
        view.setVisibility(visibility);
        return this;
    }

}
