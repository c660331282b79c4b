/*
 * Calls two static methods by name through ReflectionHelper, with class and method names kept as
 * encrypted strings. One is an init taking no arguments, and the other a lookup taking a Context
 * whose result is accepted only if it is a String. Any Throwable is logged at error level, and the
 * lookup then returns null while the init simply returns.
 */
package com.lansavio.sdk.io.event.openudid;

import android.content.Context;

import com.spark.boost.clean.StringDecryptor;

public class OpenUdidReflector {

    public static String getReflectedUdid(Context context) {
        try {
            Object result = ReflectionHelper.invokeStaticMethod(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), new Class[]{Context.class}, context);
            if (result == null || !String.class.isInstance(result)) {
                return null;
            }
            return (String) result;
        } catch (Throwable t) {
            OpenUdidLogger.getInstance().error(StringDecryptor.decrypt("") + t.getMessage());
            return null;
        }
    }

    public static void invokeReflectionInit() {
        try {
            ReflectionHelper.invokeStaticMethod(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), new Class[0]);
        } catch (Throwable t) {
            OpenUdidLogger.getInstance().error(StringDecryptor.decrypt("") + t.getMessage());
        }
    }
}
