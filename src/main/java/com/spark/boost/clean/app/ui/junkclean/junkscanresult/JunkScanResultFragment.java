/*
 * Shows the scan result screen: a header with the selected junk size, the expandable result list
 * and a clean button, and then a clean animation that cycles random installed app icons. The
 * presenter is built in onCreate and the list is built from its groups in onCreateView; each
 * checkbox change goes adapter, onSelectItemChanged, presenter, which calls back
 * setCleanBtnEnabled and updateSizeInfo. Cleaning goes performClean, presenter.startClean,
 * disableCleanBtn and showCleanAnim, whose 3 second timer releases the presenter's wait, and
 * finally gotoCleanResult, which holds the result screen until at least 7 seconds after the clean
 * began. In auto-clean mode, set through newInstance, cleaning starts without a tap.
 */
package com.spark.boost.clean.app.ui.junkclean.junkscanresult;

import android.annotation.SuppressLint;
import android.content.pm.PackageInfo;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.airbnb.lottie.LottieAnimationView;
import com.spark.boost.clean.R;
import com.spark.boost.clean.StringDecryptor;
import com.spark.boost.clean.ad.AdManager;
import com.spark.boost.clean.ad.AdPlacementConfig;
import com.spark.boost.clean.app.ui.base.BaseFragment;
import com.spark.boost.clean.app.ui.featureguide.FeatureGuideManager;
import com.spark.boost.clean.app.ui.junkclean.MemoryCleanActivity;
import com.spark.boost.clean.app.ui.main.event.MarkerEvent;
import com.spark.boost.clean.app.ui.main.event.PlaceholderEvent;
import com.spark.boost.clean.utils.MainThreadExecutor;
import com.spark.boost.clean.utils.PackageUtils;
import com.spark.boost.clean.utils.remoteconf.RemoteConfigManager;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;

public class JunkScanResultFragment extends BaseFragment implements JunkScanResultView, JunkScanResultAdapter.OnSelectItemChangedListener {

    /**
     * Minimum time in milliseconds between the start of a clean and the result screen opening;
     * gotoCleanResult waits out any remainder.
     */
    private static final long MINI_CLEAN_ANIM_DURATION = 7000;
    @BindView(R.id.fragment_junk_scan_result_junk_size_tv)
    TextView mJunkSizeTextView;

    @BindView(R.id.fragment_junk_scan_result_junk_size_unit_tv)
    TextView mJunkSizeUnitTextView;

    @BindView(R.id.expandable_recycler_view)
    RecyclerView mRecyclerView;

    @BindView(R.id.junk_clean_btn)
    TextView mJunkCleanBtn;
    @BindView(R.id.header_container)
    RelativeLayout mHeaderContainer;
    @BindView(R.id.clean_anim)
    LottieAnimationView mCleanAnim;
    @BindView(R.id.clean_anim_bg_view)
    View mCleanAnimBgView;
    @BindView(R.id.clean_anim_app_icon_iv)
    ImageView mCleanAnimAppIconIv;
    @BindView(R.id.banner_ad_container)
    ViewGroup bottomAdContainer;

    private JunkScanResultAdapter mAdapter;

    public static final String TAG = JunkScanResultFragment.class.getSimpleName();
    private JunkScanResultPresenter mPresenter;
    /**
     * Read from the arguments in onCreate; when true, setCleanBtnEnabled starts a clean instead of
     * enabling the button.
     */
    private boolean isAutoClean = false;

