/*
 * Binds SparkMainActivity's layout views into the activity's fields and sends clicks on eleven of
 * them to the activity's onClick, following the Butter Knife Unbinder pattern. The constructor
 * looks up each view by resource id and throws when a view is missing or of the wrong type. The
 * clickable views are also kept in this object's own fields, so unbind can detach their listeners.
 * unbind clears the activity's fields and those listeners and may run only once per binding.
 */
package com.spark.boost.clean;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.drawerlayout.widget.DrawerLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class SparkMainActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which is how a second call is detected.
     */
    private SparkMainActivity target;
    /**
     * Kept only so unbind can remove its click listener; the View fields below serve the same
     * purpose for their views.
     */
    private View imgMoreView;
    private View linearHomeView;
    private View linearBrowseView;
    private View linearBatterySaverView;
    private View linearCpuCoolerView;
    private View linearDuplicatePhotoView;
    private View linearLargeFileView;
    private View linearSafePhotoView;
    private View linearNotificationCleanerView;
    private View linearTransferPcView;
    private View linearSetUpView;

    /**
     * Searches the activity's decor view, which covers the whole window, so it must run after
     * setContentView has placed the layout.
     */
    @UiThread
    public SparkMainActivity_ViewBinding(SparkMainActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * source is the root searched for each id; target is the object whose fields are filled and
     * whose onClick receives the clicks.
     */
    @UiThread
    public SparkMainActivity_ViewBinding(final SparkMainActivity target, View source) {
        this.target = target;
        // Throws if the id is missing under source or the view found is not an ImageView; the
        // decoded description names the field in that error.
        target.imgDrawer = Utils.findRequiredViewAsType(source, 2131362437, StringDecryptor.decrypt(""), ImageView.class);
        // Lookup and cast are split here so the untyped view can keep the listener while the typed
        // reference goes into the activity's field.
        View view = Utils.findRequiredView(source, 2131362442, StringDecryptor.decrypt(""));
        target.imgMore = Utils.castView(view, 2131362442, StringDecryptor.decrypt(""), ImageView.class);
        this.imgMoreView = view;
        // After one click is delivered, this listener class ignores further clicks until a
        // re-enable step posted to the main thread runs, so two quick taps produce one onClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // Every clickable view calls the same target method, which has to tell them apart
                // by the id of v.
                target.onClick(v);
            }
        });
        // Bound without a listener and not kept in this class, because unbind has nothing to
        // detach from it.
        target.homeGoWidgetRedpoint = Utils.findRequiredViewAsType(source, 2131362381, StringDecryptor.decrypt(""), ImageView.class);
        View view2 = Utils.findRequiredView(source, 2131362563, StringDecryptor.decrypt(""));
        // castView throws if the layout element with this id is not a TextView, so changing the
        // element type in the layout means changing the type here as well.
        target.linearHome = Utils.castView(view2, 2131362563, StringDecryptor.decrypt(""), TextView.class);
        this.linearHomeView = view2;
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // Each block below repeats the same four steps for another menu entry: look up the view,
        // cast it into the activity's field, keep the untyped view for unbind, and attach a
        // forwarding listener.
        View view3 = Utils.findRequiredView(source, 2131362554, StringDecryptor.decrypt(""));
        target.linearBrowse = Utils.castView(view3, 2131362554, StringDecryptor.decrypt(""), TextView.class);
        this.linearBrowseView = view3;
        view3.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        View view4 = Utils.findRequiredView(source, 2131362553, StringDecryptor.decrypt(""));
        target.linearBatterySaver = Utils.castView(view4, 2131362553, StringDecryptor.decrypt(""), TextView.class);
        this.linearBatterySaverView = view4;
        view4.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        View view5 = Utils.findRequiredView(source, 2131362559, StringDecryptor.decrypt(""));
        target.linearCpuCooler = Utils.castView(view5, 2131362559, StringDecryptor.decrypt(""), TextView.class);
        this.linearCpuCoolerView = view5;
        view5.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        View view6 = Utils.findRequiredView(source, 2131362561, StringDecryptor.decrypt(""));
        target.linearDuplicatePhoto = Utils.castView(view6, 2131362561, StringDecryptor.decrypt(""), TextView.class);
        this.linearDuplicatePhotoView = view6;
        view6.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        View view7 = Utils.findRequiredView(source, 2131362564, StringDecryptor.decrypt(""));
        target.linearLargeFile = Utils.castView(view7, 2131362564, StringDecryptor.decrypt(""), TextView.class);
        this.linearLargeFileView = view7;
        view7.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        View view8 = Utils.findRequiredView(source, 2131362567, StringDecryptor.decrypt(""));
        target.linearSafePhoto = Utils.castView(view8, 2131362567, StringDecryptor.decrypt(""), TextView.class);
        this.linearSafePhotoView = view8;
        view8.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        View view9 = Utils.findRequiredView(source, 2131362566, StringDecryptor.decrypt(""));
        target.linearNotificationCleaner = Utils.castView(view9, 2131362566, StringDecryptor.decrypt(""), TextView.class);
        this.linearNotificationCleanerView = view9;
        view9.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        View view10 = Utils.findRequiredView(source, 2131362570, StringDecryptor.decrypt(""));
        target.linearTransferPc = Utils.castView(view10, 2131362570, StringDecryptor.decrypt(""), TextView.class);
        this.linearTransferPcView = view10;
        view10.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        View view11 = Utils.findRequiredView(source, 2131362568, StringDecryptor.decrypt(""));
        target.linearSetUp = Utils.castView(view11, 2131362568, StringDecryptor.decrypt(""), TextView.class);
        this.linearSetUpView = view11;
        view11.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // The drawer container and the drawer layout only get fields; clicks on them are not
        // routed through this class.
        target.linearDrawer = Utils.findRequiredViewAsType(source, 2131362560, StringDecryptor.decrypt(""), LinearLayout.class);
        target.drawerLayout = Utils.findRequiredViewAsType(source, 2131362223, StringDecryptor.decrypt(""), DrawerLayout.class);
    }

    /**
     * Subclasses that override unbind have to call this one as well.
     */
    @Override
    @CallSuper
    public void unbind() {
        SparkMainActivity target = this.target;
        // A second call throws rather than doing nothing, because target was cleared by the first
        // call.
        if (target == null) {
            throw new IllegalStateException(StringDecryptor.decrypt(""));
        }
        // Cleared before the fields, so a call made later hits the exception above.
        this.target = null;
        // After this, any code in the activity that reads these fields sees null.
        target.imgDrawer = null;
        target.imgMore = null;
        target.homeGoWidgetRedpoint = null;
        target.linearHome = null;
        target.linearBrowse = null;
        target.linearBatterySaver = null;
        target.linearCpuCooler = null;
        target.linearDuplicatePhoto = null;
        target.linearLargeFile = null;
        target.linearSafePhoto = null;
        target.linearNotificationCleaner = null;
        target.linearTransferPc = null;
        target.linearSetUp = null;
        target.linearDrawer = null;
        target.drawerLayout = null;
        // Removing the listeners drops the anonymous classes that capture target, so the views no
        // longer hold a reference to the activity.
        this.imgMoreView.setOnClickListener(null);
        this.imgMoreView = null;
        this.linearHomeView.setOnClickListener(null);
        this.linearHomeView = null;
        this.linearBrowseView.setOnClickListener(null);
        this.linearBrowseView = null;
        this.linearBatterySaverView.setOnClickListener(null);
        this.linearBatterySaverView = null;
        this.linearCpuCoolerView.setOnClickListener(null);
        this.linearCpuCoolerView = null;
        this.linearDuplicatePhotoView.setOnClickListener(null);
        this.linearDuplicatePhotoView = null;
        this.linearLargeFileView.setOnClickListener(null);
        this.linearLargeFileView = null;
        this.linearSafePhotoView.setOnClickListener(null);
        this.linearSafePhotoView = null;
        this.linearNotificationCleanerView.setOnClickListener(null);
        this.linearNotificationCleanerView = null;
        this.linearTransferPcView.setOnClickListener(null);
        this.linearTransferPcView = null;
        this.linearSetUpView.setOnClickListener(null);
        this.linearSetUpView = null;
    }
}
