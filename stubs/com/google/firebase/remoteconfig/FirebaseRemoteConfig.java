// Stand-in for Firebase Remote Config: values come from <filesDir>/remote_config.json (a flat JSON object), else empty.
package com.google.firebase.remoteconfig;

import android.util.Log;

import com.google.android.gms.tasks.Task;
import com.google.firebase.FirebaseApp;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

public class FirebaseRemoteConfig {
    private static final String CONFIG_FILE = "remote_config.json";
    private static FirebaseRemoteConfig instance;
    private JSONObject values;

    public static synchronized FirebaseRemoteConfig getInstance() {
        if (instance == null) {
            instance = new FirebaseRemoteConfig();
        }
        return instance;
    }

    public Task<Void> setConfigSettingsAsync(FirebaseRemoteConfigSettings settings) {
        return new Task<>();
    }

    public Task<Void> fetch(long minimumFetchIntervalInSeconds) {
        return new Task<>();
    }

    public Task<Boolean> fetchAndActivate() {
        synchronized (this) {
            // Only drops the cached values, so the next getString re-reads the file; the real call
            // fetches from the server.
            values = null;
        }
        return new Task<>();
    }

    public synchronized String getString(String key) {
        if (values == null) {
            values = load();
        }
        return values != null ? values.optString(key, "") : "";
    }

    private static JSONObject load() {
        try {
            File file = new File(FirebaseApp.getInstance().getApplicationContext().getFilesDir(), CONFIG_FILE);
            return file.exists() ? new JSONObject(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8)) : new JSONObject();
        } catch (IllegalStateException e) {
            // With no FirebaseApp yet, values stay null, so getString returns "" and tries the
            // file again next call.
            return null;
        } catch (IOException | JSONException e) {
            Log.w("FirebaseRemoteConfig", "unreadable " + CONFIG_FILE + ": " + e);
            return new JSONObject();
        }
    }
}
