/*
 * Handles the outcome of a network request made by the enclosing a_2 for one unit id, reporting to
 * an optional c_2 callback and to a_2.access$29100. On success, a reply that passes aa.a and b_2.c
 * is stamped with "current_time" and handed to a_2$2$1. A reply failing aa.a instead refreshes a
 * cached copy stored under the key "reward_" + unitId + "_" + d. Both entry points first call
 * b_2.a().a(d), and each ends by reporting a status code of 1 for success or 2 for failure.
 */
package com.mbridge.msdk.videocommon.c;

import android.text.TextUtils;

import com.mbridge.msdk.foundation.tools.aa;
import com.mbridge.msdk.foundation.tools.v;

import org.json.JSONObject;

final class a_2$2 extends com.mbridge.msdk.foundation.same.net.g.c_2 {
    final a_2 this$0;
    final String val$a;
    final c_2 val$b;

    a_2$2(final a_2 outer, final String unitId, final c_2 callback) {
        super();
        this.this$0 = outer;
        this.val$a = unitId;
        this.val$b = callback;
    }

    @Override
    public final void a(final JSONObject jsonObject) {
        try {
            try {
                // Runs before any branch, and its own failure is only logged, so a problem here
                // never stops the callback or status report.
                com.mbridge.msdk.videocommon.d.b_2.a().a(this.d);
            }
            catch (Exception ex2) {
                v.d(a_2.a, ex2.getMessage());
            }
            if (aa.a(jsonObject)) {
                if (com.mbridge.msdk.videocommon.d.b_2.c(jsonObject.toString())) {
                    // Stamps the reply with the moment it arrived; the cached-copy branch below
                    // does the same.
                    jsonObject.put("current_time", System.currentTimeMillis());
                    final Runnable runnable = new a_2$2$1(this, jsonObject);
                    // When controller.b_2.a().d() is true, the work runs on the executor from
                    // f.b_2; otherwise it runs inline on the current thread before the callback
                    // fires.
                    if (com.mbridge.msdk.foundation.controller.b_2.a().d()) {
                        com.mbridge.msdk.foundation.same.f.b_2.a().execute(runnable);
                    }
                    else {
                        runnable.run();
                    }
                    if (this.val$b != null) {
                        this.val$b.a("request success");
                    }
                }
                else if (this.val$b != null) {
                    this.val$b.b("data error");
                }
            }
            else {
                // Reached when aa.a rejects the reply. Here val$b is never called, so a caller
                // waiting on the callback hears nothing on this path.
                final com.mbridge.msdk.videocommon.d.b_2 settingManager = com.mbridge.msdk.videocommon.d.b_2.a();
                final String unitId = this.val$a;
                final String d = this.d;
                try {
                    // For example, unit id "123" and d "abc" give the key "reward_123_abc".
                    final String key = "reward_" + unitId + "_" + d;
                    final String cached = com.mbridge.msdk.foundation.a.a.a_2.a().b(key);
                    // An empty or missing cached value skips the refresh entirely.
                    if (!TextUtils.isEmpty(cached)) {
                        final JSONObject jsonObject2 = new JSONObject(cached);
                        jsonObject2.put("current_time", System.currentTimeMillis());
                        settingManager.a(unitId, d, jsonObject2.toString());
                    }
                }
                catch (Throwable t) {
                    v.d("RewardSettingManager", t.getMessage());
                }
            }
            // Status 1 is reported on every path that does not throw, including a "data error"
            // reply. An exception anywhere above skips this call.
            a_2.access$29100(this.this$0, 1, "");
        }
        catch (Throwable t2) {
            v.d(a_2.a, t2.getMessage());
        }
    }

    @Override
    public final void a(final String s) {
        try {
            com.mbridge.msdk.videocommon.d.b_2.a().a(this.d);
        }
        catch (Exception ex) {
            v.d(a_2.a, ex.getMessage());
        }
        // An empty failure message is replaced by "request error" for the callback, but the status
        // call still receives the original s.
        if (!TextUtils.isEmpty(s)) {
            if (this.val$b != null) {
                this.val$b.b(s);
            }
        }
        else if (this.val$b != null) {
            this.val$b.b("request error");
        }
        a_2.access$29100(this.this$0, 2, s);
    }
}
