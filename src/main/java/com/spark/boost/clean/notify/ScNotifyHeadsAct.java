/*
 * Shows an alert card in a bottom-anchored window that lets touches outside it pass through. The
 * card's content comes from a bundle in the launching intent. onCreate parses the bundle into a
 * NotificationInfo2, binds the views and calls showAlertContent, which fills the card, wires the
 * clicks and may start a countdown through handleConfig. Confirm, a tap on the root layout, or the
 * countdown ending all lead to goSplash, which opens SplashActivity and finishes. Cancel switches
 * to a second confirmation card with its own buttons and optional countdown. Both cards share the
 * countDownTimer field, which is cancelled before any navigation and in onDestroy.
 */
package com.spark.boost.clean.notify;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.NotificationManagerCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bytedance.applog.tracker.Tracker;
import com.spark.boost.clean.R;
import com.spark.boost.clean.StringDecryptor;
import com.spark.boost.clean.app.ui.splash.SplashActivity;
import com.spark.boost.clean.data.prefs.PreferencesManager;
import com.spark.boost.clean.notify.config.ConfigLoader;
import com.spark.boost.clean.notify.config.NotifyConfig;
import com.spark.boost.clean.utils.DeviceUtils;
import com.spark.boost.clean.utils.PrefsUtils;
import com.spark.boost.clean.utils.download.DeepLinkUtils;
import com.spark.boost.clean.utils.statistics.AnalyticsHelper;

import java.util.Random;

public class ScNotifyHeadsAct extends AppCompatActivity {

    private static final String TAG = StringDecryptor.decrypt("");
    @BindView(R.id.clean_battery)
    ViewGroup rootLayout;
    @BindView(R.id.notice_head_icon)
    ImageView headIconImageView;
    @BindView(R.id.tv_notice_title)
    TextView titleTextView;
    @BindView(R.id.tv_notice_content)
    TextView contentTextView;
    @BindView(R.id.ll_action_buttons)
    LinearLayout actionButtonLayout;
    @BindView(R.id.notice_cancel_btn)
    TextView cancelBtn;
    @BindView(R.id.notice_confirm_btn)
    TextView confirmBtn;
    @BindView(R.id.notice_cancel_btn2)
    TextView secCancelBtn;
    @BindView(R.id.notice_confirm_btn2)
    TextView secConfirmBtn;
    @BindView(R.id.tv_notice_content2)
    TextView secContentTextView;
    @BindView(R.id.include_layout)
    View contentLayout;
    @BindView(R.id.include_layout2)
    View secContentLayout;

    /**
     * Only the latest timer is kept. handleConfig can create a second one for the confirmation
     * card, so the first must be cancelled before that happens, which the cancel button does.
     */
    private CountDownTimer countDownTimer;

    /**
     * Does nothing before any countdown has been created.
     */
    private void cancelCountDown() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    /**
     * Cancels the timer first so onFinish cannot call this again after finishing. The extras carry
     * the target action, a constant value and the notification id.
     */
    private void goSplash(NotificationHelper.NotificationInfo2 info) {
        cancelCountDown();

        Intent intent = new Intent(this, SplashActivity.class);
        intent.putExtra(StringDecryptor.decrypt(""), info.targetAction);
        intent.putExtra(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        intent.putExtra(StringDecryptor.decrypt(""), info.notifyId);
        startActivity(intent);
        finish();
        AnalyticsHelper.onEvent(StringDecryptor.decrypt(""), info.source);
    }

    /**
     * Returns without changes when there is no config or no activity section. In that case the
     * cancel button stays as laid out and no countdown starts.
     */
    private void handleConfig(TextView btnConf, TextView btnCancel, NotificationHelper.NotificationInfo2 info, int ran) {
        NotifyConfig config = ConfigLoader.loadConfig(this);
        if (config == null || config.notifyAct == null) {
            return;
        }

        NotifyConfig.ActConfig actConfig = config.notifyAct;
        btnCancel.setVisibility(actConfig.disableCloseBtn ? View.GONE : View.VISIBLE);

        // ran lies in 0..99, so countDownRate works as a percentage: with rate 30, ran 25 starts
        // the countdown and ran 30 does not. At least delay milliseconds must also have passed
        // since the stored first time. Both cards get the same ran, so under the same config both
        // count down or neither does.
        if (actConfig.countDownRate > ran
                && (System.currentTimeMillis() - PreferencesManager.getInstance().getFirstTime()) >= actConfig.delay) {
            showCountDown(actConfig, btnConf, btnCancel, info);
        }
    }


    /**
     * Cancels the matching system notification by id on Android 10 and later.
     */
    private void showAlertContent(NotificationHelper.NotificationInfo2 info) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            NotificationManagerCompat.from(ScNotifyHeadsAct.this).cancel(info.notifyId);
        }

        // When the stored flag is on, half the time the cancel button is removed and re-added,
        // which moves it to the end of the button row.
        boolean swapCancelButton = PrefsUtils.getBoolean2(this, StringDecryptor.decrypt(""), false);
        if (swapCancelButton && new Random().nextBoolean()) {
            actionButtonLayout.removeView(cancelBtn);
            actionButtonLayout.addView(cancelBtn);
        }

