package com.spark.boost.clean;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;

import com.spark.boost.clean.data.memorymodel.MemoryBooster;
import com.spark.boost.clean.data.prefs.PreferencesManager;
import com.spark.boost.clean.utils.SharedPrefsManager;

import butterknife.internal.DebouncingOnClickListener;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

/** Test setup: the init calls that SparkApp.onCreate makes in the main process, and a wait that runs the main looper. */
public final class AppSetup {
    private AppSetup() {}

    public static Application init() {
        Application app = RuntimeEnvironment.getApplication();
        ReflectionHelpers.setStaticField(SparkApp.class, "appContext", app);
        SharedPrefsManager.getInstance().init(app);
        PreferencesManager.getInstance().init(app);
        MemoryBooster.INSTANCE.init(app);
        // butterknife's click gate is static: a previous test's reopening post may have gone with its looper
        ReflectionHelpers.setStaticField(DebouncingOnClickListener.class, "enabled", true);
        return app;
    }

    /** Puts an image into the host's media store, as a phone's gallery holds it, and returns its file. */
    public static File addPhoto(String name, String mimeType, long size, byte[] bytes) throws IOException {
        ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        ContentValues values = new ContentValues();
        values.put(MediaStore.MediaColumns.DISPLAY_NAME, name);
        values.put(MediaStore.MediaColumns.MIME_TYPE, mimeType);
        values.put(MediaStore.MediaColumns.SIZE, size);
        Uri uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        try (OutputStream out = resolver.openOutputStream(uri)) {
            out.write(bytes);
        }
        try (Cursor c = resolver.query(uri, new String[]{MediaStore.MediaColumns.DATA}, null, null, null)) {
            c.moveToFirst();
            return new File(c.getString(0));
        }
    }

    /** Runs the main looper (and lets background threads work) until the condition holds or ~30 s pass. */
    public static boolean runUntil(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 1200 && !condition.getAsBoolean(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        return condition.getAsBoolean();
    }
}
