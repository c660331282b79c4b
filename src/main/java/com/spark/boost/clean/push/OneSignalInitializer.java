/*
 * Starts the OneSignal push SDK for the given application by handing it the context first and then
 * the app id held in the static constant.
 */
package com.spark.boost.clean.push;

import android.app.Application;

import com.onesignal.OneSignal;
import com.spark.boost.clean.StringDecryptor;

/** Initiator for OneSignal SDK */
public class OneSignalInitializer {
    private static final String oneSignalAppId = StringDecryptor.decrypt("");

    /**
     * Called with the Application so the SDK holds the app-wide context rather than a short-lived
     * Activity context.
     */
    public static final void initOneSignal(Application application) {
        OneSignal.initWithContext(application);
        OneSignal.setAppId(oneSignalAppId);
    }
}
