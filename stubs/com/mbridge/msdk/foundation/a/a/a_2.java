// Stand-in for the Mintegral SDK's key-value cache: holds nothing.
package com.mbridge.msdk.foundation.a.a;

public class a_2 {
    private static final a_2 INSTANCE = new a_2();

    public static a_2 a() {
        return INSTANCE;
    }

    public String b(String key) {
        return null;
    }
}
