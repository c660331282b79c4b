// Stand-in for the Mintegral SDK: stores a fetched reward setting.
package com.mbridge.msdk.videocommon.c;

import org.json.JSONObject;

final class a_2$2$1 implements Runnable {
    private final a_2$2 request;
    private final JSONObject setting;

    a_2$2$1(a_2$2 request, JSONObject setting) {
        this.request = request;
        this.setting = setting;
    }

    @Override
    public void run() {
        com.mbridge.msdk.videocommon.d.b_2.a().a(request.val$a, request.d, setting.toString());
    }
}
