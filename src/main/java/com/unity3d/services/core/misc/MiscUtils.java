/*
 * Static helpers for posting runnables to the main thread, hashing strings, bytes and streams into
 * hex text, writing and reading whole files, and merging JSON objects and maps. The hash methods
 * share toHexString for their output. mergeJson recurses, so nested objects are combined key by
 * key instead of one replacing the other. Hashing failures and file write failures are logged and
 * returned as null or false; readFileBytes and hashStream pass I/O errors on to the caller.
 */
package com.unity3d.services.core.misc;

import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import com.spark.boost.clean.StringDecryptor;
import com.unity3d.services.core.log.DeviceLog;

import org.json.JSONException;
import org.json.JSONObject;

public class MiscUtils {

    public static void postToMainThread(Runnable runnable) {
        postToMainThreadDelayed(runnable, 0L);
    }

    /**
     * Masking with 0xFF maps each byte to 0..255, so -1 becomes 255 and prints as ff. Values up to
     * 0xF get a decrypted prefix before their single hex digit.
     */
    public static String toHexString(byte[] bytes) {
        String ret = "";
        for (int i = 0; i < bytes.length; i++) {
            int b = bytes[i] & 0xFF;
            if (b <= 0xF) {
                ret += StringDecryptor.decrypt("");
            }
            ret += Integer.toHexString(b);
        }

        return ret;
    }

    /**
     * Each call creates a new Handler on the main Looper; a delay of zero or less uses a plain
     * post instead of postDelayed.
     */
    public static void postToMainThreadDelayed(Runnable runnable, long delayMillies) {
        Handler handler = new Handler(Looper.getMainLooper());
        if (delayMillies > 0) {
            handler.postDelayed(runnable, delayMillies);
        } else {
            handler.post(runnable);
        }
    }

    public static String hashString(String data) {
        // getBytes uses the platform default charset, which is UTF-8 on Android, so the hash
        // depends on that encoding.
        return hashBytes(data.getBytes());
    }

    public static String hashBytes(byte[] data) {
        if (data == null)
            return null;

        MessageDigest md = null;

        try {
            // The algorithm name comes from StringDecryptor; if the algorithm is unavailable, the
            // failure is logged and null is returned.
            md = MessageDigest.getInstance(StringDecryptor.decrypt(""));
        } catch (NoSuchAlgorithmException e) {
            DeviceLog.exception(StringDecryptor.decrypt(""), e);
            return null;
        }

        md.update(data, 0, data.length);
        return toHexString(md.digest());
    }

    public static String hashStream (InputStream inputStream) throws IOException {
        if (inputStream == null) {
            return null;
        }

        MessageDigest md = null;

        try {
            md = MessageDigest.getInstance(StringDecryptor.decrypt(""));
        } catch (NoSuchAlgorithmException e) {
            DeviceLog.exception(StringDecryptor.decrypt(""), e);
            return null;
        }

        // Reading in 4096-byte chunks hashes large inputs without loading them whole. The stream
        // is not closed here, so the caller must close it.
        byte[] buffer = new byte[4096];
        int read;

        while ((read = inputStream.read(buffer)) != -1) {
            md.update(buffer, 0, read);
        }

        return toHexString(md.digest());
    }

    /**
     * Overwrites the file rather than appending, and returns true only after both write and flush
     * succeed. A null data throws inside the try, which is caught and logged, so the result is
     * false.
     */
    public static boolean writeFileText(File file, String data) {
        boolean ret = false;

        if (file == null)
            return false;

        FileOutputStream fOut = null;

        try {
            fOut = new FileOutputStream(file);
            fOut.write(data.getBytes());
            fOut.flush();

            ret = true;
        } catch (Exception e) {
            DeviceLog.exception(StringDecryptor.decrypt(""), e);
        } finally {
            // Closing in finally releases the file even after a failed write; a close failure is
            // logged but leaves ret unchanged.
            if (fOut != null) {
                try {
                    fOut.close();
                } catch (Exception e) {
                    DeviceLog.exception(StringDecryptor.decrypt(""), e);
                }
            }
        }

        if (ret) {
            DeviceLog.b(StringDecryptor.decrypt("") + file.getAbsolutePath());
        }

        return ret;
    }

    /**
     * Returns null for a null or missing file instead of throwing.
     */
    public static byte[] readFileBytes(File file) throws IOException {
        int len;
        byte[] bytes = null;
        if (file != null && file.exists()) {
            // From API 26, Files.readAllBytes is used; older versions read into an array sized
            // from file.length().
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                return Files.readAllBytes(file.toPath());
            } else {
                InputStream in = null;

                try {
                    in = new FileInputStream(file);
                    len = (int) file.length();

                    bytes = new byte[len];
                    // A single read may return fewer bytes than requested; any short read is
                    // reported as an IOException that names the path.
                    if (in.read(bytes) != len) {
                        throw new IOException(StringDecryptor.decrypt("") + file.getPath());
                    }
                } finally {
                    if (in != null) {
                        in.close();
                    }
                }
            }
        }

        return bytes;
    }

    /**
     * When both arguments are non-null the result is a new object; when one is null, the other
     * argument itself is returned.
     */
    public static JSONObject mergeJson(JSONObject json1, JSONObject json2) throws JSONException {
        if (json1 == null)
            return json2;

        if (json2 == null)
            return json1;

        JSONObject output = new JSONObject();

        // json2 is copied first, so json1 values written afterwards take precedence. Example:
        // json1 {a:1, n:{x:1}} and json2 {a:2, b:3, n:{y:2}} give {a:1, b:3, n:{x:1, y:2}}.
        Iterator<String> json2keys = json2.keys();
        while (json2keys.hasNext()) {
            String key = json2keys.next();
            output.put(key, json2.get(key));
        }

        Iterator<String> keys1 = json1.keys();
        while (keys1.hasNext()) {
            String key = keys1.next();

            // Only when both sides hold an object for the key are they merged recursively;
            // otherwise json1's value replaces json2's, even if only one of them is an object.
            if (output.has(key) && output.get(key) instanceof JSONObject && json1.get(key) instanceof JSONObject) {
                output.put(key, mergeJson(json1.getJSONObject(key), output.getJSONObject(key)));
            } else {
                output.put(key, json1.get(key));
            }
        }

        return output;
    }

    /**
     * original is copied into a new HashMap, so the input map is left unchanged. Each JSON key is
     * stored as prefix + key and replaces any existing entry of that name; for example, prefix
     * "ad." and key "id" give "ad.id".
     */
    public static Map<String, Object> mergeWithPrefix(Map<String, Object> original, JSONObject values, String prefix) {
        Map<String, Object> output = new HashMap<>(original);

        Iterator<String> iterator = values.keys();
        while (iterator.hasNext()) {
            String key = iterator.next();
            output.put(prefix + key, values.opt(key));
        }

        return output;
    }

    /**
     * An empty prefix keeps the JSON keys unchanged.
     */
    public static Map<String, Object> mergeMaps(Map<String, Object> original, JSONObject values) {
        return mergeWithPrefix(original, values, "");
    }
}
