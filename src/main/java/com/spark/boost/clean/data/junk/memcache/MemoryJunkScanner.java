/*
 * Produces exactly one memory item per scan, sized from the current memory info reported by
 * MemoryBooster. startScan builds and emits it on the io scheduler, appends it to the shared list,
 * and delivers it to listeners on the main thread before reporting completion with the memory junk
 * type.
 */
package com.spark.boost.clean.data.junk.memcache;

import android.app.ActivityManager;
import android.content.Context;

import com.spark.boost.clean.R;
import com.spark.boost.clean.data.junk.base.JunkItem;
import com.spark.boost.clean.data.junk.base.JunkScanListener;
import com.spark.boost.clean.data.junk.base.JunkScanner;
import com.spark.boost.clean.data.junk.base.JunkType;
import com.spark.boost.clean.data.memorymodel.MemoryBooster;
import com.spark.boost.clean.utils.log.Logger;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.ObservableEmitter;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class MemoryJunkScanner extends JunkScanner {

    public MemoryJunkScanner(Context context, List<JunkItem> junkItems) {
        super(context, junkItems);
    }

    private static final String TAG = "";

    private long calculateJunkSize() {
        ActivityManager.MemoryInfo info = MemoryBooster.INSTANCE.refreshMemoryInfo();
        if (info != null) {
            // Reports 65 percent of available memory; for example 2,000,000,000 available bytes
            // gives about 1,300,000,000, computed in float precision and truncated to a long. With
            // no memory info the size is 0.
            return (long) (info.availMem * 0.65F);
        }
        return 0;
    }

    /**
     * Same figure as calculateJunkSize, callable without a scanner instance.
     */
    public static long getJunkSize() {
        ActivityManager.MemoryInfo info = MemoryBooster.INSTANCE.refreshMemoryInfo();
        if (info != null) {
            return (long) (info.availMem * 0.65F);
        }
        return 0;
    }

    private void scanMemory(ObservableEmitter<JunkItem> emitter) throws Exception {

        MemoryJunkItem junk = new MemoryJunkItem(this.context.getString(R.string.memory_reduce_msg), calculateJunkSize());
        this.items.add(junk);
        // Only one item is ever emitted, so onComplete follows immediately and finished is set
        // before listeners are told.
        emitter.onNext(junk);
        this.finished = true;
        emitter.onComplete();
    }

    private void notifyScanComplete(List<JunkScanListener> listeners) throws Exception {
        if (finished && listeners != null && listeners.size() > 0) {
            for (JunkScanListener listener : listeners) {
                listener.onScanComplete(JunkType.MEMORY_JUNK);
            }
        }
    }

    public Disposable startScan(List<JunkScanListener> listeners) {
        return Observable.<JunkItem>create(emitter -> scanMemory(emitter))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(junkItem -> {
                    if (listeners != null && listeners.size() > 0) {
                        for (JunkScanListener listener : listeners) {
                            listener.onItemFound(junkItem);
                        }
                    }
                }, throwable -> Logger.debug(TAG, throwable.getMessage()), () -> notifyScanComplete(listeners));
    }

}
