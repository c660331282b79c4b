/*
 * Checks one fixed thumbnail location under external storage and, if it exists with a non-zero
 * size, wraps it as a GalleryThumbJunk. startScan runs scanThumbs on the IO scheduler inside an
 * RxJava Observable and passes the found item to each listener on the main thread. Once the
 * emitter completes, listeners hear that the GALLERY_THUMB scan is done, which depends on the
 * finished flag being set before onComplete.
 */
package com.spark.boost.clean.data.junk.thumb;

import android.content.Context;
import android.os.Environment;

import com.spark.boost.clean.StringDecryptor;
import com.spark.boost.clean.data.junk.base.JunkItem;
import com.spark.boost.clean.data.junk.base.JunkScanListener;
import com.spark.boost.clean.data.junk.base.JunkScanner;
import com.spark.boost.clean.data.junk.base.JunkType;
import com.spark.boost.clean.utils.FileUtils;
import com.spark.boost.clean.utils.log.Logger;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.List;

public class GalleryThumbScanner extends JunkScanner
{
    private static final String TAG = "";

    public GalleryThumbScanner(Context context, List<JunkItem> items)
    {
        super(context, items);
    }

    private void scanThumbs(ObservableEmitter<JunkItem> e) throws Exception
    {

        // The location is a fixed name resolved against the external storage root.
        File thumb = new File(Environment.getExternalStorageDirectory(), StringDecryptor.decrypt(""));

        if (thumb.exists())
        {
            long size = FileUtils.getFileSize(thumb);
            if (size > 0)
            {
                GalleryThumbJunk thumbJunk = new GalleryThumbJunk(context, StringDecryptor.decrypt(""), thumb.getAbsolutePath());
                // The item joins the shared items list on the background thread before it is
                // emitted, so listeners find it already in the list.
                items.add(thumbJunk);
                e.onNext(thumbJunk);
            }
        }

        // This must come before onComplete, because notifyScanComplete only notifies when finished
        // is true.
        finished = true;
        e.onComplete();
    }

    private void notifyScanComplete(List<JunkScanListener> listeners) throws Exception
    {
        if (finished)
        {
            if (listeners != null && listeners.size() > 0)
            {
                for (JunkScanListener listener : listeners)
                {
                    listener.onScanComplete(JunkType.GALLERY_THUMB);
                }
            }
        }
    }

    @Override
    public Disposable startScan(List<JunkScanListener> listeners)
    {
        // The returned Disposable lets the caller stop delivery. On an error the message is only
        // logged, and since RxJava ends a stream with either onError or onComplete but not both,
        // listeners then get no onScanComplete.
        return Observable.create(new ObservableOnSubscribe<JunkItem>()
        {
            @Override
            public void subscribe(ObservableEmitter<JunkItem> e) throws Exception
            {
                scanThumbs(e);
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(junk ->
        {
            if (listeners != null && listeners.size() > 0)
            {
                for (JunkScanListener listener : listeners)
                {
                    listener.onItemFound(junk);
                }

            }
        }, throwable -> Logger.debug(TAG, throwable.getMessage()), () ->
        {
            notifyScanComplete(listeners);
        });
    }
}
