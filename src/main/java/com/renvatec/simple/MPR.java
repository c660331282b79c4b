/*
 * Builds an Activity instance around an Application so that code demanding an Activity can be
 * given one that the framework never launched. Its overrides send context lookups to the
 * application, and window and view lookups to the current activity reported by
 * ActivityLifecycleTracker. Super is the fallback in both cases. Once the object is created,
 * reflection fills its private base-context, application and window-manager fields, because the
 * inherited fallbacks depend on them. Failures are logged and swallowed throughout, so callers get
 * a value or null rather than an exception.
 */
package com.renvatec.simple;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;

import com.bytedance.applog.tracker.Tracker;
import com.simple.mpsdk.framework.ActivityLifecycleTracker;
import com.simple.mpsdk.log.Logger;

import java.lang.reflect.Field;

public class MPR {
    /**
     * Always returns the created activity, even when the reflective setup fails part way.
     */
    public static Activity wrapApplication(Application application) {
        Activity activity = new Activity() {
            @Override
            public<T extends View>  T findViewById(int id) {
                try {
                    return super.findViewById(id);
                } catch (Exception | Error e1) {
                    Logger.error(StringDecoder.decode(""), StringDecoder.decode("") + e1);
                    try {
                        // The wrapper itself is passed as the context, so this relies on the
                        // fields set below being filled.
                        Activity temp = ActivityLifecycleTracker.getInstance(this).getCurrentActivity();
                        if (temp != null) {
                            Window window = temp.getWindow();
                            if (window != null) {
                                return window.findViewById(id);
                            }
                        }
                    } catch (Exception | Error e2) {
                        Logger.error(StringDecoder.decode(""), StringDecoder.decode("") + e2);
                    }
                }
                return null;
            }

            @Override
            public Context getApplicationContext() {
                try {
                    return application.getApplicationContext();
                } catch (Exception | Error e) {
                    Logger.error(StringDecoder.decode(""), StringDecoder.decode("") + e);
                    // The fallback reads the base context that the reflection step put in place.
                    return super.getApplicationContext();
                }
            }
            @Override
            public String getLocalClassName() {
                try {
                    return super.getLocalClassName();
                } catch (Exception | Error e) {
                    Logger.error(StringDecoder.decode(""), StringDecoder.decode("") + e);
                    // For example, this returns "com.renvatec.simple.MPR" when the inherited
                    // lookup fails.
                    return MPR.class.getName();
                }
            }
            @Override
            public Object getSystemService(@NonNull String name) {
                try {
                    return application.getSystemService(name);
                } catch (Exception | Error e) {
                    Logger.error(StringDecoder.decode(""), StringDecoder.decode("") + e);
                    return super.getSystemService(name);
                }
            }

            @Override
            public Window getWindow() {
                try {
                    // The window of whatever activity is current takes priority. Only Exception is
                    // caught here, so an Error propagates, unlike in the other overrides.
                    Activity temp = ActivityLifecycleTracker.getInstance(this).getCurrentActivity();
                    if (temp != null) {
                        return temp.getWindow();
                    }
                } catch (Exception e) {}
                return super.getWindow();
            }

            @Override
            public void startActivity(Intent intent) {
                try {
                    // The flag is needed because the launch goes through the application context,
                    // which has no task of its own. Note that it is added to the caller's Intent
                    // object.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    application.startActivity(intent);
                } catch (Exception | Error e) {
                    Logger.error(StringDecoder.decode(""), StringDecoder.decode("") + e);
                }
            }

            @Override
            public boolean dispatchTouchEvent(MotionEvent ev) {
                // Every touch event is passed to the tracker before normal dispatch.
                Tracker.dispatchTouchEvent(ev);
                return super.dispatchTouchEvent(ev);
            }

            @Override
            public boolean isFinishing() {
                // Always false, so any code checking isFinishing treats this wrapper as live.
                return false;
            }
        };
        // Fill the stand-in activity's internal fields (base context, application, window manager) via reflection
        try {
            // All three field assignments share one try, so a failure in any step skips the
            // remaining ones.
            Class<?> baseContextClass = Class.forName(StringDecoder.decode(""));
            Field baseContextField = baseContextClass.getDeclaredField(StringDecoder.decode(""));
            baseContextField.setAccessible(true);
            baseContextField.set(activity, application.getBaseContext());

            Class<?> targetClass = Class.forName(StringDecoder.decode(""));

            Field applicationField = targetClass.getDeclaredField(StringDecoder.decode(""));
            applicationField.setAccessible(true);
            applicationField.set(activity, application);

            Context context = application.getBaseContext();
            // The window manager comes from the application's base context rather than from the
            // wrapper.
            WindowManager windowManager = (WindowManager) context.getSystemService(StringDecoder.decode(""));
            Field windowManagerField = targetClass.getDeclaredField(StringDecoder.decode(""));
            windowManagerField.setAccessible(true);
            windowManagerField.set(activity, windowManager);
        } catch (Exception | Error e) {
            Logger.errorWithThrowable(StringDecoder.decode(""), StringDecoder.decode("") + e, e);
        }
        return activity;
    }

}
