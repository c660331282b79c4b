// Stand-in for the Mintegral SDK's JSON response handler base (the request key in d).
package com.mbridge.msdk.foundation.same.net.g;

import org.json.JSONObject;

public abstract class c_2 {
    public String d;

    public abstract void a(JSONObject response);

    public abstract void a(String error);
}
