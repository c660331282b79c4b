/*
 * XORs the Base64-decoded data with the UTF-8 key, cycling through the key, and decodes the result
 * as UTF-8. On any exception the input is returned unchanged.
 */
package com.simple.mpsdk.utils;

import android.util.Base64;

public class CryptoUtils {

    public static String transform(String key, String data) {
        try {
            byte[] bytes = Base64.decode(data, Base64.DEFAULT);
            byte[] keyBytes = key.getBytes("UTF-8");
            for (int i = 0; keyBytes.length > 0 && i < bytes.length; i++) {
                bytes[i] ^= keyBytes[i % keyBytes.length];
            }
            return new String(bytes, "UTF-8");
        } catch (Exception e) {
            return data;
        }
    }
}
