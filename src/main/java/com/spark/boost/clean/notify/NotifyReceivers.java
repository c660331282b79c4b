/*
 * Two receivers, registered on the application context, turn matching broadcasts into
 * NotificationDispatcher items numbered 2 to 6. stateReceiver sits behind a filter that also
 * requires a data scheme, and for one action it resolves a uid extra to a package name before
 * dispatching. actionReceiver takes the other filter and delays two of its cases by one second on
 * the main thread. Nothing listens until registerReceivers is called, and the class has no
 * unregister step.
 */
package com.spark.boost.clean.notify;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.util.Log;

import com.spark.boost.clean.StringDecryptor;
import com.spark.boost.clean.utils.MainThreadExecutor;

public class NotifyReceivers {

    private BroadcastReceiver actionReceiver;
    private BroadcastReceiver stateReceiver;
    /**
     * The application context is held so that the receivers and their delayed runnables do not
     * keep the caller's Activity or Service alive.
     */
    private Context appContext;

    static {
        // Evaluated once on class load; the result is not kept
        StringDecryptor.decrypt("");
    }

    /**
     * The constructor only builds the two receivers, and each action comparison decrypts its
     * constant again on every broadcast.
     */
    public NotifyReceivers(Context context) {
        this.appContext = context.getApplicationContext();
        this.stateReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                Log.d(StringDecryptor.decrypt(""), StringDecryptor.decrypt("") + intent);
                if (intent == null) return;
                // A uid extra of -1 means the extra is missing and skips the lookup, and any
                // exception leaves packageName null. Item 4 is therefore sent either way, possibly
                // with a null name.
                if (TextUtils.equals(StringDecryptor.decrypt(""), intent.getAction())) {
                    String packageName = null;
                    try {
                        int intExtra = intent.getIntExtra(StringDecryptor.decrypt(""), -1);
                        if (intExtra != -1) {
                            PackageManager packageManager = context.getPackageManager();
                            packageName = packageManager != null ? packageManager.getNameForUid(intExtra) : null;
                        }
                    } catch (Exception ignored) {
                        // package name stays null
                    }
                    NotificationDispatcher.NotifyItem item = new NotificationDispatcher.NotifyItem(4, packageName);
                    NotificationDispatcher.send(NotifyReceivers.this.appContext, item);
                }
                // These checks are separate ifs rather than else-if, so each constant is tested on
                // every broadcast.
                if (TextUtils.equals(StringDecryptor.decrypt(""), intent.getAction())) {
                    NotificationDispatcher.NotifyItem item2 = new NotificationDispatcher.NotifyItem(5, null);
                    NotificationDispatcher.send(NotifyReceivers.this.appContext, item2);
                }
            }
        };
        this.actionReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                Log.d(StringDecryptor.decrypt(""), StringDecryptor.decrypt("") + intent);
                if (intent == null) return;
                // Item 3 is scheduled only when the string extra equals one of three constants.
                if (TextUtils.equals(StringDecryptor.decrypt(""), intent.getAction())) {
                    String stringExtra = intent.getStringExtra(StringDecryptor.decrypt(""));
                    if (TextUtils.equals(StringDecryptor.decrypt(""), stringExtra) || TextUtils.equals(StringDecryptor.decrypt(""), stringExtra) || TextUtils.equals(StringDecryptor.decrypt(""), stringExtra)) {
                        // The runnable sends item 3 one second later on the main thread, using
                        // appContext rather than the broadcast's own context.
                        MainThreadExecutor.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                NotificationDispatcher.NotifyItem item = new NotificationDispatcher.NotifyItem(3, null);
                                NotificationDispatcher.send(NotifyReceivers.this.appContext, item);
                            }
                        }, 1000L);
                    }
                }
                if (TextUtils.equals(StringDecryptor.decrypt(""), intent.getAction())) {
                    NotificationDispatcher.NotifyItem item2 = new NotificationDispatcher.NotifyItem(6, null);
                    NotificationDispatcher.send(NotifyReceivers.this.appContext, item2);
                }
                // The same one-second delay applies to item 2. Each matching broadcast schedules
                // its own send, and repeated broadcasts are not merged.
                if (TextUtils.equals(StringDecryptor.decrypt(""), intent.getAction())) {
                    MainThreadExecutor.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            NotificationDispatcher.NotifyItem item = new NotificationDispatcher.NotifyItem(2, null);
                            NotificationDispatcher.send(NotifyReceivers.this.appContext, item);
                        }
                    }, 1000L);
                }
            }
        };
    }

    /**
     * The first filter routes three actions to actionReceiver. The second filter, built from one
     * action plus two more, adds a data scheme, so only broadcasts whose data Uri carries that
     * scheme reach stateReceiver.
     */
    public void registerReceivers() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(StringDecryptor.decrypt(""));
        filter.addAction(StringDecryptor.decrypt(""));
        filter.addAction(StringDecryptor.decrypt(""));
        this.appContext.registerReceiver(this.actionReceiver, filter);
        IntentFilter filter2 = new IntentFilter(StringDecryptor.decrypt(""));
        filter2.addAction(StringDecryptor.decrypt(""));
        filter2.addAction(StringDecryptor.decrypt(""));
        filter2.addDataScheme(StringDecryptor.decrypt(""));
        this.appContext.registerReceiver(this.stateReceiver, filter2);
    }
}
