// Stand-in for Firebase Analytics: accepts the calls and logs them.
package com.google.firebase.analytics;

import android.content.Context;
import android.util.Log;

public class FirebaseAnalytics {
    private static FirebaseAnalytics instance;

    public static synchronized FirebaseAnalytics getInstance(Context context) {
        if (instance == null) {
            instance = new FirebaseAnalytics();
        }
        return instance;
    }

    public void setUserProperty(String name, String value) {
        // Only logs; the real SDK stores the property for later events.
        Log.d("FirebaseAnalytics", "setUserProperty " + name + "=" + value);
    }
}