        View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Tracker.onClick(v);
                goSplash(info);
            }
        };

        confirmBtn.setOnClickListener(clickListener);
        rootLayout.setOnClickListener(clickListener);
        secConfirmBtn.setOnClickListener(clickListener);

        // Drawn once here and captured by the cancel listener, so the confirmation card reuses the
        // same value.
        int ran = new Random().nextInt(100);
        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Tracker.onClick(v);
                cancelCountDown();

                showCancelConfirmLayout(info, ran);
                // 用户点了取消后，之后弹出时不再交换取消按钮位置
                PrefsUtils.putBoolean(ScNotifyHeadsAct.this, StringDecryptor.decrypt(""), false);
                AnalyticsHelper.onEvent(StringDecryptor.decrypt(""), info.source);
            }
        });
        secCancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Tracker.onClick(v);
                cancelCountDown();

                ScNotifyHeadsAct.this.finish();
                // 用户在二次确认弹窗点了取消后，之后弹出时可能交换取消按钮位置
                PrefsUtils.putBoolean(ScNotifyHeadsAct.this, StringDecryptor.decrypt(""), true);
                AnalyticsHelper.onEvent(StringDecryptor.decrypt(""), info.source);
            }
        });

        // The first card shows summary and the second card shows detail. Only the first confirm
        // button gets its text from info.
        headIconImageView.setImageResource(info.badgeRes);
        titleTextView.setText(info.title);
        contentTextView.setText(info.summary);
        secContentTextView.setText(info.detail);
        confirmBtn.setText(info.buttonText);

        // Slides the card up from one own height below its place to its final position over 500
        // ms.
        TranslateAnimation enterAnim = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF, 0,
                TranslateAnimation.RELATIVE_TO_SELF, 0,
                TranslateAnimation.RELATIVE_TO_SELF, 1.0f,
                TranslateAnimation.RELATIVE_TO_SELF, 0);
        enterAnim.setDuration(500);
        contentLayout.startAnimation(enterAnim);

        // Must run after the button text is set, because showCountDown captures the current text
        // as the base of its countdown label.
        handleConfig(confirmBtn, cancelBtn, info, ran);
    }


    /**
     * INVISIBLE rather than GONE keeps the first card's space in the layout while the second card
     * appears.
     */
    private void showCancelConfirmLayout(NotificationHelper.NotificationInfo2 info, int ran) {
        contentLayout.setVisibility(View.INVISIBLE);
        secContentLayout.setVisibility(View.VISIBLE);
        TranslateAnimation enterAnim = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF, 0,
                TranslateAnimation.RELATIVE_TO_SELF, 0,
                TranslateAnimation.RELATIVE_TO_SELF, 1.0f,
                TranslateAnimation.RELATIVE_TO_SELF, 0);
        enterAnim.setDuration(500);
        secContentLayout.startAnimation(enterAnim);

        handleConfig(secConfirmBtn, secCancelBtn, info, ran);
    }


    private void showCountDown(NotifyConfig.ActConfig actConfig, final TextView textView,
                               final TextView cancelView, final NotificationHelper.NotificationInfo2 info) {
        final String text = textView.getText().toString();
        // Counts down countDown milliseconds, ticking every 1000 ms.
        countDownTimer = new CountDownTimer(actConfig.countDown, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Seconds wrap at 60, so 75000 ms left shows 15. Division truncates, so 4500 ms
                // shows 4.
                long second = millisUntilFinished / 1000 % 60;
                textView.setText(text + StringDecryptor.decrypt("") + second + StringDecryptor.decrypt(""));
            }

            @Override
            public void onFinish() {
                goSplash(info);
            }
        };
        countDownTimer.start();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.d(TAG, StringDecryptor.decrypt(""));

        // The deep link in the intent is handled first, even when the alert bundle is missing and
        // the activity then finishes.
        DeepLinkUtils.handleIntent(ScNotifyHeadsAct.this, getIntent());

        NotificationHelper.NotificationInfo2 notificationInfo = null;
        if (getIntent() != null) {
            Bundle bundle = getIntent().getBundleExtra(StringDecryptor.decrypt(""));
            if (bundle != null) {
                notificationInfo = NotificationHelper.NotificationInfo2.fromBundle(bundle);
            }
        }
        // Without a parsable bundle the activity finishes before setting a layout, so no view
        // fields are bound and showAlertContent never runs.
        if (notificationInfo == null) {
            Log.d(TAG, StringDecryptor.decrypt(""));
            finish();
            return;
        }

        setContentView(R.layout.act_notice_alert2);
        ButterKnife.bind(this);

        // Anchors the window to the bottom edge, full width and as tall as its content.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.gravity = Gravity.BOTTOM;
        lp.width = DeviceUtils.getScreenWidth(ScNotifyHeadsAct.this);
        getWindow().setLayout(-1, -2);
        getWindow().setAttributes(lp);
        // FLAG_NOT_TOUCH_MODAL lets touches outside this window reach whatever lies behind it.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL, WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL);

        Log.d(TAG, StringDecryptor.decrypt("") + notificationInfo);
        showAlertContent(notificationInfo);

        AnalyticsHelper.onEvent(StringDecryptor.decrypt(""), notificationInfo.source);
    }

    /**
     * Stops the timer so onFinish cannot open the splash after the activity is destroyed.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        cancelCountDown();
    }

    /**
     * The empty body means the back key does nothing. Only the buttons, the root tap or the
     * countdown end the activity.
     */
    @Override
    public void onBackPressed() {

    }
}
