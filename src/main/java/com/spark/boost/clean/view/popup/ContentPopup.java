/*
 * Concrete popup with no content of its own: onCreateContent does nothing, so content comes from
 * setContentView, and onBind passes the view to an OnBindListener when one is set.
 */
package com.spark.boost.clean.view.popup;

import android.view.View;

public class ContentPopup extends BasePopup<ContentPopup> {

    private OnBindListener listener;

    @Override
    protected void onCreateContent() {

    }

    @Override
    protected void onBind(View child, ContentPopup self) {
        if (listener != null) listener.onBind(child, self);
    }

    public static ContentPopup newInstance() {
        return new ContentPopup();
    }

    public interface OnBindListener {
        void onBind(View child, ContentPopup self);
    }
}
