// Stand-in for the Mintegral SDK's JSON check: a response is usable when it holds something.
package com.mbridge.msdk.foundation.tools;

import org.json.JSONObject;

public class aa {
    public static boolean a(JSONObject json) {
        return json != null && json.length() > 0;
    }
}
