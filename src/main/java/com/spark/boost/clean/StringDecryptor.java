/*
 * Decodes a string by passing it, with a fixed key, to one shared decoder instance.
 */
package com.spark.boost.clean;

import com.github.megatronking.stringfog.xor.a_2;

public final class StringDecryptor {
    private static final a_2 decoder = new a_2();

    public static String decrypt(String data) {
        return decoder.a(data, "filesecurity20230201");
    }
}
