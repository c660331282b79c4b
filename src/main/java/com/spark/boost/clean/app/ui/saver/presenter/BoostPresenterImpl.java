/*
 * Drives the boost screen. attachView creates a main-looper Handler and registers this object as
 * the MemoryBooster boost listener. startBoost then hands the apps selected in SaverState to the
 * booster, whose start and finish callbacks are reposted to the main thread for the view.
 * openResultPage records a check-mark time and opens DoneResultActivity with a result text built
 * from SaverState's saved minutes. attachView has to run before the booster reports back, since
 * the handler only exists after it.
 */
package com.spark.boost.clean.app.ui.saver.presenter;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.TextAppearanceSpan;

import com.spark.boost.clean.StringDecryptor;
import com.spark.boost.clean.app.ui.cleanresult.DoneResultActivity;
import com.spark.boost.clean.app.ui.saver.SaverState;
import com.spark.boost.clean.app.ui.saver.constract.BoostPresenter;
import com.spark.boost.clean.app.ui.saver.constract.BoostView;
import com.spark.boost.clean.data.memorymodel.BoostListener;
import com.spark.boost.clean.data.memorymodel.MemoryBooster;
import com.spark.boost.clean.data.memorymodel.RunningAppInfo;
import com.spark.boost.clean.data.prefs.PreferencesManager;
import com.spark.boost.clean.utils.log.Logger;

import java.util.ArrayList;

public class BoostPresenterImpl implements BoostPresenter, BoostListener {

    private static final String TAG = StringDecryptor.decrypt("");

    private BoostView view;
    private Handler handler;


    /**
     * 构造省电结果
     */
    private String buildResultText(Context context) {
        String resultText = null;
        int savedMins = SaverState.getSavedMins();
        if (context != null) {
            TextAppearanceSpan primaryStyleSpan = null;
            TextAppearanceSpan secondaryStyleSpan = null;
            TextAppearanceSpan white = null;
            SpannableStringBuilder ss = new SpannableStringBuilder();
            // With positive minutes the text has three segments: a leading string, the number and
            // a trailing string. Each segment is spanned over exactly its own range by reading the
            // length before and after the append. For example, savedMins 12 yields the leading
            // text, then "12", then the trailing text.
            if (savedMins > 0) {
                primaryStyleSpan = new TextAppearanceSpan(context, 2131952101);
                secondaryStyleSpan = new TextAppearanceSpan(context, 2131952100);
                white = new TextAppearanceSpan(context, 2131952100);

                int start = ss.length();
                ss.append(context.getString(2131886264));
                int end = ss.length();
                ss.setSpan(white, start, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                start = ss.length();
                ss.append(String.valueOf(savedMins));
                end = ss.length();
                ss.setSpan(primaryStyleSpan, start, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

                start = ss.length();
                ss.append(context.getString(2131886262));
                end = ss.length();
                ss.setSpan(secondaryStyleSpan, start, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            } else {
                secondaryStyleSpan = new TextAppearanceSpan(context, 2131952100);
                int start = ss.length();
                ss.append(context.getString(2131886263));
                int end = ss.length();
                ss.setSpan(secondaryStyleSpan, start, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            }
            resultText = ss.toString();
        }
        return resultText;
    }


    @Override
    public void startBoost(Context context) {

        Logger.debug(TAG, StringDecryptor.decrypt(""));

        // The boost result arrives through the BoostListener callbacks registered in attachView,
        // not through this method.
        ArrayList<RunningAppInfo> apps = SaverState.getSelectedApps();
        MemoryBooster.INSTANCE.startBoost(apps);
    }

    /**
     * 打开省电结果页
     */
    @Override
    public void openResultPage(Context context) {
        if (context != null) {

            // The check-mark time is stored before the result page launches.
            PreferencesManager.getInstance().setCheckMarkTime();

            Intent intent = new Intent(
                    context,
                    DoneResultActivity.class);
            // Besides the result text, the page receives a fixed int 3 under its own key.
            intent.putExtra(StringDecryptor.decrypt(""), 3);
            intent.putExtra(StringDecryptor.decrypt(""), buildResultText(context));
            context.startActivity(intent);

        }
    }

    @Override
    public void detachView() {
        this.view = null;
    }

    @Override
    public void attachView(BoostView boostView) {
        this.view = boostView;
        handler = new Handler(Looper.getMainLooper());
        // Only the listener is registered here; the boost itself waits for startBoost.
        MemoryBooster.INSTANCE.setBoostListener(BoostPresenterImpl.this);
    }

    @Override
    public void onBoostFinished() {
        Logger.debug(TAG, StringDecryptor.decrypt(""));
        //改变当前状态
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (view != null) {
                    view.onBoostFinished();
                }
            }
        });
    }

    @Override
    public void onBoostInProgress(int process, int total) {
        // Progress is only logged here, and onBoostProgress below does nothing, so the view
        // receives no progress updates.
        Logger.debug(TAG, StringDecryptor.decrypt(""));
    }

    @Override
    public void onBoostProgress(int process, int total) {
    }

    @Override
    public void onBoostStart() {
        Logger.debug(TAG, StringDecryptor.decrypt(""));
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (view != null) {
                    ArrayList<RunningAppInfo> apps = SaverState.getSelectedApps();
                    int appNumber = apps.size();
                    // Caps the step count at 5. For example, 8 selected apps give 5, 6 give 5 and
                    // 3 stay 3; an empty selection gives 0.
                    if (appNumber >= 6) {
                        appNumber = 5;
                    }
                    view.onBoostStart(appNumber);
                }
            }
        });
    }


}
