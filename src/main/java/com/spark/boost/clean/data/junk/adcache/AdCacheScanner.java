/*
 * Looks up advertising cache folders listed in the app cache database and reports each one that
 * has content. The database query and size measurement run on an io thread. Listener callbacks
 * arrive on the main thread, and onScanComplete(AD_CACHE) is sent once the emission loop has set
 * finished.
 */
package com.spark.boost.clean.data.junk.adcache;

import android.content.Context;

import com.spark.boost.clean.data.db.AppCacheDatabase;
import com.spark.boost.clean.data.junk.base.JunkItem;
import com.spark.boost.clean.data.junk.base.JunkScanListener;
import com.spark.boost.clean.data.junk.base.JunkScanner;
import com.spark.boost.clean.data.junk.base.JunkType;
import com.spark.boost.clean.utils.log.Logger;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.ObservableEmitter;
import io.reactivex.schedulers.Schedulers;

import java.util.List;
import java.util.Map;

public class AdCacheScanner extends JunkScanner {
    private static final String TAG = "";
    public AdCacheScanner(Context context, List<JunkItem> list) {
        super(context, list);
    }

    /**
     * Each map entry is read as folder path to label. Entries that measure zero, or whose
     * construction throws, are skipped. items is filled here on the io thread. A failing database
     * query is swallowed, so finished is still set and completion is still signalled, with no
     * items.
     */
    private void emitAdCacheItems(ObservableEmitter<JunkItem> emitter) throws Exception {
        AppCacheDatabase appCacheDatabase = new AppCacheDatabase(context);
        try {
            Map<String, String> map = appCacheDatabase.queryNameMap();
            for (Map.Entry<String, String> entry : map.entrySet()
                    ) {
                try {
                    AdCacheJunk adCacheJunk = new AdCacheJunk(context, entry.getValue(), entry.getKey());
                    if (adCacheJunk.getSize() > 0) {
                        items.add(adCacheJunk);
                        emitter.onNext(adCacheJunk);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
        }

        finished = true;
        emitter.onComplete();
    }

    /**
     * Sends AD_CACHE completion only when finished is set and at least one listener is registered.
     */
    private void notifyScanComplete(List<JunkScanListener> scanListeners) throws Exception {
        if (finished && scanListeners != null && scanListeners.size() >0){
            for (JunkScanListener scanListener : scanListeners
                    ) {
                scanListener.onScanComplete(JunkType.AD_CACHE);
            }
        }
    }

    @Override
    public Disposable startScan(List<JunkScanListener> scanListeners) {
       // Errors are only logged. On the error path onComplete does not run, so listeners receive
       // no completion for that scan.
       return Observable.<JunkItem>create(e->emitAdCacheItems(e))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(junkItem -> {
                    if (scanListeners != null && scanListeners.size() > 0) {
                        for (JunkScanListener scanListener : scanListeners) {
                            scanListener.onItemFound(junkItem);
                        }
                    }

                }, error -> {
                    Logger.debug(TAG,error.getMessage());
                }, () -> {
                    notifyScanComplete(scanListeners);
                });
    }

}
