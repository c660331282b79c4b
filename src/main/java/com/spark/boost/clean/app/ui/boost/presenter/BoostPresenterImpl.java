/*
 * Drives a memory boost and reports it to a BoostView. attachView creates a main-looper Handler
 * and registers for MemoryBooster boost callbacks; when autoNext is true it also starts a scan,
 * and the end of the scan posts onKillStart. loadRunningApps reads the list cached by
 * AppScanPresenterImpl, sums the memory of the selected apps into totalSize and starts the boost;
 * onBoostFinished stores that total in PreferencesManager, and buildResultText, used by
 * showDoneResult, reads it back. Calls must follow that order for the result text to show the
 * latest boost.
 */
package com.spark.boost.clean.app.ui.boost.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.TextAppearanceSpan;

import com.spark.boost.clean.StringDecryptor;
import com.spark.boost.clean.app.ui.boost.RunningAppCache;
import com.spark.boost.clean.app.ui.boost.constract.BoostPresenter;
import com.spark.boost.clean.app.ui.boost.constract.BoostView;
import com.spark.boost.clean.app.ui.cleanresult.DoneResultActivity;
import com.spark.boost.clean.data.memorymodel.AppScanListener;
import com.spark.boost.clean.data.memorymodel.BoostListener;
import com.spark.boost.clean.data.memorymodel.MemoryBooster;
import com.spark.boost.clean.data.memorymodel.RunningAppInfo;
import com.spark.boost.clean.data.prefs.PreferencesManager;
import com.spark.boost.clean.utils.FileSizeFormatter;
import com.spark.boost.clean.utils.log.Logger;

import java.util.List;

public class BoostPresenterImpl implements BoostPresenter, BoostListener, AppScanListener {

    private static final String TAG = StringDecryptor.decrypt("");

    private Handler handler;

    private BoostView view;

    /**
     * Set once from the constructor; decides whether attachView starts a scan itself.
     */
    private boolean autoBoost;

    /**
     * Sum of memoryUsage over the selected apps from the last loadRunningApps call; it is scaled
     * by 1024 when stored.
     */
    private int totalSize;

    public BoostPresenterImpl(boolean autoNext) {
        this.autoBoost = autoNext;
    }

    @Override
    public void attachView(BoostView view) {
        this.view = view;
        // Created before any MemoryBooster registration, because the scan-finished and
        // boost-finished callbacks post through it.
        this.handler = new Handler(Looper.getMainLooper());

        if (autoBoost) {
            MemoryBooster.INSTANCE.setScanListener(this);
            MemoryBooster.INSTANCE.startScan();
        }

        // Registered in both modes, not only when autoBoost starts a scan.
        MemoryBooster.INSTANCE.setBoostListener(this);
    }

    @Override
    public void detachView() {
        // Only clears the view; posted runnables and the progress callbacks check for null and
        // then do nothing.
        this.view = null;
    }

    @Override
    public void showDoneResult(Context context, boolean autoNext) {
        if (context != null) {
            // Both branches start DoneResultActivity with an int extra of 0 and the result text;
            // the auto-next branch also passes the boolean flag as an extra.
            if (!autoNext) {
                Intent intent = new Intent(context, DoneResultActivity.class);
                intent.putExtra(StringDecryptor.decrypt(""), 0);
                intent.putExtra(StringDecryptor.decrypt(""), buildResultText(context));
                context.startActivity(intent);
            } else {
                Intent intent = new Intent(context, DoneResultActivity.class);
                intent.putExtra(StringDecryptor.decrypt(""), 0);
                intent.putExtra(StringDecryptor.decrypt(""), autoNext);
                intent.putExtra(StringDecryptor.decrypt(""), buildResultText(context));
                context.startActivity(intent);
            }
            // Disable the transition animation.
            ((Activity) context).overridePendingTransition(0, 0);
        }
    }

