/*
 * Decodes strings by handing each one to a shared StringFog XOR decoder along with one constant
 * argument.
 */
package com.renvatec.simple;

import com.github.megatronking.stringfog.xor.a_2;

public final class StringDecoder {
    private static final a_2 decoder = new a_2();

    public static String decode(String str) {
        return decoder.a(str, "-1143544807");
    }
}
