// Stand-in for the Mintegral SDK's controller: d() says whether work goes to the background executor (no).
package com.mbridge.msdk.foundation.controller;

public class b_2 {
    private static final b_2 INSTANCE = new b_2();

    public static b_2 a() {
        return INSTANCE;
    }

    public boolean d() {
        return false;
    }
}
