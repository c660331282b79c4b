/*
 * Walks external storage for temporary and log files by file-name suffix, collecting matches into
 * at most two TmpLogJunk groups. startScan resets both groups and runs scanTmpLogs on the
 * computation scheduler. scanDirectory fills the groups, and afterwards the non-empty ones are
 * added to the shared items list and emitted, log group first. Listeners get each group on the
 * main thread and then a TMP_LOG completion notice. The walk relies on scanStartTime and both
 * group fields held on the instance.
 */
package com.spark.boost.clean.data.junk.tmpLog;

import android.content.Context;
import android.os.Environment;
import android.util.Log;

import com.spark.boost.clean.R;
import com.spark.boost.clean.StringDecryptor;
import com.spark.boost.clean.data.junk.base.JunkItem;
import com.spark.boost.clean.data.junk.base.JunkScanListener;
import com.spark.boost.clean.data.junk.base.JunkScanner;
import com.spark.boost.clean.data.junk.base.JunkType;
import com.spark.boost.clean.utils.log.Logger;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class TmpLogScanner extends JunkScanner
{

    private static final String TAG = "";

    /**
     * Created on the first matching file, so each stays null when nothing matched.
     */
    private TmpLogJunk tmpFiles;
    private TmpLogJunk logFiles;

    /**
     * Set just before the walk starts; scanDirectory measures elapsed time from it.
     */
    private long scanStartTime = 0;


    public TmpLogScanner(Context context, List<JunkItem> items)
    {
        super(context, items);
    }

    private void scanTmpLogs(ObservableEmitter<JunkItem> e) throws Exception
    {
        File emulated = Environment.getExternalStorageDirectory();
        if (emulated != null)
        {
            try
            {
                scanStartTime = System.currentTimeMillis();
                // An exception in the walk is printed and swallowed, so groups collected up to
                // that point are still emitted.
                scanDirectory(emulated, 0);
            } catch (Exception ex)
            {
                ex.printStackTrace();
            }
        }

        // Groups whose files all measure zero bytes are not reported.
        if (logFiles != null && logFiles.getSize() > 0)
        {
            items.add(logFiles);
            e.onNext(logFiles);
        }

        if (tmpFiles != null && tmpFiles.getSize() > 0)
        {
            items.add(tmpFiles);
            e.onNext(tmpFiles);
        }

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
                    listener.onScanComplete(JunkType.TMP_LOG);
                }

            }
        }
    }


    // Recursive scan, at most 4 levels deep and limited to 20 seconds in total
    private void scanDirectory(File file, int currentLevel)
    {
        if (file == null || !file.exists())
        {
            return;
        }
        // The root is level 0 and each child directory adds one. With root/a/b/c/d, d is level 4:
        // it is still listed, but its subdirectories are not entered.
        if (currentLevel > 4)
        {
            return;
        }

        // The time check runs once per directory call. After 20 seconds, new directories return at
        // once, but the loop over the current listing still finishes its files.
        if (System.currentTimeMillis() - scanStartTime > 20 * 1000)
        {
            return;
        }

        File[] files = file.listFiles();
        if (files == null || files.length == 0)
        {
            return;
        }
        List<File> list = Arrays.asList(files);
        // Shuffling the listing means that when the time limit cuts the walk short, each run
        // covers a different random part of the tree.
        Collections.shuffle(list);
        for (File child : list)
        {
            if (child.isFile())
            {
                String path = child.getName();
                // A name matching the temp suffix goes only to the temp group, because the log
                // check sits in the else branch.
                if (path.endsWith(StringDecryptor.decrypt("")))
                {
                    if (tmpFiles == null)
                    {
                        tmpFiles = new TmpLogJunk(context, context.getString(R.string.hdpi_mdpi_temp_files_title), R.raw.junk_type_default);
                    }
                    tmpFiles.addPath(child.getAbsolutePath());
                } else

                if (path.endsWith(StringDecryptor.decrypt(""))
                        || path.endsWith(StringDecryptor.decrypt("")))
                {
                    if (logFiles == null)
                    {
                        logFiles = new TmpLogJunk(context, context.getString(R.string.log_files_title), R.raw.junk_type_log);
                    }
                    logFiles.addPath(child.getAbsolutePath());
                }
            } else
            {
                if (currentLevel < 4)
                {
                    scanDirectory(child, currentLevel + 1);
                }
            }

        }
    }

    @Override
    public Disposable startScan(List<JunkScanListener> listeners)
    {

        Log.d(TAG, StringDecryptor.decrypt(""));

        // Resetting both groups before subscribing keeps groups from an earlier scan on this
        // instance out of the new results.
        logFiles = null;
        tmpFiles = null;

        // Errors are logged twice and end the stream without onComplete, so listeners then get no
        // onScanComplete.
        return Observable.create(new ObservableOnSubscribe<JunkItem>()
        {
            @Override
            public void subscribe(ObservableEmitter<JunkItem> e) throws Exception
            {
                scanTmpLogs(e);
            }
        }).subscribeOn(Schedulers.computation()).observeOn(AndroidSchedulers.mainThread()).subscribe(junk ->
        {
            if (listeners != null && listeners.size() > 0)
            {
                for (JunkScanListener listener : listeners)
                {
                    listener.onItemFound(junk);
                }

            }
        }, throwable ->
        {
            Logger.debug(TAG, throwable.getMessage());
            Log.d(TAG, throwable.getMessage());
        }, () ->
        {
            notifyScanComplete(listeners);
        });
    }
}
