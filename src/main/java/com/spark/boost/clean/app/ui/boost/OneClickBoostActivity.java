/*
 * Runs the one-tap boost screen. A rocket scales in, then bobs while a star view loops and
 * MemoryBooster scans running apps. When the scan ends, the memory of the selected apps is summed
 * and the boost starts with the collected list. A BoostTimeoutHandler message fires 6000 ms after
 * onCreate, and results appear only from then on: the rocket flies off, the message panel is
 * revealed, and tapping the overlay closes the screen. The isFinished flag, set in finish, stops
 * the handler and the result view from acting on a closed screen.
 */
package com.spark.boost.clean.app.ui.boost;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewAnimationUtils;
import android.view.ViewTreeObserver;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.PopupMenu;

import com.bytedance.R;
import com.bytedance.applog.tracker.Tracker;
import com.spark.boost.clean.StringDecryptor;
import com.spark.boost.clean.app.ui.base.BaseActivity;
import com.spark.boost.clean.app.ui.widgets.StarCircleView;
import com.spark.boost.clean.data.memorymodel.AppScanListener;
import com.spark.boost.clean.data.memorymodel.BoostListener;
import com.spark.boost.clean.data.memorymodel.MemoryBooster;
import com.spark.boost.clean.data.memorymodel.RunningAppInfo;
import com.spark.boost.clean.data.prefs.PreferencesManager;
import com.spark.boost.clean.utils.log.Logger;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class OneClickBoostActivity extends BaseActivity implements AppScanListener, BoostListener {
    private static final String TAG = StringDecryptor.decrypt("");

    /**
     * Filled by onAppScanning and cleared in onCreate. onScanFinished reads it under its own lock
     * and passes it to MemoryBooster.startBoost.
     */
    private final List<RunningAppInfo> runningAppInfos = new ArrayList<>();

    private BoostTimeoutHandler localHandler;

    private StarCircleView starCircleView;
    private View mRootView;
    private View translucentBgView;
    private RelativeLayout boostViewContainer;
    private View boostMessageContainer;
    private ImageView rocketView;

    private ValueAnimator mAnimStar;
    private ObjectAnimator mAnimRocket;
    private boolean isFinished;
    private RelativeLayout adContainer;
    private TextView message;

    private int windowWidth;
    private int windowHeight;

    /**
     * Sum of memoryUsage over the selected apps, rebuilt each time a scan finishes.
     */
    private int savedMemSize;

    /**
     * Both flags feed onBoostFinished. boostFinished records the call. minBoostDurationReached,
     * set only by the handler, gates showing the result.
     */
    private boolean boostFinished;
    private boolean minBoostDurationReached;
    private String entryPoint;

    /**
     * The what code of the timeout message, and the delay in milliseconds before it is delivered.
     */
    private static final int MSG_MIN_BOOST_DURATION = 1000;
    private static final int MIN_BOOST_DURATION = 6000;

    private void onOverlayClick(View view) {
        Tracker.onClick(view);
        Logger.debug(TAG, StringDecryptor.decrypt(""));
        finish();
    }

    private boolean onMenuItemSelected(MenuItem item) {

        // Only this menu item id triggers an action, and the method returns false in every case.
        if (item.getItemId() == 2131361868) showEditDialog();

        return false;
    }

    private void showOverflowMenu(View anchor) {
        Tracker.onClick(anchor);
        PopupMenu popup = new PopupMenu(this, anchor);
        popup.setOnMenuItemClickListener(item -> onMenuItemSelected(item));
        popup.inflate(2131623946);
        popup.show();
    }

    private void onCloseClick(View view) {
        Tracker.onClick(view);
        // A second tap while the screen is already finishing does nothing.
        if (isFinishing()) {
            return;
        }
        finish();
    }

    private void onStarAnimUpdate(ValueAnimator animation) {
        float value = (float) animation.getAnimatedValue();
        starCircleView.setTranslation(0, value);
    }

    /**
     * Scales the rocket and its container by the same factor, which runs from 0.6 up to 1.15 and
     * back to 1.
     */
    private void onRocketScaleUpdate(ValueAnimator animation) {
        float value = (float) animation.getAnimatedValue();
        Logger.debug(TAG, StringDecryptor.decrypt("") + value);
        rocketView.setScaleX(value);
        rocketView.setScaleY(value);
        boostViewContainer.setScaleX(value);
        boostViewContainer.setScaleY(value);
    }

    private void onGetApp(RunningAppInfo appInfo) {
        runningAppInfos.add(appInfo);
    }

    private void onScanStart() {

    }

    /**
     * Called through onAppScanFinished, which swallows any exception. For example, selected apps
     * using 300 and 500 give savedMemSize 800. The booster then reports back through
     * onBoostFinished.
     */
    private void onScanFinished() {
        savedMemSize = 0;
        synchronized (runningAppInfos) {
            for (RunningAppInfo info : runningAppInfos) {
                if (info.selected) {
                    savedMemSize += info.memoryUsage;
                }
            }
        }

        MemoryBooster booster = MemoryBooster.INSTANCE;
        booster.setBoostListener(this);
        booster.startBoost(this.runningAppInfos);
    }

    /**
     * Cancels the star loop, reveals the message panel, sends the rocket upward and hides the
     * rocket container. It is skipped once finish has run, and any exception silently aborts the
     * remaining steps.
     */
    private void showBoostResultView() {
        if (isFinished)
            return;

        try {
            mAnimStar.cancel();
            Animator animator = null;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                // The reveal is centred at half the panel width, half the container height above
                // the panel bottom. It grows from the container's half-height to the larger panel
                // side. For a 1080 by 1600 panel and a 400-high container: centre (540, 1400),
                // radius 200 to 1600.
                int cx = boostMessageContainer.getMeasuredWidth();
                int cy = boostMessageContainer.getMeasuredHeight() - boostViewContainer.getMeasuredHeight() / 2;
                int finalRadius = Math.max(boostMessageContainer.getMeasuredWidth(), boostMessageContainer.getMeasuredHeight());
                animator = ViewAnimationUtils.createCircularReveal(boostMessageContainer, cx / 2, cy, boostViewContainer.getMeasuredHeight() / 2, finalRadius);
            } else {
                // Before Lollipop, the panel fades in from transparent instead.
                animator = ObjectAnimator.ofFloat(boostMessageContainer, View.ALPHA, 0, 1);
            }
            animator.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                    // The panel has been INVISIBLE since onCreate and shows only when the reveal
                    // starts, after its 60 ms delay.
                    boostMessageContainer.setPivotX(0f);
                    boostMessageContainer.setVisibility(View.VISIBLE);
                }

                @Override
                public void onAnimationEnd(Animator animation) {

                }

                @Override
                public void onAnimationCancel(Animator animation) {

                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }
            });
            animator.setInterpolator(new AccelerateDecelerateInterpolator());
            animator.setDuration(400);
            animator.setStartDelay(60);
            animator.start();

            if (mAnimRocket.isRunning()) {
                mAnimRocket.cancel();
            }
            // Replaces the repeating bob with a 400 ms accelerating climb of one full window
            // height upward.
            mAnimRocket = ObjectAnimator.ofFloat(rocketView, View.TRANSLATION_Y, 0f, -windowHeight);
            mAnimRocket.setInterpolator(new AccelerateInterpolator());
            mAnimRocket.setDuration(400);
            mAnimRocket.start();

            boostViewContainer.setVisibility(View.INVISIBLE);

            // savedMemSize is multiplied by 1024 here, but updateBoostMessage sets a fixed string
            // and does not read the value.
            updateBoostMessage(savedMemSize * 1024);

        } catch (Exception ignored) {

        }
    }

    private void startRocketFlyingAnim() {
        // Bobs the rocket down 20 px and back every second, repeating until showBoostResultView
        // cancels it.
        mAnimRocket = ObjectAnimator.ofFloat(rocketView, View.TRANSLATION_Y, 0f, 20f, 0f);
        mAnimRocket.setDuration(1000);
        mAnimRocket.setRepeatCount(-1);
        mAnimRocket.start();
        LinearInterpolator interpolator = new LinearInterpolator();

        starCircleView.setVisibility(View.VISIBLE);
        // The star value runs from 0 to 360 every 600 ms in a loop. The scan starts only after
        // both loops are running.
        mAnimStar = ValueAnimator.ofFloat(0, 360);
        mAnimStar.addUpdateListener(animation -> onStarAnimUpdate(animation));
        mAnimStar.setInterpolator(interpolator);
        mAnimStar.setDuration(600);
        mAnimStar.setRepeatCount(-1);
        mAnimStar.start();
        MemoryBooster booster = MemoryBooster.INSTANCE;
        booster.setScanListener(this);
        booster.startScan();
    }

    private void startRocketScaleAnim() {
        // Runs once for 400 ms, decelerating. Its end starts the flying animation and, with it,
        // the scan.
        ValueAnimator scaleAnimator = ValueAnimator.ofFloat(0.6f, 1.15f, 1f);
        scaleAnimator.addUpdateListener(animation -> onRocketScaleUpdate((ValueAnimator) animation));
        scaleAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                startRocketFlyingAnim();
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        scaleAnimator.setInterpolator(new DecelerateInterpolator());
        scaleAnimator.setDuration(400);
        scaleAnimator.start();
    }

    private void updateBoostMessage(int size) {
        message.setText(2131886283);
    }

    private void showEditDialog() {

    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(-1, -1);
        isFinished = true;
        Logger.debug(TAG, StringDecryptor.decrypt(""));
    }

    @Override
    public void onAppScanFinished() {
        try {
            this.onScanFinished();
        } catch (Exception ignored) {

        }
    }

    @Override
    public void onAppScanStart() {
        onScanStart();
    }

    @Override
    public void onAppScanning(RunningAppInfo runningAppInfo) {
        onGetApp(runningAppInfo);
    }

    /**
     * Called by MemoryBooster, and also by the timeout handler after 6000 ms. The result view
     * shows only once minBoostDurationReached is set, so a boost that ends earlier is shown when
     * the handler's own call arrives. runOnUiThread puts the view work on the main thread,
     * whichever thread makes the call.
     */
    @Override
    public void onBoostFinished() {

        boostFinished = true;
        if (minBoostDurationReached) {
            runOnUiThread(() -> {
                translucentBgView.setOnClickListener(view -> onOverlayClick(view));
                showBoostResultView();
            });
        }
    }

    @Override
    public void onBoostInProgress(int appId, int remainApps) {
    }

    @Override
    public void onBoostProgress(int totalApps, int boostedApps) {

    }

    @Override
    public void onBoostStart() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        // Boost activity merely work on portrait mode
        try {
            // Requests portrait on every API level except 26. Any exception from the request is
            // ignored.
            if (Build.VERSION.SDK_INT != Build.VERSION_CODES.O) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
        } catch (Exception ignored) {

        }

        overridePendingTransition(-1, -1);

        super.onCreate(savedInstanceState);
        setContentView(2131558451);

        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        windowWidth = displayMetrics.widthPixels;
        windowHeight = displayMetrics.heightPixels;

        mRootView = findViewById(android.R.id.content);
        // Waits for the first draw so the views have their size, then removes itself and starts
        // the rocket scale animation once.
        mRootView.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                mRootView.getViewTreeObserver().removeOnPreDrawListener(this);
                startRocketScaleAnim();
                return true;
            }
        });

        message = findViewById(R.id.message);
        translucentBgView = findViewById(2131363341);
        rocketView = findViewById(2131362034);
        boostViewContainer = findViewById(2131362036);

        boostMessageContainer = findViewById(2131362032);
        boostMessageContainer.setVisibility(View.INVISIBLE);
        starCircleView = findViewById(2131362035);
        starCircleView.setVisibility(View.INVISIBLE);

        adContainer = findViewById(com.applovin.mediation.adapters.facebook.R.id.ad_container);

        localHandler = new BoostTimeoutHandler(this);
        // Starts the minimum display time; the handler's message arrives 6000 ms after this call.
        localHandler.sendMessageDelayed(localHandler.obtainMessage(MSG_MIN_BOOST_DURATION), MIN_BOOST_DURATION);
        boostFinished = false;
        isFinished = false;
        runningAppInfos.clear();
        PreferencesManager.getInstance().setRecentMarkTime();
        // Starts the shared color transition only if its phase was already set to 1.
        BoostColorAnimator.getInstance().startColorTransition();
        Intent intent = getIntent();
        if (intent != null && intent.hasExtra(StringDecryptor.decrypt(""))) {
            entryPoint = intent.getStringExtra(StringDecryptor.decrypt(""));
        } else {
            entryPoint = StringDecryptor.decrypt("");
        }

        // Hides the overflow button for one entry point; every other entry point gets the menu.
        if (entryPoint.equals(StringDecryptor.decrypt(""))) {
            findViewById(2131362068).setVisibility(View.INVISIBLE);
        } else {
            findViewById(2131362068).setOnClickListener(view -> showOverflowMenu(view));
        }
        findViewById(2131362118).setOnClickListener(view -> {
            onCloseClick(view);
        });


    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Holds the activity only through a WeakReference, so the delayed message does not keep a
     * destroyed activity reachable. Messages for a collected or finished activity are dropped. The
     * handler is created on the main thread in onCreate, so handleMessage runs there.
     */
    private static final class BoostTimeoutHandler extends Handler {
        private WeakReference<OneClickBoostActivity> activityRef;

        public BoostTimeoutHandler(OneClickBoostActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            OneClickBoostActivity activity = activityRef.get();
            if (activity == null || activity.isFinished) {
                return;
            }

            if (msg.what == MSG_MIN_BOOST_DURATION) {
                Logger.debug(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
                activity.minBoostDurationReached = true;
                activity.onBoostFinished();
            }
        }
    }
}
