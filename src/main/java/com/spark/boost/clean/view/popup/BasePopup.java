/*
 * Wraps an Android PopupWindow in a reusable base class with chained setters. A subclass supplies
 * content through onCreateContent and onBind, and callers set size and focus, then show the popup
 * relative to an anchor. The window is built by create, or by the first showAsDropDown. That build
 * runs the subclass hook, inflates or takes the content view, normalizes and measures the size,
 * arms a one-shot layout listener, binds content and sets up touch handling. The width and height
 * fields are shared by the offset math, the touch interceptor and the layout listener, which
 * overwrites them with real sizes and moves a showing popup. An optional dim drawable is added to
 * an overlay on show and cleared when the window reports its dismissal.
 */
package com.spark.boost.clean.view.popup;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.transition.Transition;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.PopupWindow;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.core.widget.PopupWindowCompat;

import com.spark.boost.clean.StringDecryptor;

/**
 * T is the concrete subclass, so setters and create can return it for chained calls without casts
 * at the call site.
 */
public abstract class BasePopup<T extends BasePopup> implements PopupWindow.OnDismissListener {
    static {
        StringDecryptor.decrypt("");
    }
    private int layoutId;
    private boolean measured;
    private boolean focusable = true;
    private boolean outsideTouchable = true;
    /**
     * When true on API 18 or later, showing adds a tinted drawable to the overlay of
     * overlayContainer, or of the activity root when that is null.
     */
    private boolean dimEnabled;
    @NonNull
    private ViewGroup overlayContainer;
    /**
     * Width and height start as layout constants and are replaced by pixel sizes, first by
     * measuring in create and later by the real layout size; the offset math and the touch
     * interceptor read these pixel values.
     */
    private int width = ViewGroup.LayoutParams.WRAP_CONTENT;
    private int height = ViewGroup.LayoutParams.WRAP_CONTENT;
    private int animationStyle;
    /**
     * Opacity fraction for the dim drawable, scaled to 0–255; 0.7 gives (int) 178.5, which is 178.
     */
    private float dimAmount = 0.7f;
    private PopupWindow.OnDismissListener dismissListener;
    private View contentView;
    @ColorInt
    private int dimColor = Color.BLACK;
    private Context context;
    private PopupWindow popupWindow;
    private OnLayoutListener sizeListener;
    /**
     * True keeps the window's standard focus and outside-touch flags; false switches to a modal
     * mode where outside touches are swallowed and Back dismisses.
     */
    private boolean customFocus = true;
    /**
     * Alignment modes read by computeY and computeX; the defaults place the popup below the anchor
     * (2) and fully to its left (1).
     */
    private int verticalMode = 2;
    private int horizontalMode = 1;
    private int xOffset;
    private int yOffset;
    private View anchorView;
    private int inputMethodMode = PopupWindow.INPUT_METHOD_FROM_FOCUSABLE;
    private int softInputMode = WindowManager.LayoutParams.SOFT_INPUT_STATE_UNCHANGED;
    private Transition enterTransition;
    private Transition exitTransition;
    /**
     * When true, showAsDropDown re-arms the layout listener before showing.
     */
    private boolean needsRelayout = false;
    /**
     * Set by showAsDropDown; the layout listener repositions only while this is set and the window
     * is showing.
     */
    private boolean pendingShow = false;
    protected abstract void onCreateContent();
    protected abstract void onBind(View child, T self);

