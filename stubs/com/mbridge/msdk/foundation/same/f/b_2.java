// Stand-in for the Mintegral SDK's background executor.
package com.mbridge.msdk.foundation.same.f;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class b_2 {
    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor();

    public static ExecutorService a() {
        return EXECUTOR;
    }
}
