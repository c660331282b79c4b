/*
 * Wraps two Firebase services in static holders: RemoteFetcher configures Remote Config and
 * fetches it from a worker thread, then reports through FetchCallback, and UserAnalytics keeps a
 * FirebaseAnalytics instance for setting user properties. Each holder keeps its instance in static
 * fields that only its init fills, so init has to run before fetchConfig or setUserProperty.
 * setUserProperty checks this itself and throws IllegalStateException, while fetchConfig relies on
 * the instance that init stored.
 */
package com.spark.boost.clean.utils.remoteconf;

import android.content.Context;

import androidx.annotation.MainThread;
import androidx.annotation.NonNull;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;
import com.spark.boost.clean.StringDecryptor;
import com.spark.boost.clean.utils.log.Logger;
import com.spark.boost.clean.utils.thread.ThreadHelper;

/**
 * Firebase助手
 */
public class FirebaseHelper {

    private static final String TAG = "";

    /**
     * Firebase 远程配置抓取器
     */
    public static class RemoteFetcher {

        private static FirebaseRemoteConfig mFirebaseRemoteConfig;
        /**
         * Seconds handed to fetch as the minimum fetch interval; init sets 3600, so values fetched
         * less than an hour ago are served from cache.
         */
        private static long cacheExpiration;

        public static void init(final Context context) {
            mFirebaseRemoteConfig = FirebaseRemoteConfig.getInstance();
            // The builder is used with its defaults; no fetch interval or other setting is
            // overridden here.
            FirebaseRemoteConfigSettings configSettings = new FirebaseRemoteConfigSettings.Builder()
                    .build();
            mFirebaseRemoteConfig.setConfigSettingsAsync(configSettings);

            cacheExpiration = 3600;
            Logger.info(TAG, StringDecryptor.decrypt("") + mFirebaseRemoteConfig);
        }

        public static void fetchConfig(@NonNull final FetchCallback callback) {
            // The fetch is started from ThreadHelper's worker. A Play Services Task listener added
            // without an executor runs on the main thread, which matches the @MainThread mark on
            // FetchCallback.
            ThreadHelper.executeAsync(new Runnable() {
                @Override
                public void run() {
                    mFirebaseRemoteConfig.fetch(cacheExpiration)
                            .addOnCompleteListener(new OnCompleteListener<Void>() {
                                @Override
                                public void onComplete(@NonNull Task<Void> task) {
                                    // ret reads isSuccessful on the task that fetchAndActivate
                                    // returns at this moment, without waiting for it, and the
                                    // result only feeds the debug log.
                                    boolean ret = task.isSuccessful() ? mFirebaseRemoteConfig.fetchAndActivate().isSuccessful() : false;
                                    Logger.debug(TAG, StringDecryptor.decrypt("") + ret);

                                    // The callback fires whether the fetch succeeded or failed, so
                                    // callers learn only that the attempt ended.
                                    if (callback != null) {
                                        callback.onFetched();
                                    }
                                }
                            });
                }
            });
        }
    }

    /**
     * Firebase 用户分析统计
     */
    public static class UserAnalytics {

        private static FirebaseAnalytics firebaseAnalytics;
        /**
         * Set only when init actually obtained an instance. Later init calls, or calls with a null
         * context, change nothing.
         */
        private static boolean hasInit = false;

        public static void init(Context context) {
            if (firebaseAnalytics == null && context != null) {
                firebaseAnalytics = FirebaseAnalytics.getInstance(context);
                Logger.info(TAG, StringDecryptor.decrypt("") + firebaseAnalytics);
                hasInit = true;
            }
        }

        public static void setUserProperty(@NonNull String key, @NonNull String value) {
            Logger.debug(TAG, StringDecryptor.decrypt("") + key + StringDecryptor.decrypt("") + value);
            // Logs the pair first, then refuses to continue if init never succeeded.
            if (!hasInit) {
                throw new IllegalStateException(StringDecryptor.decrypt(""));
            }
            firebaseAnalytics.setUserProperty(key, value);
        }
    }

    public interface FetchCallback {
        @MainThread
        void onFetched();
    }
}
