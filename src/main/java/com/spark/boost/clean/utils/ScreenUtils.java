/*
 * Reports whether the keyguard is showing and whether the screen is on. Each call fetches its
 * system service by a decrypted name, casts it to KeyguardManager or PowerManager, and keeps no
 * state.
 */
package com.spark.boost.clean.utils;

import android.app.KeyguardManager;
import android.content.Context;
import android.os.PowerManager;

import com.spark.boost.clean.StringDecryptor;

public class ScreenUtils {

    public static boolean isKeyguardLocked(Context context) {
        return ((KeyguardManager)
                context.getSystemService(StringDecryptor.decrypt(""))).inKeyguardRestrictedInputMode();
    }

    public static boolean isScreenOn2(Context context) {
        PowerManager pm = (PowerManager) context.getSystemService(StringDecryptor.decrypt(""));
        return pm.isScreenOn();
    }
}
