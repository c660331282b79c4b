/*
 * Finds installer archives in storage folders listed by the app cache database and turns each
 * parsable one into an ApkJunkItem. startScan runs scanApks on the io scheduler, which appends
 * each item to the shared list and emits it; the main thread forwards items to listeners, then
 * calls notifyScanComplete after onComplete. The launchable package names are captured once in the
 * constructor and used to set each archive's checked state.
 */
package com.spark.boost.clean.data.junk.junkApk;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Environment;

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
import java.util.LinkedList;
import java.util.List;

public class ApkJunkScanner extends JunkScanner {

    private List<String> installedPackages;

    public ApkJunkScanner(Context context, List<JunkItem> junkItems) {
        super(context, junkItems);
        // Collected once when the scanner is built, so apps installed later are not seen by this
        // instance; a LinkedList makes each contains check linear in the package count.
        final List<PackageInfo> installedPackages = PackageUtils.getLaunchablePackages(context);
        this.installedPackages = new LinkedList<>();
        for (PackageInfo installedPackage : installedPackages) {
            this.installedPackages.add(installedPackage.packageName);
        }
    }

    /**
     * Evaluated once when the class loads; database paths are concatenated to it without adding a
     * separator.
     */
    private static final String storageRoot = Environment.getExternalStorageDirectory().getAbsolutePath();

    private ApkJunkItem createApkItem(File apkFile) {
        Logger.debug(TAG, StringDecryptor.decrypt("") + apkFile.getAbsolutePath());

        try {
            PackageManager pm = this.context.getPackageManager();
            // Returns null when the file cannot be parsed as a package archive, in which case no
            // item is built.
            PackageInfo pi = pm.getPackageArchiveInfo(apkFile.getAbsolutePath(), PackageManager.GET_META_DATA);

            if (pi != null) {
                // Pointing both source directories at the archive lets loadLabel and loadIcon read
                // resources from the uninstalled file.
                pi.applicationInfo.sourceDir = apkFile.getAbsolutePath();
                pi.applicationInfo.publicSourceDir = apkFile.getAbsolutePath();
                return new ApkJunkItem(this.context, pi.applicationInfo.loadLabel(pm).toString(),
                        pi.packageName,
                        apkFile.getAbsolutePath(),
                        installedPackages.contains(pi.packageName),
                        pi.applicationInfo);
            }
        } catch (Exception ex) {
            // Any failure while parsing or building the item falls through to the null return, and
            // the caller skips it.
            ex.printStackTrace();
        }

        return null;
    }

    private static final String TAG = "";

    private void scanApks(ObservableEmitter<JunkItem> emitter) throws Exception {
        try {
            final AppCacheDatabase db = new AppCacheDatabase(this.context);
            final List<String> paths = db.queryPaths();
            Logger.debug(TAG, StringDecryptor.decrypt("") + paths.size());
            for (String path : paths) {
                // A failure in one folder is caught here, so the remaining folders are still
                // scanned.
                try {
                    // Each stored path is resolved relative to the external storage root; only the
                    // folder's direct children are inspected, not subfolders.
                    final File fileDir = new File(storageRoot + path);
                    if (fileDir.exists() && fileDir.isDirectory()) {
                        for (File file : fileDir.listFiles()) {
                            // Keeps regular files whose name ends with the suffix returned by the
                            // decryptor.
                            if (file.exists() && !file.isDirectory() && file.getName().endsWith(StringDecryptor.decrypt(""))) {
                                final ApkJunkItem junk = createApkItem(file);
                                if (junk != null) {
                                    // The shared list is mutated on the io thread, before the item
                                    // reaches listeners on the main thread.
                                    this.items.add(junk);
                                    emitter.onNext(junk);
                                }
                            }
                        }
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        } catch (Exception ex) {
            // ignored: the scan is still reported as complete
        }

        // Reached even when the database query fails, so listeners still receive completion with
        // whatever was found.
        this.finished = true;
        emitter.onComplete();
    }

    private void notifyScanComplete(List<JunkScanListener> listeners) throws Exception {
        // The finished check passes here because scanApks sets it before onComplete.
        if (finished && listeners != null && listeners.size() > 0) {
            for (JunkScanListener listener : listeners) {
                listener.onScanComplete(JunkType.OBSOLETE_APK);
            }
        }

    }

    public Disposable startScan(List<JunkScanListener> listeners) {
        // Scanning runs on the io scheduler and callbacks on the main thread; disposing the
        // returned handle stops delivery to listeners.
        return Observable.<JunkItem>create(emitter ->
                scanApks(emitter))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(junkItem -> {
                    if (listeners != null && listeners.size() > 0) {
                        for (JunkScanListener listener : listeners) {
                            listener.onItemFound(junkItem);
                        }
                    }

                }, throwable -> {
                    // Errors are only logged, so listeners get neither further items nor a
                    // completion call.
                    Logger.debug(TAG, throwable.getMessage());

                }, () -> {

                    notifyScanComplete(listeners);
                });
    }
}
