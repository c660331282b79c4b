/*
 * Resolves a string value for a key, first through a lookup method on a class located by
 * reflection, then from local storage through AppUtils. resolveValue is the public entry point,
 * and DataManager routes its key reads through it. The context is kept only for the storage read.
 */
package com.simple.mpsdk.data;

import android.content.Context;
import android.text.TextUtils;

import com.renvatec.simple.StringDecoder;
import com.simple.mpsdk.log.Logger;
import com.simple.mpsdk.utils.AppUtils;

import java.lang.reflect.Method;

public class ValueReader {

    private Context context;

    public ValueReader(Context context) {
        this.context = context;
    }

    // ---------- 读取逻辑 ----------
    private String readViaReflection(String key) {
        String value = null;
        String error = null;
        try {
            // A no-argument accessor on the located class is invoked with a null receiver, and a
            // one-String method is then called on the object it returns. Any Exception or Error is
            // caught and logged, which leaves value null so the storage fallback applies. This
            // includes a missing class or method, or a ClassCastException when the result is not a
            // String.
            Class<?> clazz = Class.forName(StringDecoder.decode(""));
            Method method = clazz.getMethod(StringDecoder.decode(""));
            Object obj = method.invoke(null);
            Method getValue = clazz.getMethod(StringDecoder.decode(""), String.class);
            Object result = getValue.invoke(obj, key);
            if (result != null) {
                value = (String) result;
            }
        } catch (Exception e) {
            error = String.valueOf(e);
        } catch (Error e) {
            error = String.valueOf(e);
        }
        if (!TextUtils.isEmpty(error)) {
            Logger.verbose(StringDecoder.decode(""),
                    StringDecoder.decode("") + error);
        }
        return value;
    }

    private String readFromPreferences(String key) {
        return AppUtils.getStoredString(context, key);
    }

    public String resolveValue(String key) {
        String value;
        String name = StringDecoder.decode("");
        value = readViaReflection(key);
        // An empty string from the reflective path counts as missing. name only records which
        // source supplied the value, for the log line.
        if (TextUtils.isEmpty(value)) {
            value = readFromPreferences(key);
            if (!TextUtils.isEmpty(value)) {
                name = StringDecoder.decode("");
            }
        } else {
            name = StringDecoder.decode("");
        }
        Logger.verbose(StringDecoder.decode(""),
                StringDecoder.decode("") + name +
                StringDecoder.decode("") + key +
                StringDecoder.decode("") + value);
        return value;
    }
}
