/*
 * Shows the junk scan screen: the presenter runs the scans and calls back through JunkScanView,
 * while this fragment updates the per-type rows, the running size text and a progress bar driven
 * by two animations. The first stage climbs to 700 while scans run; once onAllScanComplete sets
 * scanFirstIsFinish, a second stage runs from the current value to 1000, and reaching 1000 hands
 * the total size to MemoryCleanActivity. The presenter is made in onCreate and torn down in
 * onDestroy, while scans and the first stage start in onStart or startScan.
 */
package com.spark.boost.clean.app.ui.junkclean.junkscan;

import android.animation.ValueAnimator;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.legacy.preference.R;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.spark.boost.clean.StringDecryptor;
import com.spark.boost.clean.app.ui.base.BaseFragment;
import com.spark.boost.clean.app.ui.junkclean.MemoryCleanActivity;
import com.spark.boost.clean.data.junk.JunkManager;
import com.spark.boost.clean.data.junk.base.JunkType;
import com.spark.boost.clean.utils.DeviceUtils;
import com.spark.boost.clean.utils.FileSizeFormatter;
import com.spark.boost.clean.utils.PackageUtils;
import com.spark.boost.clean.utils.log.Logger;

public class JunkScanFragment extends BaseFragment implements JunkScanView {
    public static final String TAG = JunkScanFragment.class.getSimpleName();
    private JunkScanPresenter mPresenter;
    private JunkScanAdapter mJunkScanAdapter;
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(2131362526)
    TextView mJunkSizeTextView;
    @BindView(2131362527)
    TextView mJunkSizeUnitTextView;
    @BindView(2131362926)
    ProgressBar mProgress;
    private ValueAnimator valueAnimator;
    /**
     * Last value shown by the first stage; the second stage starts from it.
     */
    private int mCurrentValue;
    /**
     * Set once every scan is done; makes a still-running first stage hand over to the second.
     */
    private boolean scanFirstIsFinish;

    private void onScanAnimationUpdate(ValueAnimator animation) {
        // Animator callbacks can still arrive while the host activity is finishing, so updates
        // stop there.
        if (PackageUtils.isActivityGone(getActivity())) {
            return;
        }
        if (!scanFirstIsFinish) {
            mCurrentValue = (int) animation.getAnimatedValue();
            mProgress.setProgress(mCurrentValue);
        } else {
            // Scan finished early: jump to the final stage of the progress.
            valueAnimator.cancel();
            startScanningAnim(false);
        }
    }

    private void onCleanAnimationUpdate(ValueAnimator animation) {
        if (PackageUtils.isActivityGone(getActivity())) {
            return;
        }
        int animatedValue = (int) animation.getAnimatedValue();
        mProgress.setProgress(animatedValue);
        // The last frame of the second stage yields exactly 1000, which triggers the hand-off with
        // the scanned total.
        if (animatedValue >= 1000) {
            MemoryCleanActivity activity = (MemoryCleanActivity) getActivity();
            if (PackageUtils.isActivityGone(activity)) {
                return;
            }
            activity.onJunkScanAllComplete(JunkManager.getInstance(getActivity()).getTotalSize());
        }
    }

    private void initView(View view) {
        setUnbinder(ButterKnife.bind(this, view));
        MemoryCleanActivity activity = (MemoryCleanActivity) getActivity();
        if (activity != null) {
            activity.switchCleanStatusColor(getResources().getColor(2131099744));
        }
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                final int position = parent.getChildAdapterPosition(view);
                final int lastPos = parent.getAdapter().getItemCount() - 1;
                // Insets in pixels: 4 at the outer top and bottom, 2 between rows, plus 60dp
                // converted to pixels below the last row.
                outRect.top = (position == 0) ? 4 : 2;
                outRect.bottom = (position == lastPos) ? 4 + DeviceUtils.dpToPx(getContext(), 60.0F) : 2;
                outRect.right = 4;
                outRect.left = 4;
            }
        });
        mJunkScanAdapter = new JunkScanAdapter();
        mRecyclerView.setAdapter(mJunkScanAdapter);
    }

    public static JunkScanFragment newInstance() {
        return new JunkScanFragment();
    }

    @Override
    public void onAllScanComplete(long size) {
        scanFirstIsFinish = true;
        // mCurrentValue is only set from first-stage values (0 to 700), so this switches to the
        // second stage right away; for example, with the bar at 350 it runs from 350 to 1000 over
        // 600 ms.
        if (mCurrentValue <= 700) {
            if (valueAnimator != null) {
                valueAnimator.cancel();
            }
            startScanningAnim(false);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mPresenter = new JunkScanPresenterImpl(getActivity());
        mPresenter.attachView(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(2131558598, container, false);
        initView(view);
        return view;
    }

    @Override
    public void onDestroy() {
        if (mPresenter != null) {
            // Scans are cancelled first, then detachView drops the listener and the view
            // reference.
            mPresenter.cancelScan();
            mPresenter.detachView();
        }
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops the animator so its listeners no longer touch views that are being unbound.
        if (valueAnimator != null) {
            valueAnimator.cancel();
        }
    }

    @Override
    public void onScanComplete(JunkType junkType) {
        mJunkScanAdapter.onScanCompleted(junkType);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Each onStart asks the presenter to start; if a scan is already running it only
        // re-registers, but the first-stage animation restarts from 0 either way.
        if (mPresenter != null) {
            mPresenter.onStart();
            startScanningAnim(true);
        }
    }

    public void startScan() {
        if (mPresenter != null) {
            mPresenter.onStart();
            startScanningAnim(true);
        }
    }

    public void startScanningAnim(boolean scanFirst) {
        if (scanFirst) {
            // Three keyframes are spread evenly over 5 s with a linear interpolator: 0 to 600 in
            // the first 2.5 s, then 600 to 700 in the last 2.5 s, and the bar holds at 700 if
            // scans are still running.
            valueAnimator = ValueAnimator.ofInt(0, 600, 700);
            valueAnimator.setDuration(5 * 1000);
            valueAnimator.setInterpolator(new LinearInterpolator());
            valueAnimator.addUpdateListener(this::onScanAnimationUpdate);
        } else {
            // Second stage: from wherever the first stage stopped, up to 1000 in 600 ms.
            valueAnimator = ValueAnimator.ofInt(mCurrentValue, 1000);

            valueAnimator.setDuration(600);
            valueAnimator.setInterpolator(new LinearInterpolator());
            valueAnimator.addUpdateListener(this::onCleanAnimationUpdate);
        }

        valueAnimator.start();
    }

    @Override
    public void updateJunkSize(long size) {
        Logger.debug(TAG, StringDecryptor.decrypt("") + size);
        // The first element goes to the number text view and the second to the unit text view.
        String[] strings = FileSizeFormatter.splitSize(size);
        mJunkSizeTextView.setText(strings[0]);
        mJunkSizeUnitTextView.setText(strings[1]);
    }
}
