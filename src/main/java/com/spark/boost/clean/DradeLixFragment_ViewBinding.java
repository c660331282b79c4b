/*
 * Binds the fragment's views and clicks for one view hierarchy. The constructor looks up each
 * required id in source, assigns the fragment's fields, and attaches a debouncing listener to each
 * of the eight clickable ids that forwards the tap to target.onClick. The clickable views are also
 * kept here so unbind can detach their listeners and clear the fragment's fields. The constructor
 * runs once per bind. A second unbind throws, because the first one clears target.
 */
package com.spark.boost.clean;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;

public class DradeLixFragment_ViewBinding implements Unbinder {
    /**
     * Cleared in unbind; a null value marks this binding as already released.
     */
    private DradeLixFragment target;

    /**
     * These references exist only so unbind can remove the listeners; big_file, safe_photo, boost,
     * big_file_second, battery_saver and clean have no field in the fragment.
     */
    private View mainAnimView;
    private View mainTopGoScanBtnView;
    private View bigFileView;
    private View safePhotoView;
    private View boostView;
    private View bigFileSecondView;
    private View batterySaverView;
    private View cleanView;

    @UiThread
    public DradeLixFragment_ViewBinding(DradeLixFragment target, View source) {
        this.target = target;

        // ButterKnife's findRequired helpers throw when the id is missing from source, so every
        // view named here must exist in the inflated layout.
        target.dashContainer = Utils.findRequiredViewAsType(source, R.id.dash_container, StringDecryptor.decrypt(""), LinearLayoutCompat.class);
        View view;
        // main_anim is both a field and clickable, so it is found once, cast for the field, and
        // kept for its listener.
        view = Utils.findRequiredView(source, R.id.main_anim, StringDecryptor.decrypt(""));
        target.mainAnim = Utils.castView(view, R.id.main_anim, StringDecryptor.decrypt(""), LottieAnimationView.class);
        mainAnimView = view;
        // The debouncing listener drops a second click that arrives while an earlier one is still
        // being handled, which stops double launches from quick taps.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.main_top_go_scan_btn, StringDecryptor.decrypt(""));
        target.mainTopGoScanBtn = Utils.castView(view, R.id.main_top_go_scan_btn, StringDecryptor.decrypt(""), TextView.class);
        mainTopGoScanBtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        target.recyclerViewAppClear = Utils.findRequiredViewAsType(source, R.id.recycler_view_app_clear, StringDecryptor.decrypt(""), RecyclerView.class);
        target.tvMoreTools = Utils.findRequiredViewAsType(source, R.id.tv_more_tools, StringDecryptor.decrypt(""), TextView.class);
        target.adContainer = Utils.findRequiredViewAsType(source, R.id.ad_container, StringDecryptor.decrypt(""), ViewGroup.class);
        // From here on, views are only wired for clicks; the fragment keeps no field for them.
        view = Utils.findRequiredView(source, R.id.big_file, StringDecryptor.decrypt(""));
        bigFileView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.safe_photo, StringDecryptor.decrypt(""));
        safePhotoView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.boost, StringDecryptor.decrypt(""));
        boostView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.big_file_second, StringDecryptor.decrypt(""));
        bigFileSecondView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.battery_saver, StringDecryptor.decrypt(""));
        batterySaverView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.clean, StringDecryptor.decrypt(""));
        cleanView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        DradeLixFragment target = this.target;
        // Guards against unbinding twice, since the fields below would already be cleared.
        if (target == null) {
            throw new IllegalStateException(StringDecryptor.decrypt(""));
        }
        // Cleared before the work below so any later unbind hits the guard above.
        this.target = null;


        target.dashContainer = null;
        target.mainAnim = null;
        target.mainTopGoScanBtn = null;
        target.recyclerViewAppClear = null;
        target.tvMoreTools = null;
        target.adContainer = null;

        // Removing each listener drops its reference to the fragment held by the view. Nulling the
        // view frees this binding's own reference.
        mainAnimView.setOnClickListener(null);
        mainAnimView = null;
        mainTopGoScanBtnView.setOnClickListener(null);
        mainTopGoScanBtnView = null;
        bigFileView.setOnClickListener(null);
        bigFileView = null;
        safePhotoView.setOnClickListener(null);
        safePhotoView = null;
        boostView.setOnClickListener(null);
        boostView = null;
        bigFileSecondView.setOnClickListener(null);
        bigFileSecondView = null;
        batterySaverView.setOnClickListener(null);
        batterySaverView = null;
        cleanView.setOnClickListener(null);
        cleanView = null;
    }
}
