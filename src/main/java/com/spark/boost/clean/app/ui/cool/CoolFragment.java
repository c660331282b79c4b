/*
 * Runs the cooldown screen for CoolerActivity. A CoolPresenter drives a scan and then a boost, and
 * this fragment reacts to the presenter's callbacks. When the scan starts, a 4-second animator
 * moves a background from colorRed to colorBlue and posts each frame's color as an IndexEvent so
 * the host can tint itself. The result screen opens through showResult only once both the
 * animation has ended and the boost has finished; whichever happens second triggers it. While
 * resumed, the fragment listens for TemperatureEvent and lowers the displayed temperature.
 */
package com.spark.boost.clean.app.ui.cool;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.TextAppearanceSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.airbnb.lottie.LottieAnimationView;
import com.spark.boost.clean.StringDecryptor;
import com.spark.boost.clean.ad.AdManager;
import com.spark.boost.clean.ad.AdPlacementConfig;
import com.spark.boost.clean.app.ui.cool.constract.CoolPresenter;
import com.spark.boost.clean.app.ui.cool.constract.CoolView;
import com.spark.boost.clean.app.ui.cool.presenter.CoolPresenterImpl;
import com.spark.boost.clean.app.ui.main.event.IndexEvent;
import com.spark.boost.clean.utils.TemperatureUtils;
import com.spark.boost.clean.utils.log.Logger;
import com.spark.boost.clean.utils.remoteconf.RemoteConfigManager;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CoolFragment extends Fragment implements CoolView {

    public static final String TAG = CoolFragment.class.getSimpleName();

    /**
     * 4 × 1000 = 4000 ms for the color sweep; the result cannot appear before it ends.
     */
    private static final long COOL_DOWN_ANIM_DURATION = 4 * 1000;

    private int colorRed;
    private int colorBlue;
    /**
     * Read once in initData; currentCpuTemp starts equal to it and afterwards only decreases.
     */
    public float startCpuTemp;
    public float currentCpuTemp;

    private LottieAnimationView anim_bg;
    private LottieAnimationView anim_fg;
    private TextView coolingInfo;

    private CoolPresenter mPresenter;

    /**
     * Together with isCleanFinished, this forms the two-part gate for showResult.
     */
    private boolean isAnimCompleteOneLoop = false;
    private boolean isCleanFinished = false;

    private View tempInfoContainer;
    private ViewGroup bottomAdContainer;

    private void initData() {
        colorRed = getContext().getResources().getColor(2131100058);
        colorBlue = getContext().getResources().getColor(2131100057);
        startCpuTemp = TemperatureMonitor.getInstance().getTemperature();
        currentCpuTemp = startCpuTemp;
    }

    private void initView(View view) {
        anim_bg = (LottieAnimationView) view.findViewById(2131361955);
        anim_fg = (LottieAnimationView) view.findViewById(2131361956);
        coolingInfo = (TextView) view.findViewById(2131362132);
        tempInfoContainer = view.findViewById(2131363255);
        bottomAdContainer = view.findViewById(2131362040);
        if (tempInfoContainer != null) {
            // Starts on colorRed so the first animation frame continues from the same color.
            tempInfoContainer.setBackgroundColor(colorRed);
        }
        updateTempInfo();
    }

    public static CoolFragment newInstance() {
        CoolFragment fragment = new CoolFragment();
        return fragment;
    }

    private void showResult() {

        // The animations are cancelled before the attachment check, so they stop even when the
        // fragment is already detached.
        if (anim_bg != null && anim_bg.isAnimating()) {
            anim_bg.cancelAnimation();
        }

        if (anim_fg != null && anim_fg.isAnimating()) {
            anim_fg.cancelAnimation();
        }

        // The presenter needs a live activity, and finishing a null one would throw.
        if (getActivity() == null || !isAdded()) {
            return;
        }

        mPresenter.showResult(getActivity());
        getActivity().finish();
    }

    private void updateTempInfo() {
        Context context = getContext();
        // After the clean finishes, or without a context, the label is left unchanged.
        if (!(context != null && !isCleanFinished)) return;

        TextAppearanceSpan titleTextAppearanceSpan = new TextAppearanceSpan(context,
                2131951903);
        TextAppearanceSpan numberTextAppearanceSpan = new TextAppearanceSpan(context,
                2131951904);

        SpannableStringBuilder tempSpannable = new SpannableStringBuilder();
        // The length is 0 here, so the title span covers exactly the title string.
        int length = tempSpannable.length();
        tempSpannable.append(context.getString(2131886346));

        tempSpannable.setSpan(titleTextAppearanceSpan, length, tempSpannable.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

        // The number is appended only for a positive reading; a value of 0 or below leaves only
        // the title.
        if (currentCpuTemp > 0) {
            length = tempSpannable.length();
            tempSpannable.append(TemperatureUtils.formatTemperature(context, currentCpuTemp, false));
            tempSpannable.setSpan(numberTextAppearanceSpan, length, tempSpannable.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        }
        coolingInfo.setText(tempSpannable);
    }

    public boolean isNotifAlert() {
        // The cast assumes the host is CoolerActivity; any other host throws ClassCastException.
        return ((CoolerActivity)getActivity()).isNotifAlert;
    }

    @Override
    public void onAppScanFinished() {
        mPresenter.startBoost(getActivity());
    }

    @Override
    public void onAppScanStart() {
        ValueAnimator anim = new ValueAnimator();
        anim.setIntValues(colorRed, colorBlue);
        // ArgbEvaluator interpolates each color channel separately; plain int interpolation would
        // produce wrong intermediate colors.
        anim.setEvaluator(new ArgbEvaluator());
        anim.setDuration(COOL_DOWN_ANIM_DURATION);
        anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
        @Override
        public void onAnimationUpdate(ValueAnimator animator) {
            // Frames can still arrive after detach, so they are ignored then.
            if (getActivity() == null || !isAdded())
                return;
                int color = (int) animator.getAnimatedValue();
                // CoolerActivity receives this color and applies it to its toolbar and status bar.
                EventBus.getDefault().post(new IndexEvent(color));
                if (tempInfoContainer != null) {
                    tempInfoContainer.setBackgroundColor(color);
                }
            }
        });
        anim.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (!isAnimCompleteOneLoop) {
                    isAnimCompleteOneLoop = true;
                }
                // If the boost already finished, this end opens the result; otherwise
                // onBoostFinished will.
                if (isCleanFinished) {
                    showResult();
                }
            }
        });

        anim.start();
        // The native ad is shown only for a live activity and when remote config enables it.
        if (getActivity() != null && !getActivity().isFinishing() && RemoteConfigManager.isInEnabledDevices()) {
            AdManager.showNativeAd(getActivity(), AdPlacementConfig.getSplashPlacement(), bottomAdContainer, 2131558482, null);
        }
    }

    @Override
    public void onBoostFinished() {
        Logger.debug(TAG, StringDecryptor.decrypt(""));
        isCleanFinished = true;
        // If the animation has not ended yet, its end listener calls showResult instead.
        if (isAnimCompleteOneLoop) {
            showResult();
        }
    }

    @Override
    public void onBoostStart() {
        Logger.debug(TAG, StringDecryptor.decrypt(""));
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mPresenter = new CoolPresenterImpl();
        // Attached here and detached in onDestroy, so presenter callbacks reach this fragment
        // throughout that span.
        mPresenter.attachView(this);
        initData();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View b = inflater.inflate(2131558616, container, false);
        initView(b);
        // The listener removes itself on the first layout pass and does nothing else; older APIs
        // only offer the deprecated remove method name.
        b.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                            b.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        } else {
                            b.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                        }
                    }
                }
        );
        return b;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mPresenter != null) {
            mPresenter.detachView();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(TemperatureEvent event) {
        Logger.debug(TAG, StringDecryptor.decrypt("") + event.temperature);
        // Reads the monitor directly; the event's own value is only logged.
        float temp = TemperatureMonitor.getInstance().getTemperature();
        // The displayed value only drops, e.g. with current 45, a reading of 47 is ignored and 42
        // is shown.
        if (temp < currentCpuTemp) {
            currentCpuTemp = temp;
            updateTempInfo();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Paired with registration in onResume, so updates arrive only while resumed and EventBus
        // never sees a double registration, which it rejects.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        EventBus.getDefault().register(this);
    }

}
