/*
 * Pages through residual entries in the app cache database and reports those whose owning packages
 * are all absent from the launchable installed apps and whose files take up space. startScan
 * captures the installed package names on the calling thread, then scanResiduals runs on the io
 * scheduler, appending matches to the shared list and emitting them, while listeners receive items
 * and completion on the main thread.
 */
package com.spark.boost.clean.data.junk.residual;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.util.Log;

import com.spark.boost.clean.StringDecryptor;
import com.spark.boost.clean.data.db.AppCacheDatabase;
import com.spark.boost.clean.data.junk.base.JunkItem;
import com.spark.boost.clean.data.junk.base.JunkScanListener;
import com.spark.boost.clean.data.junk.base.JunkScanner;
import com.spark.boost.clean.data.junk.base.JunkType;
import com.spark.boost.clean.utils.PackageUtils;
import com.spark.boost.clean.utils.log.Logger;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.ObservableEmitter;
import io.reactivex.schedulers.Schedulers;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class ResidualJunkScanner extends JunkScanner {

    public ResidualJunkScanner(Context context, List<JunkItem> junkItems) {
        super(context, junkItems);
    }

    private static final String TAG = "";

    private void scanResiduals(HashSet<String> installedApps, ObservableEmitter<JunkItem> emitter) throws Exception {

        final AppCacheDatabase db = new AppCacheDatabase(this.context);
        System.currentTimeMillis();
        ResidualJunkItem junkItem;
        int offset = 0;
        int size;
        // A full page of 5000 means more rows may follow; for example 12,000 rows are read as
        // 5000, 5000 and 2000, and exactly 10,000 rows need a third query that returns 0.
        do {
            List<ResidualJunkItem> results = null;
            try {
                // A failed query is treated as an empty page, which ends the loop and still
                // completes the scan.
                results = db.queryResiduals(offset, 5000);
            } catch (Exception ex) {
                // ignored: the scan is still reported as complete
            }
            size = results != null ? results.size() : 0;
            // The offset advances by the rows actually returned, so the next page starts after
            // them.
            offset += size;
            if (results != null) {

                for (int i = 0; i < size; i++) {

                    junkItem = results.get(i);
                    // getSize runs only for items with no installed owner, since the && stops at
                    // the first false; it reads file sizes on the io thread.
                    if (!containsAny(installedApps, junkItem.packages) && junkItem.getSize() > 0) {
                        this.items.add(junkItem);
                        Log.d(TAG, StringDecryptor.decrypt("") + junkItem.name + StringDecryptor.decrypt("") + junkItem.isChecked());
                        emitter.onNext(junkItem);
                    }
                }
                // Clearing the page drops its references to rejected items; accepted ones remain
                // in the shared list.
                results.clear();
            }
        } while (size == 5000);

        this.finished = true;
        emitter.onComplete();
    }

    /**
     * Returns true on the first package found in source; an empty query list returns false, so
     * such an entry counts as residual.
     */
    private static boolean containsAny(Set<String> source, List<String> query) {
        for (String item : query) {
            if (source.contains(item)) {
                return true;
            }
        }
        return false;
    }


    private void notifyScanComplete(List<JunkScanListener> listeners) throws Exception {
        if (finished && listeners != null && listeners.size() > 0) {
            for (JunkScanListener listener : listeners) {
                listener.onScanComplete(JunkType.APP_RESIDUAL);
            }
        }
    }

    public Disposable startScan(List<JunkScanListener> listeners) {

        // Built before subscribing, so this lookup runs on the thread that calls startScan, and
        // each scan uses a fresh set.
        final List<PackageInfo> installedPackages = PackageUtils.getLaunchablePackages(this.context);
        final HashSet<String> installedApps = new HashSet<>();
        for (PackageInfo packageInfo : installedPackages) {
            installedApps.add(packageInfo.packageName);
        }

        return Observable.<JunkItem>create(emitter ->
                scanResiduals(installedApps, emitter))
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
