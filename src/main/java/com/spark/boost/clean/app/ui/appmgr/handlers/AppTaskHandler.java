/*
 * Delivers load events to the views behind registered AppInfoLoader tasks, on whatever Looper this
 * handler is bound to. Tasks join or leave the delivery list through setTaskActive. handleMessage
 * maps msg.what codes to AppMgrView callbacks and broadcasts to every active task, except code 1,
 * which targets only the loader carried in msg.obj. Each view is read from its task with get() and
 * skipped when that returns null.
 */
package com.spark.boost.clean.app.ui.appmgr.handlers;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.spark.boost.clean.StringDecryptor;
import com.spark.boost.clean.app.ui.appmgr.data.AppInfoLoader;
import com.spark.boost.clean.app.ui.appmgr.interfaces.AppMgrView;
import com.spark.boost.clean.utils.log.Logger;

import java.util.ArrayList;

public class AppTaskHandler extends Handler {
    private static final String TAG = StringDecryptor.decrypt("");
    /**
     * Active tasks. A task is never added twice, because setTaskActive checks contains first.
     */
    ArrayList<AppInfoLoader> tasks = new ArrayList<>();

    public void setTaskActive(AppInfoLoader task, boolean active) {
        Log.d(TAG, StringDecryptor.decrypt("") + active);
        // Adds the task on true and removes it on false, ignoring requests that would not change
        // membership.
        if (tasks.contains(task) && !active) {
            Logger.debug(TAG,StringDecryptor.decrypt("") + task.running);
            tasks.remove(task);
        } else if (!tasks.contains(task) && active) {
            tasks.add(task);
        }
    }

    @Override
    public void handleMessage(Message msg) {
        Logger.debug(TAG,StringDecryptor.decrypt("") + Thread.currentThread().getName() + StringDecryptor.decrypt("") + msg.what);
        // Codes handled: 1 list ready, 2 load started, 3 refresh, 4 error, 5 load finished, 6
        // loading state, 7 empty. Any other code is dropped.
        switch (msg.what) {
            case 2:
                for (int i = 0; i < tasks.size(); i++) {
                    AppMgrView callback = tasks.get(i).listener.get();

                    if (callback != null) {
                        callback.onLoadStarted();
                    }
                }
                break;
            case 4:
                for (int i = 0; i < tasks.size(); i++) {
                    AppMgrView callback = tasks.get(i).listener.get();

                    if (callback != null) {
                        // For code 4, msg.obj must be a String, or the cast throws.
                        callback.onError((String) msg.obj);
                    }
                }
                break;
            case 5:
                Log.d(TAG, StringDecryptor.decrypt(""));
                for (int i = 0; i < tasks.size(); i++) {
                    AppMgrView callback = tasks.get(i).listener.get();
                    if (callback != null) {
                        callback.onLoadFinished();
                    }
                }
                break;
            case 3:

                for (int i = 0; i < tasks.size(); i++) {
                    final AppMgrView listener = tasks.get(i).listener.get();
                    if (listener != null) {
                        listener.onRefresh();
                    }
                }
                break;
            case 1:
                // only the loader that posted the message gets its list
                AppInfoLoader info = (AppInfoLoader) msg.obj;
                // A loader that is no longer registered is ignored, so a late message from a
                // removed task shows nothing.
                if (tasks.contains(info)) {
                    AppMgrView callback = info.listener.get();

                    if (callback != null) {
                        // appList is read from the loader when the message is delivered, not
                        // copied into the message.
                        callback.showApps(info.appList);
                    }
                }
                break;

            case 6:

                for (int i = 0; i < tasks.size(); i++) {
                    AppMgrView callback = tasks.get(i).listener.get();

                    if (callback != null) {
                        // arg1 carries the flag: any nonzero value means loading, and 0 means not
                        // loading.
                        callback.setLoading(msg.arg1 != 0);
                    }
                }
                break;

            case 7:
                Logger.debug(TAG,StringDecryptor.decrypt("") + tasks);

                for (int i = 0; i < tasks.size(); i++) {
                    AppMgrView callback = tasks.get(i).listener.get();

                    if (callback != null) {
                        // Tells every active view there are no apps to show.
                        callback.onEmpty();
                    }
                }
                break;
            default:
                break;
        }
    }
}
