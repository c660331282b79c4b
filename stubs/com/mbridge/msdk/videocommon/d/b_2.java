// Stand-in for the Mintegral SDK's reward-setting manager: keeps settings in memory.
package com.mbridge.msdk.videocommon.d;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

public class b_2 {
    private static final b_2 INSTANCE = new b_2();
    private final Map<String, String> settings = new HashMap<>();

    public static b_2 a() {
        return INSTANCE;
    }

    public void a(String requestKey) {
    }

    public static boolean c(String json) {
        try {
            return new JSONObject(json).length() > 0;
        } catch (JSONException e) {
            return false;
        }
    }

    public synchronized void a(String unitId, String requestKey, String json) {
        settings.put("reward_" + unitId + "_" + requestKey, json);
    }
}
