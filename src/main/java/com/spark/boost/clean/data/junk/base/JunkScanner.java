/*
 * Base for scanners that append found items to a list shared with the caller and mark themselves
 * finished when done; startScan returns a Disposable that cancels the running scan.
 */
package com.spark.boost.clean.data.junk.base;

import android.content.Context;

import io.reactivex.disposables.Disposable;

import java.util.List;

public abstract class JunkScanner {

    protected List<JunkItem> items;

    protected boolean finished;

    protected Context context;

    public JunkScanner(Context context, List<JunkItem> junkItems) {
        this.context = context;
        this.items = junkItems;
        this.finished = false;
    }

    public boolean isFinished() {
        return this.finished;
    }

    /**
     * Only clears the flag; items already added to the shared list stay there.
     */
    public void reset() {
        this.finished = false;
    }

    public abstract Disposable startScan(List<JunkScanListener> listeners);
}
