/*
 * Holds one process-wide junk scan. It owns seven item lists, one per junk kind, and builds one
 * scanner per list, giving each scanner the list that matches it. Callers register listeners, call
 * startScanning, and then start each scanner through its scan method, which passes the shared
 * listener list along. The scanning flag is cleared by the all-finished checks, by stopScanning or
 * by reset. computeTotalSize builds the selected total, updateTotalSize adjusts it per item
 * afterwards, and cleanAll deletes only selected items.
 */
package com.spark.boost.clean.data.junk;

import android.content.Context;

import com.spark.boost.clean.SparkApp;
import com.spark.boost.clean.data.junk.adcache.AdCacheScanner;
import com.spark.boost.clean.data.junk.appcache.AppCacheScanner;
import com.spark.boost.clean.data.junk.base.JunkItem;
import com.spark.boost.clean.data.junk.base.JunkScanListener;
import com.spark.boost.clean.data.junk.junkApk.ApkJunkScanner;
import com.spark.boost.clean.data.junk.memcache.MemoryJunkScanner;
import com.spark.boost.clean.data.junk.residual.ResidualJunkScanner;
import com.spark.boost.clean.data.junk.thumb.GalleryThumbScanner;
import com.spark.boost.clean.data.junk.tmpLog.TmpLogScanner;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class JunkManager {
    /**
     * Add and remove lock on this list itself. The same list object is handed to every scanner
     * when its scan starts.
     */
    private final List<JunkScanListener> scanListeners = new ArrayList<>();
    /**
     * volatile so that a value written on one thread is seen by isScanning on another. Only
     * startScanning sets it to true.
     */
    private volatile boolean scanning = false;
    private Context context;
    /**
     * Sum of the sizes of selected items. computeTotalSize rebuilds it, and updateTotalSize moves
     * it between rebuilds.
     */
    private long totalSize = 0;

    /**
     * Each list is passed to its matching scanner in the constructor. The getters return these
     * same objects, not copies, so the clear() calls in reset are seen by every holder.
     */
    private List<JunkItem> appCacheItems = new LinkedList<>();
    private List<JunkItem> residualItems = new LinkedList<>();
    private List<JunkItem> apkItems = new LinkedList<>();
    private List<JunkItem> adCacheItems = new LinkedList<>();
    private List<JunkItem> thumbItems = new LinkedList<>();
    private List<JunkItem> tmpLogItems = new LinkedList<>();
    private List<JunkItem> memCacheItems = new LinkedList<>();

    private AppCacheScanner appCacheScanner;
    private ResidualJunkScanner residualScanner;
    private AdCacheScanner adCacheScanner;
    private ApkJunkScanner apkScanner;
    private GalleryThumbScanner thumbScanner;
    private TmpLogScanner tmpLogScanner;
    private MemoryJunkScanner memCacheScanner;

    /**
     * getInstance writes this before the holder class is first touched, so the constructor reads
     * the application context instead of null.
     */
    private static Context appContext;

    private JunkManager() {
        context = appContext;
        appCacheScanner = new AppCacheScanner(context, appCacheItems);
        residualScanner = new ResidualJunkScanner(context, residualItems);
        adCacheScanner = new AdCacheScanner(context, adCacheItems);
        apkScanner = new ApkJunkScanner(context, apkItems);
        thumbScanner = new GalleryThumbScanner(context, thumbItems);
        tmpLogScanner = new TmpLogScanner(context, tmpLogItems);
        memCacheScanner = new MemoryJunkScanner(context, memCacheItems);
    }

    /**
     * Assigns appContext first and then reads SingletonHolder.instance. That first read triggers
     * the holder's class initialization, which builds the manager with the context just set.
     */
    public static JunkManager getInstance(Context context) {
        appContext = SparkApp.getInstance();
        return SingletonHolder.instance;
    }

    public void addScanListener(JunkScanListener scanListener) {
        synchronized (scanListeners) {
            scanListeners.add(scanListener);
        }
    }

    public void removeScanListener(JunkScanListener scanListener) {
        synchronized (scanListeners) {
            scanListeners.remove(scanListener);
        }
    }

    public void startScanning() {
        scanning = true;
    }

    /**
     * Walks the lists in a fixed order (app cache, residual, apk, ad cache, thumbnails, temp logs,
     * memory) and hands each item to cleanItem.
     */
    public void cleanAll() {
        long s = System.currentTimeMillis();
        for (JunkItem residualItem : appCacheItems) {
            cleanItem(residualItem);
        }
        for (JunkItem residualItem : residualItems) {
            cleanItem(residualItem);
        }
        for (JunkItem residualItem : apkItems) {
            cleanItem(residualItem);
        }
        for (JunkItem residualItem : adCacheItems) {
            cleanItem(residualItem);
        }
        for (JunkItem residualItem : thumbItems) {
            cleanItem(residualItem);
        }
        for (JunkItem residualItem : tmpLogItems) {
            cleanItem(residualItem);
        }
        for (JunkItem residualItem : memCacheItems) {
            cleanItem(residualItem);
        }
    }

    /**
     * Unselected items are skipped, so deselecting an item is enough to keep its files.
     */
    public void cleanItem(JunkItem item) {
        if (item.isSelected()) {
            item.clean();
        }
    }

    /**
     * Adds up getSize of the selected items in all seven lists into a local and stores the result
     * at the end. For example, selected items of 100 and 250 bytes plus an unselected one of 400
     * give 350. If iteration or a getSize call throws, the loops stop at that point and the
     * partial sum is still stored.
     */
    public void computeTotalSize() {
        long totalSize = 0;
        try {
            for (JunkItem junkItem : appCacheItems) {
                if (junkItem.isSelected()) {
                    totalSize += junkItem.getSize();
                }
            }
            for (JunkItem junkItem : residualItems) {
                if (junkItem.isSelected()) {
                    totalSize += junkItem.getSize();
                }
            }
            for (JunkItem junkItem : apkItems) {
                if (junkItem.isSelected()) {
                    totalSize += junkItem.getSize();
                }
            }
            for (JunkItem junkItem : adCacheItems) {
                if (junkItem.isSelected()) {
                    totalSize += junkItem.getSize();
                }
            }
            for (JunkItem junkItem : thumbItems) {
                if (junkItem.isSelected()) {
                    totalSize += junkItem.getSize();
                }
            }
            for (JunkItem junkItem : tmpLogItems) {
                if (junkItem.isSelected()) {
                    totalSize += junkItem.getSize();
                }
            }
            for (JunkItem junkItem : memCacheItems) {
                if (junkItem.isSelected()) {
                    totalSize += junkItem.getSize();
                }
            }
        } catch (Exception e) {
        }
        this.totalSize = totalSize;
    }

    public List<JunkItem> getAdCacheItems() {
        return adCacheItems;
    }

    public List<JunkItem> getAppCacheItems() {
        return appCacheItems;
    }

    public List<JunkItem> getMemCacheItems() {
        return memCacheItems;
    }

    public List<JunkItem> getApkItems() {
        return apkItems;
    }

    public List<JunkItem> getResidualItems() {
        return residualItems;
    }

    public long getTotalSize() {
        return totalSize;
    }

    public List<JunkItem> getThumbItems() {
        return thumbItems;
    }

    public List<JunkItem> getTmpLogItems() {
        return tmpLogItems;
    }

    /**
     * Returns true only when all seven scanners are finished, and clears scanning in that case.
     * Otherwise the flag keeps its value.
     */
    public boolean checkScanFinished() {
        boolean finished = adCacheScanner.isFinished() && appCacheScanner.isFinished() &&
                residualScanner.isFinished() &&
                thumbScanner.isFinished() && apkScanner.isFinished() &&
                tmpLogScanner.isFinished() &&
                memCacheScanner.isFinished();
        if (finished) {
            scanning = false;
        }
        return finished;
    }

    /**
     * Runs the same all-finished check. While any scanner is unfinished, the result is whatever
     * startScanning, stopScanning or reset last wrote.
     */
    public boolean isScanning() {
        if (adCacheScanner.isFinished() && appCacheScanner.isFinished() &&
                residualScanner.isFinished() &&
                thumbScanner.isFinished() && apkScanner.isFinished() &&
                tmpLogScanner.isFinished() &&
                memCacheScanner.isFinished()) {
            scanning = false;
        }
        return scanning;
    }

    /**
     * Also removes every listener, so callers must add their listeners again before the next scan.
     */
    public void reset() {
        appCacheScanner.reset();
        residualScanner.reset();
        apkScanner.reset();
        adCacheScanner.reset();
        tmpLogScanner.reset();
        thumbScanner.reset();
        memCacheScanner.reset();
        appCacheItems.clear();
        residualItems.clear();
        apkItems.clear();
        adCacheItems.clear();
        thumbItems.clear();
        tmpLogItems.clear();
        memCacheItems.clear();
        scanListeners.clear();
        totalSize = 0;
        scanning = false;
    }

    /**
     * Each scan method starts one scanner with the shared listener list and returns its
     * Disposable, which the caller can dispose to stop delivery.
     */
    public Disposable scanAdCache() {
        return adCacheScanner.startScan(scanListeners);
    }

    public Disposable scanAppCache() {
        return appCacheScanner.startScan(scanListeners);
    }

    public Disposable scanApk() {
        return apkScanner.startScan(scanListeners);
    }

    public Disposable scanMemCache() {
        return memCacheScanner.startScan(scanListeners);
    }

    public Disposable scanResidual() {
        return residualScanner.startScan(scanListeners);
    }

    public Disposable scanThumb() {
        return thumbScanner.startScan(scanListeners);
    }

    public Disposable scanTmpLog() {
        return tmpLogScanner.startScan(scanListeners);
    }

    public void stopScanning() {
        scanning = false;
    }

    /**
     * Moves the stored total when one item's selection changes. plus adds the item's size and
     * otherwise it is subtracted, so 350 with a 100-byte item removed becomes 250. The lock is on
     * the class object.
     */
    public void updateTotalSize(JunkItem junkItem, boolean plus) {
        synchronized (JunkManager.class) {
            if (plus) {
                totalSize += junkItem.getSize();
            } else {
                totalSize -= junkItem.getSize();
            }
        }
    }

    /**
     * Holder idiom: instance is built when this class is initialized, which the JVM does once and
     * under a lock, on the first access from getInstance.
     */
    private static class SingletonHolder {
        public static JunkManager instance;

        static {
            instance = new JunkManager();
        }
    }
}