    /**
     * ViewGroupOverlay needs API 18, so older versions get no dim. An explicit container wins;
     * otherwise the activity behind the content view's context is dimmed, which is skipped when
     * that context is not an Activity or the window has no content yet.
     */
    private void showOverlay() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2) return;
        if (!dimEnabled) return;
        if (overlayContainer != null) {
            addGroupOverlay(overlayContainer);
        } else {
            if (getContentView() != null && getContentView().getContext() != null &&
                    getContentView().getContext() instanceof Activity) {
                addActivityOverlay((Activity) getContentView().getContext());
            }
        }
    }

    /**
     * Unchecked cast to T, correct only when a subclass names itself as T, as ContentPopup does.
     */
    protected T self() {
        return (T) this;
    }

    /**
     * Hook for subclasses, run last in the dismissal sequence after the dim is gone.
     */
    protected void onDismissed() {}


    /**
     * Runs from the window's own dismiss callback, so the external listener fires first, then the
     * dim is removed; the dismiss call acts only if the window still reports showing.
     */
    private void handleDismiss() {
        if (dismissListener != null) dismissListener.onDismiss();
        removeOverlay();
        if (popupWindow != null && popupWindow.isShowing()) popupWindow.dismiss();
        this.onDismissed();
    }

    /**
     * A view given through setContentView takes priority; otherwise layoutId is inflated with no
     * parent, and having neither a view nor both a layout id and a context throws
     * IllegalArgumentException.
     */
    private void initPopupWindow() {
        if (contentView == null) {
            if (layoutId != 0 && context != null) {
                contentView = LayoutInflater.from(context).inflate(layoutId, null);
            } else {
                throw new IllegalArgumentException(StringDecryptor.decrypt("") + layoutId
                        + StringDecryptor.decrypt("") + context);
            }
        }
        popupWindow.setContentView(contentView);

        // Any non-positive width other than WRAP_CONTENT or MATCH_PARENT, such as 0, reaches the
        // window as WRAP_CONTENT; the field keeps its raw value until measureContent replaces it.
        final int w = this.width <= 0 && this.width != ViewGroup.LayoutParams.WRAP_CONTENT && this.width != ViewGroup.LayoutParams.MATCH_PARENT
                ? ViewGroup.LayoutParams.WRAP_CONTENT : this.width;
        popupWindow.setWidth(w);

        final int h = this.height <= 0 && this.height != ViewGroup.LayoutParams.WRAP_CONTENT && this.height != ViewGroup.LayoutParams.MATCH_PARENT
                ? ViewGroup.LayoutParams.WRAP_CONTENT : this.height;
        popupWindow.setHeight(h);
        // Must follow setContentView on the window, since measureContent and observeLayout reach
        // the view through getContentView, which reads it back from the window.
        measureContent();
        observeLayout();
        popupWindow.setInputMethodMode(inputMethodMode);
        popupWindow.setSoftInputMode(softInputMode);
    }

    /**
     * Called after initPopupWindow because the modal branch attaches listeners to the window's
     * content view.
     */
    private void setupTouchHandling() {
        if (!customFocus) {
            // Modal branch: with no background drawable and outside touch off, the window does not
            // dismiss itself on outside taps, and the content view needs focus in touch mode to
            // receive the Back key.
            popupWindow.setFocusable(true);
            popupWindow.setOutsideTouchable(false);
            popupWindow.setBackgroundDrawable(null);
            popupWindow.getContentView().setFocusable(true);
            popupWindow.getContentView().setFocusableInTouchMode(true);
            popupWindow.getContentView().setOnKeyListener(new View.OnKeyListener() {
                @Override
                public boolean onKey(View v, int keyCode, KeyEvent event) {
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        popupWindow.dismiss();
                        return true;
                    }
                    return false;
                }
            });

            popupWindow.setTouchInterceptor(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    final int x = (int) event.getX();
                    final int y = (int) event.getY();

                    // Consumes a down event outside the 0..width by 0..height box in content
                    // coordinates, and any ACTION_OUTSIDE event, so those taps neither dismiss the
                    // popup nor reach the content; with width 300, a down at x 310 is swallowed.
                    if (event.getAction() == MotionEvent.ACTION_DOWN && (x < 0 || x >= width || y < 0 || y >= height)) {
                        Log.d(StringDecryptor.decrypt(""), StringDecryptor.decrypt("") + width + StringDecryptor.decrypt("") + height);
                        return true;
                    } else if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
                        Log.d(StringDecryptor.decrypt(""), StringDecryptor.decrypt("") + width + StringDecryptor.decrypt("") + height);
                        return true;
                    }
                    return false;
                }
            });
        } else {
            // Default branch: the two configured flags decide focus and outside-touch behavior,
            // with a transparent background drawable set on the window.
            popupWindow.setFocusable(focusable);
            popupWindow.setOutsideTouchable(outsideTouchable);
            popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }

    /**
     * First step of create, so a subclass can prepare content before initPopupWindow needs it.
     */
    protected void preCreate() {
        onCreateContent();
    }

    protected void bindContent(View child) {
        self();
        onBind(child, (T) this);
    }

    /**
     * Clearing layoutId makes the given view the content source. Width and height may be pixels or
     * layout constants and are normalized when the window is built, so call this before create or
     * the first show.
     */
    public T setContentView(View contentView, int width, int height) {
        this.contentView = contentView;
        this.layoutId = 0;
        this.width = width;
        this.height = height;
        self();
        return (T) this;
    }

    /**
     * Read only by setupTouchHandling, so a change takes effect at the next create.
     */
    public T setCustomFocus(boolean enable) {
        this.customFocus = enable;
        self();
        return (T) this;
    }

    /**
     * Measures only when a size is non-positive, using unspecified specs so the content reports
     * its natural size, and replaces only the non-positive fields; width WRAP_CONTENT with height
     * 400 replaces just the width.
     */
    private void measureContent() {
        final View view = getContentView();
        if (this.width <= 0 || this.height <= 0) {
            view.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
            if (this.width <= 0) this.width = view.getMeasuredWidth();
            if (this.height <= 0) this.height = view.getMeasuredHeight();
        }
    }

    /**
     * One-shot listener that removes itself on the first global layout. It then stores the real
     * content size and notifies sizeListener with the anchor size, or 0 without an anchor. A
     * showing popup opened by showAsDropDown is then moved using the new size, because its first
     * offsets came from measured values.
     */
    private void observeLayout() {
        getContentView().getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        getContentView().getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        width = getContentView().getWidth();
                        height = getContentView().getHeight();
                        measured = true;
                        needsRelayout = false;
                        if (sizeListener != null) {
                            sizeListener.onLayout(BasePopup.this, width, height,
                                    anchorView == null ? 0 : anchorView.getWidth(),
                                    anchorView == null ? 0 : anchorView.getHeight());
                        }
                        if (isShowing() && pendingShow) {
                            updatePosition(width, height, anchorView, verticalMode, horizontalMode, xOffset, yOffset);
                        }
                    }
                }
        );
    }

    /**
     * setPendingShow comes first because it builds the window when none exists, which fills in the
     * width and height the offset math below needs; the dim is added before the window appears.
     */
    public void showAsDropDown(@NonNull View anchor, int verticalMode, int horizontalMode, int xOffset, int yOffset) {
        setPendingShow(true);
        anchorView = anchor;
        this.xOffset = xOffset;
        this.yOffset = yOffset;
        this.verticalMode = verticalMode;
        this.horizontalMode = horizontalMode;
        showOverlay();

        int offsetX = computeX(anchor, horizontalMode, this.width, xOffset);
        int offsetY = computeY(anchor, verticalMode, this.height, yOffset);
        if (needsRelayout) observeLayout();
        // Offsets count from the anchor's bottom-left corner with no gravity, the reference point
        // computeX and computeY assume.
        PopupWindowCompat.showAsDropDown(popupWindow, anchor, offsetX, offsetY, Gravity.NO_GRAVITY);
    }

    /**
     * Moves and resizes a window that is already shown; does nothing before the window exists.
     */
    private void updatePosition(int width, int height, @NonNull View anchor, int vertical, int horizontal, int xOffset, int yOffset) {
        if (popupWindow == null) return;
        int offsetX = computeX(anchor, horizontal, width, xOffset), offsetY = computeY(anchor, vertical, height, yOffset);
        popupWindow.update(anchor, offsetX, offsetY, width, height);
    }

    /**
     * Bounds use the root's current size, so a root that has not been laid out yet gets a
     * zero-sized drawable.
     */
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR2)
    private void addActivityOverlay(Activity activity) {
        final ViewGroup parent = (ViewGroup) activity.getWindow().getDecorView().getRootView();
        final Drawable foreground = new ColorDrawable(this.dimColor);
        foreground.setBounds(0, 0, parent.getWidth(), parent.getHeight());
        foreground.setAlpha((int) (this.dimAmount * 255));
        parent.getOverlay().add(foreground);
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR2)
    private void addGroupOverlay(ViewGroup group) {
        final Drawable foreground = new ColorDrawable(this.dimColor);
        foreground.setBounds(0, 0, group.getWidth(), group.getHeight());
        foreground.setAlpha((int) (this.dimAmount * 255));
        group.getOverlay().add(foreground);
    }


    /**
     * Registered on the window in create, so every dismissal path, including Back and outside
     * taps, ends in handleDismiss.
     */
    @Override
    public void onDismiss() {
        this.handleDismiss();
    }

    // Horizontal drop-down offset for the given alignment mode relative to the anchor.
    private int computeX(View anchor, int horizontalMode, int width, int xOffset) {
        int x;
        // Mode 0 centers on the anchor: an anchor 100 wide and a popup 60 wide give xOffset + 20.
        // Mode 1 puts the popup fully left of the anchor, 2 fully right, and 4 aligns the right
        // edges. Any other mode, 3 included, aligns the left edges.
        switch (horizontalMode) {
            case 0:
                x = xOffset + (anchor.getWidth() / 2 - width / 2);
                break;
            case 1:
                x = xOffset - width;
                break;
            case 2:
                x = xOffset + anchor.getWidth();
                break;
            case 4:
                x = xOffset - (width - anchor.getWidth());
                break;
            default:
                x = xOffset;
                break;
        }
        return x;
    }

    // Vertical drop-down offset for the given alignment mode relative to the anchor.
    private int computeY(View anchor, int verticalMode, int height, int yOffset) {
        int y;
        // Offsets count from the anchor's bottom edge. Mode 0 centers vertically: an anchor 40
        // tall and a popup 100 tall give yOffset − 70. Mode 1 places the popup above the anchor, 3
        // aligns the tops and 4 aligns the bottoms. Any other mode, 2 included, leaves the popup
        // below the anchor.
        switch (verticalMode) {
            case 0:
                y = yOffset - (anchor.getHeight() / 2 + height / 2);
                break;
            case 1:
                y = yOffset - (height + anchor.getHeight());
                break;
            case 3:
                y = yOffset - anchor.getHeight();
                break;
            case 4:
                y = yOffset - height;
                break;
            default:
                y = yOffset;
                break;
        }
        return y;
    }

    /**
     * Also builds the window lazily, so showing without an explicit create still runs the full
     * setup.
     */
    private void setPendingShow(boolean pendingShow) {
        if (this.pendingShow != pendingShow) {
            this.pendingShow = pendingShow;
        }
        if (popupWindow == null) {
            create();
        }
    }


    /**
     * Reuses an existing window but reruns the whole setup, including the content checks and a
     * fresh layout listener. Content must exist before binding and touch handling, and transitions
     * are applied only on API 23 and later.
     */
    public T create() {
        if (popupWindow == null) {
            popupWindow = new PopupWindow();
        }
        preCreate();
        initPopupWindow();
        bindContent(contentView);
        if (animationStyle != 0) popupWindow.setAnimationStyle(animationStyle);
        setupTouchHandling();
        popupWindow.setOnDismissListener(this);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (enterTransition != null) {
                popupWindow.setEnterTransition(enterTransition);
            }
            if (exitTransition != null) {
                popupWindow.setExitTransition(exitTransition);
            }
        }
        self();
        return (T) this;
    }

    public void dismiss() {
        if (popupWindow != null) popupWindow.dismiss();
    }

    public boolean isShowing() {
        return popupWindow != null && popupWindow.isShowing();
    }

    /**
     * Reads the view back from the window, so it is null before create.
     */
    public View getContentView(){
        return popupWindow != null ? popupWindow.getContentView() : null;
    }

    /**
     * Called each time an armed layout listener fires, with pixel sizes; the anchor sizes are 0
     * when no anchor was given.
     */
    public interface OnLayoutListener {
        void onLayout(BasePopup popup, int width, int height, int anchorWidth, int anchorHeight);
    }

    /**
     * Mirrors showOverlay's choice of container; clear drops every drawable in that overlay, not
     * only the dim added here.
     */
    private void removeOverlay() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2) return;
        if (!dimEnabled) return;
        if (overlayContainer != null) {
            clearGroupOverlay(overlayContainer);
        } else if (getContentView() != null) {
            Activity activity = (Activity) getContentView().getContext();
            if (activity != null) clearActivityOverlay(activity);
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR2)
    private void clearActivityOverlay(Activity activity) {
        final ViewGroup parent = (ViewGroup) activity.getWindow().getDecorView().getRootView();
        parent.getOverlay().clear();
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR2)
    private void clearGroupOverlay(ViewGroup group) {
        group.getOverlay().clear();
    }
}
