// Stand-in for the Mintegral SDK's reward-setting request callback: a = success, b = failure.
package com.mbridge.msdk.videocommon.c;

public interface c_2 {
    void a(String message);

    void b(String message);
}
