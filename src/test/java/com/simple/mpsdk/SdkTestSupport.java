package com.simple.mpsdk;

import android.os.Looper;
import android.util.Log;

import com.simple.mpsdk.data.DataManager;
import com.simple.mpsdk.db.EventStore;
import com.simple.mpsdk.framework.ActivityLifecycleTracker;
import com.simple.mpsdk.framework.ConfigManager;
import com.simple.mpsdk.framework.EventRecorder;
import com.simple.mpsdk.framework.RemoteConfigManager;
import com.simple.mpsdk.framework.SessionTracker;
import com.simple.mpsdk.stat.StatManager;

import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;
import java.util.concurrent.ExecutorService;

import static org.robolectric.Shadows.shadowOf;

/** Fresh SDK singletons for each test, since each test gets a new Application. */
public final class SdkTestSupport {

    private SdkTestSupport() {
    }

    public static void reset() throws Exception {
        // The SDK logger cuts the class name at a hidden separator that decodes to "" here and then
        // indexes past the end; its tags decode to "" too, so that tag is kept from logging.
        ShadowLog.setLoggable("", Log.ASSERT);
        // a previous test's queued event would otherwise make the singletons again with its old Application
        Field executor = EventRecorder.class.getDeclaredField("executor");
        executor.setAccessible(true);
        ((ExecutorService) executor.get(null)).submit(() -> { }).get();
        for (Class<?> c : new Class<?>[]{SdkManager.class, DataManager.class, StatManager.class, RemoteConfigManager.class,
                ActivityLifecycleTracker.class, SessionTracker.class, EventRecorder.class, EventStore.class, ConfigManager.class,
                ConfigClient.class}) {
            Field f = c.getDeclaredField("instance");
            f.setAccessible(true);
            f.set(null, null);
        }
        // StatManager's report interval is a hidden number that decodes to "" here, so its constructor
        // throws; the tests place an instance made without running it.
        Field unsafeField = Class.forName("sun.misc.Unsafe").getDeclaredField("theUnsafe");
        unsafeField.setAccessible(true);
        Object unsafe = unsafeField.get(null);
        Object statManager = unsafe.getClass().getMethod("allocateInstance", Class.class).invoke(unsafe, StatManager.class);
        Field f = StatManager.class.getDeclaredField("instance");
        f.setAccessible(true);
        f.set(null, statManager);
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