    @Override
    public void onAppScanFinished() {
        Logger.debug(TAG, StringDecryptor.decrypt(""));

        // Posted so that onKillStart reaches the view on the main thread.
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (view != null) {
                    view.onKillStart();
                }
            }
        });
    }

    @Override
    public void onAppScanStart() {
        Logger.debug(TAG, StringDecryptor.decrypt(""));

        logBoostStart();
    }

    @Override
    public void onAppScanning(RunningAppInfo scanningApp) {
        Logger.debug(TAG, StringDecryptor.decrypt("") + scanningApp.toString());
    }

    @Override
    public void onBoostFinished() {
        Logger.debug(TAG, StringDecryptor.decrypt(""));

        PreferencesManager preferencesManager = PreferencesManager.getInstance();
        if (preferencesManager != null) {
            // The multiplication is done as a long, so it cannot overflow int: a totalSize of
            // 204800 gives 209715200. The total keeps a running sum, while the last size is
            // replaced.
            final long cleanSize = totalSize * 1024L;
            preferencesManager.setTotalBoostSize(preferencesManager.getTotalBoostSize() + cleanSize);
            preferencesManager.setLastBoostSize(cleanSize);
        }

        // Preferences are written before the view is notified, so buildResultText called after
        // that notice sees the new last size.
        handler.post(this::notifyBoostFinished);
    }

    private void notifyBoostFinished() {
        if (view != null) {
            view.onBoostFinished();
        }
    }

    @Override
    public void onBoostInProgress(int progress, int total) {
        Logger.debug(TAG, StringDecryptor.decrypt(""));

        if (view != null) {
            view.onBoostInProgress(progress, total);
        }
    }

    @Override
    public void onBoostProgress(int progress, int total) {
        if (view != null) {
            view.onBoostProgress(progress, total);
        }
    }

    @Override
    public void onBoostStart() {
        Logger.debug(TAG, StringDecryptor.decrypt(""));

        logBoostStart();
    }

    private void logBoostStart() {
        Logger.debug(TAG, StringDecryptor.decrypt(""));
    }

    @Override
    public void loadRunningApps(Context context) {
        if (context == null) {
            return;
        }

        // Filled by AppScanPresenterImpl.saveAppList; the same list objects get their icons set
        // and are then passed to startBoost.
        List<RunningAppInfo> apps = RunningAppCache.getInstance().getApps();

        Logger.debug(TAG, StringDecryptor.decrypt("") + apps.toString());

        // Reset on each call, so a repeated load does not add to the previous total.
        totalSize = 0;
        final PackageManager packageManager = context.getPackageManager();
        if (!apps.isEmpty()) {
            for (RunningAppInfo appInfo : apps) {
                if (appInfo.selected) {
                    // Only selected apps count toward the size, but every app in the list gets its
                    // icon loaded below.
                    totalSize += appInfo.memoryUsage;
                }

                Drawable drawable = appInfo.getApplicationInfo().loadIcon(packageManager);
                appInfo.icon = drawable;
            }
        }

        // Receives the whole list, selected or not, even when it is empty.
        MemoryBooster.INSTANCE.startBoost(apps);
    }

    /**
     * Builds the result line from the last boost size. With a positive size it appends the label
     * resource, then the first element of FileSizeFormatter.splitSize, then a space and the second
     * element. With zero or less it uses a single other string resource. A null context gives an
     * empty string.
     */
    private String buildResultText(Context context) {
        long sizeBytes = PreferencesManager.getInstance().getLastBoostSize();

        String resultText = "";
        if (context != null) {
            SpannableStringBuilder builder = new SpannableStringBuilder();

            if (sizeBytes > 0) {
                String[] sizes = FileSizeFormatter.splitSize(sizeBytes);
                String memoryAccelerated = context.getResources().getString(2131886282);
                TextAppearanceSpan span1 = new TextAppearanceSpan(context, 2131951883);
                TextAppearanceSpan span2 = new TextAppearanceSpan(context, 2131951884);
                TextAppearanceSpan span3 = new TextAppearanceSpan(context, 2131951883);

                int start = builder.length();
                builder.append(memoryAccelerated);
                builder.setSpan(span1, start, builder.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

                start = builder.length();
                builder.append(sizes[0]);
                builder.setSpan(span2, start, builder.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

                start = builder.length();
                builder.append(" ").append(sizes[1]);
                builder.setSpan(span3, start, builder.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

                resultText = builder.toString();
            } else {
                TextAppearanceSpan span1 = new TextAppearanceSpan(context, 2131951883);
                builder.append(context.getResources().getString(2131886283));
                builder.setSpan(span1, 0, builder.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

                resultText = builder.toString();
            }
        }

        return resultText;
    }
}
