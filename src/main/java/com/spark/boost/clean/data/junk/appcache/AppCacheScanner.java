/*
 * Finds app cache junk from two sources that run one after the other on an io thread. The first,
 * on API 23 and above, gathers other apps' external cache folders into one ExternalCacheJunk. The
 * second looks up database cache entries for each launchable package. Items are delivered on the
 * main thread, where they are added to items and passed to every listener. Only the package source
 * sets finished, so onScanComplete(APP_CACHE) is sent only after that source has run to the end.
 */
package com.spark.boost.clean.data.junk.appcache;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.text.TextUtils;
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

import java.io.File;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class AppCacheScanner extends JunkScanner {
    private static final String TAG = "";
    public AppCacheScanner(Context context, List<JunkItem> list) {
        super(context, list);
    }

    private Observable<JunkItem> createPackageSource() {
        return Observable.create(e -> emitPackageCaches(e));
    }

    /**
     * Cuts the app's own external cache path just before its package name, leaving the shared
     * parent folder. For /sdcard/data/com.example.app/cache and package com.example.app, the
     * result is /sdcard/data/. Returns an empty string when no external cache dir is available.
     */
    public static String getAppCacheRoot(Context context) {
        File cacheRoot = context.getExternalCacheDir();
        String result = null;
        if (cacheRoot != null) {
            result = cacheRoot.getAbsolutePath();
        }
        if (TextUtils.isEmpty(result)) {
            return "";
        }
        int i = result.indexOf(context.getPackageName());
        result = result.substring(0, i);
        return result;
    }

    /**
     * Skips packages with no database entry or no positive size. If the query failed, the map is
     * null and every package is skipped, yet finished is still set and completion signalled.
     * Application info is attached so the item can load its icon, and the second size check reads
     * the value the first one cached.
     */
    private void emitPackageCaches(ObservableEmitter<JunkItem> emitter) throws Exception {
        List<PackageInfo> apps = PackageUtils.getLaunchablePackages(context);
        Map<String, AppCacheJunk> map = null;
        try {
            AppCacheDatabase appCacheDB = new AppCacheDatabase(context);
            map = appCacheDB.queryAppCaches(apps);
        } catch (Exception e) {
            // ignored: the scan is still reported as complete
        }
        PackageInfo pkg;
        AppCacheJunk regsCacheJunk = null;
        for (int i = 0; i < apps.size(); i++) {
            pkg = apps.get(i);
            if (map != null) {
                regsCacheJunk = map.get(pkg.packageName);
            } else {
                continue;
            }
            if (regsCacheJunk == null || regsCacheJunk.getSize() <= 0) {
                continue;
            }
            try {
                if (context.getPackageManager() != null) {
                    ApplicationInfo applicationInfo = context.getPackageManager().getApplicationInfo(regsCacheJunk.packageName, 0);
                    regsCacheJunk.setApplicationInfo(applicationInfo);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (regsCacheJunk.getSize() > 0) {
                emitter.onNext(regsCacheJunk);
            }
        }
        finished = true;
        emitter.onComplete();
    }

    /**
     * Returns null below API 23 or when there is no context. In that case startScan runs only the
     * package source.
     */
    private Observable<JunkItem> createCacheDirSource() {
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && context != null) {
            return Observable.create(e -> {
                emitLegacyDirs(e);
            });
        }
        return null;
    }

    /**
     * Skips this app's own folder. For every other child that contains the named cache subfolder,
     * the subfolder path is added to a single aggregate item, which is emitted only if its total
     * size is positive. This source completes without setting finished.
     */
    private void emitLegacyDirs(ObservableEmitter<JunkItem> emitter) throws Exception {
        String externalCacheRoot = getAppCacheRoot(context);
        File externalCdirFile = new File(externalCacheRoot);
        File[] arr = externalCdirFile.listFiles();
        if (arr != null && arr.length > 0) {
            ExternalCacheJunk externalCacheJunk = new ExternalCacheJunk(context);
            for (File file : arr) {
                String absolutePath = file.getAbsolutePath();
                if (absolutePath.contains(context.getPackageName())) {
                    continue;
                }
                File cacheDirFile = new File(file, StringDecryptor.decrypt(""));
                if (cacheDirFile.exists()) {
                    absolutePath = cacheDirFile.getAbsolutePath();
                    externalCacheJunk.addPath(absolutePath);
                }
            }
            if (externalCacheJunk.getSize() > 0) {
                emitter.onNext(externalCacheJunk);
            }
        }
        emitter.onComplete();
    }

    /**
     * Runs on the main thread and adds the item to items before any listener sees it.
     */
    private void notifyItem(List<JunkScanListener> scanListeners, JunkItem junkItem) throws Exception {
        items.add(junkItem);
        if (scanListeners != null && scanListeners.size() > 0) {
            for (JunkScanListener listener : scanListeners) {
                listener.onItemFound(junkItem);
            }
        }
    }

    /**
     * s is the scan start in milliseconds, and the logged interval is in whole seconds, so 4,500
     * ms logs 4. Listeners are told only when finished is set.
     */
    private void notifyScanComplete(long s, List<JunkScanListener> scanListeners) throws Exception {
        if (finished) {
            Date date = new Date();
            long e = date.getTime();
            long interval = (e - s) / 1000;
            Log.i(TAG, StringDecryptor.decrypt("") + interval + StringDecryptor.decrypt(""));
            if (scanListeners != null && scanListeners.size() > 0) {
                for (JunkScanListener listener : scanListeners) {
                    listener.onScanComplete(JunkType.APP_CACHE);
                }
            }
        }
    }

    /**
     * concat subscribes to the package source only after the cache-dir source completes. An error
     * in either source ends the stream through the error handler, which only logs, so no
     * completion is sent.
     */
    @Override
    public Disposable startScan(List<JunkScanListener> scanListeners) {
        List<Observable<JunkItem>> startItems = new LinkedList<>();
        Observable<JunkItem> cacheDirSource = createCacheDirSource();
        if (cacheDirSource != null) {
            startItems.add(cacheDirSource);
        }
        startItems.add(createPackageSource());
        Date date = new Date();
        long s = date.getTime();
        return Observable.concat(startItems)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(junkItem -> notifyItem(scanListeners, junkItem)
                        , error -> {
                    Logger.debug(TAG, error.getMessage());
                }, () -> {
                    notifyScanComplete(s, scanListeners);
                });
    }
}
