/*
 * Builds the result groups from JunkManager's scan lists once at construction, recomputes the
 * selected total on each selection change and pushes it to the view as number and unit strings.
 * startClean records the check time, updates the view, and runs cleanAll on an io thread; that
 * thread then waits on a one-shot latch until finishAnimationWait is called or 3 seconds pass, and
 * emits the removed size on the main thread, which ends in gotoCleanResult. The latch is created
 * once per presenter, so after its first release later waits return immediately. The view must be
 * attached before startClean or onSelectItemChanged, since both call it without a null check.
 */
package com.spark.boost.clean.app.ui.junkclean.junkscanresult;

import android.content.Context;
import android.util.Log;

import com.spark.boost.clean.R;
import com.spark.boost.clean.StringDecryptor;
import com.spark.boost.clean.app.ui.junkclean.item.MultiCheckJunkScanResultItem;
import com.spark.boost.clean.data.junk.JunkManager;
import com.spark.boost.clean.data.junk.base.JunkItem;
import com.spark.boost.clean.data.prefs.PreferencesManager;
import com.spark.boost.clean.utils.FileSizeFormatter;
import com.spark.boost.clean.utils.log.Logger;
import com.spark.boost.clean.utils.statistics.AnalyticsHelper;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

public class JunkScanResultPresenterImpl implements JunkScanResultPresenter {

    private static final String TAG = "";

    private JunkScanResultView view;
    private Context context;

    private List<MultiCheckJunkScanResultItem> junkItems;
    /**
     * Holds the clean subscription; detachView disposes it, and a disposed CompositeDisposable
     * also disposes anything added to it afterwards.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();

    /**
     * Count of one: released by finishAnimationWait, awaited by the background clean.
     */
    private CountDownLatch animationLatch;

    public JunkScanResultPresenterImpl(Context context) {
        this.context = context;
        this.animationLatch = new CountDownLatch(1);
        loadJunkItems();
    }

    @Override
    public void attachView(JunkScanResultView view) {
        this.view = view;
    }

    @Override
    public void detachView() {
        disposables.dispose();
        view = null;
    }

    /**
     * Makes up to seven groups in a fixed order (app cache, residual, ad cache, APK, thumbnails,
     * temp logs, memory cache), skipping empty categories. Each group gets its own list, but the
     * JunkItem objects are the same ones JunkManager returned, so selection set in the adapter
     * lands on those objects.
     */
    private void loadJunkItems() {
        junkItems = new LinkedList<>();
        List<JunkItem> cacheItems = new ArrayList<>(JunkManager.getInstance(context).getAppCacheItems());
        if (cacheItems.size() > 0){
            junkItems.add(new MultiCheckJunkScanResultItem(
                    context.getString(R.string.text_junk_group_item_title_app_cache),
                    cacheItems)
            );
        }
        List<JunkItem> residualItems = new ArrayList<>(JunkManager.getInstance(context).getResidualItems());
        if (residualItems.size() > 0){
            junkItems.add(new MultiCheckJunkScanResultItem(
                    context.getString(R.string.text_junk_group_item_title_residual_files),
                    residualItems)
            );
        }
        List<JunkItem> adCacheItems = new ArrayList<>(JunkManager.getInstance(context).getAdCacheItems());
        if (adCacheItems.size() > 0){
            junkItems.add(new MultiCheckJunkScanResultItem(
                    context.getString(R.string.text_junk_group_item_title_ad_cache),
                    adCacheItems)
            );
        }
        List<JunkItem> apkItems = new ArrayList<>(JunkManager.getInstance(context).getApkItems());
        if (apkItems.size() > 0){
            junkItems.add(new MultiCheckJunkScanResultItem(
                    context.getString(R.string.text_junk_group_item_title_apk_files),
                    apkItems)
            );
        }
        List<JunkItem> thumbs = new ArrayList<>(JunkManager.getInstance(context).getThumbItems());
        if (thumbs.size() > 0){
            junkItems.add(new MultiCheckJunkScanResultItem(
                    context.getString(R.string.text_junk_group_item_title_thumb_files),
                    thumbs)
            );
        }
        List<JunkItem> logs = new ArrayList<>(JunkManager.getInstance(context).getTmpLogItems());
        if (logs.size() > 0){
            junkItems.add(new MultiCheckJunkScanResultItem(
                    context.getString(R.string.text_junk_group_item_title_temp_log_files),
                    logs)
            );
        }

        List<JunkItem> memCache = new ArrayList<>(JunkManager.getInstance(context).getMemCacheItems());
        if (memCache.size() > 0){
            junkItems.add(new MultiCheckJunkScanResultItem(
                    context.getString(R.string.text_junk_group_item_title_mem_cache),
                    memCache)
            );
        }
    }

    @Override
    public void startClean() {
        // Order matters: the button is hidden and the animation started on the main thread before
        // the background clean is subscribed.
        PreferencesManager.getInstance().setLastCheckTime();
        view.disableCleanBtn();
        AnalyticsHelper.onEvent(StringDecryptor.decrypt(""));
        // The size is read before cleanAll runs, so it reflects the selection total last computed.
        long sizeToClean = JunkManager.getInstance(context).getTotalSize();
        view.showCleanAnim(sizeToClean);
        // Cleaning runs on an io thread and the result is delivered on the main thread; errors are
        // only logged, so no result screen follows a failure.
        disposables.add(Observable.<String[]>create(emitter -> cleanJunkAndEmit(sizeToClean, emitter))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onCleanFinished, throwable ->
                        Logger.error(TAG, throwable.getLocalizedMessage())));
    }

    @Override
    public void finishAnimationWait() {
        this.animationLatch.countDown();
    }

    @Override
    public List<MultiCheckJunkScanResultItem> getJunkItems() {
        return junkItems;
    }

    @Override
    public void onStart() {

    }

    // Waits up to 3 seconds for the clean animation before emitting the removed size
    private void cleanJunkAndEmit(long sizeToClean, ObservableEmitter<String[]> emitter) throws Exception {
        // Cleans first, then adds the cleaned size to the stored running total, then waits for the
        // animation, so the stored total updates even if the result never reaches the view.
        JunkManager.getInstance(context).cleanAll();
        final String[] removedSize = FileSizeFormatter.splitSize(sizeToClean);
        PreferencesManager.getInstance().setLongK(sizeToClean + PreferencesManager.getInstance().getLongK());
        // The await's return value is ignored, so after 3 seconds the result is emitted whether or
        // not the latch was released.
        animationLatch.await(3, TimeUnit.SECONDS);
        emitter.onNext(removedSize);
    }

    /**
     * Main-thread subscriber for the removed size produced by the clean.
     */
    private void onCleanFinished(String[] removedSize) throws Exception {
        showCleanResult(removedSize);
    }


    public void showCleanResult(String[] removedSize) {
        view.gotoCleanResult(removedSize);
    }

    /**
     * Recomputes the total through JunkManager and enables the button only when something is
     * selected, for example a total of 0 leaves it disabled; the header is updated after the
     * button.
     */
    @Override
    public void onSelectItemChanged() {
        JunkManager.getInstance(this.context).computeTotalSize();
        long dirtySize = JunkManager.getInstance(this.context).getTotalSize();
        String[] size = FileSizeFormatter.splitSize(dirtySize);
        Log.d(TAG, StringDecryptor.decrypt("") + size[0] + size[1]);
        if(dirtySize > 0) {
            view.setCleanBtnEnabled(true, size);
        } else {
            view.setCleanBtnEnabled(false, size);
        }
        view.updateSizeInfo(size);
    }

}