    /**
     * Holds the 3 second animation timer so onDestroy can cancel it before it calls into the
     * presenter.
     */
    private Disposable mDisposable;
    /**
     * Wall-clock milliseconds recorded in performClean; gotoCleanResult measures elapsed time from
     * it.
     */
    private long cleanStartTime = 0;
    @SuppressLint("HandlerLeak")
    private Handler cleanHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
        }
    };

    /**
     * Runs on the main thread when the animation timer fires; the Long the timer emits is ignored.
     * It releases the presenter's latch so the background clean can emit its result.
     */
    private void onCleanAnimFinished(Long itemCount) throws Exception {
        mPresenter.finishAnimationWait();
    }

    /**
     * Must run after onCreate, because the adapter takes its groups from mPresenter; views are
     * bound first so the RecyclerView field is set.
     */
    private void initView(View view) {
        setUnbinder(ButterKnife.bind(this, view));
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

        mAdapter = new JunkScanResultAdapter(mPresenter.getJunkItems());
        mAdapter.setCallback(this);
        mRecyclerView.setAdapter(mAdapter);
        // Called once by hand so the header size and the button reflect the initial selection
        // before any click.
        onSelectItemChanged();
    }

    /**
     * The auto-clean flag is stored in the arguments and read back in onCreate under the same key,
     * so the fragment must be created here for onCreate's getArguments call to work.
     */
    public static JunkScanResultFragment newInstance(boolean isAutoClean) {
        JunkScanResultFragment f = new JunkScanResultFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean(StringDecryptor.decrypt(""), isAutoClean);
        f.setArguments(bundle);
        return f;
    }

    /**
     * Starts the clean first, then, only on devices enabled by remote config, shows a native ad in
     * the bottom container.
     */
    @OnClick(R.id.junk_clean_btn)
    public void onCleanClick(View view){
        performClean();
        if(RemoteConfigManager.isInEnabledDevices()){
            AdManager.showNativeAd(
                    getActivity(),
                    AdPlacementConfig.getPrimaryPlacement(),
                    bottomAdContainer,
                    R.layout.ad_native_clean_result,
                    null
            );
        }

    }

    /**
     * startClean hides the button and starts the animation through view callbacks; the start time
     * is recorded here on the main thread, and the clean result is delivered on the main thread
     * later, so it is always set before gotoCleanResult reads it.
     */
    private void performClean(){
        mPresenter.startClean();
        showCleanProgress();
        EventBus.getDefault().post(new PlaceholderEvent());
        cleanStartTime = System.currentTimeMillis();
    }

    /**
     * Picks between 15 and 25 distinct installed packages at random (nextInt(11) gives 0 to 10,
     * plus 15) and shows their icons one after another every 500 ms, so 20 packages take about 10
     * seconds.
     */
    private void showCleanProgress(){
        List<PackageInfo> packages = PackageUtils.queryPackages(getContext(), true, true);
        Random random = new Random();
        int count = random.nextInt(11) + 15;
        ArrayList<PackageInfo> icons = new ArrayList<>();
        // Removing each pick from the list keeps picks distinct and stops early when fewer
        // packages exist than the chosen count.
        while(icons.size() < count && packages.size() > 0){
            icons.add(packages.remove(random.nextInt(packages.size())));
        }

        MainThreadExecutor.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Stops the cycle once the activity is gone or finishing, so no icon is set on a
                // dead screen.
                if(getActivity() == null || getActivity().isFinishing()){
                    return;
                }
                if(icons.size() > 0){
                    // An icon that fails to load is logged and skipped; the cycle still reposts
                    // itself.
                    try {
                        Drawable icon = icons.remove(0).applicationInfo.loadIcon(getActivity().getPackageManager());
                        mCleanAnimAppIconIv.setImageDrawable(icon);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    MainThreadExecutor.postDelayed(this, 500);
                }
            }
        }, 0);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Assumes arguments are present, which holds when the fragment comes from newInstance.
        isAutoClean = getArguments().getBoolean(StringDecryptor.decrypt(""));
        // The presenter loads the junk groups in its constructor, so they exist by the time
        // initView asks for them.
        mPresenter = new JunkScanResultPresenterImpl(getActivity());
        mPresenter.attachView(this);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_junk_scan_result, container, false);
        EventBus.getDefault().post(new MarkerEvent());
        // The host must be a MemoryCleanActivity or this cast throws; the null check only covers a
        // detached fragment.
        MemoryCleanActivity activity = ((MemoryCleanActivity) getActivity());
        if(activity != null){
            activity.switchCleanStatusColor(getResources().getColor(R.color.colorJunkClean));
        }
        initView(rootView);
        return rootView;
    }

    @Override
    public void onStart() {
        super.onStart();
        if(mPresenter != null){
            mPresenter.onStart();
        }
    }

    @Override
    public void onDestroy() {
        // Cancels the animation timer if showCleanAnim started one, so onCleanAnimFinished cannot
        // run after destruction.
        if(mDisposable != null){
            mDisposable.dispose();
        }
        super.onDestroy();
    }

    @Override
    public void onSelectItemChanged() {
        mPresenter.onSelectItemChanged();
    }

    @Override
    public void setCleanBtnEnabled(boolean enabled, String[] size) {
        if (size != null){
            mJunkCleanBtn.setText(getString(R.string.text_junk_clean_btn_char_sequence) + " " + size[0] + size[1]);
        }
        if(getContext() != null && isAutoClean) {
            performClean();
        } else {
            mJunkCleanBtn.setEnabled(enabled);
        }
    }

    @Override
    public void disableCleanBtn() {
        // Hides the button entirely instead of disabling it, so it cannot be tapped again during
        // the clean.
        mJunkCleanBtn.setVisibility(View.GONE);
    }

    @Override
    public void updateSizeInfo(String[] size) {
        // Needs both the number and the unit; anything shorter is ignored.
        if (size == null || size.length < 2) return;
        mJunkSizeTextView.setText(size[0]);
        mJunkSizeUnitTextView.setText(size[1]);

        Log.d(TAG, StringDecryptor.decrypt("") + size[0] + size[1]);
    }

    @Override
    public void showCleanAnim(long sizeToClean) {
        mJunkCleanBtn.setVisibility(View.GONE);
        mHeaderContainer.setVisibility(View.GONE);
        mRecyclerView.setVisibility(View.GONE);
        mCleanAnim.setVisibility(View.VISIBLE);
        mCleanAnimBgView.setVisibility(View.VISIBLE);
        MemoryCleanActivity activity = ((MemoryCleanActivity) getActivity());
        if(activity != null){
            activity.switchCleanStatusColor(getResources().getColor(R.color.colorCommon));
        }
        mCleanAnim.playAnimation();
        // After 3 seconds onCleanAnimFinished releases the presenter, which has waited on its
        // latch since the clean started.
        mDisposable = Observable.timer(3, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onCleanAnimFinished);
    }

    @Override
    public void gotoCleanResult(String[] removedSize) {
        long animFinishedPassedTime = System.currentTimeMillis() - cleanStartTime;
        long delayTime = 0;
        if(animFinishedPassedTime <= MINI_CLEAN_ANIM_DURATION){
            delayTime = MINI_CLEAN_ANIM_DURATION - animFinishedPassedTime;
        }

        // Keep the clean animation visible for at least MINI_CLEAN_ANIM_DURATION
        MainThreadExecutor.postDelayed(new Runnable() {
            @Override
            public void run() {
                if(getActivity() == null || getActivity().isFinishing()){
                    return;
                }

                // Marks that a clean just happened before the result screen is shown.
                FeatureGuideManager.getInstance().justCleaned = true;
                if(getActivity() != null && removedSize != null && removedSize.length >= 2){
                    ((MemoryCleanActivity)getActivity()).showCleanResultActivity(removedSize[0] + removedSize[1]);
                }
            }
        }, delayTime);

    }
}
